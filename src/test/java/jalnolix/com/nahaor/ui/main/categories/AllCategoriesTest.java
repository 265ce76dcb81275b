/*
 * Seeds a fifth industry and checks CategoriesActivity two ways. Without an ID it lists every
 * industry name, the four already seeded then 丽人. With ID 9 it lists only that industry, whose
 * grid shows the comma-separated labels split apart. Tapping a label must start
 * CategoriesSecondActivity with the industry id as ID, the label as NAME and the industry name as
 * LABEL_NAME.
 */
package jalnolix.com.nahaor.ui.main.categories;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import jalnolix.com.nahaor.AppTest;
import jalnolix.com.nahaor.R;

import static backend.Db.row;
import static jalnolix.com.nahaor.ui.main.BrowseUi.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** K1: all categories, grouped with their labels; from a category page only that category; a label opens its page. */
public class AllCategoriesTest extends AppTest {
    @Test
    public void everyCategoryWithItsLabelsAndALabelOpensItsPage() {
        db().insert("industries", row("id", 9, "name", "丽人", "img", "img/industry_9.png", "labels", "美甲,美发"));
        CategoriesActivity all = Robolectric.buildActivity(CategoriesActivity.class).setup().get();
        ListView groups = all.findViewById(R.id.lv_labels);
        // 5 is the four industries already in the test data plus the one inserted above.
        waitFor(() -> groups.getAdapter().getCount() == 5);
        assertEquals("[美食, 酒店, 外卖, 购物, 丽人]", rows(groups, R.id.tv_name).toString());

        CategoriesActivity one = Robolectric.buildActivity(CategoriesActivity.class, new Intent().putExtra("ID", 9)).setup().get();
        ListView group = one.findViewById(R.id.lv_labels);
        waitFor(() -> group.getAdapter().getCount() == 1);
        // getView is called with no convertView, so the row is built fresh and its inner GridView
        // can be read without laying out the list.
        View row = group.getAdapter().getView(0, null, group);
        GridView labels = row.findViewById(R.id.gv_label);
        assertEquals("[美甲, 美发]", rows(labels, R.id.tv_name).toString());

        // Position 1 is 美发, the second entry of "美甲,美发".
        labels.getAdapter().getView(1, null, labels).findViewById(R.id.tv_name).performClick();
        Intent next = shadowOf(one).getNextStartedActivity();
        assertEquals(CategoriesSecondActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(9, next.getIntExtra("ID", 0));
        assertEquals("美发", next.getStringExtra("NAME"));
        assertEquals("丽人", next.getStringExtra("LABEL_NAME"));
    }
}
