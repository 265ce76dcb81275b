/*
 * Walks a takeaway checkout from end to end: the shop page's cart goes to the order screen, which
 * fills in the address and adds the shop's delivery fee. Tapping buy creates an unpaid order and
 * opens the pay-type screen with its details. The payment screen is then driven through the Alipay
 * client's PayTask, first without a paid answer and then with one, and the success page is
 * checked. A second test checks the missing-address toast, the choice of an address through the
 * address book's result, and that no order is made once the food is gone.
 */
package jalnolix.com.nahaor.ui.main.details.takeaway;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Db;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.address.AddressListActivity;
import jalnolix.com.nahaor.ui.main.data.PayInfoRequestBean;
import jalnolix.com.nahaor.ui.main.details.BusinessDetail.PaySuccessActivity;
import jalnolix.com.nahaor.ui.main.details.BusinessDetail.PayTypeChooseActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Checking out a takeaway cart: the address, the delivery fee added, a message; the order is created unpaid, and
 * its result page, once paid, shows the address.
 */
public class TakeawayCheckoutTest extends TakeawayScreens {

    /** The user fills a cart of 牛肉面 大份 + 小份 (25 元) on the shop page and taps 去结算. */
    private TakeAwayOrderStepOneActivity checkout() {
        // Waits for the shop's one food and its title before tapping, since the page loads them
        // asynchronously.
        TakeAwayDetailActivity shop = open(TakeAwayDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TakeAwayDetailActivity.class).putExtra("SID", SHOP));
        ListView foods = shop.findViewById(R.id.lv_store_goods);
        waitFor(() -> rows(foods, R.id.tv_name).size() == 1 && text(shop, R.id.tv_title).equals("快乐快餐"));
        // Two specifications of one food make two cart lines at 12.5 each, 25 yuan, which is above
        // the 20-yuan minimum, so 去结算 goes ahead.
        addSpec(foods, 0, "大份");
        addSpec(foods, 0, "小份");
        click(shop.findViewById(R.id.tv_buy));
        // The intent the shop page started passes through a parcel first, as the order screen
        // would receive it.
        return open(TakeAwayOrderStepOneActivity.class, next(shop));
    }

    @Test
    public void checkoutCreatesTheOrderWithTheFeeAndGoesToPayment() {
        defaultAddress(logIn("王小明", "13800000001"));
        food("牛肉面", 12.5, "大份,小份", 0);

        TakeAwayOrderStepOneActivity screen = checkout();
        waitFor(() -> text(screen, R.id.tv_name).equals("王小明"));
        settle();
        assertEquals("收货地址：湖北省武汉市洪山区珞喻路100号", text(screen, R.id.tv_address));
        // The shop's fee of 3 is added to the 25-yuan cart, giving 28.0.
        assertEquals("3.0元", text(screen, R.id.tv_ps_price));
        assertEquals("总价： 28.0元", text(screen, R.id.tv_num_price));
        ((EditText) screen.findViewById(R.id.et_message)).setText("不要辣 谢谢");
        click(screen.findViewById(R.id.tv_buy));
        // Buying finishes the order screen once the order exists; only then is the pay-type intent
        // read.
        waitFor(screen::isFinishing);

        Intent pay = next(screen);
        assertEquals(PayTypeChooseActivity.class.getName(), pay.getComponent().getClassName());
        PayInfoRequestBean info = (PayInfoRequestBean) pay.getSerializableExtra("order_info");
        assertEquals(3, info.getStoreType());
        assertEquals(28.0, info.getTotalFee(), 0.001);
        // The order number from the pay info finds the row the server created, so its stored
        // fields can be checked against what the screen showed.
        Map<String, Object> order = db().find("takeaway_orders", "order_no", info.getOrder_no());
        assertEquals(28.0, Db.dbl(order.get("pay_money")), 0.001);
        assertEquals(3.0, Db.dbl(order.get("distribution_money")), 0.001);
        // goodsTotal counts items across lines: one of each specification.
        assertEquals(2, Db.num(order.get("goodsTotal")));
        assertEquals("不要辣 谢谢", order.get("message"));
        assertEquals("湖北省武汉市洪山区珞喻路100号", order.get("site"));
        // Status 1 and payment method 0 mark the order as created but not yet paid.
        assertEquals(1, Db.num(order.get("status")));
        assertEquals(0, Db.num(order.get("payment_method")));
        List<String> lines = new ArrayList<>();
        for (Object line : (List<?>) order.get("goods")) {
            Map<?, ?> item = (Map<?, ?>) line;
            lines.add(item.get("goods_name") + " " + item.get("specification") + " x" + Db.num(item.get("num")));
        }
        assertTrue(lines.contains("牛肉面 大份 x1") && lines.contains("牛肉面 小份 x1") && lines.size() == 2);

        // paying asks Alipay for the order's amount; nothing here completes a payment, so the order stays unpaid
        PayTypeChooseActivity payScreen = open(PayTypeChooseActivity.class, pay);
        click(payScreen.findViewById(R.id.llt_pay_ali));
        // Tapping Alipay records a payment request for the order asynchronously, so the test waits
        // for the row to appear.
        waitFor(() -> db().find("payments", "order_no", info.getOrder_no()) != null);
        Map<String, Object> payment = db().find("payments", "order_no", info.getOrder_no());
        assertEquals("takeaway", payment.get("kind"));
        assertEquals(28.0, Db.dbl(payment.get("amount")), 0.001);
        settle();
        // With no paid answer, the order keeps its unpaid status and payment method.
        assertEquals(0, Db.num(order.get("payment_method")));
        assertEquals(1, Db.num(order.get("status")));

        // once paid, the result page shows the delivery address on its own row
        PayTask.answerPaid = true;
        try {
            click(payScreen.findViewById(R.id.llt_pay_ali));
            // peek leaves the started intent in place, so next() below can still take it.
            waitFor(() -> shadowOf(payScreen).peekNextStartedActivity() != null);
        } finally {
            PayTask.answerPaid = false;
        }
        PaySuccessActivity result = open(PaySuccessActivity.class, next(payScreen));
        assertEquals("购买方式: 线下送达", text(result, R.id.tv_but_type));
        assertEquals(View.VISIBLE, result.findViewById(R.id.tv_address).getVisibility());
        // The result row holds only the street part of the address, not the whole site.
        assertEquals("珞喻路100号", text(result, R.id.tv_address));
    }

    @Test
    public void checkoutNeedsAnAddressAndStopsWhenTheShopRefuses() {
        Map<String, Object> user = logIn("王小明", "13800000001");
        // The only saved address is not the default, so checkout starts with no address filled in.
        db().insert("addresses", Db.row("user_id", user.get("id"), "name", "李四", "phone", "13900000002",
                "site", "湖北省武汉市洪山区", "address", "光谷街9号", "lat", 30.507, "lon", 114.40, "is_default", 0));
        Map<String, Object> noodles = food("牛肉面", 12.5, "大份,小份", 0);

        TakeAwayOrderStepOneActivity screen = checkout();
        settle();
        click(screen.findViewById(R.id.tv_buy));
        // Buying without an address stops with a toast and starts nothing.
        assertEquals("请填写收货地址", ShadowToast.getTextOfLatestToast());

        // the user picks the address from the address book
        click(screen.findViewById(R.id.llt_add_address));
        // The address book is opened for a result, which the test hands back by hand below.
        Intent toBook = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(AddressListActivity.class.getName(), toBook.getComponent().getClassName());
        AddressListActivity book = open(AddressListActivity.class, toBook);
        ListView addresses = book.findViewById(R.id.lv_addresses);
        waitFor(() -> addresses.getAdapter().getCount() == 1);
        addresses.performItemClick(null, 0, 0);
        waitFor(book::isFinishing);
        // Gives the address book's result code and its parcelled result intent to the order screen
        // as its activity result.
        shadowOf(screen).receiveResult(toBook, shadowOf(book).getResultCode(), delivered(shadowOf(book).getResultIntent()));
        waitFor(() -> text(screen, R.id.tv_name).equals("李四"));
        settle();
        // Picking an address leaves the total unchanged: 25 plus the fee of 3.
        assertEquals("总价： 28.0元", text(screen, R.id.tv_num_price));

        // the shop took the food off meanwhile: no order
        db().delete("goods", "id", noodles.get("id"));
        click(screen.findViewById(R.id.tv_buy));
        waitFor(() -> "支付失败,请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(db().table("takeaway_orders").isEmpty());
    }
}
