/*
 * Tests the scan path. Each test logs in, seeds a shop and a qr_logins row with state 0, opens
 * CaptureActivity with camera permission granted, and pushes a synthetic preview frame into the
 * activity's own camera. A match with the user's shop sets the row's state to 1, shows a toast and
 * finishes the scanner. Any other code is refused in the result text, and the scanner stays open
 * for the next frame.
 */
package jalnolix.com.nahaor.utils.camera;

import android.Manifest;
import android.hardware.Camera;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import backend.Db;
import jalnolix.com.nahaor.AppTest;
import jalnolix.com.nahaor.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The QR scanner (opened by the home tab's QR button): a code read from the camera's frames goes to the server. */
public class ScanQrTest extends AppTest {
    /**
     * Set by openScanner; showCode reads the activity's camera through it, so openScanner must run
     * first.
     */
    private ActivityController<CaptureActivity> scanner;

    private void openScanner() {
        // Granted before setup so the activity starts with camera access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        scanner = Robolectric.buildActivity(CaptureActivity.class).setup();
    }

    /** Shows the code to the camera: a 640x480 NV21 frame whose brightness plane holds the QR code. */
    private void showCode(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 640, 480);
        // NV21 is 640*480 = 307200 brightness bytes followed by half as many colour bytes, 460800
        // in all.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        // 128 is the neutral value for the colour bytes, so only the brightness plane written
        // below carries the image.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < 480; y++) {
            // Dark modules become 0 and light ones 255, a black-on-white code.
            for (int x = 0; x < 640; x++) frame[y * 640 + x] = (byte) (matrix.get(x, y) ? 0 : 255);
        }
        // The private camera field holds the camera the activity opened; its shadow hands the
        // frame to the activity's preview callback as if it came from the camera.
        Field field = CaptureActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        shadowOf((Camera) field.get(scanner.get())).invokePreviewCallback(frame);
    }

    @Test
    public void theStoreOwnerLetsTheScannedLoginIn() throws Exception {
        Map<String, Object> me = logIn("店主", "13800000001");
        Map<String, Object> shop = db().insert("shops", Db.row("store_name", "我的店", "user_id", me.get("id"), "state", 1));
        Map<String, Object> qr = db().insert("qr_logins", Db.row("code", "LOGIN-42", "store_id", shop.get("id"), "state", 0));
        openScanner();
        showCode("LOGIN-42");
        waitFor(() -> scanner.get().isFinishing());
        // The state is read from the map that insert returned, which the test expects to show the
        // server's change from 0 to 1.
        assertEquals(1, Db.num(qr.get("state")));
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCodeThatIsNotTheUsersOrIsSpentIsRefusedAndScanningGoesOn() throws Exception {
        logIn("顾客", "13800000002");
        // The owner id 999 is not the logged-in user, so this shop's code is refused as someone
        // else's.
        Map<String, Object> shop = db().insert("shops", Db.row("store_name", "别人的店", "user_id", 999, "state", 1));
        Map<String, Object> qr = db().insert("qr_logins", Db.row("code", "LOGIN-7", "store_id", shop.get("id"), "state", 0));
        openScanner();
        TextView answer = scanner.get().findViewById(R.id.tv_result);
        showCode("LOGIN-7");
        waitFor(() -> "不是您的店铺".equals(answer.getText().toString()));
        assertEquals(0, Db.num(qr.get("state")));
        // A code with no qr_logins row is refused with the other message.
        showCode("NO-SUCH-CODE");
        waitFor(() -> "二维码已失效".equals(answer.getText().toString()));
        assertFalse(scanner.get().isFinishing());
        // Each code shown once leads to exactly one request to the scan endpoint, two in all.
        assertTrue(backend().log.stream().filter(l -> l.contains("/api/login/scanQr")).count() == 2);
    }
}
