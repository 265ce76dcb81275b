package jalnolix.com.nahaor.ui.main;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jalnolix.com.nahaor.AppTest;
import jalnolix.com.nahaor.R;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the app from its launcher screen: starts MainActivity as the launcher does, lays its
 * window out (so lists, pagers and grids have their rows), reads rows, and drags the home tab's pull-to-refresh.
 * Each test's activity is destroyed after it, so it stays off the EventBus of the next test.
 */
public abstract class MainScreenTest extends AppTest {
    protected static final String[] START_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected MainActivity start() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        activity = controller.get();
        layout(activity);
        return activity;
    }

    @After
    public void destroyActivity() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** The permissions asked at start are already granted, and the device knows it is at lat/lon. */
    protected void deviceAt(double lat, double lon) {
        shadowOf(app()).grantPermissions(START_PERMISSIONS);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lon);
        here.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /**
     * The user answers the app's last permission dialog, allowing (the permissions are then granted) or refusing,
     * and the system hands the answer back to the activity.
     */
    protected void answerPermissions(boolean allow) {
        ShadowActivity.PermissionsRequest ask = shadowOf(activity).getLastRequestedPermission();
        if (allow) {
            shadowOf(app()).grantPermissions(ask.requestedPermissions);
        }
        int[] results = new int[ask.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", ask.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", ask.requestCode,
                Activity.RESULT_OK, answer);
    }

    protected static void layout(Activity activity) {
        BrowseUi.layOut(activity.getWindow().getDecorView());
    }

    protected Fragment tab(int id) {
        return activity.getSupportFragmentManager().findFragmentById(id);
    }

    /** A view of the home tab. */
    @SuppressWarnings("unchecked")
    protected <T extends View> T home(int id) {
        return (T) tab(R.id.fragment_home).getView().findViewById(id);
    }

    /** The text of view textId in each row the list shows now. */
    protected List<String> rows(ListView list, int textId) {
        layout(activity);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return out;
    }

    protected void tapRow(ListView list, int position) {
        layout(activity);
        list.performItemClick(list.getChildAt(position), position, list.getAdapter().getItemId(position));
    }

    /** The next screen the app started (the system's permission dialogs left out), or null. */
    protected Intent nextScreen() {
        Intent next;
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction()));
        return next;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The user drags the home tab's list up past its end (up = true) or down from its top, and lets go. */
    protected void pull(boolean up) {
        View pfs = home(R.id.pfs);
        ViewGroup scroll = (ViewGroup) ((ViewGroup) pfs).getChildAt(1);
        layout(activity);
        scroll.scrollTo(0, up ? scroll.getChildAt(0).getHeight() : 0);
        float y = 600, step = up ? -150 : 150;
        long t = SystemClock.uptimeMillis();
        pfs.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
        for (int i = 1; i <= 3; i++) {
            pfs.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 300, y + step * i, 0));
        }
        pfs.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 300, y + step * 3, 0));
    }
}
