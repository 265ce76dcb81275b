/*
 * Exercises the owner's comment list. Only this store's comments are shown, newest creation time
 * first, ten to a page, with the next page loaded on pull-up. Returning to the list reloads it
 * from the first page. Replying goes through a separate screen that writes reply_content into the
 * comment row, after which the list shows the reply.
 */
package jalnolix.com.nahaor.ui.store.store_comment;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import backend.Db;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.store.store_manager.StoreForms;

import static jalnolix.com.nahaor.ui.main.BrowseUi.pullUp;
import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.dashboard;
import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.openShop;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The comments on the store, newest first, and the owner's reply to one. */
public class StoreCommentTest extends StoreForms {

    @Test
    public void listsCommentsAndRepliesToOne() {
        Map<String, Object> shop = openShop(db(), logIn("店主", "13800000003"), "美食");
        Map<String, Object> buyer = db().insert("users", Db.row("name", "小明", "phone", "13800000001", "image", ""));
        db().insert("comments", Db.row("store_id", shop.get("id"), "user_id", buyer.get("id"), "order_type", 1, "comment_rank", 5,
                "comment_content", "锅底很香", "reply_content", "谢谢光临", "creation_time", "2031-01-01 10:00:00"));
        Map<String, Object> fresh = db().insert("comments", Db.row("store_id", shop.get("id"), "user_id", buyer.get("id"),
                "order_type", 1, "comment_rank", 3, "comment_content", "上菜有点慢", "reply_content", "", "creation_time", "2031-01-02 10:00:00"));
        // A comment of another store id, which must not appear in the list.
        db().insert("comments", Db.row("store_id", 9999, "user_id", buyer.get("id"), "comment_content", "别家的", "reply_content", ""));

        ActivityController<StoreCommentActivity> comments = open(dashboard(backend()).get(), R.id.llt_comments, StoreCommentActivity.class);
        View list = comments.get().findViewById(R.id.lv);
        // The list fills asynchronously; the later comment comes first and the other store's
        // comment is absent.
        waitFor(() -> rows(list, R.id.tv_comment).equals(Arrays.asList("上菜有点慢", "锅底很香")));
        assertEquals(Arrays.asList("小明", "小明"), rows(list, R.id.tv_name));
        // Row 0 has an empty reply, so its reply text is hidden; row 1 is already answered, so its
        // reply button is hidden.
        assertEquals(View.GONE, inRow(list, 0, R.id.tv_reply_content).getVisibility());
        assertEquals(View.GONE, inRow(list, 1, R.id.tv_reply).getVisibility());

        inRow(list, 0, R.id.tv_reply).performClick();
        ReplyCommentActivity reply = start(ReplyCommentActivity.class, shadowOf(comments.get()).getNextStartedActivity()).get();
        type(reply, R.id.et_content, "已加派人手，欢迎再来");
        reply.findViewById(R.id.tv_submit).performClick();
        waitFor(reply::isFinishing);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        // The insert returned the stored row, so the reply written by the server shows in this
        // map.
        assertEquals("已加派人手，欢迎再来", fresh.get("reply_content"));
        back(comments);
        // Resuming reloads the list, which now shows both replies in the same newest-first order.
        waitFor(() -> rows(list, R.id.tv_reply_content).equals(Arrays.asList("已加派人手，欢迎再来", "谢谢光临")));
    }

    @Test
    public void moreCommentsComeOnPullUpAndAReturnStartsFromTheFirstPage() {
        Map<String, Object> shop = openShop(db(), logIn("店主", "13800000003"), "美食");
        Map<String, Object> buyer = db().insert("users", Db.row("name", "小明", "phone", "13800000001", "image", ""));
        for (int i = 1; i <= 11; i++) {
            // Creation times rise with i, so comment 11 is the newest and comment 1 the oldest.
            db().insert("comments", Db.row("store_id", shop.get("id"), "user_id", buyer.get("id"), "order_type", 1, "comment_rank", 5,
                    "comment_content", "第" + i + "条", "reply_content", "", "creation_time", String.format("2031-01-%02d 10:00:00", i)));
        }
        ActivityController<StoreCommentActivity> comments = open(dashboard(backend()).get(), R.id.llt_comments, StoreCommentActivity.class);
        View list = comments.get().findViewById(R.id.lv);
        // The first page holds ten of the eleven.
        waitFor(() -> rows(list, R.id.tv_comment).size() == 10);
        pullUp((ViewGroup) list);
        waitFor(() -> rows(list, R.id.tv_comment).size() == 11);
        // The oldest comment arrives last, at index 10, on the second page.
        assertEquals("第1条", rows(list, R.id.tv_comment).get(10));
        back(comments);
        // Back reloads from the first page, dropping the extra row.
        waitFor(() -> rows(list, R.id.tv_comment).size() == 10);
    }
}
