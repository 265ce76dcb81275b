/*
 * Checks the picture choice behind 发布 on the feed. The album option starts the multi-picture
 * picker for a result with isAll set and imagecount 9. The picked paths then go on to the publish
 * screen. Once the permission is granted and an activity is registered for image capture, the
 * camera option starts a capture with an output URI.
 */
package jalnolix.com.nahaor.im.dynamic;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.im.ImTest;
import jalnolix.com.nahaor.utils.mulselectpic.ShowImageActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing where a new post's pictures come from: the album or the camera, from the feed's 发布. */
public class PostPicturesTest extends ImTest {

    @Test
    public void publishOffersAlbumAndCameraAndAlbumPicksGoToThePublishScreen() {
        logInWithChat("小明", "13800000001");
        FriendsDynamicListActivity feed = open(FriendsDynamicListActivity.class);

        feed.findViewById(R.id.tv_publish).performClick();
        // The source dialog is the latest one shown after tapping 发布.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        ShadowActivity.IntentForResult album = shadowOf(feed).getNextStartedActivityForResult();
        assertEquals(ShowImageActivity.class.getName(), album.intent.getComponent().getClassName());
        assertTrue(album.intent.getBooleanExtra("isAll", false));
        assertEquals(9, album.intent.getIntExtra("imagecount", 0));
        ArrayList<String> picked = new ArrayList<>(Arrays.asList("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"));
        // The picker's result is handed back by hand, with the paths under mulpicslist.
        shadowOf(feed).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtra("mulpicslist", picked));
        // Receiving the result makes the feed start the publish screen, carrying the same list as
        // pics.
        Intent publish = next(feed, PublishActivity.class);
        assertEquals(picked, publish.getSerializableExtra("pics"));

        // the camera, once allowed, is asked for a photo into the app's own file
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        // Registering an activity for the capture action lets the intent resolve, so the camera
        // option can start it.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        feed.findViewById(R.id.tv_publish).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pai).performClick();
        Intent shoot = shadowOf(feed).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot.getAction());
        // The capture intent carries an output URI, so the photo is written to a location the app
        // chose.
        assertNotNull(shoot.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
    }
}
