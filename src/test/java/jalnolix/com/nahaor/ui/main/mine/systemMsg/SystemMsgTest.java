/*
 * Checks the system message list and detail screens against rows inserted through db(). message()
 * inserts an unread row for the field me, which each test sets from logIn before inserting
 * anything. The list test covers the listing, marking messages read on load, filtering by type
 * through the drop-down, deleting one checked row and then deleting all rows. The detail test
 * opens a row and builds the detail activity from the started intent. tap idles the main looper
 * after each click so that consecutive taps are not swallowed.
 */
package jalnolix.com.nahaor.ui.main.mine.systemMsg;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Db;
import jalnolix.com.nahaor.AppTest;
import jalnolix.com.nahaor.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** System messages (and marking them read) and a message's detail. */
public class SystemMsgTest extends AppTest {
    /**
     * Assigned at the start of each test; message() reads it, so it must be set before any message
     * is inserted.
     */
    private int me;

    /**
     * The content is derived from the title: the title plus a fixed suffix, which the detail test
     * checks. Every row shares one creation time and starts unread.
     */
    private Map<String, Object> message(int type, String title) {
        return db().insert("messages", Db.row("user_id", me, "information_type", type, "title", title, "content", title + "的内容",
                "creation_time", "2024-05-01 10:00:00", "is_read", 0));
    }

    /** A tap on a ButterKnife-bound view; the looper then re-enables ButterKnife's click debounce. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void messagesAreListedFilteredDeletedAndMarkedRead() {
        me = Db.num(logIn("小明", "13800000001").get("id"));
        message(1, "系统升级");
        message(2, "平台活动");
        message(4, "店铺通过审核");
        // A row for another user id (me + 1). It must not be listed and must survive both
        // deletions, which is why the table still holds one row at the end.
        db().insert("messages", Db.row("user_id", me + 1, "information_type", 1, "title", "别人的", "is_read", 0));

        SystemMsgListActivity activity = Robolectric.buildActivity(SystemMsgListActivity.class).setup().get();
        ListView lv = activity.findViewById(R.id.lv_system_msg);
        // The count is 3, not 4, because only the logged-in user's messages are listed.
        waitFor(() -> lv.getAdapter().getCount() == 3);
        // The last inserted message, of type 4, is row 0, and its tag text comes from its type.
        assertEquals("店铺通过审核", text(lv.getAdapter().getView(0, null, lv), R.id.tv_title));
        assertEquals("店铺消息", text(lv.getAdapter().getView(0, null, lv), R.id.tv_tag));
        // Loading the list marks every one of this user's messages read in the database, and
        // waitFor covers that happening after the list appears.
        waitFor(() -> db().where("messages", r -> Db.num(r.get("user_id")) == me && Db.num(r.get("is_read")) == 0).isEmpty());

        // Opens the filter panel. tv_type_3 leaves only the type 2 message and relabels the filter
        // button.
        tap(activity.findViewById(R.id.llt_btn_show));
        tap(activity.findViewById(R.id.tv_type_3));
        waitFor(() -> lv.getAdapter().getCount() == 1);
        assertEquals("平台消息", text(activity.findViewById(R.id.llt_btn_show), R.id.tv_first_filter));
        assertEquals("平台活动", text(lv.getAdapter().getView(0, null, lv), R.id.tv_title));

        // tv_type_1 brings back all three messages.
        tap(activity.findViewById(R.id.tv_type_1));
        waitFor(() -> lv.getAdapter().getCount() == 3);
        tap(activity.findViewById(R.id.llt_edit));
        // Checks the row at index 2, which the null lookup below shows is the first inserted
        // message.
        lv.getAdapter().getView(2, null, lv).findViewById(R.id.cb).performClick();
        tap(activity.findViewById(R.id.llt_delete));
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> lv.getAdapter().getCount() == 2);
        assertEquals(2, db().where("messages", r -> Db.num(r.get("user_id")) == me).size());
        assertEquals(null, db().find("messages", "title", "系统升级"));

        tap(activity.findViewById(R.id.llt_edit));
        // tv_check selects every row, so this delete empties the user's list and shows the empty
        // view.
        tap(activity.findViewById(R.id.tv_check));
        tap(activity.findViewById(R.id.llt_delete));
        waitFor(() -> db().where("messages", r -> Db.num(r.get("user_id")) == me).isEmpty());
        waitFor(() -> lv.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llt_empty).getVisibility());
        assertEquals(1, db().table("messages").size());
    }

    @Test
    public void aMessageOpensItsDetail() {
        me = Db.num(logIn("小明", "13800000001").get("id"));
        Map<String, Object> msg = message(3, "收益到账");

        SystemMsgListActivity list = Robolectric.buildActivity(SystemMsgListActivity.class).setup().get();
        ListView lv = list.findViewById(R.id.lv_system_msg);
        waitFor(() -> lv.getAdapter().getCount() == 1);
        // The click uses position 0 and id 0; the started intent carries the message id under the
        // key ID.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(Db.num(msg.get("id")), open.getIntExtra("ID", 0));

        // Building the detail activity from that intent makes it load the same message.
        SystemMsgDetailActivity detail = Robolectric.buildActivity(SystemMsgDetailActivity.class, open).setup().get();
        waitFor(() -> "收益到账".equals(text(detail.getWindow().getDecorView(), R.id.tv_name)));
        assertEquals("收益到账的内容", text(detail.getWindow().getDecorView(), R.id.tv_content));
        // Type 3 maps to this tag text.
        assertEquals("盈利消息", text(detail.getWindow().getDecorView(), R.id.tv_tag));
        assertEquals("2024-05-01 10:00:00", text(detail.getWindow().getDecorView(), R.id.tv_time));
    }
}
