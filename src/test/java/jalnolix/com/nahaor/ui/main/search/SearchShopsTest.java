/*
 * Checks the home search screen. Hot words and the user's own history come from search_history
 * rows, tapping a word searches shops by name, and the cancel and delete controls reset the box
 * and drop the history. The BrowseUi helpers do the view work: layOut lays out a flow layout,
 * texts lists its words, rows reads one column of the result list and tapRow clicks a row. The
 * second test runs logged out and reads backend().log to show that an empty box sends no search
 * request, while an unmatched word shows the empty view.
 */
package jalnolix.com.nahaor.ui.main.search;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import jalnolix.com.nahaor.AppTest;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.details.BusinessDetail.BusinessDetailActivity;

import static backend.Db.row;
import static jalnolix.com.nahaor.ui.main.BrowseUi.layOut;
import static jalnolix.com.nahaor.ui.main.BrowseUi.rows;
import static jalnolix.com.nahaor.ui.main.BrowseUi.tapRow;
import static jalnolix.com.nahaor.ui.main.BrowseUi.text;
import static jalnolix.com.nahaor.ui.main.BrowseUi.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** S1: the home search box: hot and own recent words, shops found by name, clearing, deleting the history. */
public class SearchShopsTest extends AppTest {
    @Test
    public void hotAndHistoryWordsFindShopsByNameAndTheHistoryCanBeDeleted() {
        Map<String, Object> me = logIn("小明", "13800000001");
        // The user_id 0 rows and the user's own row all appear among the hot words, while the
        // history shows only the logged-in user's word.
        db().insert("search_history", row("user_id", 0, "antistop", "奶茶", "times", 5, "creation_time", "2024-01-01 10:00:00"));
        db().insert("search_history", row("user_id", 0, "antistop", "烤鱼", "times", 2, "creation_time", "2024-01-01 10:00:00"));
        db().insert("search_history", row("user_id", me.get("id"), "antistop", "烧烤", "times", 1, "creation_time", "2024-01-02 10:00:00"));
        db().insert("shops", row("id", 41, "store_name", "蜜雪奶茶", "classify", "美食", "labels", "饮品", "state", 1));
        db().insert("shops", row("id", 42, "store_name", "一点点奶茶", "classify", "美食", "labels", "饮品", "state", 1));
        // The state 2 shop matches the word but is left out, so only two results are shown.
        db().insert("shops", row("id", 43, "store_name", "关门奶茶", "classify", "美食", "state", 2));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        View hot = search.findViewById(R.id.id_flowlayout), history = search.findViewById(R.id.id_flowlayout_his);
        // Lays out the hot flow layout so its words have size; the next check shows the search box
        // also received a width.
        layOut(hot);
        assertTrue("the box can be typed in", search.findViewById(R.id.et_search).getWidth() > 0);
        waitFor(() -> texts(history).size() == 1);
        assertEquals("[奶茶, 烤鱼, 烧烤]", texts(hot).toString());
        assertEquals("[烧烤]", texts(history).toString());
        assertTrue(search.findViewById(R.id.llt_his).isShown());

        // Tapping a hot word fills the box with it and runs the search.
        text(hot, "奶茶").performClick();
        ListView results = search.findViewById(R.id.lv_search);
        waitFor(() -> results.isShown());
        assertEquals("奶茶", ((EditText) search.findViewById(R.id.et_search)).getText().toString());
        assertEquals(2, rows(results, R.id.tv_name).size());
        assertTrue(rows(results, R.id.tv_name).containsAll(java.util.Arrays.asList("蜜雪奶茶", "一点点奶茶")));
        // The result order is not asserted, so the row is located by name before it is tapped.
        int row = rows(results, R.id.tv_name).indexOf("一点点奶茶");
        tapRow(results, row);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(BusinessDetailActivity.class.getName(), next.getComponent().getClassName());
        // The shop id, 42, travels under the key SID.
        assertEquals(42, next.getIntExtra("SID", 0));

        // Cancel hides the results, shows the hot words again and empties the box.
        search.findViewById(R.id.iv_cancel).performClick();
        assertFalse(results.isShown());
        assertTrue(search.findViewById(R.id.llt_hot_key).isShown());
        assertEquals("", ((EditText) search.findViewById(R.id.et_search)).getText().toString());

        search.findViewById(R.id.iv_delete).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> texts(history).isEmpty());
        // The logged-in user's history rows are gone from the table as well as from the screen.
        assertTrue(db().where("search_history", r -> r.get("user_id").equals(me.get("id"))).isEmpty());
    }

    @Test
    public void loggedOutNoHistoryAnEmptyBoxSendsNothingAndNoMatchShowsTheEmptyView() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertFalse(search.findViewById(R.id.llt_his).isShown());
        // Clicks search with the box still empty.
        search.findViewById(R.id.tv_search).performClick();
        settle();
        // The log is read while holding its own lock.
        synchronized (backend().log) {
            assertFalse(backend().log.toString().contains("/api/search/search"));
        }

        ((EditText) search.findViewById(R.id.et_search)).setText("月球火锅");
        search.findViewById(R.id.tv_search).performClick();
        waitFor(() -> search.findViewById(R.id.llt_empty).isShown());
        assertFalse(search.findViewById(R.id.lv_search).isShown());
        // Even with no matching shop, the typed word is still saved into search_history.
        assertEquals("the word reached the server readable", "月球火锅", db().table("search_history").get(0).get("antistop"));
    }
}
