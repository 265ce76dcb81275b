/*
 * Tests a takeaway shop's order screen. Four orders are seeded, three for this shop and one for
 * store 9999, and the list's order, tags and badges are checked. One order is then taken through
 * accepted, out for delivery and delivered, and another is refunded. tap() presses a detail
 * button, accepts its confirm dialog and waits for the detail's status text, so each step starts
 * only after the previous one shows. Assertions read the maps returned by insert.
 */
package jalnolix.com.nahaor.ui.store.order.takaway;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import backend.Db;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.store.store_manager.StoreForms;

import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.dashboard;
import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.openShop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A takeaway shop's orders: the list by status, an order received, sent out and delivered, another refunded. */
public class TakeawayOrdersTest extends StoreForms {

    /**
     * goods_money 32 is 2 × 16, and pay_money 35 adds the 3 delivery fee. All the time fields
     * start empty.
     */
    private Map<String, Object> order(Object storeId, Map<String, Object> buyer, String no, int status) {
        return db().insert("takeaway_orders", Db.row("order_no", no, "user_id", buyer.get("id"), "store_id", storeId,
                "goods", Arrays.asList(Db.row("goods_id", 1, "goods_name", "牛肉面", "prevailing_price", "16", "num", 2,
                        "specification", "大份")), "goodsTotal", 2, "goods_money", 32, "distribution_money", 3, "pay_money", 35,
                "name", "王小明", "phone", "13900000009", "site", "武汉市洪山区珞喻路1号", "message", "", "status", status,
                "payment_method", 2, "is_read", 0, "creation_time", "2031-01-01 11:00:00", "receiving_time", "",
                "distribution_time", "", "service_time", "", "refund_time", "", "accomplish_time", ""));
    }

    /**
     * Each status change asks for confirmation in an AlertDialog. The status text is waited for
     * before the toast is read, so the toast belongs to this step.
     */
    private void tap(MyTakeawayOrderDetailActivity detail, int button, String status) {
        detail.findViewById(button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> status.equals(text(detail, R.id.tv_name)));
        assertEquals("处理成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void receivesSendsAndDeliversAnOrderAndRefundsAnother() {
        Map<String, Object> buyer = db().insert("users", Db.row("name", "小明", "phone", "13800000001"));
        Map<String, Object> shop = openShop(db(), logIn("店主", "13800000003"), "外卖");
        Map<String, Object> first = order(shop.get("id"), buyer, "T1", 1);
        Map<String, Object> second = order(shop.get("id"), buyer, "T2", 1);
        // A status 5 order, shown with the 完成 tag.
        order(shop.get("id"), buyer, "T3", 5);
        // This order belongs to another store, so it must stay out of this shop's list and counts.
        order(9999, buyer, "T4", 1);

        ActivityController<MyTakeawayOrderActivity> orders = open(dashboard(backend()).get(), R.id.rlt_takeaway_order,
                MyTakeawayOrderActivity.class);
        // The expected order T3, T2, T1 is the reverse of insertion.
        waitFor(() -> orderList(orders.get(), 0) != null && rows(orderList(orders.get(), 0), R.id.tv_order_id)
                .equals(Arrays.asList("订单号码：T3", "订单号码：T2", "订单号码：T1")));
        View list = orderList(orders.get(), 0);
        assertEquals(Arrays.asList("完成", "待接单", "待接单"), rows(list, R.id.tv_tag));
        assertEquals("客户信息：小明", rows(list, R.id.tv_store_name).get(0));
        // Badge 0 counts all 3 of this shop's orders, and badge 1 the 2 awaiting acceptance.
        waitFor(() -> "3".equals(badge(orders.get(), 0)));
        assertEquals("2", badge(orders.get(), 1));

        // Row 2 is T1, the first order inserted.
        tapRow(list, 2);
        MyTakeawayOrderDetailActivity detail = start(MyTakeawayOrderDetailActivity.class, shadowOf(orders.get()).getNextStartedActivity()).get();
        waitFor(() -> "等待商家接单".equals(text(detail, R.id.tv_name)));
        // Accepting sets status 2. The two send taps go through 配送中 to delivered, status 6, which
        // also fills service_time.
        tap(detail, R.id.tv_jd, "已接单，待取餐");
        assertEquals(2, first.get("status"));
        tap(detail, R.id.tv_sure_send, "配送中");
        tap(detail, R.id.tv_sure_send, "已送达");
        assertEquals(6, first.get("status"));
        assertTrue(!Db.text(first.get("service_time")).isEmpty());

        // Row 1 is T2, still awaiting acceptance.
        tapRow(list, 1);
        MyTakeawayOrderDetailActivity refund = start(MyTakeawayOrderDetailActivity.class, shadowOf(orders.get()).getNextStartedActivity()).get();
        waitFor(() -> "等待商家接单".equals(text(refund, R.id.tv_name)));
        // Cancelling an order that was never accepted refunds it, status 4.
        tap(refund, R.id.tv_cancel, "订单已退款");
        assertEquals(4, second.get("status"));
        first.put("receiving_time", "2031-01-01 11:05:00");
        back(orders);
        // After going back, badge 4 shows 1 once the counts reload.
        waitFor(() -> "1".equals(badge(orders.get(), 4)));
        // the delivered order shows when it was delivered
        waitFor(() -> ("送达时间：" + first.get("service_time")).equals(rows(list, R.id.tv_buy_time).get(2)));
        // turned, the screen is made again from its saved pages
        orders.recreate();
        // The recreated activity must rebuild the same three rows in the same order.
        waitFor(() -> orderList(orders.get(), 0) != null && rows(orderList(orders.get(), 0), R.id.tv_order_id)
                .equals(Arrays.asList("订单号码：T3", "订单号码：T2", "订单号码：T1")));
    }
}
