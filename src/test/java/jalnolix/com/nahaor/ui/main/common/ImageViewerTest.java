/*
 * Opens ViewPagerActivity with three picture URLs, the ugc flag and start position 2. It checks
 * that the pager holds three pages and starts on the third. A single tap on a shown page then
 * finishes the activity.
 */
package jalnolix.com.nahaor.ui.main.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import jalnolix.com.nahaor.AppTest;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D3: a tapped picture opens the full-screen viewer over all the pictures, at the tapped one; a tap closes it. */
public class ImageViewerTest extends AppTest {
    @Test
    public void theViewerStartsAtTheTappedPictureAndATapClosesIt() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", new ArrayList<>(Arrays.asList("http://img.example/a.png", "http://img.example/b.png",
                "http://img.example/c.png")));
        bundle.putBoolean("ugc", true);
        bundle.putInt("position", 2);
        ViewPagerActivity viewer = Robolectric.buildActivity(ViewPagerActivity.class, new Intent().putExtras(bundle)).setup().get();
        // The pager is read as the first child of the content frame, so this relies on the
        // activity's view tree having it at the root.
        ViewPager pager = (ViewPager) ((android.view.ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        assertTrue(pager.getChildCount() > 0);
        assertFalse(viewer.isFinishing());

        View photo = pager.getChildAt(0);
        // A down and an up 50 ms apart at the same point make one tap. The looper is then idled
        // 400 ms so that any delayed tap handling runs before isFinishing is checked.
        long t = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(viewer.isFinishing());
    }
}
