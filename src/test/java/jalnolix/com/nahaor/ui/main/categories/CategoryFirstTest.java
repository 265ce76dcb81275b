/*
 * Tests CategoriesFirstActivity opened as from a home cell, with ID 1 and LABEL_NAME 美食. open()
 * replaces the 北京市 shops with three of its own, two 美食 and one 酒店, so counts and orders are known,
 * and tab() opens a menu by the title it shows. The first test checks the label grid, the shop
 * list limited to 美食, narrowing to 海淀区 through the area menu, and the SID passed on a shop tap.
 * The second chains the sort, label and area menus until nothing matches and the empty view shows.
 */
package jalnolix.com.nahaor.ui.main.categories;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.HashSet;

import jalnolix.com.nahaor.AppTest;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.details.BusinessDetail.BusinessDetailActivity;

import static backend.Db.row;
import static jalnolix.com.nahaor.ui.main.BrowseUi.listHolding;
import static jalnolix.com.nahaor.ui.main.BrowseUi.rows;
import static jalnolix.com.nahaor.ui.main.BrowseUi.tapRow;
import static jalnolix.com.nahaor.ui.main.BrowseUi.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** K2: a home category cell's page: its label grid, the category, area and sort menus, and the shops of the city. */
public class CategoryFirstTest extends AppTest {
    private CategoriesFirstActivity open() {
        // only this test's shops in 北京, not the seeded ones
        db().table("shops").removeIf(shop -> "北京市".equals(shop.get("city")));
        // The inserts happen before the activity is built so its first load sees them. 京味火锅 has 10
        // sales and 海淀小吃 has 50, which the sort test relies on.
        db().insert("shops", row("id", 21, "store_name", "京味火锅", "classify", "美食", "labels", "火锅", "city", "北京市",
                "area", "朝阳区", "lat", 39.92, "lon", 116.44, "sales", 10, "state", 1));
        db().insert("shops", row("id", 22, "store_name", "海淀小吃", "classify", "美食", "labels", "小吃", "city", "北京市",
                "area", "海淀区", "lat", 39.96, "lon", 116.30, "sales", 50, "state", 1));
        db().insert("shops", row("id", 23, "store_name", "燕山酒店", "classify", "酒店", "labels", "星级酒店", "city", "北京市",
                "area", "海淀区", "state", 1));
        // No city is set, and the location label expected later reads 北京, so the page works on 北京
        // shops.
        Intent fromHome = new Intent().putExtra("ID", 1).putExtra("LABEL_NAME", "美食");
        return Robolectric.buildActivity(CategoriesFirstActivity.class, fromHome).setup().get();
    }

    /** Taps the menu tab showing this title. */
    static void tab(android.app.Activity page, String title) {
        ((View) text(page.findViewById(R.id.dropDownMenu), title).getParent()).performClick();
    }

    @Test
    public void theCategoryShopsNarrowToAnAreaChosenInTheMenu() {
        CategoriesFirstActivity page = open();
        ListView shops = page.findViewById(R.id.lv_filter_shops);
        GridView grid = page.findViewById(R.id.grid_categorits);
        // 2 leaves out 燕山酒店, which is 酒店. The grid's 3 are the two 美食 labels plus 全部.
        waitFor(() -> shops.getAdapter().getCount() == 2 && grid.getAdapter().getCount() == 3);
        assertEquals("美食", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // Compared as sets, so this check does not depend on the list's default order.
        assertEquals(new HashSet<>(Arrays.asList("京味火锅", "海淀小吃")), new HashSet<>(rows(shops, R.id.tv_name)));
        assertEquals("[火锅, 小吃, 全部]", rows(grid, R.id.title).toString());

        tab(page, "区域筛选");
        waitFor(() -> listHolding(page.findViewById(R.id.dropDownMenu), "海淀区").isShown());
        // The tap is by position. The area list is expected to hold 海淀区 at row 2.
        tapRow(listHolding(page.findViewById(R.id.dropDownMenu), "海淀区"), 2);
        waitFor(() -> shops.getAdapter().getCount() == 1);
        assertEquals("[海淀小吃]", rows(shops, R.id.tv_name).toString());
        // The text has two spaces between the city and the area.
        assertEquals("当前位置：北京  海淀区", ((TextView) page.findViewById(R.id.tv_location)).getText().toString());

        tapRow(shops, 0);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(BusinessDetailActivity.class.getName(), next.getComponent().getClassName());
        // 22 is 海淀小吃's id from open().
        assertEquals(22, next.getIntExtra("SID", 0));
    }

    @Test
    public void theSortAndLabelMenusReorderAndFilterAndNoMatchShowsTheEmptyView() {
        CategoriesFirstActivity page = open();
        ListView shops = page.findViewById(R.id.lv_filter_shops);
        waitFor(() -> shops.getAdapter().getCount() == 2);

        tab(page, "按距离排序");
        // 按购买排序 is row 1 of the sort list. By sales, 海淀小吃 (50) comes before 京味火锅 (10).
        tapRow(listHolding(page.findViewById(R.id.dropDownMenu), "按购买排序"), 1);
        waitFor(() -> rows(shops, R.id.tv_name).toString().equals("[海淀小吃, 京味火锅]"));

        tab(page, "分类筛选");
        // 火锅 leaves only 京味火锅, and this label filter stays in force when the area is picked next.
        tapRow(listHolding(page.findViewById(R.id.dropDownMenu), "火锅"), 1);
        waitFor(() -> rows(shops, R.id.tv_name).toString().equals("[京味火锅]"));

        tab(page, "区域筛选");
        waitFor(() -> listHolding(page.findViewById(R.id.dropDownMenu), "海淀区").isShown());
        tapRow(listHolding(page.findViewById(R.id.dropDownMenu), "海淀区"), 2);
        // 火锅 plus 海淀区 matches no shop, because 京味火锅 is in 朝阳区. The list empties and llt_empty
        // shows.
        waitFor(() -> shops.getAdapter().getCount() == 0);
        assertTrue(page.findViewById(R.id.llt_empty).isShown());
    }
}
