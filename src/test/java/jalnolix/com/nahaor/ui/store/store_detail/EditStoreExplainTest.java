/*
 * Edits the store description. The text typed on the edit screen is saved into the shop's describe
 * field on submit, and the screen finishes with a success toast. After the dashboard resumes and
 * reloads, its description view shows the new text.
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

/** Editing the store's description from its dashboard. */
public class EditStoreExplainTest extends AppTest {

    @Test
    public void editsTheDescription() {
        Map<String, Object> shop = openShop(db(), logIn("店主", "13800000003"), "美食");
        ActivityController<MyStoreDetailActivity> store = dashboard(backend());
        EditStoreExplainActivity edit = open(store.get(), R.id.llt_edit_store, EditStoreExplainActivity.class).get();

        ((EditText) edit.findViewById(R.id.et_content)).setText("三十年老店，现炒现卖");
        edit.findViewById(R.id.tv_submit).performClick();
        waitFor(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The shop map is the stored row, so the server's update is visible here.
        assertEquals("三十年老店，现炒现卖", shop.get("describe"));

        back(store);
        // The reload is asynchronous, hence the wait.
        waitFor(() -> "三十年老店，现炒现卖".equals(text(store.get(), R.id.extv_des)));
    }
}
