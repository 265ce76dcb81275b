/*
 * Drives the profile editor opened from the "me" tab's avatar. One test picks a gallery image,
 * passes it through the crop screen, waits for the upload, edits name, sex and age, saves, and
 * checks the user row and the uploaded bytes on the image server. The other tests check that a
 * blank nickname or empty age is refused before any edit request, and that a user with no avatar
 * is asked to upload one.
 */
package jalnolix.com.nahaor.ui.user.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import backend.Backend;
import jalnolix.com.nahaor.AppTest;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.mainfrags.BindAccountsTest;
import jalnolix.com.nahaor.utils.imagepicker.cropper.CropImageActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EditUserInfoTest extends AppTest {

    /**
     * Taps the avatar on the "me" tab, checks that the editor is what it starts, and builds it
     * from that intent; it returns only once the age field shows 25, so each caller sets age 25 on
     * the user row first.
     */
    private EditUserInfoActivity openFromMeTab() {
        View me = BindAccountsTest.meTab();
        me.findViewById(R.id.iv_user_image).performClick();
        Intent intent = LoginTest.nextStarted(me);
        assertEquals(EditUserInfoActivity.class.getName(), intent.getComponent().getClassName());
        EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class, intent).setup().get();
        waitFor(() -> "25".equals(text(edit, R.id.et_age)));
        return edit;
    }

    /**
     * Reads an edit field's current text.
     */
    private static String text(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    @Test
    public void editsTheProfileWithANewAvatar() throws Exception {
        Map<String, Object> user = logIn("小明", "13800000001");
        user.put("age", 25);
        EditUserInfoActivity edit = openFromMeTab();
        assertEquals("小明", text(edit, R.id.et_name));

        // avatar: gallery pick, then the crop screen's result, then the upload
        edit.findViewById(R.id.llt_select_img).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // The shadow records activities started for a result and lets the test hand results back
        // to them in order.
        ShadowActivity shadow = shadowOf(edit);
        // Item 1 of the avatar dialog starts a pick intent, taken here for the reply below.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The file's bytes are compared at the end with what the image server returns for the
        // uploaded path.
        File photo = new File(edit.getCacheDir(), "photo.jpg");
        byte[] bytes = "avatar bytes".getBytes(StandardCharsets.UTF_8);
        Files.write(photo.toPath(), bytes);
        // The picked image makes the editor start the crop screen, fetched next from the shadow.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The spinner shown for the upload is kept so the wait can check that the request was
        // logged and the spinner closed.
        Dialog spinner = ShadowDialog.getLatestDialog();
        waitFor(() -> backend().log.stream().anyMatch(r -> r.contains("/api/index/uploadImg")) && !spinner.isShowing());

        ((EditText) edit.findViewById(R.id.et_name)).setText("小 明");
        // Choosing the woman option is expected to store sex 2.
        edit.findViewById(R.id.llt_woman).performClick();
        ((EditText) edit.findViewById(R.id.et_age)).setText("30");
        edit.findViewById(R.id.tv_login).performClick();
        waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(edit.isFinishing());
        assertEquals("小 明", user.get("name"));
        assertEquals(2, user.get("sex"));
        assertEquals(30, user.get("age"));
        String image = (String) user.get("image");
        assertTrue(image, image.startsWith("uploads/"));
        // The stored image path is fetched from the image server and must return the exact bytes
        // written earlier.
        try (InputStream in = new URL("http://app.imgserver.example/" + image).openStream()) {
            assertArrayEquals(bytes, readAll(in));
        }
    }

    @Test
    public void refusesAnEmptyNicknameOrAge() {
        Map<String, Object> user = logIn("小明", "13800000001");
        user.put("age", 25);
        EditUserInfoActivity edit = openFromMeTab();

        ((EditText) edit.findViewById(R.id.et_name)).setText(" ");
        // A nickname of a single space counts as empty.
        edit.findViewById(R.id.tv_login).performClick();
        assertEquals("请填写昵称", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_name)).setText("小红");
        ((EditText) edit.findViewById(R.id.et_age)).setText("");
        edit.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入年龄", ShadowToast.getTextOfLatestToast());

        // Once queued work has run, the name is unchanged and no edit request reached the backend.
        settle();
        assertEquals("小明", user.get("name"));
        assertTrue(backend().log.stream().noneMatch(r -> r.contains("personageMessageEdit")));
    }

    @Test
    public void aUserWithNoAvatarYetSeesTheProfileAndIsAskedForOne() {
        Map<String, Object> user = logIn("小明", "13800000001");
        user.put("age", 25);
        // With no image on the user row, saving must ask for an avatar.
        user.put("image", null);
        EditUserInfoActivity edit = openFromMeTab();
        edit.findViewById(R.id.tv_login).performClick();
        assertEquals("请上传头像", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Copies the stream through a 4096-byte buffer until read returns no more bytes.
     */
    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
