/*
 * Renames a store. The name typed on the edit screen is saved on submit, and the screen finishes
 * with a success toast. Once the dashboard resumes and reloads, it shows the new name in two
 * views.
 */
package jalnolix.com.nahaor.ui.store.store_detail;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import jalnolix.com.nahaor.AppTest;
import jalnolix.com.nahaor.R;

import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.back;
import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.dashboard;
import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.open;
import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.openShop;
import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.text;
import static org.junit.Assert.assertEquals;

/** Renaming the store from its dashboard. */
public class EditStoreNameTest extends AppTest {

    @Test
    public void renamesTheStore() {
        Map<String, Object> shop = openShop(db(), logIn("店主", "13800000003"), "美食");
        ActivityController<MyStoreDetailActivity> store = dashboard(backend());
        EditStoreNameActivity edit = open(store.get(), R.id.llt_store_name, EditStoreNameActivity.class).get();

        ((EditText) edit.findViewById(R.id.et_content)).setText(" 湖畔新馆 ");
        // The typed name has a space on each side; the stored name has none, so the value is
        // trimmed before saving.
        edit.findViewById(R.id.tv_submit).performClick();
        waitFor(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("湖畔新馆", shop.get("store_name"));

        back(store);
        waitFor(() -> "湖畔新馆".equals(text(store.get(), R.id.tv_store_name)));
        // The header name view must show the renamed store as well.
        assertEquals("湖畔新馆", text(store.get(), R.id.tv_name));
    }
}
