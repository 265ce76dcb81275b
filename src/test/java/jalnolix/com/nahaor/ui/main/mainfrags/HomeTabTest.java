/*
 * Robolectric tests of the home tab built on MainScreenTest. Each test seeds the fake backend's
 * tables through db(), launches with start(), polls with waitFor until the views show the seeded
 * data, then clicks and checks the Intent that next() returns. bannerPage and cells call
 * layout(activity) before reading children, because adapter views hold only the rows that have
 * been laid out. Started screens are read in order, so each expected screen is taken with next()
 * right after the click that opens it.
 */
package jalnolix.com.nahaor.ui.main.mainfrags;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.Db;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.MainScreenTest;
import jalnolix.com.nahaor.ui.main.categories.CategoriesActivity;
import jalnolix.com.nahaor.ui.main.categories.CategoriesFirstActivity;
import jalnolix.com.nahaor.ui.main.city.CityActivity;
import jalnolix.com.nahaor.ui.main.city.CityManager;
import jalnolix.com.nahaor.ui.main.data.HomeBannerData;
import jalnolix.com.nahaor.ui.main.details.BusinessDetail.BusinessDetailActivity;
import jalnolix.com.nahaor.ui.main.details.PlatformTextActivity;
import jalnolix.com.nahaor.ui.main.details.takeaway.TakeAwayListActivity;
import jalnolix.com.nahaor.ui.main.hotel.HotelAllListActivity;
import jalnolix.com.nahaor.ui.main.search.SearchActivity;
import jalnolix.com.nahaor.ui.main.shoprcmd.RecommendsShopActivity;
import jalnolix.com.nahaor.utils.camera.CaptureActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab, the first screen the app shows (H1-H3, H6-H8). */
public class HomeTabTest extends MainScreenTest {

    /**
     * Returns the next screen the activity started, as recorded by nextScreen(). The QR test
     * relies on it returning null when nothing was started.
     */
    private Intent next() {
        return nextScreen();
    }

    /**
     * Compares class names taken from the explicit component, so an intent with no component fails
     * here with an exception rather than an assertion message.
     */
    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** The banner page showing the given image. */
    private View bannerPage(String img) {
        layout(activity);
        ArrayList<View> found = new ArrayList<>();
        // Matches on content description, and findViewsWithText compares case-insensitively by
        // substring, so a fragment such as "http" finds any page whose image address contains it.
        // Only the first match is returned, and null when there is none.
        home(R.id.banner).findViewsWithText(found, img, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.isEmpty() ? null : found.get(0);
    }

    private List<String> cells(GridView grid) {
        layout(activity);
        List<String> out = new ArrayList<>();
        // Reads the laid-out children rather than the adapter, so the list matches what is on
        // screen. Each cell's text comes from its title view.
        for (int i = 0; i < grid.getChildCount(); i++) out.add(text(grid.getChildAt(i), R.id.title));
        return out;
    }

    @Test
    public void bannersOpenThePlatformTextOrTheStore() {
        // Seeds two banners. Type 1 carries a title and content for a text page, while type 2
        // points at store 1 and has a relative image path that the screen is expected to show with
        // the server's image base in front.
        db().table("banners").clear();
        db().insert("banners", Db.row("img", "http://img.example/notice.png", "type", 1, "title", "平台公告",
                "content", "五一活动全场八折"));
        db().insert("banners", Db.row("img", "img/shop_1.png", "type", 2, "store_id", 1));
        start();
        waitFor(() -> bannerPage("http://app.shopfinder.example/img/shop_1.png") != null);

        bannerPage("http://img.example/notice.png").performClick();
        Intent text = next();
        assertOpens(PlatformTextActivity.class, text);
        // Type 1 hands over the whole banner entry as a serializable extra under platform_info,
        // which is checked here field by field.
        HomeBannerData.DataBean.ListBean info = (HomeBannerData.DataBean.ListBean) text.getSerializableExtra("platform_info");
        assertEquals("平台公告", info.getTitle());
        assertEquals("五一活动全场八折", info.getContent());

        bannerPage("http://app.shopfinder.example/img/shop_1.png").performClick();
        Intent store = next();
        assertOpens(BusinessDetailActivity.class, store);
        assertEquals(1, store.getIntExtra("SID", 0));
    }

    @Test
    public void categoryGridOpensEachCategorysScreen() {
        db().table("industries").clear();
        db().insert("industries", Db.row("id", 11, "name", "美食", "img", "img/i11.png"));
        db().insert("industries", Db.row("id", 12, "name", "酒店", "img", "img/i12.png"));
        db().insert("industries", Db.row("id", 13, "name", "外卖", "img", "img/i13.png"));
        start();
        GridView grid = home(R.id.grid_categorits);
        waitFor(() -> cells(grid).equals(Arrays.asList("美食", "酒店", "外卖", "全部")));

        // Each of the first three cells is expected to open its own screen. This array pairs them
        // by position, and ids 11, 12 and 13 line up with i through 11 + i.
        Class<?>[] screens = {CategoriesFirstActivity.class, HotelAllListActivity.class, TakeAwayListActivity.class};
        for (int i = 0; i < 3; i++) {
            grid.performItemClick(grid.getChildAt(i), i, 0);
            Intent intent = next();
            assertOpens(screens[i], intent);
            assertEquals(11 + i, intent.getIntExtra("ID", 0));
            assertEquals(cells(grid).get(i), intent.getStringExtra("LABEL_NAME"));
        }
        grid.performItemClick(grid.getChildAt(3), 3, 0);
        assertOpens(CategoriesActivity.class, next());
    }

    @Test
    public void gridShowsAtMostNineOrFourCategoriesBeforeAll() {
        db().table("industries").clear();
        for (int i = 1; i <= 12; i++) db().insert("industries", Db.row("id", i, "name", "类" + i, "img", ""));
        start();
        GridView grid = home(R.id.grid_categorits);
        // Nine categories plus 全部 make ten cells: index 8 is the ninth, 类9, and index 9 is 全部, so
        // 类10 to 类12 are left out.
        waitFor(() -> cells(grid).size() == 10);
        assertEquals("类9", cells(grid).get(8));
        assertEquals("全部", cells(grid).get(9));

        // six categories fill one row: four and 全部
        db().table("industries").removeIf(r -> Db.num(r.get("id")) > 6);
        // pull(false) makes the tab load again, so the trimmed table of six rows is read and the
        // wait expects five cells.
        pull(false);
        waitFor(() -> cells(grid).size() == 5);
        assertEquals(Arrays.asList("类1", "类2", "类3", "类4", "全部"), cells(grid));
    }

    @Test
    public void recommendedShopsOpenTheStoreAndMoreOpensTheList() {
        // Of the three shops, only the one that is both recommended and in state 1 may appear: the
        // plain shop is not recommended, and the recommended one is in state 2.
        db().table("shops").clear();
        Map<String, Object> shop = db().insert("shops", Db.row("store_name", "推荐好店", "store_logo", "img/r.png",
                "recommend", 1, "state", 1));
        db().insert("shops", Db.row("store_name", "普通小店", "recommend", 0, "state", 1));
        db().insert("shops", Db.row("store_name", "冻结推荐店", "recommend", 1, "state", 2));
        start();
        RecyclerView strip = home(R.id.recomment_ryv);
        // The strip is a RecyclerView, so its children exist only after layout. A single child
        // means the other two shops were filtered out.
        waitFor(() -> {
            layout(activity);
            return strip.getChildCount() == 1;
        });
        View item = strip.getChildAt(0);
        assertEquals("推荐好店", text(item, R.id.tv_name));
        item.findViewById(R.id.iv_iamge).performClick();
        Intent store = next();
        assertOpens(BusinessDetailActivity.class, store);
        assertEquals(Db.num(shop.get("id")), store.getIntExtra("SID", 0));

        home(R.id.tv_rcmb_shop).performClick();
        assertOpens(RecommendsShopActivity.class, next());
        home(R.id.llt_rcmd_shop).performClick();
        assertOpens(RecommendsShopActivity.class, next());
    }

    @Test
    public void cityLabelOpensThePickerAndShowsTheChosenArea() {
        db().table("shops").clear();
        db().insert("shops", Db.row("store_name", "朝阳一店", "city", "北京市", "area", "朝阳区", "state", 1));
        db().insert("shops", Db.row("store_name", "洪山一店", "city", "武汉市", "area", "洪山区", "state", 1));
        db().insert("shops", Db.row("store_name", "武昌一店", "city", "武汉市", "area", "武昌区", "state", 1));
        start();
        // nothing chosen yet: the whole default city
        assertEquals("北京", text(tab(R.id.fragment_home).getView(), R.id.tv_location));
        waitFor(() -> rows(home(R.id.lv_near_business), R.id.tv_name).equals(Arrays.asList("朝阳一店")));

        home(R.id.tv_location).performClick();
        assertOpens(CityActivity.class, next());
        home(R.id.iv_location).performClick();
        assertOpens(CityActivity.class, next());

        // what CityActivity does when the user taps 武汉市: the whole city, the label names it
        CityManager.setDistrictToSp("武汉市");
        // The label is read straight after the stored district changes, so the tab must update it
        // at once. The shop list arrives later and is polled.
        assertEquals("武汉市", text(tab(R.id.fragment_home).getView(), R.id.tv_location));
        waitFor(() -> rows(home(R.id.lv_near_business), R.id.tv_name).equals(Arrays.asList("洪山一店", "武昌一店")));

        // ... and then picks 洪山区 from its areas
        CityManager.setAreaToSp("洪山区");
        assertEquals("洪山区", text(tab(R.id.fragment_home).getView(), R.id.tv_location));
        waitFor(() -> rows(home(R.id.lv_near_business), R.id.tv_name).equals(Arrays.asList("洪山一店")));
        // The backend log must hold a banner-index request whose query starts with this encoded
        // string, so the banner request follows the selection too.
        assertTrue(backend().log.stream().anyMatch(l -> l.startsWith("GET /api/index/bannerIndex?city=%E6%AD%A6%E6%B1%89%E5%B8%82&area=%E6%B4%AA%E5%B1%B1%E5%8C%BA")));
    }

    @Test
    public void qrButtonAsksForTheCameraThenOpensTheScanner() {
        start();
        // Answers the permission request the app makes on start, so the request read below is the
        // one the QR button makes.
        answerPermissions(true); // the dialog the app opens with
        home(R.id.iv_qr).performClick();
        // The button must ask for the camera alone and start nothing before the answer.
        ShadowActivity.PermissionsRequest ask = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(ask.requestedPermissions));
        assertNull(next());

        // refused: no scanner
        answerPermissions(false);
        assertNull(next());

        home(R.id.iv_qr).performClick();
        answerPermissions(true);
        assertOpens(CaptureActivity.class, next());

        // once allowed, the button opens the scanner at once
        home(R.id.iv_qr).performClick();
        assertOpens(CaptureActivity.class, next());
    }

    @Test
    public void searchBoxOpensTheSearch() {
        start();
        home(R.id.tv_search).performClick();
        assertOpens(SearchActivity.class, next());
    }

    @Test
    public void emptyAnswersShowTheEmptyViews() {
        db().table("shops").clear();
        db().table("banners").clear();
        start();
        waitFor(() -> home(R.id.llt_empty_shop).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(home(R.id.lv_near_business), R.id.tv_name).size());
        // Tapping shows the nearby-person layout, and its friend list, also empty, then shows its
        // own empty view.
        home(R.id.llt_nearby_person).performClick();
        assertEquals(View.VISIBLE, home(R.id.layout_nearby_person).getVisibility());
        waitFor(() -> home(R.id.llt_empty_friend).getVisibility() == View.VISIBLE);
        // No banner page has a description containing http, so no page was built from the empty
        // table.
        assertNull(bannerPage("http"));
    }
}
