/*
 * Tests a hotel store's bookings screen. hotel() opens a hotel shop with one room type and a
 * guest, booking() adds a booking from today for two nights, bookings() opens the list from the
 * dashboard and waits for a row count, and detail() opens a row's detail. The shared fields are
 * set in that order: type and guest by hotel(), orders by bookings(). That means booking() needs
 * hotel() first and detail() needs bookings() first. One test confirms a paid booking by picking
 * the only free room; the other shows that a confirm without a room fails, then cancels.
 */
package jalnolix.com.nahaor.ui.store.order.hotel;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import org.jaaksi.pickerview.topbar.DefaultTopBar;
import org.jaaksi.pickerview.widget.PickerView;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Map;

import backend.Db;
import jalnolix.com.nahaor.HotelFixtures;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.store.store_manager.StoreForms;

import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.dashboard;
import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.openShop;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A hotel's bookings: confirming a paid one with a free room, cancelling one. */
public class StoreHotelOrdersTest extends StoreForms {
    private Map<String, Object> type;
    private Map<String, Object> guest;
    /**
     * detail() reads the next started activity from this controller, so it only works after
     * bookings() has set it.
     */
    private ActivityController<HotelOrderManagerActivity> orders;

    private Map<String, Object> booking(int status) {
        LocalDate today = LocalDate.now();
        // LocalDate.toString gives ISO yyyy-MM-dd text, so check-in is today and check-out two
        // days later, with one room.
        return HotelFixtures.order(db(), guest, type, today.toString(), today.plusDays(2).toString(), 1, status);
    }

    /** The hotel's bookings screen from the dashboard, once its first tab lists the given number of bookings. */
    private View bookings(int count) {
        orders = open(dashboard(backend()).get(), R.id.rlt_order, HotelOrderManagerActivity.class);
        // The row count keeps the list from being read before every seeded booking has loaded.
        waitFor(() -> orderList(orders.get(), 0) != null && rows(orderList(orders.get(), 0), R.id.tv_tag).size() == count);
        return orderList(orders.get(), 0);
    }

    private HotelStoreOrderDetailActivity detail(View list, int row) {
        tapRow(list, row);
        HotelStoreOrderDetailActivity detail = start(HotelStoreOrderDetailActivity.class, shadowOf(orders.get()).getNextStartedActivity()).get();
        // The detail is used only once its order number text holds the H2031 prefix, that is, once
        // the booking is shown.
        waitFor(() -> text(detail, R.id.tv_order_no).contains("H2031"));
        return detail;
    }

    private void hotel() {
        Map<String, Object> shop = openShop(db(), logIn("店主", "13800000003"), "酒店");
        // The tests then find rooms named 50101 and 50102 in hotel_rooms.
        type = HotelFixtures.roomType(db(), 501, Db.num(shop.get("id")), "标准间", 199, 2);
        guest = db().insert("users", Db.row("name", "小明", "phone", "13800000001"));
    }

    @Test
    public void confirmsAPaidBookingWithAFreeRoom() {
        hotel();
        Map<String, Object> paid = booking(1);
        Map<String, Object> taken = booking(2);
        // Putting 50101 on the confirmed booking leaves 50102 as the one free room, which is why
        // the picker below offers a single entry.
        taken.put("room_id", db().find("hotel_rooms", "name", "50101").get("id"));

        View list = bookings(2);
        // Status 2 shows as 已确认 and status 1 as 待确认, with the booking inserted later listed first.
        assertEquals(Arrays.asList("已确认", "待确认"), rows(list, R.id.tv_tag));
        // A booking with no room shows -- where the room name would be.
        assertEquals(Arrays.asList("房间信息：50101", "房间信息：--"), rows(list, R.id.tv_hotel_info));
        // Badge 1 counts the one booking still awaiting confirmation.
        waitFor(() -> "1".equals(badge(orders.get(), 1)));

        // Row 1 is the paid booking, inserted first.
        HotelStoreOrderDetailActivity detail = detail(list, 1);
        assertEquals("待确认", text(detail, R.id.tv_name));
        detail.findViewById(R.id.llt_houses_box).performClick();
        // The room picker is a dialog, so its views are searched from the window's decor view.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        PickerView rooms = find(picker, PickerView.class).get(0);
        // The picker offers one room because 50101 is taken by the other booking.
        waitFor(() -> rooms.getAdapter().getCount() == 1);
        rooms.performItemClick(null, 0, 0);
        find(picker, DefaultTopBar.class).get(0).getBtnConfirm().performClick();
        // Confirming the picker puts the chosen room on the detail before anything is sent.
        assertEquals("50102", text(detail, R.id.tv_room_id));
        detail.findViewById(R.id.tv_sure).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(detail::isFinishing);
        assertEquals("处理成功", ShadowToast.getTextOfLatestToast());
        // Confirming moves status 1 to 2 and stores the picked room's id.
        assertEquals(2, paid.get("status"));
        assertEquals(db().find("hotel_rooms", "name", "50102").get("id"), paid.get("room_id"));
        back(orders);
        // Back on the list, both bookings now show a room name.
        waitFor(() -> rows(orderList(orders.get(), 0), R.id.tv_hotel_info).equals(Arrays.asList("房间信息：50101", "房间信息：50102")));
        // turned, the screen is made again from its saved pages
        orders.recreate();
        waitFor(() -> orderList(orders.get(), 0) != null
                && rows(orderList(orders.get(), 0), R.id.tv_hotel_info).equals(Arrays.asList("房间信息：50101", "房间信息：50102")));
    }

    @Test
    public void refusesAConfirmWithoutARoomAndCancelsABooking() {
        hotel();
        Map<String, Object> paid = booking(1);
        View list = bookings(1);
        HotelStoreOrderDetailActivity detail = detail(list, 0);
        // No room was picked, so confirming must give the failure toast and leave status at 1.
        detail.findViewById(R.id.tv_sure).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "处理失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, paid.get("status"));

        // Cancelling sets status 5 and stamps refund_time with the same value as update_time. The
        // status is waited for because this path is not checked through the screen finishing.
        detail.findViewById(R.id.tv_cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> Db.num(paid.get("status")) == 5);
        assertEquals(paid.get("update_time"), paid.get("refund_time"));
    }
}
