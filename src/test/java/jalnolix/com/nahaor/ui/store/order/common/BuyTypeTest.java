/*
 * Checks, through the store dashboard, that an owner can add offline delivery to a shop that
 * starts with online buying only. The edit screen opens with online selected; after offline is
 * selected and the confirm dialog accepted, the backend row holds both types. Back on the
 * dashboard, the shown text must list both names. The shop, the dashboard and the screens it opens
 * all come from StoreDashboardTest's helpers.
 */
package jalnolix.com.nahaor.ui.store.order.common;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import jalnolix.com.nahaor.AppTest;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.store.store_detail.MyStoreDetailActivity;

import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.back;
import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.dashboard;
import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.open;
import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.openShop;
import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.text;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The store's buy types, online (group buying) and offline (delivery), from its dashboard. */
public class BuyTypeTest extends AppTest {

    @Test
    public void addsOfflineDeliveryToOnlineBuying() {
        // openShop's new shop starts with only the online type, as the dashboard text checked next
        // shows.
        Map<String, Object> shop = openShop(db(), logIn("店主", "13800000003"), "美食");
        ActivityController<MyStoreDetailActivity> store = dashboard(backend());
        assertEquals("线上团购", text(store.get(), R.id.tv_buy_type));

        EditBuyTypeActivity types = open(store.get(), R.id.llt_buy_type, EditBuyTypeActivity.class).get();
        assertTrue(types.findViewById(R.id.iv_online).isSelected());
        types.findViewById(R.id.llt_off_line).performClick();
        // Idling the main looper applies the click's selection change before the submit tap reads
        // it.
        shadowOf(getMainLooper()).idle();
        types.findViewById(R.id.tv_submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The edit screen finishes only after the change is answered, so the toast and the stored
        // row are read after this wait.
        waitFor(types::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // "1,2" keeps the type the shop already had and adds the newly selected one, matching the
        // two names the dashboard shows afterwards.
        assertEquals("1,2", shop.get("buy_type"));

        // On return the dashboard has to reload to show the new text, hence the wait instead of a
        // direct assertion.
        back(store);
        waitFor(() -> "线上团购，线下送达".equals(text(store.get(), R.id.tv_buy_type)));
    }
}
