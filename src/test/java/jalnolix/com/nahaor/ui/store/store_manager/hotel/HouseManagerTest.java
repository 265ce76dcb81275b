/*
 * Covers a hotel shop's room management: listing room types, adding a type with a picture, adding
 * a room under it, and holding rooms back on one night picked from a calendar. Each screen is
 * reached by a tap and then started from the recorded intent through StoreForms, which destroys it
 * after the test. A type's state label reads 客满 while it has no rooms and 可预订 once one is added.
 * The last part makes the list reload fail and checks that a shown row still opens its room type.
 */
package jalnolix.com.nahaor.ui.store.store_manager.hotel;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Map;

import backend.Backend;
import backend.Db;
import jalnolix.com.nahaor.HotelFixtures;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.store.datas.HousesListData;
import jalnolix.com.nahaor.ui.store.store_manager.StoreForms;
import jalnolix.com.nahaor.views.DatePicker.DatePickerItemView2;
import jalnolix.com.nahaor.views.DatePicker.Item;

import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.dashboard;
import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.openShop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A hotel's room types, the rooms of a type, and the rooms of a type held back offline on a night. */
public class HouseManagerTest extends StoreForms {

    /**
     * For a shop opened as 酒店, the dashboard's store-manager row leads to this room-type screen.
     */
    private ActivityController<HouseManagerActivity> houses() {
        return open(dashboard(backend()).get(), R.id.llt_store_manager, HouseManagerActivity.class);
    }

    @Test
    public void addsARoomTypeAndItsRooms() {
        Map<String, Object> shop = openShop(db(), logIn("店主", "13800000003"), "酒店");
        ActivityController<HouseManagerActivity> houses = houses();
        View list = houses.get().findViewById(R.id.lv_houses);
        // A new hotel has no types, so the empty view shows.
        waitFor(() -> houses.get().findViewById(R.id.llt_empty).getVisibility() == View.VISIBLE);

        AddHouseActivity add = open(houses.get(), R.id.llt_add_house, AddHouseActivity.class).get();
        type(add, R.id.et_name, "大床房");
        type(add, R.id.et_price, "288");
        type(add, R.id.et_acreage, "25");
        type(add, R.id.et_number, "2");
        type(add, R.id.et_breakfast, "含早");
        onePicture(add, R.id.llt_pics);
        add.findViewById(R.id.tv_add).performClick();
        waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> type = db().find("hotel_house_types", "name", "大床房");
        // The new type is stored against this shop's id.
        assertEquals(Db.num(shop.get("id")), type.get("store_id"));
        assertEquals(288.0, type.get("house_type_money"));
        assertTrue(((String) type.get("img")).startsWith("uploads/"));
        back(houses);
        waitFor(() -> rows(list, R.id.tv_name).equals(Arrays.asList("大床房")));
        // With no rooms added yet, the type reads 客满.
        assertEquals(Arrays.asList("客满"), rows(list, R.id.ty_state));

        inRow(list, 0, R.id.tv_home_info).performClick();
        HousesInfoActivity2 info = start(HousesInfoActivity2.class, shadowOf(houses.get()).getNextStartedActivity()).get();
        // The room list is reached from the type's info screen through its persons row.
        ActivityController<HousesInfoActivity> rooms = open(info, R.id.llt_nums_persons, HousesInfoActivity.class);
        AddRoomActivity room = open(rooms.get(), R.id.llt_add_room, AddRoomActivity.class).get();
        type(room, R.id.et_name, "801");
        room.findViewById(R.id.tv_add).performClick();
        waitFor(room::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        back(rooms);
        waitFor(() -> rows(rooms.get().findViewById(R.id.lv_rooms), R.id.tv_name).equals(Arrays.asList("房间：801")));
        // The new room is linked to the type through house_type.
        assertEquals(type.get("id"), db().find("hotel_rooms", "name", "801").get("house_type"));
        back(houses);
        // One added room turns the type's label to 可预订.
        waitFor(() -> rows(list, R.id.ty_state).equals(Arrays.asList("可预订")));
    }

    @Test
    public void holdsRoomsBackOfflineOnANightOfTheCalendar() {
        Map<String, Object> shop = openShop(db(), logIn("店主", "13800000003"), "酒店");
        // Room type 501; the info screen later shows it has 3 rooms.
        Map<String, Object> type = HotelFixtures.roomType(db(), 501, Db.num(shop.get("id")), "标准间", 199, 3);
        Map<String, Object> guest = db().insert("users", Db.row("name", "小明", "phone", "13800000001"));
        LocalDate today = LocalDate.now(), tomorrow = today.plusDays(1);
        // One order from today to two days later covers tonight and tomorrow night.
        HotelFixtures.order(db(), guest, type, today.toString(), today.plusDays(2).toString(), 1, 1);
        ActivityController<HouseManagerActivity> houses = houses();
        View list = houses.get().findViewById(R.id.lv_houses);
        waitFor(() -> rows(list, R.id.tv_name).equals(Arrays.asList("标准间")));

        inRow(list, 0, R.id.tv_home_info).performClick();
        HousesInfoActivity2 info = start(HousesInfoActivity2.class, shadowOf(houses.get()).getNextStartedActivity()).get();
        // 3 rooms less 1 booked leaves 2.
        waitFor(() -> "2".equals(text(info, R.id.tv_num_order_left)));
        assertEquals("3", text(info, R.id.tv_num_room));
        assertEquals("1", text(info, R.id.tv_num_order));

        inRow(list, 0, R.id.tv_order_info).performClick();
        CalendarOrderInfoActivity calendar = start(CalendarOrderInfoActivity.class, shadowOf(houses.get()).getNextStartedActivity()).get();
        tapDay(calendar.findViewById(R.id.lv_calendar), tomorrow);
        HousesOrderInfoActivity night = start(HousesOrderInfoActivity.class, shadowOf(calendar).getNextStartedActivity()).get();
        // Tomorrow is covered by the order, so 1 is booked, 0 held and 2 left.
        waitFor(() -> "0".equals(text(night, R.id.tv_num_order_below)) && "2".equals(text(night, R.id.tv_num_order_left)));
        assertEquals("1", text(night, R.id.tv_num_order));
        // 3 is more than the 2 still free, so it is refused with 最多可保留2间; 2 is then accepted.
        type(night, R.id.tv_num_order_below, "3");
        night.findViewById(R.id.tv_sure).performClick();
        waitFor(() -> "最多可保留2间".equals(ShadowToast.getTextOfLatestToast()));
        type(night, R.id.tv_num_order_below, "2");
        night.findViewById(R.id.tv_sure).performClick();
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The quota row for type 501 holds tomorrow as an ISO date string and the count 2.
        Map<String, Object> quota = db().find("hotel_quotas", "house_type", 501);
        assertEquals(tomorrow.toString(), quota.get("date"));
        assertEquals(2, quota.get("count"));

        // a reload that fails keeps the rows shown, and a tap on one still opens its room type
        backend().on("GET", "/api/hotel/hotelHouseTypeList", req -> Backend.fail(0, "服务器繁忙"));
        back(houses);
        waitFor(() -> houses.get().findViewById(R.id.llt_empty).getVisibility() == View.VISIBLE);
        inRow(list, 0, R.id.tv_home_info).performClick();
        Intent opened = shadowOf(houses.get()).getNextStartedActivity();
        // The started intent carries the serialized room type, and its name shows it is the row
        // that was shown.
        assertEquals("标准间", ((HousesListData.DataBean) opened.getSerializableExtra("house_info")).getName());
    }

    /** Taps a day on the calendar list (one month a row, from this month on). */
    private static void tapDay(ListView months, LocalDate day) {
        LocalDate now = LocalDate.now();
        // The month offset from now picks the list row: from December to the next January it is 1
        // * 12 + 1 - 12 = 1.
        int row = (day.getYear() - now.getYear()) * 12 + day.getMonthValue() - now.getMonthValue();
        DatePickerItemView2 month = months.getAdapter().getView(row, null, months).findViewById(R.id.item);
        // The month view is measured at exactly 700 pixels wide with free height and then laid
        // out, so it has a size before the touch coordinates can land on a cell.
        month.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        month.layout(0, 0, 700, month.getMeasuredHeight());
        // getPos1st shifts the day by the first day's column. Day 10 with pos1st 3 gives cell 12,
        // which is column 5 of row 1, and the touch lands at (550, 150), the middle of a 100-pixel
        // cell.
        int cell = day.getDayOfMonth() - 1 + ((Item) months.getAdapter().getItem(row)).getPos1st();
        month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, cell % 7 * 100 + 50, cell / 7 * 100 + 50, 0));
    }
}
