/*
 * Opens CategoriesSecondActivity twice in 武汉市: once for label 快餐 under 外卖 (ID 3) and once for 火锅
 * under 美食 (ID 1). It checks which detail screen a row tap starts. TakeAwayDetailActivity must
 * start for the 外卖 shop and BusinessDetailActivity for the 美食 one, each with the shop id as SID.
 */
package jalnolix.com.nahaor.ui.main.categories;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.HashSet;

import jalnolix.com.nahaor.AppTest;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.city.CityManager;
import jalnolix.com.nahaor.ui.main.details.BusinessDetail.BusinessDetailActivity;
import jalnolix.com.nahaor.ui.main.details.takeaway.TakeAwayDetailActivity;

import static backend.Db.row;
import static jalnolix.com.nahaor.ui.main.BrowseUi.rows;
import static jalnolix.com.nahaor.ui.main.BrowseUi.tapRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** K3: a label's page (from the all-categories screen) lists the label's shops; a 外卖 shop opens the takeaway page. */
public class CategorySecondTest extends AppTest {
    @Test
    public void aTakeawayRowOpensTheTakeawayPageAndOthersTheShopPage() {
        // The city is stored before either page opens, and both inserted shops are in 武汉市.
        CityManager.setDistrictToSp("武汉市");
        db().insert("shops", row("id", 31, "store_name", "光谷快餐", "classify", "外卖", "labels", "快餐", "city", "武汉市",
                "area", "洪山区", "state", 1));
        db().insert("shops", row("id", 32, "store_name", "汉口饮品", "classify", "外卖", "labels", "饮品", "city", "武汉市",
                "area", "江汉区", "state", 1));
        CategoriesSecondActivity takeaway = Robolectric.buildActivity(CategoriesSecondActivity.class,
                new Intent().putExtra("ID", 3).putExtra("NAME", "快餐").putExtra("LABEL_NAME", "外卖")).setup().get();
        ListView shops = takeaway.findViewById(R.id.lv_filter_shops);
        // 2 is the inserted 光谷快餐 plus 快乐快餐 from the existing data. 汉口饮品 has label 饮品 and is left
        // out.
        waitFor(() -> shops.getAdapter().getCount() == 2);
        assertEquals(new HashSet<>(Arrays.asList("快乐快餐", "光谷快餐")), new HashSet<>(rows(shops, R.id.tv_name)));
        // The row is found by name because the sets check above leaves the list order open.
        tapRow(shops, rows(shops, R.id.tv_name).indexOf("光谷快餐"));
        Intent next = shadowOf(takeaway).getNextStartedActivity();
        assertEquals(TakeAwayDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(31, next.getIntExtra("SID", 0));

        CategoriesSecondActivity food = Robolectric.buildActivity(CategoriesSecondActivity.class,
                new Intent().putExtra("ID", 1).putExtra("NAME", "火锅").putExtra("LABEL_NAME", "美食")).setup().get();
        ListView foodShops = food.findViewById(R.id.lv_filter_shops);
        // The one 火锅 shop in 武汉市 comes from the existing data. Its id, 1, is the SID checked
        // below.
        waitFor(() -> foodShops.getAdapter().getCount() == 1);
        tapRow(foodShops, 0);
        next = shadowOf(food).getNextStartedActivity();
        assertEquals(BusinessDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("SID", 0));
    }
}
