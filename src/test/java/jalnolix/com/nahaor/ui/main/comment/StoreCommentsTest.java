/*
 * Drives the store comment list screen against the test backend's database. A helper seeds one
 * user's comments for store 1 and one comment for store 2. Each test opens CommentListActivity
 * with store id 1 under the SID extra and asserts on the list rows. The first test checks paging
 * by pulling up twice. The second stops the backend before the first load, seeds a newly started
 * backend, and then pulls up for the next page.
 */
package jalnolix.com.nahaor.ui.main.comment;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import backend.Backend;
import backend.Db;
import jalnolix.com.nahaor.AppTest;
import jalnolix.com.nahaor.R;

import static backend.Db.row;
import static jalnolix.com.nahaor.ui.main.BrowseUi.pullUp;
import static jalnolix.com.nahaor.ui.main.BrowseUi.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** D1: a shop page's comments entry: the store's comments, newest first, ten a page, with the store's replies. */
public class StoreCommentsTest extends AppTest {
    /**
     * Seeds count comments for store 1 from one user. Order ids and creation days run 1..count, so
     * the last one is the newest, and only that one carries a reply. The store-2 row must never
     * show up in store 1's list.
     */
    private static void comments(Db db, int count) {
        Map<String, Object> user = db.insert("users", row("name", "小红", "image", "img/red.png"));
        for (int i = 1; i <= count; i++) {
            db.insert("comments", row("store_id", 1, "user_id", user.get("id"), "order_id", i, "order_type", 1,
                    "comment_rank", 4, "comment_content", "第" + i + "条", "reply_content", i == count ? "谢谢光临" : "",
                    "creation_time", String.format("2024-01-%02d 12:00:00", i)));
        }
        db.insert("comments", row("store_id", 2, "user_id", user.get("id"), "comment_rank", 1, "comment_content", "别家的",
                "reply_content", "", "creation_time", "2024-02-01 12:00:00"));
    }

    @Test
    public void theStoreCommentsComePageByPage() {
        comments(db(), 12);
        CommentListActivity list = Robolectric.buildActivity(CommentListActivity.class, new Intent().putExtra("SID", 1)).setup().get();
        ListView rows = list.findViewById(R.id.lv_comments);
        // With twelve comments and ten per page, the first load shows 10 rows. It starts with
        // comment 12, the newest, whose reply is shown after the merchant-reply prefix.
        waitFor(() -> rows.getAdapter().getCount() == 10);
        assertEquals("第12条", rows(rows, R.id.tv_comment).get(0));
        assertEquals("商家回复：谢谢光临", rows(rows, R.id.tv_reply_content).get(0));
        assertEquals("小红", rows(rows, R.id.tv_name).get(0));
        assertEquals("2024-01-12 12:00:00", rows(rows, R.id.tv_time).get(0));

        // Pulling up fetches page two, which appends the remaining 2 rows. Index 11 is therefore
        // the oldest, comment 1, and the no-more footer stays hidden because this page still had
        // rows.
        pullUp((ViewGroup) list.findViewById(R.id.pfs));
        waitFor(() -> rows.getAdapter().getCount() == 12);
        assertEquals("第1条", rows(rows, R.id.tv_comment).get(11));
        assertFalse(list.findViewById(R.id.llt_no_more).isShown());

        // A third pull finds nothing more: it shows the footer and leaves the count at 12.
        pullUp((ViewGroup) list.findViewById(R.id.pfs));
        waitFor(() -> list.findViewById(R.id.llt_no_more).isShown());
        assertEquals(12, rows.getAdapter().getCount());
    }

    @Test
    public void aFailedFirstPageShowsTheEmptyViewAndTheNextPageStillComes() throws Exception {
        // With the backend stopped the first page fails, so the empty view shows instead of the
        // list.
        backend().stop();
        CommentListActivity list = Robolectric.buildActivity(CommentListActivity.class, new Intent().putExtra("SID", 1)).setup().get();
        waitFor(() -> list.findViewById(R.id.llt_empty).isShown());

        // The new backend has its own db, seeded only after the failure. The next pull gets
        // comments 2 and 1, which is page two of twelve newest-first, so the failed first load
        // still moved the page on.
        Backend again = Backend.start();
        try {
            comments(again.db, 12);
            pullUp((ViewGroup) list.findViewById(R.id.pfs));
            ListView rows = list.findViewById(R.id.lv_comments);
            waitFor(() -> rows.getAdapter().getCount() == 2);
            assertEquals("[第2条, 第1条]", rows(rows, R.id.tv_comment).toString());
            assertTrue(list.findViewById(R.id.lv_comments).isShown());
        } finally {
            again.stop();
        }
    }
}
