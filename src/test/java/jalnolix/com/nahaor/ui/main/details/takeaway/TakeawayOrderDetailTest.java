/*
 * Opens takeaway order pages as the order list does and drives orders through their states: a new
 * order is cancelled, a delivered one is confirmed received, and the finished one is rated through
 * the comment screen. The test also calls and messages the shop. Each action that changes an order
 * goes through an AlertDialog whose positive button confirm() presses, and the order's row is then
 * read back to check its status and timestamps.
 */
package jalnolix.com.nahaor.ui.main.details.takeaway;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

import backend.Db;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.im.activitys.chat.ChatActivity;
import jalnolix.com.nahaor.ui.main.order.OrderCommentActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A takeaway order's page: its state, cancelling it, confirming receipt, rating it, calling or chatting with the shop. */
public class TakeawayOrderDetailTest extends TakeawayScreens {

    /** Opens an order as its row in 我的外卖订单 does. */
    private TakeawayOrderDetailActivity openOrder(Map<String, Object> order) {
        TakeawayOrderDetailActivity screen = open(TakeawayOrderDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TakeawayOrderDetailActivity.class).putExtra("order_id", Db.num(order.get("id"))).putExtra("state_id", Db.num(order.get("status"))));
        // Waiting for the shop name means the order's details have loaded.
        waitFor(() -> text(screen, R.id.tv_store_name).equals("快乐快餐"));
        return screen;
    }

    private static void confirm() {
        // Takes the most recent dialog, so it must be called right after the tap that opens the
        // confirmation.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void trackCancelConfirmRateAndContactTheShop() {
        // The shop gets an owner so the chat target can be checked against the owner's id.
        Map<String, Object> owner = db().insert("users", Db.row("name", "店主", "phone", "13700000003"));
        db().find("shops", "id", SHOP).put("user_id", owner.get("id"));
        Map<String, Object> me = logIn("王小明", "13800000001");
        Map<String, Object> waiting = order(me, 1);
        Map<String, Object> delivered = order(me, 6);

        // an order the shop has not taken yet can be cancelled
        TakeawayOrderDetailActivity first = openOrder(waiting);
        // Status 1 shows as waiting for the shop to accept; the total is the fixture's 28 yuan,
        // and its single goods line reads name with specification.
        assertEquals("等待商家接单", text(first, R.id.tv_name));
        assertEquals("总价：28元", text(first, R.id.tv_all_fee));
        assertEquals(Collections.singletonList("牛肉面(大份)"), rows((ListView) first.findViewById(R.id.lv_goods), R.id.tv_name));
        click(first.findViewById(R.id.tv_cancel_header));
        confirm();
        waitFor(first::isFinishing);
        assertEquals("处理成功", ShadowToast.getTextOfLatestToast());
        // Cancelling sets status 4 and fills refund_time.
        assertEquals(4, Db.num(waiting.get("status")));
        assertFalse(Db.text(waiting.get("refund_time")).isEmpty());

        // the rider delivered: the user confirms receipt
        TakeawayOrderDetailActivity second = openOrder(delivered);
        assertEquals("骑手送达", text(second, R.id.tv_name));
        // At status 6 the confirm-receipt button shows and cancel is hidden.
        assertEquals(View.VISIBLE, second.findViewById(R.id.llt_qrsd).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.tv_cancel_header).getVisibility());
        click(second.findViewById(R.id.llt_qrsd));
        confirm();
        waitFor(second::isFinishing);
        // Confirming receipt moves the order to status 5 and sets accomplish_time.
        assertEquals(5, Db.num(delivered.get("status")));
        assertFalse(Db.text(delivered.get("accomplish_time")).isEmpty());

        // the finished order is rated
        TakeawayOrderDetailActivity done = openOrder(delivered);
        assertEquals("订单完成", text(done, R.id.tv_name));
        assertEquals(View.VISIBLE, done.findViewById(R.id.llt_djd).getVisibility());
        click(done.findViewById(R.id.tv_jd));
        Intent rate = next(done);
        assertEquals(OrderCommentActivity.class.getName(), rate.getComponent().getClassName());
        // order_type 2 is what the comment screen receives for a takeaway order.
        assertEquals(2, rate.getIntExtra("order_type", 0));
        OrderCommentActivity comment = open(OrderCommentActivity.class, rate);
        ((RatingBar) comment.findViewById(R.id.rating_bar)).setRating(4);
        ((EditText) comment.findViewById(R.id.et_content)).setText("很好吃");
        click(comment.findViewById(R.id.tv_submit));
        // Submitting the comment updates this detail page, still open beneath, which then shows
        // the comment and hides the rating button.
        waitFor(() -> done.findViewById(R.id.llt_comment_info).getVisibility() == View.VISIBLE);
        assertEquals("很好吃", text(done, R.id.tv_comment_no));
        assertEquals(View.GONE, done.findViewById(R.id.llt_djd).getVisibility());
        assertEquals(1, Db.num(delivered.get("is_evaluate")));

        // calling and chatting with the shop
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(done.findViewById(R.id.tv_call));
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:02787000003", call.getDataString());
        click(done.findViewById(R.id.tv_im));
        Intent chat = next(done);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat target id ends with an underscore and the owner's user id.
        assertTrue(chat.getStringExtra("targetId").endsWith("_" + owner.get("id")));
    }
}
