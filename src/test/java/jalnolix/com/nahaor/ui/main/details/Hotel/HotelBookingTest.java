/*
 * Books rooms of a hotel room type through HotelHouseDetailActivity and HotelStartOrderActivity,
 * then hands the order to PayTypeChooseActivity as a shop order is. roomPage seeds hotel 60 with
 * room type 70 at 300 a night and opens the room page for a two-night stay with a given number of
 * free rooms. orderForm clicks through to the order form and fills in a guest name and phone. The
 * tests check the room-count limits and price, the saved hotel_orders row and its pay info, and an
 * unpaid Alipay attempt. They also cover a booking refused because another order took the last
 * room for one night.
 */
package jalnolix.com.nahaor.ui.main.details.Hotel;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Db;
import jalnolix.com.nahaor.AppTest;
import jalnolix.com.nahaor.HotelFixtures;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.data.PayInfoRequestBean;
import jalnolix.com.nahaor.ui.main.details.BusinessDetail.PayTypeChooseActivity;

import static jalnolix.com.nahaor.HotelFixtures.text;
import static jalnolix.com.nahaor.ui.main.BrowseUi.tapPicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Booking rooms of a room type for a stay, then paying as a shop order is paid (unpaid here). */
public class HotelBookingTest extends AppTest {

    /** The room page as the hotel page's 在线预定 opens it: 2 nights, with `free` rooms free. */
    private HotelHouseDetailActivity roomPage(int free) {
        HotelFixtures.hotel(db(), 60, "湖景大酒店", "武汉市", "洪山区");
        // The img field holds two comma-separated relative paths. The page shows them as full
        // URLs, and the test taps the second one.
        HotelFixtures.roomType(db(), 70, 60, "大床房", 300, free).put("img", "img/room_70_a.png,img/room_70_b.png");
        // The extras carry the check-in and check-out days, the night count as a long, and the
        // free-room count. The days and the night count must agree, here two nights.
        HotelHouseDetailActivity page = Robolectric.buildActivity(HotelHouseDetailActivity.class, new Intent()
                .putExtra("HOUSE_ID", 70).putExtra("start_order_time", "2031-05-01")
                .putExtra("end_order_time", "2031-05-03").putExtra("NumDays", 2L).putExtra("count", free)).setup().get();
        // The title comes from the backend, so the page is ready once it shows the room type's
        // name.
        waitFor(() -> "大床房".equals(text(page.getWindow().getDecorView(), R.id.tv_title)));
        return page;
    }

    private HotelStartOrderActivity orderForm(HotelHouseDetailActivity page) {
        page.findViewById(R.id.tv_start_order).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(HotelStartOrderActivity.class.getName(), next.getComponent().getClassName());
        HotelStartOrderActivity form = Robolectric.buildActivity(HotelStartOrderActivity.class, next).setup().get();
        ((EditText) form.findViewById(R.id.et_name)).setText("王五");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13900000002");
        return form;
    }

    @Test
    public void booksTwoRoomsForTwoNightsAndAsksForPayment() {
        Map<String, Object> me = logIn("小林", "13800000021");
        HotelHouseDetailActivity page = roomPage(2);
        View root = page.getWindow().getDecorView();
        // With 2 rooms free the page starts at one room: 300 × 2 nights = 600.0. Reduce is hidden
        // at the minimum of 1.
        assertEquals("剩余2间", text(root, R.id.tv_house_count));
        tapPicture(root, "http://app.image-host.example/img/room_70_b.png");
        assertEquals(1, shadowOf(page).getNextStartedActivity().getIntExtra("position", -1));
        assertEquals("￥600.0", text(root, R.id.tv_num_price));
        assertEquals(View.INVISIBLE, page.findViewById(R.id.iv_reduce).getVisibility());

        // Adding reaches the 2 free rooms: 2 rooms × 2 nights × 300 = 1200.0. Add hides at the
        // limit and reduce shows.
        page.findViewById(R.id.iv_add).performClick();
        assertEquals("2", text(root, R.id.tv_goods_num));
        assertEquals("￥1200.0", text(root, R.id.tv_num_price));
        assertEquals(View.INVISIBLE, page.findViewById(R.id.iv_add).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_reduce).getVisibility());

        HotelStartOrderActivity form = orderForm(page);
        assertEquals("￥1200.0", text(form.getWindow().getDecorView(), R.id.tv_num_price));
        form.findViewById(R.id.tv_start_order).performClick();
        // The form creates the booking on the backend before it starts the pay screen, so the test
        // waits for that start.
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent payIntent = shadowOf(form).getNextStartedActivity();
        assertEquals(PayTypeChooseActivity.class.getName(), payIntent.getComponent().getClassName());

        Map<String, Object> order = db().table("hotel_orders").get(0);
        assertEquals(me.get("id"), order.get("user_id"));
        // user_phone is the logged-in account's phone, while name is what was typed into the form;
        // the typed phone is not the one saved here.
        assertEquals("13800000021", order.get("user_phone"));
        assertEquals("王五", order.get("name"));
        // Check-in is stored as the start day at noon.
        assertEquals("2031-05-01 12:00:00", order.get("start_time"));
        assertEquals(2, Db.num(order.get("count")));
        assertEquals(2, Db.num(order.get("days")));
        assertEquals(1200.0, Db.dbl(order.get("pay_money")), 0.001);
        // Status 0 is the booking as created, before any payment.
        assertEquals(0, order.get("status"));
        PayInfoRequestBean info = (PayInfoRequestBean) payIntent.getSerializableExtra("order_info");
        assertEquals(order.get("order_no"), info.getOrder_no());
        // The hotel path puts store type 2 into the pay info, with the booking's order number and
        // full total.
        assertEquals(2, info.getStoreType());
        assertEquals(1200.0, info.getTotalFee(), 0.001);

        PayTypeChooseActivity pay = Robolectric.buildActivity(PayTypeChooseActivity.class, payIntent).setup().get();
        pay.findViewById(R.id.llt_pay_ali).performClick();
        waitFor(() -> db().table("payments").size() == 1);
        settle();
        Map<String, Object> payment = db().table("payments").get(0);
        // The payments row's kind is hotel, unlike pagepay for the in-store bill, and it carries
        // the booking's number and total.
        assertEquals("hotel", payment.get("kind"));
        assertEquals(order.get("order_no"), payment.get("order_no"));
        assertEquals(1200.0, Db.dbl(payment.get("amount")), 0.001);
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals(0, order.get("status"));
    }

    @Test
    public void bookingKeepsToTheFreeRooms() {
        logIn("小林", "13800000021");
        HotelHouseDetailActivity page = roomPage(1);
        // one room free: the count can go neither below 1 nor above it
        assertEquals("1", text(page.getWindow().getDecorView(), R.id.tv_goods_num));
        assertEquals(View.INVISIBLE, page.findViewById(R.id.iv_reduce).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.iv_add).getVisibility());

        // someone else takes the last room for the 2nd night before this user books
        HotelStartOrderActivity form = orderForm(page);
        Map<String, Object> other = db().insert("users", Db.row("name", "老周", "phone", "13700000001"));
        // The other order takes one room for the second night only, so that night has no room left
        // while the first night still has one.
        HotelFixtures.order(db(), other, db().find("hotel_house_types", "id", 70), "2031-05-02", "2031-05-03", 1, 1);
        form.findViewById(R.id.tv_start_order).performClick();
        // The booking is checked night by night when submitted, and the toast names the night that
        // is full. No pay screen starts, and only the other user's order exists.
        waitFor(() -> "2031-05-02 已无空房".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals(1, db().table("hotel_orders").size());
    }
}
