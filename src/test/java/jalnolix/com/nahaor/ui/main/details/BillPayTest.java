/*
 * Walks the pay-in-store flow from a shop page. The pay button starts EnterShopPayActivity, typing
 * an amount shows the discounted sum, and submit starts EnterPayTypeChooseActivity with that sum.
 * Picking Alipay records one payment row, and because the answer is unpaid no further screen
 * starts and the pay screen stays open.
 */
package jalnolix.com.nahaor.ui.main.details;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import backend.Db;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ShopTest;
import jalnolix.com.nahaor.ui.main.details.BusinessDetail.BusinessDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Paying a bill in the store from the shop page: the amount, then the pay type (Alipay answers unpaid here). */
public class BillPayTest extends ShopTest {

    @Test
    public void billOfAHundredPaysNinetyAfterTheDiscount() {
        Map<String, Object> me = logIn("小林", "13800000011");
        shop(50, 0, "1");
        BusinessDetailActivity shop = openShop(50);

        shop.findViewById(R.id.tv_pay).performClick();
        EnterShopPayActivity bill = Robolectric.buildActivity(EnterShopPayActivity.class,
                shadowOf(shop).getNextStartedActivity()).setup().get();
        assertEquals("到店买单优惠10%", text(bill, R.id.tv_discounts));
        ((EditText) bill.findViewById(R.id.et_money)).setText("100");
        assertEquals("实付金额：90.0元", text(bill, R.id.tv_pay_money));
        bill.findViewById(R.id.tv_submit).performClick();

        Intent next = shadowOf(bill).getNextStartedActivity();
        assertEquals(EnterPayTypeChooseActivity.class.getName(), next.getComponent().getClassName());
        EnterPayTypeChooseActivity pay = Robolectric.buildActivity(EnterPayTypeChooseActivity.class, next).setup().get();
        assertEquals("90.0元", text(pay, R.id.tv_all_ree));
        pay.findViewById(R.id.llt_pay_ali).performClick();
        // The payment row appears asynchronously. settle then lets the screen finish handling the
        // unpaid reply before the test checks that nothing else started.
        waitFor(() -> db().table("payments").size() == 1);
        settle();

        Map<String, Object> payment = db().table("payments").get(0);
        // The kind pagepay tells this bill payment apart from order payments, and the amount is
        // the discounted 90, not the 100 entered.
        assertEquals("pagepay", payment.get("kind"));
        assertEquals(90.0, Db.dbl(payment.get("amount")), 0.001);
        assertEquals(me.get("id"), payment.get("user_id"));
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertFalse(pay.isFinishing());
    }
}
