/*
 * Tests publishing a post from the publish screen against the test backend, after logging in with
 * chat. In the success case two picture files are each uploaded, and the post is saved with its
 * text and comma-joined upload paths. The feed, which was open and empty before, then shows the
 * post. In the failure case one picture path has no file, so an upload-failure toast shows, the
 * progress dialog closes and the screen stays open. Nothing is then saved or sent to
 * ReleaseDynamic. picture and publishScreen build the files and the intent the publish screen is
 * opened with.
 */
package jalnolix.com.nahaor.im.dynamic;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import backend.Db;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.im.ImTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Publishing a post with text and pictures: pictures uploaded, the post saved and shown in the feed. */
public class PublishPostTest extends ImTest {

    /**
     * Writes a few bytes to a file with this name in the app's cache dir and returns its absolute
     * path, so the publish screen gets a file that exists on disk; try-with-resources closes the
     * stream before the path is handed on.
     */
    private String picture(String name) throws IOException {
        File file = new File(app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        return file.getAbsolutePath();
    }

    /** The publish screen as the feed opens it after an album pick. */
    private PublishActivity publishScreen(String... pics) {
        Intent intent = new Intent(app(), PublishActivity.class);
        // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList before being
        // put under the pics extra.
        intent.putExtra("pics", new ArrayList<>(Arrays.asList(pics)));
        return open(PublishActivity.class, intent);
    }

    @Test
    public void postWithTextAndPicturesIsUploadedSavedAndShownInTheFeed() throws IOException {
        logInWithChat("小明", "13800000001");
        FriendsDynamicListActivity feed = open(FriendsDynamicListActivity.class);
        // Waiting for the empty-state view first means the feed has finished its first load, so
        // the later check that it turned GONE shows that the new post arrived.
        waitFor(() -> feed.findViewById(R.id.llt_empty).getVisibility() == View.VISIBLE);

        PublishActivity publish = publishScreen(picture("a.png"), picture("b.png"));
        // Two pictures give three grid cells: one per picture plus one more.
        assertEquals(3, ((GridView) publish.findViewById(R.id.gv_product)).getAdapter().getCount());
        ((EditText) publish.findViewById(R.id.et_content)).setText("今天天气不错");
        publish.findViewById(R.id.tv_publish).performClick();
        // Publishing runs in the background; the screen finishing marks the end of the uploads and
        // the save.
        waitFor(publish::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // The feed was empty before, so the first row of posts is the one just published.
        Map<String, Object> post = db().table("posts").get(0);
        assertEquals(Db.text(me.get("id")), Db.text(post.get("user_id")));
        assertEquals("今天天气不错", post.get("contents"));
        // img holds the upload paths joined by commas; two pictures give two entries, each of the
        // form uploads/<digits>_img.png.
        String[] img = Db.text(post.get("img")).split(",");
        assertEquals(2, img.length);
        for (String path : img) assertTrue(path, path.matches("uploads/\\d+_img\\.png"));
        // One upload request per picture, so two pictures give exactly two uploadImg calls.
        assertEquals(2, backend().log.stream().filter(l -> l.startsWith("POST /api/index/uploadImg")).count());

        ListView posts = inner(feed.findViewById(R.id.lv));
        // The feed, still open, refreshes on its own to list exactly the new post's text.
        waitFor(() -> rows(feed, posts, R.id.friends_circle_item_content_tv).equals(Arrays.asList("今天天气不错")));
        assertEquals(View.GONE, feed.findViewById(R.id.llt_empty).getVisibility());
    }

    @Test
    public void aPictureThatFailsToUploadStopsThePostWithAMessage() throws IOException {
        logInWithChat("小明", "13800000001");
        // This path in the cache dir is never written, so uploading it fails.
        String gone = new File(app().getCacheDir(), "deleted.png").getAbsolutePath();
        PublishActivity publish = publishScreen(picture("a.png"), gone);
        ((EditText) publish.findViewById(R.id.et_content)).setText("今天天气不错");
        publish.findViewById(R.id.tv_publish).performClick();
        waitFor(() -> "图片上传失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // settle lets the pending work run after the toast, so the dialog and database checks see
        // the final state.
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(publish.isFinishing());
        assertTrue(db().table("posts").isEmpty());
        // No request naming ReleaseDynamic reached the backend, so a failed upload stops the post
        // before it is sent.
        assertTrue(backend().log.stream().noneMatch(l -> l.contains("ReleaseDynamic")));
    }
}
