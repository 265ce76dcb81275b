/*
 * Seeds goods orders for one store in several states, plus one for another store id, then checks
 * the store's order screen. It covers the first tab's list, each tab's badge count, an order's
 * detail, and shipping. Shipping is done with a carrier picked from the wheel and a tracking
 * number, or with the wheel's last no-carrier row. Assertions read the maps returned by insert,
 * which show the backend's changes to those rows.
 */
package jalnolix.com.nahaor.ui.store.order.common;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import backend.Db;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.store.store_manager.StoreForms;
import jalnolix.com.nahaor.views.WheelView;

import static android.os.Looper.getMainLooper;
import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.dashboard;
import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.openShop;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The store's goods orders by state, an order's detail, and shipping one with a carrier and number, or with none. */
public class StoreOrdersTest extends StoreForms {

    /**
     * order_no is a fixed prefix plus the state digit; state 3, for example, gives
     * S20310101100003. Name, phone and address are filled only for buyType 2 and are empty
     * otherwise. The single goods line, 2 × 30, makes the 60 of order_money and pay_money.
     */
    private Map<String, Object> order(Object storeId, Map<String, Object> buyer, int state, int buyType) {
        return db().insert("orders", Db.row("order_no", "S2031010110000" + state, "user_id", buyer.get("id"), "store_id", storeId,
                "goods", Arrays.asList(Db.row("goods_id", 1, "goods_name", "招牌锅底", "price", 30, "num", 2)), "goods_count", 2,
                "order_money", 60, "pay_money", 60, "buy_type", buyType, "name", buyType == 2 ? "王小明" : "",
                "phone", buyType == 2 ? "13900000009" : "", "consignee_address", buyType == 2 ? "武汉市洪山区珞喻路1号" : "",
                "message", "", "state", state, "creation_time", "2031-01-01 10:00:00", "expiration_time", "2031-01-31 10:00:00"));
    }

    @Test
    public void listsTheOrdersAndShipsOne() {
        Map<String, Object> buyer = db().insert("users", Db.row("name", "小明", "phone", "13800000001"));
        Map<String, Object> shop = openShop(db(), logIn("店主", "13800000003"), "美食");
        // A state 2, buyType 1 order, listed second on the first tab.
        order(shop.get("id"), buyer, 2, 1);
        // A state 3, buyType 2 order carrying an address: the one the detail opens and ships.
        Map<String, Object> toSend = order(shop.get("id"), buyer, 3, 2);
        // A state 1 order. The first tab lists only two rows, so this one is not among them.
        order(shop.get("id"), buyer, 1, 1);
        // This order belongs to store 9999, not this shop, so it must show in neither the list nor
        // the counts.
        order(9999, buyer, 3, 2);
        // The single carrier row. Its code, not its name, is what nu_name must hold after
        // shipping.
        db().insert("logistics", Db.row("code", "shunfeng", "name", "顺丰速运"));

        ActivityController<MyStoreOrderActivity> orders = open(dashboard(backend()).get(), R.id.rlt_order, MyStoreOrderActivity.class);
        // orderList may be null until the pager has created the first page, hence the null check
        // inside the wait.
        waitFor(() -> orderList(orders.get(), 0) != null && rows(orderList(orders.get(), 0), R.id.tv_tag).equals(Arrays.asList("待发货", "新订单")));
        // Row one shows the order's own name from buyType 2, while row two falls back to the
        // user's name because its order's name is empty.
        assertEquals(Arrays.asList("会员信息：王小明", "会员信息：小明"), rows(orderList(orders.get(), 0), R.id.tv_store_name));
        // Badge 0 counts the two listed orders; badges 1 and 2 count one each.
        waitFor(() -> "2".equals(badge(orders.get(), 0)));
        assertEquals("1", badge(orders.get(), 1));
        assertEquals("1", badge(orders.get(), 2));

        // Row 0 is the state 3 order, toSend.
        tapRow(orderList(orders.get(), 0), 0);
        MyStoreOrderDetailActivity detail = start(MyStoreOrderDetailActivity.class, shadowOf(orders.get()).getNextStartedActivity()).get();
        waitFor(() -> "待发货".equals(text(detail, R.id.tv_name)));
        assertEquals("详细地址 : 武汉市洪山区珞喻路1号", text(detail, R.id.tv_address));
        assertEquals("总价：60元", text(detail, R.id.tv_all_fee));
        detail.findViewById(R.id.tv_sure_send).performClick();
        // Waits for the carrier dialog with its wheel. Confirming it with the wheel untouched
        // keeps the first carrier and opens the number dialog.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.main_wv) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // The latest dialog is now the one asking for the tracking number.
        Dialog number = ShadowDialog.getLatestDialog();
        ((EditText) number.findViewById(R.id.et_number)).setText("SF1234567");
        number.findViewById(R.id.tv_sure).performClick();
        waitFor(detail::isFinishing);
        assertEquals("处理成功", ShadowToast.getTextOfLatestToast());
        // Shipping moves the order from state 3 to 4 and stores the number together with the
        // carrier's code.
        assertEquals(4, toSend.get("state"));
        assertEquals("SF1234567", toSend.get("nu_num"));
        assertEquals("shunfeng", toSend.get("nu_name"));

        back(orders);
        // Back on the list, row 0 keeps its place but now shows the shipped tag.
        waitFor(() -> rows(orderList(orders.get(), 0), R.id.tv_tag).equals(Arrays.asList("已发货", "新订单")));
        // turned, the screen is made again from its saved pages
        orders.recreate();
        // recreate builds a new activity, so the list is read again through orders.get() and may
        // be null at first.
        waitFor(() -> orderList(orders.get(), 0) != null && rows(orderList(orders.get(), 0), R.id.tv_tag).equals(Arrays.asList("已发货", "新订单")));
    }

    @Test
    public void shipsWithoutACarrier() {
        Map<String, Object> buyer = db().insert("users", Db.row("name", "小明", "phone", "13800000001"));
        Map<String, Object> shop = openShop(db(), logIn("店主", "13800000003"), "美食");
        Map<String, Object> toSend = order(shop.get("id"), buyer, 3, 2);
        db().insert("logistics", Db.row("code", "shunfeng", "name", "顺丰速运"));
        // The detail is started straight from an intent with order_id and state_id, without going
        // through the list.
        MyStoreOrderDetailActivity detail = start(MyStoreOrderDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MyStoreOrderDetailActivity.class).putExtra("order_id", Db.num(toSend.get("id"))).putExtra("state_id", 3)).get();
        waitFor(() -> "待发货".equals(text(detail, R.id.tv_name)));

        detail.findViewById(R.id.tv_sure_send).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.main_wv) != null);
        Dialog carriers = ShadowDialog.getLatestDialog();
        // the wheel turned to its last row, 无, and let go
        WheelView wheel = carriers.findViewById(R.id.main_wv);
        // Scrolls one row height down. Per the comment above, with one carrier this lands on the
        // wheel's last row.
        wheel.scrollTo(0, wheel.getChildAt(0).getHeight());
        long t = SystemClock.uptimeMillis();
        // The down and up touch pair is the release, and the looper then runs 500 ms so the wheel
        // can settle before confirm is read.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        // With no carrier chosen, confirm ships at once with no number dialog, and nu_name is
        // stored empty.
        carriers.findViewById(R.id.tv_sure).performClick();
        waitFor(detail::isFinishing);
        assertEquals("处理成功", ShadowToast.getTextOfLatestToast());
        assertEquals(4, toSend.get("state"));
        assertEquals("", toSend.get("nu_name"));
    }
}
