/*
 * Uploads a store logo. The upload screen's button offers a choice dialog, and the gallery pick
 * returns a file that then goes through the crop screen. Once the upload finishes, the button's
 * label changes, and a second tap saves the logo path to the shop. The test writes known bytes to
 * a cache file and feeds it back as both the pick and the crop result. It then downloads the saved
 * path and checks the same bytes came back.
 */
package jalnolix.com.nahaor.ui.store.store_detail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import jalnolix.com.nahaor.AppTest;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.utils.imagepicker.cropper.CropImageActivity;

import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.back;
import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.dashboard;
import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.open;
import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.openShop;
import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Uploading the store's logo (gallery pick, crop, upload, save) from its dashboard. */
public class StoreLogoTest extends AppTest {

    @Test
    public void uploadsAndSavesTheLogo() throws Exception {
        Map<String, Object> shop = openShop(db(), logIn("店主", "13800000003"), "美食");
        ActivityController<MyStoreDetailActivity> store = dashboard(backend());
        UploadPicActivity upload = open(store.get(), R.id.llt_store_logo, UploadPicActivity.class).get();

        upload.findViewById(R.id.tv_submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Item 1 of the choice dialog starts a gallery pick, as the ACTION_PICK check below shows.
        ShadowActivity shadow = shadowOf(upload);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Known content, so the downloaded file can be compared byte for byte.
        byte[] bytes = "logo bytes".getBytes(StandardCharsets.UTF_8);
        File photo = new File(upload.getCacheDir(), "logo.png");
        Files.write(photo.toPath(), bytes);
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        // The cropped result is the same file, so the uploaded bytes equal those written.
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The button's label changes once the upload has finished.
        waitFor(() -> "确定上传".equals(text(upload, R.id.tv_submit)));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());

        upload.findViewById(R.id.tv_submit).performClick();
        waitFor(upload::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        String logo = (String) shop.get("store_logo");
        // The saved value is a path under uploads/, not the local file.
        assertTrue(logo, logo.startsWith("uploads/"));
        // Downloads the file the server holds at that path.
        try (InputStream in = new URL("http://app.store.example/" + logo).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            assertArrayEquals(bytes, out.toByteArray());
        }

        back(store);
        // After the reload, the logo row shows as uploaded.
        waitFor(() -> "已上传".equals(text(store.get(), R.id.tv_logo)));
    }
}
