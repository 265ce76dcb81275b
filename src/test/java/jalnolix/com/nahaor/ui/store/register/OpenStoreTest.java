package jalnolix.com.nahaor.ui.store.register;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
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

import backend.Db;
import jalnolix.com.nahaor.AppTest;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.city.CityManager;
import jalnolix.com.nahaor.ui.main.city.selectcity.SelectCityActivity;
import jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Applying to open a store in three steps, from the me tab's "my store" row of a user with no store. */
public class OpenStoreTest extends AppTest {
    static final byte[] FRONT = "id card front".getBytes(StandardCharsets.UTF_8);
    static final byte[] BACK = "id card back".getBytes(StandardCharsets.UTF_8);
    static final byte[] LICENCE = "business licence".getBytes(StandardCharsets.UTF_8);

    @Test
    public void appliesInThreeStepsAndLeavesTheApplicationUnderReview() throws Exception {
        Map<String, Object> me = logIn("店主", "13800000003");
        db().insert("industries", Db.row("name", "丽人", "img", "img/beauty.png", "labels", "美甲,美发"));
        Intent open = StoreDashboardTest.myStoreRow(backend());
        assertEquals(OpenStoreActivity.class.getName(), open.getComponent().getClassName());

        OpenStepThirdActivity third = apply(open, "指尖美甲");
        waitFor(third::isFinishing);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals(RegisterResultActivity.class.getName(), shadowOf(third).getNextStartedActivity().getComponent().getClassName());

        Map<String, Object> shop = db().find("shops", "user_id", me.get("id"));
        assertEquals(3, shop.get("state"));
        assertEquals("指尖美甲", shop.get("store_name"));
        assertEquals("丽人", shop.get("classify"));
        assertEquals("美甲,美发", shop.get("labels"));
        assertEquals("湖北省武汉市洪山区", "" + shop.get("province") + shop.get("city") + shop.get("area"));
        assertEquals("珞喻路1号2楼", shop.get("address"));
        assertEquals("13800000003", shop.get("phone"));
        assertEquals("王五", shop.get("operator"));
        assertPicture(FRONT, shop.get("code_img_front"));
        assertPicture(BACK, shop.get("code_img_back"));
        assertPicture(LICENCE, shop.get("business_license"));
    }

    @Test
    public void eachStepRefusesToGoOnWhileAFieldIsEmpty() {
        logIn("店主", "13800000003");
        CityManager.setDistrictToSp("武汉市");
        CityManager.setAreaToSp("洪山区");
        ActivityController<OpenStepFristActivity> firstScreen = Robolectric.buildActivity(OpenStepFristActivity.class).setup();
        OpenStepFristActivity first = firstScreen.get();
        first.findViewById(R.id.tv_next).performClick();
        assertEquals("请输入店铺名称", ShadowToast.getTextOfLatestToast());
        ((EditText) first.findViewById(R.id.et_store_name)).setText("指尖美甲");
        // the whole of another city is chosen: the district of the first is not kept
        first.findViewById(R.id.llt_city).performClick();
        assertTrue(shadowOf(first).getNextStartedActivity().getComponent().getClassName().endsWith(".CityActivity"));
        CityManager.setDistrictToSp("北京");
        firstScreen.pause().resume();
        assertEquals("", ((TextView) first.findViewById(R.id.tv_area)).getText().toString());
        first.findViewById(R.id.tv_next).performClick();
        assertEquals("请输入区/县", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(first).getNextStartedActivity());

        Intent withInfo = new Intent().putExtra("STORE_INFO", new OpenStoreInfo());
        OpenStepSecondActivity second = Robolectric.buildActivity(OpenStepSecondActivity.class, withInfo).setup().get();
        second.findViewById(R.id.tv_next).performClick();
        assertEquals("请选择行业分类", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(second).getNextStartedActivity());

        OpenStepThirdActivity third = Robolectric.buildActivity(OpenStepThirdActivity.class, withInfo).setup().get();
        third.findViewById(R.id.tv_submit).performClick();
        assertEquals("\u8bf7\u8f93\u5165\u7ecf\u8425\u8005\u59d3\u540d", ShadowToast.getTextOfLatestToast());
        ((EditText) third.findViewById(R.id.et_store_operator_name)).setText("王五");
        ((EditText) third.findViewById(R.id.et_id_code)).setText("420100199001011234");
        third.findViewById(R.id.tv_submit).performClick();
        assertEquals("\u8bf7\u4e0a\u4f20\u8eab\u4efd\u8bc1\u7167\u7247", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(0, StoreDashboardTest.served(backend(), "/api/mine/addStore"));
        assertTrue(db().table("shops").stream().noneMatch(r -> "指尖美甲".equals(r.get("store_name"))));
    }

    /**
     * From the open-store page through the three steps as a user fills them (the location picked where the device
     * is, both labels of 丽人, both ID card sides and the licence uploaded) up to the submit tap; answers step three.
     */
    static OpenStepThirdActivity apply(Intent openStore, String name) throws Exception {
        OpenStoreActivity intro = Robolectric.buildActivity(OpenStoreActivity.class, openStore).setup().get();
        OpenStepFristActivity first = next(intro, R.id.tv_open, OpenStepFristActivity.class);
        ((EditText) first.findViewById(R.id.et_store_name)).setText(name);
        deviceAt(first, 30.505, 114.343);
        SelectCityActivity place = forResult(first, R.id.llt_store_location, SelectCityActivity.class);
        waitFor(() -> ((TextView) place.findViewById(R.id.tv_area)).getText().toString().contains("洪山区"));
        ((EditText) place.findViewById(R.id.et_address)).setText("珞喻路1号");
        place.findViewById(R.id.tv_submit).performClick();
        giveResult(first, place);
        ((EditText) first.findViewById(R.id.tv_store_location_detail)).setText("2楼");

        OpenStepSecondActivity second = next(first, R.id.tv_next, OpenStepSecondActivity.class);
        SelectFirstCategoriesActivity industry = forResult(second, R.id.llt_first_categories, SelectFirstCategoriesActivity.class);
        ListView industries = industry.findViewById(R.id.lv_categories);
        waitFor(() -> industries.getAdapter().getCount() > 0);
        for (int i = 0; i < industries.getAdapter().getCount(); i++) {
            TextView row = industries.getAdapter().getView(i, null, industries).findViewById(R.id.tv_name);
            if ("丽人".equals(row.getText().toString())) industries.performItemClick(null, i, i);
        }
        giveResult(second, industry);
        SelectSecondCategoriesActivity labels = forResult(second, R.id.llt_second_categories, SelectSecondCategoriesActivity.class);
        TagFlowLayout tags = labels.findViewById(R.id.id_flowlayout);
        waitFor(() -> tags.getChildCount() == 2);
        tags.getChildAt(0).performClick();
        tags.getChildAt(1).performClick();
        labels.findViewById(R.id.tv_yes).performClick();
        giveResult(second, labels);

        OpenStepThirdActivity third = next(second, R.id.tv_next, OpenStepThirdActivity.class);
        UploadIdCardActivity card = forResult(third, R.id.llt_idcard_pic, UploadIdCardActivity.class);
        upload(card, R.id.tv_select_card_forward, FRONT);
        waitFor(() -> shadowOf(card).getResultCode() == 2020);
        upload(card, R.id.tv_select_card_back, BACK);
        waitFor(() -> shadowOf(card).getResultCode() == 2010);
        giveResult(third, card);
        UploadStoreCardActivity licence = forResult(third, R.id.llt_store_card, UploadStoreCardActivity.class);
        upload(licence, R.id.tv_store_card, LICENCE);
        waitFor(() -> shadowOf(licence).getResultCode() == 201);
        giveResult(third, licence);
        ((EditText) third.findViewById(R.id.et_store_operator_name)).setText("王五");
        ((EditText) third.findViewById(R.id.et_id_code)).setText("420100199001011234");
        ((EditText) third.findViewById(R.id.te_card_name)).setText("指尖美甲店");
        ((EditText) third.findViewById(R.id.tv_register_code)).setText("91420100MA4K000001");
        ((EditText) third.findViewById(R.id.et_legal)).setText("王五");
        third.findViewById(R.id.tv_submit).performClick();
        return third;
    }

    private static <T extends Activity> T next(Activity from, int view, Class<T> screen) {
        from.findViewById(view).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static <T extends Activity> T forResult(Activity from, int view, Class<T> screen) {
        from.findViewById(view).performClick();
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen opened for a result closes (or was left with its result set): the caller gets that result. */
    private static void giveResult(Activity caller, Activity screen) {
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        shadowOf(caller).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Picks a photo with these bytes from the gallery through the screen's picture chooser. */
    private static void upload(Activity screen, int button, byte[] bytes) throws Exception {
        screen.findViewById(button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ShadowActivity shadow = shadowOf(screen);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = File.createTempFile("photo", ".jpg", screen.getCacheDir());
        Files.write(photo.toPath(), bytes);
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    private static void deviceAt(Activity activity, double lat, double lon) {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lon);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) activity.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** The stand-in serves the uploaded picture under the path the store holds. */
    static void assertPicture(byte[] expected, Object path) throws Exception {
        assertTrue(String.valueOf(path), String.valueOf(path).startsWith("uploads/"));
        try (InputStream in = new URL("http://app.shop.example/" + path).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            assertArrayEquals(expected, out.toByteArray());
        }
    }
}
