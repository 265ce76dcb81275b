/*
 * Drives the recommended-shopping screen under Robolectric against the backend's shops table.
 * Twelve shops labelled 服饰 and one labelled 电子 are seeded, then the test checks paging on the
 * first tab, switching tabs, opening a shop's detail, an empty third tab, and the list after the
 * activity is recreated. shopsOf finds each tab's page by the "android:switcher:<pager
 * id>:<position>" tag that a fragment pager gives its pages. It then takes the inner ListView out
 * of the pull-to-refresh wrapper, so every list check goes through it.
 */
package jalnolix.com.nahaor.ui.main.shoprcmd;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import jalnolix.com.nahaor.AppTest;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.details.BusinessDetail.BusinessDetailActivity;
import jalnolix.com.nahaor.views.pulltoreflush.PullToRefreshListView;

import static backend.Db.row;
import static jalnolix.com.nahaor.ui.main.BrowseUi.pullUp;
import static jalnolix.com.nahaor.ui.main.BrowseUi.rows;
import static jalnolix.com.nahaor.ui.main.BrowseUi.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** R1: the home strip's "recommended shopping": a tab per kind of goods, each paged, a row opening the shop. */
public class RecommendedShoppingTest extends AppTest {
    @Test
    public void eachTabListsItsShopsPageByPageAndARowOpensTheShop() {
        // Twelve shops are more than one page of ten, so the first load shows 10 and a pull up
        // adds the remaining 2. Ids and sales both rise with i, so the expected order, shop 12
        // first and shop 1 last, is descending in both.
        for (int i = 1; i <= 12; i++) {
            db().insert("shops", row("id", 100 + i, "store_name", "服饰店" + i, "classify", "购物", "labels", "服饰",
                    "sales", i, "recommend", 0, "state", 1));
        }
        // This is the only shop labelled 电子, so the second tab expects exactly this one row. Its
        // id 200 is what the detail intent must carry.
        db().insert("shops", row("id", 200, "store_name", "数码城", "classify", "购物", "labels", "电子", "recommend", 1, "state", 1));
        ActivityController<RecommendsShopActivity> controller = Robolectric.buildActivity(RecommendsShopActivity.class).setup();
        RecommendsShopActivity shopping = controller.get();
        ListView clothes = shopsOf(shopping, 0);
        // The first page holds 10 of the 12 rows.
        waitFor(() -> rows(clothes, R.id.tv_name).size() == 10);
        assertEquals("服饰店12", rows(clothes, R.id.tv_name).get(0));

        // The pull goes to the list's parent, the PullToRefreshListView, because shopsOf returns
        // the inner ListView.
        pullUp((ViewGroup) clothes.getParent());
        // The 12 rows are the first page's 10 plus the second page's 2, appended after them.
        waitFor(() -> rows(clothes, R.id.tv_name).size() == 12);
        assertEquals("服饰店1", rows(clothes, R.id.tv_name).get(11));

        // column_listview is the tab strip, and tapping its row n selects page n of the pager.
        AdapterView<?> tabs = shopping.findViewById(R.id.column_listview);
        tapRow(tabs, 1);
        ListView electronics = shopsOf(shopping, 1);
        waitFor(() -> rows(electronics, R.id.tv_name).size() == 1);
        assertEquals("数码城", rows(electronics, R.id.tv_name).get(0));
        // Row 1, not 0, is tapped because the inner list carries the pull-to-refresh header as row
        // 0, so the single shop sits at position 1.
        tapRow(electronics, 1);
        Intent next = shadowOf(shopping).getNextStartedActivity();
        assertEquals(BusinessDetailActivity.class.getName(), next.getComponent().getClassName());
        // SID carries the shop id; the default 0 would show that the extra was missing.
        assertEquals(200, next.getIntExtra("SID", 0));

        tapRow(tabs, 2);
        // The third page is looked up directly, because its empty view lives in the page and not
        // in the inner ListView.
        View health = shopping.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_shop_rcmd + ":2").getView();
        // No shop carries the third tab's label, so the page must show its empty view.
        waitFor(() -> health.findViewById(R.id.llt_empty).isShown());

        // turned, the screen is made again from its saved pages
        controller.recreate();
        // After recreate, controller.get() returns the new activity, so the tab strip and the page
        // are looked up again instead of reusing the old references.
        tapRow(controller.get().findViewById(R.id.column_listview), 1);
        ListView again = shopsOf(controller.get(), 1);
        // An exact list comparison, so a row duplicated by restoring and then reloading would also
        // fail.
        waitFor(() -> rows(again, R.id.tv_name).equals(Arrays.asList("数码城")));
    }

    /** The shop list of tab position (its page in the pager, with the pull-to-refresh header row first). */
    private static ListView shopsOf(RecommendsShopActivity shopping, int position) {
        // A page fragment exists only once the pager has created it, so this waits for the tag
        // before reading the fragment.
        waitFor(() -> shopping.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_shop_rcmd + ":" + position) != null);
        Fragment page = shopping.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_shop_rcmd + ":" + position);
        PullToRefreshListView list = page.getView().findViewById(R.id.lv_shops);
        // Returns the first ListView child of the wrapper, and fails the test if the layout has
        // none.
        for (int i = 0; i < list.getChildCount(); i++) if (list.getChildAt(i) instanceof ListView) return (ListView) list.getChildAt(i);
        throw new AssertionError("no list");
    }
}
