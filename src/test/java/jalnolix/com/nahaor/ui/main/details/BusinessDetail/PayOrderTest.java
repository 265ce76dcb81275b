/*
 * Pays an order that checkout placed, through PayTypeChooseActivity. The static PayTask.answerPaid
 * decides whether an Alipay call reports success. payScreen sets up the shop for delivery or
 * in-store use, orders two fish and builds the pay screen from placeOrder's intent. Unpaid answers
 * record one payments row per attempt and leave the screen and order as they were. A paid answer
 * toasts, finishes the screen and starts PaySuccessActivity, whose fields follow the buy type.
 */
package jalnolix.com.nahaor.ui.main.details.BusinessDetail;

import android.content.Intent;
import android.view.View;

import com.alipay.sdk.app.PayTask;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Db;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ShopTest;

import static jalnolix.com.nahaor.ui.main.BrowseUi.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying an order with Alipay or WeChat (both unpaid here); the result page once a payment is confirmed. */
public class PayOrderTest extends ShopTest {

    /**
     * answerPaid is static, so it is reset after every test; otherwise a paid answer would carry
     * into later tests.
     */
    @After
    public void unpaid() {
        PayTask.answerPaid = false;
    }

    /** The pay screen as checkout opens it, for 2 x 鱼头 (116) ordered from the shop page, for delivery or not. */
    private PayTypeChooseActivity payScreen(boolean delivery) {
        Map<String, Object> me = logIn("小林", "13800000011");
        // Buy type "2" is delivery and "1" in-store. With only one offered, the order takes it
        // without a click. The two fish come to 2 × 58 = 116.
        shop(50, 0, delivery ? "2" : "1");
        goods(501, 50, "鱼头", 58, 10);
        address(me.get("id"), "小林", "武昌区", "中北路1号", 1);
        OrderStepOneActivity order = checkout(openShop(50), 0, 0);
        // For delivery, waiting for the address to load into the name field makes placeOrder send
        // a consignee.
        if (delivery) waitFor(() -> text(order, R.id.tv_name).equals("小林"));
        return Robolectric.buildActivity(PayTypeChooseActivity.class, placeOrder(order)).setup().get();
    }

    @Test
    public void alipayAndWechatLeaveTheOrderUnpaid() {
        PayTypeChooseActivity pay = payScreen(false);
        assertEquals("116.0元", text(pay, R.id.tv_all_ree));
        String orderNo = (String) db().table("orders").get(0).get("order_no");

        // Each click records its own payment row, even though the earlier attempt came back
        // unpaid.
        pay.findViewById(R.id.llt_pay_ali).performClick();
        waitFor(() -> db().table("payments").size() == 1);
        settle();
        pay.findViewById(R.id.llt_pay_wx).performClick();
        waitFor(() -> db().table("payments").size() == 2);
        settle();

        Map<String, Object> ali = db().table("payments").get(0), wx = db().table("payments").get(1);
        // pay_type 2 is Alipay and 1 is WeChat. The rows carry the order's amount and order
        // number.
        assertEquals(2, ali.get("pay_type"));
        assertEquals(1, wx.get("pay_type"));
        assertEquals(116.0, Db.dbl(ali.get("amount")), 0.001);
        assertEquals(orderNo, wx.get("order_no"));
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertFalse(pay.isFinishing());
        // The order stays in state 1 because neither answer was paid.
        assertEquals(1, db().table("orders").get(0).get("state"));

        // once paid, the in-store order's result page shows no delivery, though the user has an address
        PayTask.answerPaid = true;
        // On the same screen a paid Alipay answer now goes through; the earlier unpaid attempts do
        // not stop it.
        pay.findViewById(R.id.llt_pay_ali).performClick();
        // peek leaves the intent queued so that getNextStartedActivity can take it afterwards.
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        PaySuccessActivity result = Robolectric.buildActivity(PaySuccessActivity.class,
                shadowOf(pay).getNextStartedActivity()).setup().get();
        assertEquals("购买方式: 到店使用", text(result, R.id.tv_but_type));
        assertEquals(View.GONE, result.findViewById(R.id.tv_person_name).getVisibility());
        assertFalse(texts(result.getWindow().getDecorView()).toString().contains("收货地址"));
    }

    @Test
    public void confirmedAlipayPaymentShowsTheResultPage() {
        PayTypeChooseActivity pay = payScreen(true);
        String orderNo = (String) db().table("orders").get(0).get("order_no");
        PayTask.answerPaid = true;

        pay.findViewById(R.id.llt_pay_ali).performClick();
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(pay.isFinishing());

        PaySuccessActivity result = Robolectric.buildActivity(PaySuccessActivity.class, next).setup().get();
        assertEquals("订单号：" + orderNo, text(result, R.id.tv_order_id));
        assertEquals("支付方式: 支付宝", text(result, R.id.tv_pay_type));
        assertEquals("订单金额: 116.0元", text(result, R.id.tv_pay_money));
        // For delivery the result page shows the contact's name but hides the address line.
        assertEquals("购买方式: 线下送达", text(result, R.id.tv_but_type));
        assertEquals("联系人: 小林", text(result, R.id.tv_person_name));
        assertEquals(View.GONE, result.findViewById(R.id.tv_address).getVisibility());
        result.findViewById(R.id.tv_submit).performClick();
        assertTrue(result.isFinishing());
    }
}
