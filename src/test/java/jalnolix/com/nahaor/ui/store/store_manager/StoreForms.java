package jalnolix.com.nahaor.ui.store.store_manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import jalnolix.com.nahaor.AppTest;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.store.store_manager.hotel.AddHousePicsActivity;
import jalnolix.com.nahaor.ui.store.store_manager.hotel.EditTextActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the merchant job tests share: filling the store's forms (the picture and text screens they start for a
 * result) and reading and tapping lists. */
public abstract class StoreForms extends AppTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Taps a view and opens the screen it starts, with the intent it sent. */
    protected <T extends Activity> ActivityController<T> open(Activity from, int view, Class<T> screen) {
        from.findViewById(view).performClick();
        return start(screen, shadowOf(from).getNextStartedActivity());
    }

    /** Opens the screen an intent names (it must be the one expected); it is destroyed after the test (off the EventBus). */
    protected <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(0, controller);
        return controller;
    }

    /** Back on a screen after the one above it closed: it resumes (and reloads). */
    protected static void back(ActivityController<?> screen) {
        screen.pause().resume();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The order list of a tab of an order screen (its pager's page at position), or null before it is made. */
    protected static View orderList(AppCompatActivity orders, int position) {
        Fragment page = orders.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_order + ":" + position);
        return page == null || page.getView() == null ? null : page.getView().findViewById(R.id.lv_order);
    }

    /** The count shown on a tab of an order screen ("" when hidden). */
    protected static String badge(Activity orders, int column) {
        AdapterView<?> columns = orders.findViewById(R.id.column_listview);
        TextView num = columns.getAdapter().getView(column, null, columns).findViewById(R.id.tv_msg_num);
        return num.getVisibility() == View.VISIBLE ? num.getText().toString() : "";
    }

    /** The views of a type under a root (e.g. the columns and the top bar of a picker dialog). */
    protected static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(find(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
    }


    /** Taps a row that starts a screen for a result, lets the screen do its part, and hands its result back. */
    protected static <T extends Activity> void forResult(Activity form, int row, Class<T> screen, java.util.function.Consumer<T> part) {
        form.findViewById(row).performClick();
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        T opened = Robolectric.buildActivity(screen, started.intent).setup().get();
        part.accept(opened);
        shadowOf(form).receiveResult(started.intent, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
    }

    /** Adds one photo (gallery pick, crop, upload) on the pictures screen a row opens, and confirms. */
    protected static void onePicture(Activity form, int row) {
        forResult(form, row, AddHousePicsActivity.class, pics -> {
            pics.findViewById(R.id.tv_add).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
            ShadowActivity shadow = shadowOf(pics);
            Intent pick = shadow.getNextStartedActivityForResult().intent;
            File photo = new File(pics.getCacheDir(), "photo.png");
            try {
                Files.write(photo.toPath(), "photo".getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            Intent crop = shadow.getNextStartedActivityForResult().intent;
            shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            GridView grid = pics.findViewById(R.id.gv_pics);
            waitFor(() -> grid.getAdapter().getCount() == 1);
            pics.findViewById(R.id.tv_submit).performClick();
        });
    }

    /** Types a text on the text screen (title and content) a row opens, and confirms. */
    protected static void editText(Activity form, int row, String text) {
        forResult(form, row, EditTextActivity.class, screen -> {
            ((EditText) screen.findViewById(R.id.et_content)).setText(text);
            screen.findViewById(R.id.tv_submit).performClick();
        });
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The text of a view in each row of a list (a pull list's inner ListView or a plain one), header rows left out. */
    protected static List<String> rows(View list, int id) {
        ListView lv = list instanceof ListView ? (ListView) list : (ListView) ((ViewGroup) list).getChildAt(1);
        List<String> out = new ArrayList<>();
        for (int i = lv.getHeaderViewsCount(); i < lv.getAdapter().getCount(); i++) {
            out.add(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Taps a row of a list (a pull list's inner ListView or a plain one): i counts the data rows. */
    protected static void tapRow(View list, int i) {
        ListView lv = list instanceof ListView ? (ListView) list : (ListView) ((ViewGroup) list).getChildAt(1);
        int position = i + lv.getHeaderViewsCount();
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
    }

    /** A view in a data row of a list, e.g. its edit button. */
    protected static View inRow(View list, int i, int id) {
        ListView lv = list instanceof ListView ? (ListView) list : (ListView) ((ViewGroup) list).getChildAt(1);
        return lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv).findViewById(id);
    }
}
