/*
 * Covers the hours screen of a takeaway store. The business-state row starts a chooser for a
 * result, and the test hands that result back by hand. The open and stop rows raise a time picker
 * dialog, which pickTime drives through its wheel views. Each change is sent to the server at once
 * and confirmed by a toast. The dashboard shows start and end joined by a dash after it reloads.
 */
package jalnolix.com.nahaor.ui.store.store_detail;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.jaaksi.pickerview.topbar.DefaultTopBar;
import org.jaaksi.pickerview.widget.PickerView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Db;
import jalnolix.com.nahaor.AppTest;
import jalnolix.com.nahaor.R;

import static android.os.Looper.getMainLooper;
import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.back;
import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.dashboard;
import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.open;
import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.openShop;
import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.served;
import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A takeaway store's business hours and whether it is open, from its dashboard. */
public class BusinessHoursTest extends AppTest {

    /**
     * Collects every view of the given type in the tree, depth first, with the root included if it
     * matches.
     */
    private static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(view)) out.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(find(((ViewGroup) view).getChildAt(i), type));
        }
        return out;
    }

    /** Taps the row, picks hour:minute in the time picker and confirms. */
    private static void pickTime(OpenTimeSettingActivity screen, int row, int hour, int minute) {
        // Runs pending main-thread work first, so the screen has loaded before the row is tapped.
        shadowOf(getMainLooper()).idle();
        screen.findViewById(row).performClick();
        // The picker is the dialog the tap just showed.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<PickerView> columns = find(picker, PickerView.class);
        // Column 0 holds hours and column 1 minutes, and a position equals its value, so 8 and 30
        // show as 08:30.
        columns.get(0).setSelectedPosition(hour);
        columns.get(1).setSelectedPosition(minute);
        find(picker, DefaultTopBar.class).get(0).getBtnConfirm().performClick();
    }

    @Test
    public void closesTheStoreAndOpensItEarlier() {
        Map<String, Object> shop = openShop(db(), logIn("店主", "13800000003"), "外卖");
        ActivityController<MyStoreDetailActivity> store = dashboard(backend());
        assertEquals("09:00-22:00", text(store.get(), R.id.tv_open_time));
        OpenTimeSettingActivity hours = open(store.get(), R.id.llt_open_time, OpenTimeSettingActivity.class).get();
        assertEquals("营业中", text(hours, R.id.tv_business_state));
        assertEquals("09:00", text(hours, R.id.tv_open_time));
        assertEquals("22:00", text(hours, R.id.tv_stop_time));

        hours.findViewById(R.id.llt_business_state).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(hours).getNextStartedActivityForResult();
        // The chooser is built as its own activity, so its result is passed back to the hours
        // screen with receiveResult.
        BusinessStateActivity state = Robolectric.buildActivity(BusinessStateActivity.class, asked.intent).setup().get();
        state.findViewById(R.id.llt_close).performClick();
        shadowOf(hours).receiveResult(asked.intent, shadowOf(state).getResultCode(), shadowOf(state).getResultIntent());
        waitFor(() -> "处理成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("停业中", text(hours, R.id.tv_business_state));
        // openShop seeds 1 for an open store; closing stores 2.
        assertEquals(2, shop.get("business_state"));

        // Clears the earlier toast, which has the same text, so the next wait sees only the new
        // one.
        ShadowToast.reset();
        pickTime(hours, R.id.llt_open_time, 8, 30);
        waitFor(() -> "处理成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("08:30", text(hours, R.id.tv_open_time));
        assertEquals("08:30", shop.get("start_time"));
        // Changing the start leaves the end untouched.
        assertEquals("22:00", shop.get("end_time"));

        back(store);
        waitFor(() -> "08:30-22:00".equals(text(store.get(), R.id.tv_open_time)));
    }

    @Test
    public void refusesHoursThatEndBeforeTheyStart() {
        Map<String, Object> shop = openShop(db(), logIn("店主", "13800000003"), "外卖");
        // Builds the hours screen directly with the extras it reads, skipping the dashboard.
        Intent intent = new Intent().putExtra("store_id", Db.num(shop.get("id"))).putExtra("business_time", "09:00-22:00")
                .putExtra("business_status", 1);
        OpenTimeSettingActivity hours = Robolectric.buildActivity(OpenTimeSettingActivity.class, intent).setup().get();
        pickTime(hours, R.id.llt_stop_time, 8, 0);
        // The request for a stop time before the start is still sent. Waiting for it and then
        // settling lets its answer be handled before the checks.
        waitFor(() -> served(backend(), "/api/takeaway/BusinessHours") == 1);
        settle();
        // No toast and unchanged hours show the 08:00 stop was refused.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals("09:00", shop.get("start_time"));
        assertEquals("22:00", shop.get("end_time"));

        // A stop time after the start is accepted.
        pickTime(hours, R.id.llt_stop_time, 21, 0);
        waitFor(() -> "处理成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("21:00", shop.get("end_time"));
    }
}
