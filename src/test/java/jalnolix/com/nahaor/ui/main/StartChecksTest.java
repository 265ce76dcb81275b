package jalnolix.com.nahaor.ui.main;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import backend.Db;
import cn.jpush.android.api.JPushInterface;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.bases.JalnoLixApplication;
import jalnolix.com.nahaor.utils.SPUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the app does as it starts: update check (A1), permissions and location (A2), push id (A3), invite code (A4). */
public class StartChecksTest extends MainScreenTest {

    @Test
    public void newerVersionForcesTheUpdateAndDownloadsThePackage() throws Exception {
        byte[] apk = "nahaor 1.1 package".getBytes(StandardCharsets.UTF_8);
        String path = db().putFile("nahaor_1.1.apk", apk);
        db().insert("versions", Db.row("number", "1.1", "url", path.substring(1), "content", "修复已知问题"));

        start();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("软件更新", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("发现重要版本：1.1"));
        assertTrue(shadowOf(dialog).getMessage().toString().contains("修复已知问题"));
        assertFalse(shadowOf(dialog).isCancelable());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextScreen()) != null);
        Intent install = started[0];
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://jalnolix.com.nahaor.fileProvider/external/nahaor_1.1.apk", install.getData().toString());
        assertArrayEquals(apk, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "nahaor_1.1.apk").toPath()));
    }

    @Test
    public void aFailedDownloadSaysSoAndAsksAgain() {
        // the server has no package at the given address
        db().insert("versions", Db.row("number", "1.1", "url", "uploads/nahaor_1.1.apk", "content", "修复已知问题"));
        start();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "下载失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != dialog && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(nextScreen());
    }

    @Test
    public void sameOrOlderOrNoVersionGiveNoDialog() {
        // the seed holds 1.0, the app's own version
        start();
        settle();
        assertTrue(backend().log.contains("POST /api/login/versions"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        controller.pause().stop().destroy();

        db().insert("versions", Db.row("number", "0.9.9", "url", "download/nahaor.apk", "content", "旧版"));
        start();
        settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        controller.pause().stop().destroy();

        // no version known to the server
        db().table("versions").clear();
        start();
        settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void grantedPermissionsLocateAndTheFixOrdersTheNearbyShops() {
        db().table("shops").clear();
        db().insert("shops", Db.row("store_name", "身边小馆", "classify", "美食", "lat", 30.5052, "lon", 114.3431, "state", 1));
        db().insert("shops", Db.row("store_name", "远方酒家", "classify", "美食", "lat", 1.0, "lon", 1.0, "state", 1));
        start();
        ListView shops = home(R.id.lv_near_business);
        waitFor(() -> rows(shops, R.id.tv_name).equals(Arrays.asList("远方酒家", "身边小馆")));

        ShadowActivity.PermissionsRequest ask = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1122, ask.requestCode);
        assertTrue(Arrays.asList(ask.requestedPermissions).contains(Manifest.permission.ACCESS_COARSE_LOCATION));
        // the device knows where it is, and the user allows
        deviceAt(30.5049, 114.3426);
        answerPermissions(true);

        waitFor(() -> rows(shops, R.id.tv_name).equals(Arrays.asList("身边小馆", "远方酒家")));
        assertEquals(30.5049, JalnoLixApplication.getApp().getLatitude(), 1e-6);
        // the district table names the place
        assertEquals("武汉市", JalnoLixApplication.getApp().mAMapLocation.getCity());
        assertEquals("洪山区", JalnoLixApplication.getApp().mAMapLocation.getDistrict());
        assertTrue(rows(shops, R.id.tv_distance).get(0).endsWith("m"));
        assertTrue(backend().log.stream().anyMatch(l -> l.contains("nearbyStore") && l.contains("lat=30.5049&lon=114.3426")));
    }

    @Test
    public void refusedPermissionOrNoPositionLeaveNoFix() {
        start();
        answerPermissions(false);
        settle();
        assertNull(JalnoLixApplication.getApp().mAMapLocation);
        controller.pause().stop().destroy();

        // asked again at the next start and allowed, but neither GPS nor the network has a position
        start();
        answerPermissions(true);
        settle();
        assertNull(JalnoLixApplication.getApp().mAMapLocation);
        assertEquals(0, JalnoLixApplication.getApp().getLatitude(), 0);
    }

    @Test
    public void loggedInStartReportsThePushRegistrationId() {
        Map<String, Object> user = logIn("小明", "13800000001");
        start();
        String regId = JPushInterface.getRegistrationID(activity);
        assertFalse(regId.isEmpty());
        waitFor(() -> regId.equals(Db.text(db().find("users", "id", user.get("id")).get("registration_id"))));
    }

    @Test
    public void loggedInStartCachesTheInviteCode() {
        Map<String, Object> user = logIn("小明", "13800000002");
        start();
        String key = Db.text(user.get("id"));
        waitFor(() -> "INV13800000002".equals(SPUtils.getInstance("Invite_code_sp").getString(key)));
        assertTrue(backend().log.stream().anyMatch(l -> l.startsWith("GET /api/mine/distributorMine?user_id=" + key + "&page=1&type=2")));
    }

    @Test
    public void cachedCodeOrNoLoginAskNothingMore() {
        start();
        settle();
        assertFalse(backend().log.stream().anyMatch(l -> l.contains("EditRegId") || l.contains("distributorMine")));
        controller.pause().stop().destroy();

        Map<String, Object> user = logIn("小明", "13800000003");
        SPUtils.getInstance("Invite_code_sp").put(Db.text(user.get("id")), "OLDCODE");
        start();
        settle();
        assertTrue(backend().log.stream().anyMatch(l -> l.contains("EditRegId")));
        assertFalse(backend().log.stream().anyMatch(l -> l.contains("distributorMine")));
        assertEquals("OLDCODE", SPUtils.getInstance("Invite_code_sp").getString(Db.text(user.get("id"))));
        assertNotNull(activity);
    }
}
