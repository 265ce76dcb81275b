/*
 * Opens the takeaway shop list with the intent the home tab sends and checks that only takeaway
 * shops in the district of the user's default address are listed. It then checks that the label
 * and sort drop-down menus filter and reorder the rows, and that a row and the search box open the
 * next screens. Three shops are added beside the seeded one: a takeaway shop in the same district,
 * a takeaway shop in another district, and a non-takeaway shop in the same district. Only two rows
 * qualify.
 */
package jalnolix.com.nahaor.ui.main.details.takeaway;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import backend.Db;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.search.SearchActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home tab's 外卖 cell opens the takeaway shops near the default address, filtered by label and sorted. */
public class BrowseTakeawayShopsTest extends TakeawayScreens {

    @Test
    public void browseTakeawayShopsNearTheDefaultAddress() {
        defaultAddress(logIn("王小明", "13800000001"));
        db().insert("shops", Db.row("store_name", "奶茶铺", "classify", "外卖", "labels", "饮品", "city", "武汉市",
                "area", "洪山区", "lat", 30.505, "lon", 114.343, "sales", 100, "state", 1, "store_logo", "img/tea.png"));
        db().insert("shops", Db.row("store_name", "江对岸快餐", "classify", "外卖", "labels", "快餐", "city", "武汉市",
                "area", "武昌区", "lat", 30.554, "lon", 114.317, "sales", 900, "state", 1));
        db().insert("shops", Db.row("store_name", "隔壁火锅", "classify", "美食", "labels", "火锅", "city", "武汉市",
                "area", "洪山区", "lat", 30.505, "lon", 114.343, "sales", 900, "state", 1));

        // as FragmentHome's 外卖 cell sends it (seeded industry 3 外卖, labels 快餐,饮品)
        Intent fromHome = new Intent(RuntimeEnvironment.getApplication(), TakeAwayListActivity.class)
                .putExtra("ID", 3).putExtra("LABEL_NAME", "外卖");
        TakeAwayListActivity screen = open(TakeAwayListActivity.class, fromHome);
        ListView shops = screen.findViewById(R.id.lv_filter_shops);
        // the takeaway shops of the address's district, nearest first
        waitFor(() -> rows(shops, R.id.tv_name).equals(Arrays.asList("奶茶铺", "快乐快餐")));
        assertTrue(text(screen, R.id.tv_title).contains("武汉市洪山区"));

        // The drop-down menu holds the shop list as well as its own menu lists, so removing the
        // shop list leaves the label menu first and the sort menu second.
        List<ListView> menus = all(screen.findViewById(R.id.dropDownMenu), ListView.class);
        menus.remove(shops);
        // Three labels are expected: 全部, then the two labels of the industry, the last being 饮品.
        waitFor(() -> menus.get(0).getAdapter().getCount() == 3);
        menus.get(0).performItemClick(null, 2, 2);  // 饮品
        waitFor(() -> rows(shops, R.id.tv_name).equals(Arrays.asList("奶茶铺")));
        menus.get(0).performItemClick(null, 0, 0);  // 全部: no label filter
        waitFor(() -> rows(shops, R.id.tv_name).size() == 2);
        // Sorting by purchases puts the seeded shop (sales 300) ahead of the tea shop (sales 100).
        menus.get(1).performItemClick(null, 1, 1);  // 按购买排序
        waitFor(() -> rows(shops, R.id.tv_name).equals(Arrays.asList("快乐快餐", "奶茶铺")));

        // The list only has child views after a layout pass, and the item click needs
        // getChildAt(0) to be a real row.
        layOut(screen);
        shops.performItemClick(shops.getChildAt(0), 0, 0);
        Intent shop = next(screen);
        assertEquals(TakeAwayDetailActivity.class.getName(), shop.getComponent().getClassName());
        // After the sort the first row is the seeded shop, so its id goes out as SID.
        assertEquals(SHOP, shop.getIntExtra("SID", 0));

        screen.findViewById(R.id.tv_search).performClick();
        assertEquals(SearchActivity.class.getName(), next(screen).getComponent().getClassName());
    }
}
