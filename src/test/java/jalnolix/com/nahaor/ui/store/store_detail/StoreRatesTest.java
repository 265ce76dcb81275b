/*
 * Checks the screen that edits three store settings: the recommend reward percentage, the in-store
 * discount percentage and the validity days, each against a platform limit from the astrict table.
 * One screen class serves all three, chosen by the dashboard row tapped or by the type extra (0
 * for the reward and 2 for days below). The first test saves values inside the limits and checks
 * the shop row and the dashboard text. The second enters an empty, a too-low and a too-high value,
 * expects the error text, and expects no edit request.
 */
package jalnolix.com.nahaor.ui.store.store_detail;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Db;
import jalnolix.com.nahaor.AppTest;
import jalnolix.com.nahaor.R;

import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.back;
import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.dashboard;
import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.open;
import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.openShop;
import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.served;
import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.text;
import static org.junit.Assert.assertEquals;

/** The recommend reward %, the pay-in-store discount % and the validity days, within the platform's limits. */
public class StoreRatesTest extends AppTest {

    /**
     * Overwrites the scope of astrict rows 1, 2 and 3 with the days, recommend and discount
     * limits; limits(60, 3, 4) makes the days screen read "当前平台最高使用期限为60天".
     */
    private void limits(int days, int recommend, int discount) {
        db().find("astrict", "id", 1).put("scope", days);
        db().find("astrict", "id", 2).put("scope", recommend);
        db().find("astrict", "id", 3).put("scope", discount);
    }

    /** Opens the row's screen, waits for the platform's limit to show, enters the value and saves it. */
    private void set(MyStoreDetailActivity store, int row, String limit, String value) {
        ChangeRecommendNumActivity screen = open(store, row, ChangeRecommendNumActivity.class).get();
        // The value is typed and submitted only once the limit loaded from the backend is on
        // screen.
        waitFor(() -> limit.equals(text(screen, R.id.tv_min_gift)));
        ((EditText) screen.findViewById(R.id.et_num)).setText(value);
        screen.findViewById(R.id.tv_submit).performClick();
        waitFor(screen::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setsRecommendDiscountAndValidity() {
        // 8 is above the 3% minimum reward, 12 above the 4% minimum discount, and 45 below the
        // 60-day maximum, so all three saves are accepted.
        limits(60, 3, 4);
        Map<String, Object> shop = openShop(db(), logIn("店主", "13800000003"), "美食");
        ActivityController<MyStoreDetailActivity> store = dashboard(backend());

        set(store.get(), R.id.llt_recommends_gift, "当前平台最低推荐奖励为3%", "8");
        set(store.get(), R.id.llt_discount, "当前平台最低折扣比例为4%", "12");
        set(store.get(), R.id.llt_d_time, "当前平台最高使用期限为60天", "45");
        // The saved values reach the shop row as whole numbers.
        assertEquals(8, shop.get("recommend_rate"));
        assertEquals(12, shop.get("discounts"));
        assertEquals(45, shop.get("deadline"));

        back(store);
        // Once resumed, the dashboard shows the reward as a share of the order amount, the
        // discount as a percent and the validity in days.
        waitFor(() -> "订单金额8%".equals(text(store.get(), R.id.tv_share_gift)));
        assertEquals("12%", text(store.get(), R.id.tv_discont));
        assertEquals("45天", text(store.get(), R.id.tv_));
    }

    @Test
    public void refusesValuesOutsideThePlatformLimits() {
        limits(60, 3, 4);
        Map<String, Object> shop = openShop(db(), logIn("店主", "13800000003"), "美食");
        Intent recommend = new Intent().putExtra("store_id", Db.num(shop.get("id"))).putExtra("type", 0);
        ChangeRecommendNumActivity screen = Robolectric.buildActivity(ChangeRecommendNumActivity.class, recommend).setup().get();
        waitFor(() -> "当前平台最低推荐奖励为3%".equals(text(screen, R.id.tv_min_gift)));
        screen.findViewById(R.id.tv_submit).performClick();
        // Errors appear in the notify text view, not as a toast.
        assertEquals("推荐奖励不可为空", text(screen, R.id.tv_notify));
        ((EditText) screen.findViewById(R.id.et_num)).setText("2");
        screen.findViewById(R.id.tv_submit).performClick();
        assertEquals("不可超过平台规定的最低比例", text(screen, R.id.tv_notify));

        Intent days = new Intent().putExtra("store_id", Db.num(shop.get("id"))).putExtra("type", 2);
        ChangeRecommendNumActivity validity = Robolectric.buildActivity(ChangeRecommendNumActivity.class, days).setup().get();
        waitFor(() -> "当前平台最高使用期限为60天".equals(text(validity, R.id.tv_min_gift)));
        ((EditText) validity.findViewById(R.id.et_num)).setText("61");
        validity.findViewById(R.id.tv_submit).performClick();
        assertEquals("不可超过平台规定的最高天数", text(validity, R.id.tv_notify));

        settle();
        // No edit request was served, and the shop keeps the starting values 5 and 30 it had after
        // openShop.
        assertEquals(0, served(backend(), "/api/mine/editStore"));
        assertEquals(5, shop.get("recommend_rate"));
        assertEquals(30, shop.get("deadline"));
    }
}
