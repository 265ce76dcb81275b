package jalnolix.com.nahaor.ui.main;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.fail;

/** What the browse tests look at and tap: texts in a view tree, list rows, a pull on a pull-to-refresh view. */
public final class BrowseUi {
    private BrowseUi() {
    }

    /** The first TextView under root showing exactly this text. */
    public static TextView text(View root, String text) {
        TextView found = find(root, text);
        if (found == null) fail("no view shows \"" + text + "\"; shown: " + texts(root));
        return found;
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Every non-empty text under root, in tree order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The text of view textId in each row the list's adapter draws (header rows without it are skipped). */
    public static List<String> rows(AdapterView<?> list, int textId) {
        List<String> out = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, (ViewGroup) list);
            View text = row.findViewById(textId);
            if (text instanceof TextView) out.add(((TextView) text).getText().toString());
        }
        return out;
    }

    /** Taps row position of the list, as a finger on that row does. */
    public static void tapRow(AdapterView<?> list, int position) {
        View row = list.getAdapter().getView(position, null, (ViewGroup) list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
    }

    /** The AdapterView under root whose adapter holds this item (a drop-down menu's list of texts). */
    public static AdapterView<?> listHolding(View root, Object item) {
        AdapterView<?> found = findList(root, item);
        if (found == null) fail("no list holds " + item);
        return found;
    }

    private static AdapterView<?> findList(View view, Object item) {
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) if (item.equals(adapter.getItem(i))) return (AdapterView<?>) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AdapterView<?> found = findList(((ViewGroup) view).getChildAt(i), item);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Measures and lays out the window of the view at 720 x 1280 px, as a screen shows it. */
    public static void layOut(View view) {
        View top = view.getRootView();
        top.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        top.layout(0, 0, 720, 1280);
    }

    /** Taps the banner picture under root with this address (its title), as a finger on it does; fails if none shows. */
    public static void tapPicture(View root, String address) {
        layOut(root);
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, address, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        if (found.isEmpty()) fail("no picture " + address);
        found.get(0).performClick();
    }

    /**
     * A pull-up on a pull-to-refresh view: its list or scroll view scrolled to the end, then a finger dragging up over
     * it (from 3/4 to 1/8 of its height) and lifting.
     */
    public static void pullUp(ViewGroup pullToRefresh) {
        View scrolling = pullToRefresh.getChildAt(1);
        if (scrolling instanceof ListView) {
            ((ListView) scrolling).setSelection(((ListView) scrolling).getCount() - 1);
        } else if (scrolling instanceof ScrollView) {
            scrolling.scrollTo(0, ((ScrollView) scrolling).getChildAt(0).getHeight());
        }
        View root = pullToRefresh.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        drag(pullToRefresh, pullToRefresh.getHeight() * 3 / 4f, pullToRefresh.getHeight() / 8f);
    }

    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float[] ys = {fromY, fromY + (toY - fromY) / 10, fromY + (toY - fromY) / 2, toY};
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, ys[0], 0));
        for (int i = 1; i < ys.length; i++) view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, ys[i], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, toY, 0));
    }
}
