/*
 * Changes a store's labels. The picker lists the tags of the store's industry, and the tapped ones
 * are saved as one comma-joined string. After the dashboard resumes and reloads, it shows classify
 * and labels separated by a space.
 */
package jalnolix.com.nahaor.ui.store.register;

import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Db;
import jalnolix.com.nahaor.AppTest;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.store.store_detail.MyStoreDetailActivity;

import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.back;
import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.dashboard;
import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.open;
import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.openShop;
import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.text;
import static org.junit.Assert.assertEquals;

/** Changing the store's labels among those of its industry. */
public class StoreLabelsTest extends AppTest {

    @Test
    public void changesTheLabels() {
        db().insert("industries", Db.row("name", "丽人", "img", "img/beauty.png", "labels", "美甲,美发,美容"));
        Map<String, Object> shop = openShop(db(), logIn("店主", "13800000003"), "丽人");
        // Starts from a single label, so the saved result can be told apart from the seeded one.
        shop.put("labels", "美甲");
        ActivityController<MyStoreDetailActivity> store = dashboard(backend());
        assertEquals("丽人 美甲", text(store.get(), R.id.tv_categories));

        SelectSecondCategoriesActivity labels = open(store.get(), R.id.llt_categories, SelectSecondCategoriesActivity.class).get();
        TagFlowLayout tags = labels.findViewById(R.id.id_flowlayout);
        // The tags load after the screen opens; three children means one per comma-separated label
        // of the industry.
        waitFor(() -> tags.getChildCount() == 3);
        tags.getChildAt(1).performClick();
        tags.getChildAt(2).performClick();
        labels.findViewById(R.id.tv_yes).performClick();
        waitFor(labels::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Only the two tapped labels remain, joined in list order.
        assertEquals("美发,美容", shop.get("labels"));

        back(store);
        // The reload is asynchronous, so this polls instead of asserting right after resume.
        waitFor(() -> "丽人 美发,美容".equals(text(store.get(), R.id.tv_categories)));
    }
}
