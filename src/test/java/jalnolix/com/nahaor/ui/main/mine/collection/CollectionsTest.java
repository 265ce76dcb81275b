/*
 * Seeds three collected shops for the user and one for another user. The test then lists them,
 * filters by category and label through the drop-down menu, opens a shop, and deletes in edit
 * mode. Deleting the only match of the 火锅 filter leaves the filtered list empty, while two of the
 * user's three collections remain.
 */
package jalnolix.com.nahaor.ui.main.mine.collection;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Db;
import jalnolix.com.nahaor.AppTest;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.details.BusinessDetail.BusinessDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Collections: the list by category and label, opening a shop, uncollecting. */
public class CollectionsTest extends AppTest {

    private int shop(String name, String classify, String labels) {
        return Db.num(db().insert("shops", Db.row("store_name", name, "classify", classify, "labels", labels, "state", 1)).get("id"));
    }

    /**
     * Builds a fresh row from the adapter, so it can read rows that are not on screen.
     */
    private static String name(ListView lv, int row) {
        return ((TextView) lv.getAdapter().getView(row, null, lv).findViewById(R.id.tv_name)).getText().toString();
    }

    /** The filter menu's two lists (categories, then labels) inside the drop-down menu. */
    private static List<ListView> menuLists(View root) {
        List<ListView> found = new ArrayList<>();
        collect(root.findViewById(R.id.dropDownMenu), found);
        return found;
    }

    /**
     * Walks the tree depth first and keeps every ListView except the collection list, in child
     * order. Index 0 is therefore the category list and index 1 the label list.
     */
    private static void collect(View view, List<ListView> found) {
        if (view instanceof ListView && view.getId() != R.id.lv_collect) found.add((ListView) view);
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), found);
        }
    }

    private static void pick(ListView list, String item) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Matches the adapter item itself, so items must equal the shown string. It clicks
            // with no view and fails when the item is absent.
            if (item.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(item + " not in the menu");
    }

    @Test
    public void collectionsAreListedFilteredOpenedAndUncollected() {
        int me = Db.num(logIn("小明", "13800000001").get("id"));
        int hotpot = shop("老街火锅", "美食", "火锅"), snack = shop("巷口小吃", "美食", "小吃"), hotel = shop("如家酒店", "酒店", "快捷酒店");
        for (int id : new int[]{hotpot, snack, hotel}) db().insert("collections", Db.row("user_id", me, "store_id", id));
        db().insert("collections", Db.row("user_id", me + 1, "store_id", hotpot));

        CollectionsActivity activity = Robolectric.buildActivity(CollectionsActivity.class).setup().get();
        ListView lv = activity.findViewById(R.id.lv_collect);
        waitFor(() -> lv.getAdapter().getCount() == 3);
        // The last collected shop is expected first.
        assertEquals("如家酒店", name(lv, 0));

        // Waits until the category list holds more than one entry before picking from it.
        waitFor(() -> menuLists(activity.getWindow().getDecorView()).get(0).getAdapter().getCount() > 1);
        pick(menuLists(activity.getWindow().getDecorView()).get(0), "美食");
        pick(menuLists(activity.getWindow().getDecorView()).get(1), "火锅");
        waitFor(() -> lv.getAdapter().getCount() == 1);
        assertEquals("老街火锅", name(lv, 0));
        // The chosen label also becomes the caption of the second filter.
        assertEquals("火锅", ((TextView) activity.findViewById(R.id.tv_second_filter)).getText().toString());

        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(BusinessDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(hotpot, open.getIntExtra("SID", 0));

        // Edit mode shows check boxes; ticking the first row and deleting removes only that
        // collection.
        activity.findViewById(R.id.llt_edit).performClick();
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.cb).performClick();
        activity.findViewById(R.id.llt_delete).performClick();
        waitFor(() -> db().where("collections", r -> Db.num(r.get("user_id")) == me).size() == 2);
        // The filter still selects 火锅, so the list empties and the empty view shows.
        waitFor(() -> lv.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llt_empty).getVisibility());
        // The other user's collection of the same shop stays.
        assertEquals(1, db().where("collections", r -> Db.num(r.get("store_id")) == hotpot).size());
    }
}
