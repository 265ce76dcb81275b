/*
 * Runs the hotel page under Robolectric against seeded rows and checks how many rooms each room
 * type still has free across the picked stay, then which rows lead on to the room page. The
 * fixtures put a hotel with two room types, an offline hold and two bookings into the database.
 * The page is built from the intent the hotel home sends, and the test waits for the asynchronous
 * load before reading the list's rows through its adapter.
 */
package jalnolix.com.nahaor.ui.main.details.Hotel;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import backend.Db;
import jalnolix.com.nahaor.AppTest;
import jalnolix.com.nahaor.HotelFixtures;
import jalnolix.com.nahaor.R;

import static jalnolix.com.nahaor.HotelFixtures.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A hotel's page, opened from the hotel home with the stay picked there, and its room types for that stay. */
public class HotelPageTest extends AppTest {

    @Test
    public void showsEachRoomTypesFreeRoomsForTheStay() {
        HotelFixtures.hotel(db(), 60, "湖景大酒店", "武汉市", "洪山区");
        // Judging by the expected counts below, the last argument works as the number of rooms: 3
        // here, less the one held on the stay's second night, leaves 2.
        Map<String, Object> big = HotelFixtures.roomType(db(), 70, 60, "大床房", 300, 3);
        Map<String, Object> twin = HotelFixtures.roomType(db(), 71, 60, "双床房", 260, 1);
        Map<String, Object> guest = db().insert("users", Db.row("name", "老周", "phone", "13700000001"));
        // 大床房: one room held offline on the 2nd, a cancelled booking that no longer counts; 双床房: full on the 2nd
        db().insert("hotel_quotas", Db.row("house_type", 70, "date", "2031-05-02", "count", 1));
        HotelFixtures.order(db(), guest, big, "2031-05-01", "2031-05-02", 1, 5);
        HotelFixtures.order(db(), guest, twin, "2031-05-02", "2031-05-04", 1, 1);

        // The stay covers two nights, so the offline hold and the twin booking, both on the second
        // night, fall inside it; NumDays is sent as an int.
        HotelDetailActivity page = Robolectric.buildActivity(HotelDetailActivity.class, new Intent().putExtra("SID", 60)
                .putExtra("NumDays", 2).putExtra("start_order_time", "2031-05-01")
                .putExtra("end_order_time", "2031-05-03")).setup().get();
        View root = page.getWindow().getDecorView();
        ListView rooms = page.findViewById(R.id.lv_store_goods);
        waitFor(() -> rooms.getAdapter().getCount() == 2 && "湖景大酒店".equals(text(root, R.id.tv_title)));
        assertEquals("2031-05-01", text(root, R.id.tv_order_hotel_in));
        assertEquals("2031-05-03", text(root, R.id.tv_order_hotel_out));
        assertEquals("共2天", text(root, R.id.tv_num_day));

        // getView with a null convert view inflates a fresh row, so each row can be read and
        // clicked without laying the list out first.
        View bigRow = rooms.getAdapter().getView(0, null, rooms), twinRow = rooms.getAdapter().getView(1, null, rooms);
        assertEquals("大床房", text(bigRow, R.id.tv_name));
        assertEquals("￥ 300", text(bigRow, R.id.tv_price));
        // 3 rooms less the 1 held offline gives 2; the cancelled booking leaves the count
        // unchanged.
        assertEquals("剩余2间", text(bigRow, R.id.tv_count));
        assertEquals("在线预定", text(bigRow, R.id.tv_state));
        // The twin type's single room is booked over the stay's second night, so none is free and
        // the state reads 客满.
        assertEquals("剩余0间", text(twinRow, R.id.tv_count));
        assertEquals("客满", text(twinRow, R.id.tv_state));

        // Tapping a full row must start no screen at all.
        twinRow.findViewById(R.id.tv_state).performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
        bigRow.findViewById(R.id.tv_state).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(HotelHouseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(70, next.getIntExtra("HOUSE_ID", 0));
        // NumDays goes on as a long although it came in as an int, and count carries the free
        // rooms found above, 2.
        assertEquals(2L, next.getLongExtra("NumDays", 0));
        assertEquals(2, next.getIntExtra("count", 0));
        assertEquals("2031-05-01", next.getStringExtra("start_order_time"));
        assertEquals("2031-05-03", next.getStringExtra("end_order_time"));
    }
}
