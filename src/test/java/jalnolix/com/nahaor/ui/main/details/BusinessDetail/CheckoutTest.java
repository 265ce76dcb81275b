/*
 * Exercises checkout from the shop page through OrderStepOneActivity. Inherited helpers seed a
 * user, a shop with the buy types it allows, goods with stock and an address. checkout fills the
 * cart and opens the order screen, and placeOrder returns the intent it starts. The tests check
 * the saved order and the PayInfoRequestBean, decimal totals, the guards for guest, empty cart,
 * missing address and short stock, and a shop with no buy types.
 */
package jalnolix.com.nahaor.ui.main.details.BusinessDetail;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.Db;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ShopTest;
import jalnolix.com.nahaor.ui.main.data.PayInfoRequestBean;
import jalnolix.com.nahaor.ui.user.login.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Checking out the shop page's cart creates the order and opens the pay screen; then the rules it rests on. */
public class CheckoutTest extends ShopTest {

    @Test
    public void deliveryOrderWithTwoGoodsAndAMessage() {
        Map<String, Object> me = logIn("小林", "13800000011");
        // The last argument lists the buy types the shop offers. With "1,2" the order screen
        // offers both delivery and in-store use, while null leaves in-store only.
        shop(50, 0, "1,2");
        goods(501, 50, "鱼头", 58, 10);
        goods(502, 50, "藕汤", 28, 10);
        Map<String, Object> home = address(me.get("id"), "小林", "武昌区", "中北路1号", 1);
        // Each trailing index adds one of that goods row, so 0, 0, 1 gives two fish and one soup:
        // 2 × 58 + 28 = 144.
        OrderStepOneActivity order = checkout(openShop(50), 0, 0, 1);
        waitFor(() -> text(order, R.id.tv_address).equals("收货地址：湖北省武汉市武昌区中北路1号"));
        assertEquals("总价： 144.0元", text(order, R.id.tv_num_price));

        // Choosing the delivery entry is what makes the order buy_type 2 and saves the address id
        // as consignee_id.
        order.findViewById(R.id.llt_below_line).performClick();
        ((EditText) order.findViewById(R.id.et_message)).setText("少放辣 | 七点前送到");
        // The message contains a '|' and must be saved unchanged.
        Intent pay = placeOrder(order);

        assertEquals(PayTypeChooseActivity.class.getName(), pay.getComponent().getClassName());
        PayInfoRequestBean info = (PayInfoRequestBean) pay.getSerializableExtra("order_info");
        List<Map<String, Object>> orders = db().table("orders");
        assertEquals(1, orders.size());
        Map<String, Object> saved = orders.get(0);
        assertEquals(saved.get("order_no"), info.getOrder_no());
        assertEquals(144.0, info.getTotalFee(), 0.001);
        assertEquals(2, ((List<?>) saved.get("goods")).size());
        assertEquals(3, saved.get("goods_count"));
        assertEquals(144.0, Db.dbl(saved.get("order_money")), 0.001);
        assertEquals(2, saved.get("buy_type"));
        assertEquals(home.get("id"), saved.get("consignee_id"));
        assertEquals("少放辣 | 七点前送到", saved.get("message"));
        // State 1 is what a new order keeps until paid. Stock 10 drops to 8 by the two fish
        // ordered.
        assertEquals(1, saved.get("state"));
        assertEquals(8, Db.num(db().find("goods", "id", 501).get("stock")));
        assertTrue(order.isFinishing());
    }

    @Test
    public void decimalPricesTotalInCents() {
        logIn("小林", "13800000011");
        shop(50, 0, "1,2");
        goods(501, 50, "豆浆", 19.9, 10);
        BusinessDetailActivity shop = openShop(50);
        OrderStepOneActivity order = checkout(shop, 0, 0, 0);
        // Three at 19.9 summed as doubles can give a long fraction. Both totals reading 59.7 shows
        // the sums are kept in cents.
        assertEquals("59.7", text(shop, R.id.tv_num_price));
        assertEquals("总价： 59.7元", text(order, R.id.tv_num_price));
    }

    @Test
    public void emptyCartGuestMissingAddressAndRefusedOrder() {
        shop(50, 0, "1,2");
        goods(501, 50, "鱼头", 58, 1);
        BusinessDetailActivity shop = openShop(50);
        // A guest tapping buy is sent to login before any cart check.
        shop.findViewById(R.id.tv_buy).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());

        logIn("小林", "13800000011");
        // Once logged in, an empty cart only shows a toast and starts nothing.
        shop.findViewById(R.id.tv_buy).performClick();
        assertEquals("未选择任何商品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(shop).getNextStartedActivity());

        // This user has no address, so the add-address prompt shows, and choosing delivery then
        // blocks buying with a toast.
        OrderStepOneActivity order = checkout(shop, 0, 0);
        settle();
        assertEquals(View.VISIBLE, order.findViewById(R.id.llt_add_address).getVisibility());
        order.findViewById(R.id.llt_below_line).performClick();
        order.findViewById(R.id.tv_buy).performClick();
        assertEquals("请填写收货地址", ShadowToast.getTextOfLatestToast());

        // Two of the one left in stock: the stand-in refuses (库存不足) and the screen says so as the code does.
        order.findViewById(R.id.llt_store_use).performClick();
        // Only one is in stock, so the server refuses the two asked for in goods=501_2. No order
        // is saved and stock stays 1.
        order.findViewById(R.id.tv_buy).performClick();
        waitFor(() -> "支付失败,请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend().log.stream().anyMatch(l -> l.contains("/api/storeInfo/ConfirmOrder?goods=501_2")));
        assertTrue(db().table("orders").isEmpty());
        assertEquals(1, Db.num(db().find("goods", "id", 501).get("stock")));
    }

    @Test
    public void shopWithoutBuyTypeOrdersForUseInStore() {
        logIn("小林", "13800000011");
        shop(50, 0, null);
        goods(501, 50, "鱼头", 58, 10);
        // With no buy types set, only the in-store entry shows and the order gets buy_type 1
        // without any choice being made.
        OrderStepOneActivity order = checkout(openShop(50), 0);
        assertEquals(View.VISIBLE, order.findViewById(R.id.llt_store_use).getVisibility());
        assertEquals(View.GONE, order.findViewById(R.id.llt_below_line).getVisibility());
        assertEquals(View.GONE, order.findViewById(R.id.llt_address).getVisibility());
        placeOrder(order);
        assertEquals(1, db().table("orders").get(0).get("buy_type"));
    }
}
