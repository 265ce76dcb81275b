/*
 * Exercises HotelOrderDetailActivity against one order written into db(), in the status each test
 * needs. order() logs a user in and seeds the hotel, room type and order. detail() opens the
 * screen with the extras the orders list sends and waits for the order to load. confirm() taps a
 * button and accepts the AlertDialog it raises, and closeResult() waits for the result dialog and
 * dismisses it. The tests poll fields of the returned order map, because the backend's writes
 * appear in that map.
 */
package jalnolix.com.nahaor.ui.main.hotel;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RatingBar;

import com.willy.ratingbar.ScaleRatingBar;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Db;
import jalnolix.com.nahaor.AppTest;
import jalnolix.com.nahaor.HotelFixtures;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.data.HotelOrderDataList;
import jalnolix.com.nahaor.ui.main.order.OrderCommentActivity;
import jalnolix.com.nahaor.ui.main.order.OrderComplaintActivity;

import static jalnolix.com.nahaor.HotelFixtures.text;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A hotel order's detail, opened from the orders list, and its actions changing the order in the stand-in. */
public class HotelOrderDetailTest extends AppTest {
    /**
     * Every controller made by detail() is kept here so closeScreens can tear it down after the
     * test, including screens still open when an assertion fails partway.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private Map<String, Object> me;

    @After
    public void closeScreens() {
        // Steps each screen through pause, stop and destroy in lifecycle order.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    /** A 2-night booking of 大床房 at 湖景大酒店 in a status. */
    private Map<String, Object> order(int status) {
        // Logs in on every call, so each test calls order() once to set up its user and booking.
        me = logIn("小林", "13800000021");
        HotelFixtures.hotel(db(), 60, "湖景大酒店", "武汉市", "洪山区");
        // Room type 70 belongs to hotel 60 and costs 300. The stay covers two nights for one room,
        // which gives the 2天 and 600元 checked below.
        return HotelFixtures.order(db(), me, HotelFixtures.roomType(db(), 70, 60, "大床房", 300, 3),
                "2031-05-01", "2031-05-03", 1, status);
    }

    /** The detail as the orders list opens it (order_id and the row's order_info), once its detail has loaded. */
    private HotelOrderDetailActivity detail(Map<String, Object> order) {
        // The row carries only what the orders list would pass on: the id plus the store, logo and
        // room-type names.
        HotelOrderDataList.DataBean.ListBean row = new HotelOrderDataList.DataBean.ListBean();
        row.setId(Db.num(order.get("id")));
        row.setStore_name("湖景大酒店");
        row.setStore_logo("img/hotel_60.png");
        row.setHousetypename("大床房");
        ActivityController<HotelOrderDetailActivity> c = Robolectric.buildActivity(HotelOrderDetailActivity.class,
                new Intent().putExtra("order_id", row.getId()).putExtra("order_info", row)).setup();
        opened.add(c);
        // The order number reaching tv_order_no marks that the asynchronous detail load has
        // answered, so later view checks see loaded data.
        waitFor(() -> text(c.get().getWindow().getDecorView(), R.id.tv_order_no).contains((String) order.get("order_no")));
        return c.get();
    }

    private static void confirm(View button) {
        // The click must raise a confirmation dialog. The latest dialog is cast to the support
        // AlertDialog, and its positive button is pressed.
        button.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The user closes the result dialog that follows a done action. */
    private static void closeResult() {
        // Skips the AlertDialog confirmation prompt and any dialog whose content starts with a
        // ProgressBar, which is the loading spinner. The wait stops only when a shown result
        // dialog is the latest one.
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return !(d instanceof AlertDialog) && d.isShowing()
                    && !(((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0) instanceof ProgressBar);
        });
        // Idling the main looper after dismissing runs whatever the dismissal posted, so the
        // caller's isFinishing check sees its effect.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void showsTheBookingAndCancelsIt() {
        // Status 1 is a fresh booking, for which the cancel button is offered.
        Map<String, Object> order = order(1);
        HotelOrderDetailActivity page = detail(order);
        View root = page.getWindow().getDecorView();
        assertEquals("湖景大酒店", text(root, R.id.tv_name));
        assertEquals("大床房", text(root, R.id.tv_house_name));
        assertEquals("入住时间 ： 2031-05-01 12:00:00", text(root, R.id.tv_enter_time));
        assertEquals("入住时长 ： 2天", text(root, R.id.tv_all_days));
        assertEquals("入  住  人 ： 王五", text(root, R.id.tv_person_name));
        assertEquals("姓        名 ： 小林", text(root, R.id.tv_order_name));
        // The total is 300 × 2 nights × 1 room = 600.
        assertEquals("总价：600元", text(root, R.id.tv_all_fee));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_cancel).getVisibility());
        // Opening the detail marks the order as read by the customer. The write is asynchronous,
        // so the test polls for it.
        waitFor(() -> Db.num(order.get("is_read_custom")) == 1);

        confirm(page.findViewById(R.id.tv_cancel));
        // Cancelling moves the order to status 5 and stamps refund_time.
        waitFor(() -> Db.num(order.get("status")) == 5);
        assertFalse(Db.text(order.get("refund_time")).isEmpty());
        closeResult();
        assertTrue(page.isFinishing());
    }

    @Test
    public void ratesAFinishedStay() {
        // Status 4 is a finished stay: the rating button shows, but the comment block does not
        // until a comment exists.
        Map<String, Object> order = order(4);
        HotelOrderDetailActivity page = detail(order);
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_hotel_comment).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.llt_comment_info).getVisibility());

        page.findViewById(R.id.tv_hotel_comment).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(OrderCommentActivity.class.getName(), next.getComponent().getClassName());
        // The comment screen is told the order type 3.
        assertEquals(3, next.getIntExtra("order_type", 0));
        // Built from the captured intent, so the comment screen gets the same extras the detail
        // screen sent.
        OrderCommentActivity comment = Robolectric.buildActivity(OrderCommentActivity.class, next).setup().get();
        ((RatingBar) comment.findViewById(R.id.rating_bar)).setRating(4);
        ((EditText) comment.findViewById(R.id.et_content)).setText("干净安静");
        comment.findViewById(R.id.tv_submit).performClick();

        // The detail screen stays alive under the comment screen, and the wait ends once it shows
        // the comment block.
        waitFor(() -> page.findViewById(R.id.llt_comment_info).getVisibility() == View.VISIBLE);
        assertEquals(1, Db.num(order.get("is_evaluate")));
        assertEquals("干净安静", text(page.getWindow().getDecorView(), R.id.tv_comment_no));
        // The 4 stars set on the comment screen's RatingBar read back on the detail screen's
        // ScaleRatingBar, within a 0.01 tolerance.
        assertEquals(4f, ((ScaleRatingBar) page.findViewById(R.id.simpleRatingBar)).getRating(), 0.01);
        assertEquals(View.GONE, page.findViewById(R.id.tv_hotel_comment).getVisibility());
    }

    @Test
    public void confirmsComplainsAndDeletesOnlyWhenTheStateAllows() {
        Map<String, Object> order = order(1);
        // a booking not yet confirmed by the hotel cannot be confirmed as stayed
        HotelOrderDetailActivity page = detail(order);
        // The order is still in status 1 here, so the stay confirmation is refused.
        confirm(page.findViewById(R.id.tv_sure));
        waitFor(() -> "处理失败".equals(ShadowToast.getTextOfLatestToast()));
        // A refused action leaves the status unchanged.
        assertEquals(1, Db.num(order.get("status")));

        // Writing the status into the map changes the order the backend serves; a new detail
        // screen is opened to load it.
        order.put("status", 3);
        // The earlier screen stays in opened and is destroyed after the test.
        page = detail(order);
        confirm(page.findViewById(R.id.tv_sure));
        // Confirming the stay moves status 3 to 4.
        waitFor(() -> Db.num(order.get("status")) == 4);
        closeResult();
        assertTrue(page.isFinishing());

        // A third screen, opened on the order that is now in status 4.
        page = detail(order);
        page.findViewById(R.id.tv_complain).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(OrderComplaintActivity.class.getName(), next.getComponent().getClassName());
        OrderComplaintActivity complaint = Robolectric.buildActivity(OrderComplaintActivity.class, next).setup().get();
        ((EditText) complaint.findViewById(R.id.et_content)).setText("前台态度差");
        complaint.findViewById(R.id.tv_submit).performClick();
        // The complaint text lands in the order's complain field.
        waitFor(() -> "前台态度差".equals(order.get("complain")));

        // Deletion is confirmed on the same detail screen that opened the complaint screen.
        confirm(page.findViewById(R.id.tv_delete));
        // Deleting sets status 7.
        waitFor(() -> Db.num(order.get("status")) == 7);
        // the stand-in's change is seen before the app has read its answer
        waitFor(() -> "处理成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
