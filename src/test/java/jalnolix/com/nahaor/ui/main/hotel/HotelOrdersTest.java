package jalnolix.com.nahaor.ui.main.hotel;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.Db;
import jalnolix.com.nahaor.AppTest;
import jalnolix.com.nahaor.HotelFixtures;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.BrowseUi;
import jalnolix.com.nahaor.ui.main.data.HotelOrderDataList;

import static jalnolix.com.nahaor.HotelFixtures.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The user's hotel orders by status, on the hotel home's second bottom tab. */
public class HotelOrdersTest extends AppTest {

    private static void layout(Activity activity) {
        BrowseUi.layOut(activity.getWindow().getDecorView());
    }

    /** The orders list of a status tab (the ListView inside its pull-to-refresh view). */
    private static ListView orders(ViewPager pager, int tab) {
        Fragment body = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        return (ListView) ((ViewGroup) body.getView().findViewById(R.id.lv_order)).getChildAt(1);
    }

    /** How many rows (the pull header included) a status tab shows; -1 before its page is made. */
    private static int count(ViewPager pager, int tab) {
        Fragment body = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        if (body.getView() == null || orders(pager, tab).getAdapter() == null) return -1;
        return orders(pager, tab).getAdapter().getCount();
    }

    /** The rows' room type and status tag (row 0 of the ListView is the pull header). */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            out.add(text(row, R.id.tv_hotel_info) + " " + text(row, R.id.tv_tag));
        }
        return out;
    }

    @Test
    public void listsMyOrdersByStatusWithCountsAndOpensOne() {
        Map<String, Object> me = logIn("小林", "13800000021");
        Map<String, Object> other = db().insert("users", Db.row("name", "老周", "phone", "13700000001"));
        HotelFixtures.hotel(db(), 60, "湖景大酒店", "武汉市", "洪山区");
        Map<String, Object> big = HotelFixtures.roomType(db(), 70, 60, "大床房", 300, 5);
        Map<String, Object> twin = HotelFixtures.roomType(db(), 71, 60, "双床房", 260, 5);
        HotelFixtures.order(db(), me, big, "2031-05-01", "2031-05-03", 1, 1);
        Map<String, Object> confirmed = HotelFixtures.order(db(), me, twin, "2031-06-01", "2031-06-02", 1, 2);
        HotelFixtures.order(db(), me, big, "2031-04-01", "2031-04-02", 1, 5);
        HotelFixtures.order(db(), me, big, "2031-03-01", "2031-03-02", 1, 7);
        HotelFixtures.order(db(), other, twin, "2031-05-01", "2031-05-02", 1, 2);

        ActivityController<HotelAllListActivity> controller = Robolectric.buildActivity(HotelAllListActivity.class,
                new Intent().putExtra("ID", 2).putExtra("LABEL_NAME", "酒店")).setup();
        HotelAllListActivity home = controller.get();
        AdapterView<?> bottom = home.findViewById(R.id.home_bottom);
        layout(home);
        bottom.performItemClick(bottom.getChildAt(1), 1, 1);
        layout(home);
        ViewPager pager = home.findViewById(R.id.vp_order);
        waitFor(() -> count(pager, 0) == 4);
        assertEquals(Arrays.asList("房间信息：大床房 退款", "房间信息：双床房 已确认", "房间信息：大床房 已预定"),
                rows(orders(pager, 0)));

        // the tab badges: 全部 3, 已预定 1, 已确认 1, 已入住 0, 退款 1
        AdapterView<?> tabs = home.findViewById(R.id.column_listview);
        layout(home);
        List<String> badges = new ArrayList<>();
        for (int i = 0; i < tabs.getAdapter().getCount(); i++) {
            badges.add(text(tabs.getAdapter().getView(i, null, tabs), R.id.tv_msg_num));
        }
        assertEquals(Arrays.asList("3", "1", "1", "0", "1"), badges);

        tabs.performItemClick(tabs.getAdapter().getView(2, null, tabs), 2, 2);
        layout(home);
        waitFor(() -> count(pager, 2) == 2);
        assertEquals(Arrays.asList("房间信息：双床房 已确认"), rows(orders(pager, 2)));

        ListView list = orders(pager, 2);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(HotelOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Db.num(confirmed.get("id")), next.getIntExtra("order_id", 0));
        HotelOrderDataList.DataBean.ListBean info = (HotelOrderDataList.DataBean.ListBean) next.getSerializableExtra("order_info");
        assertEquals("湖景大酒店", info.getStore_name());
        assertEquals("双床房", info.getHousetypename());
        // turned, the screen is made again from its saved pages, and the open tab lists its status again
        HotelAllListActivity again = controller.recreate().get();
        Fragment page = again.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_order + ":2");
        waitFor(() -> page.getView() != null && Arrays.asList("房间信息：双床房 已确认").equals(
                rows((ListView) ((ViewGroup) page.getView().findViewById(R.id.lv_order)).getChildAt(1))));
        controller.pause().stop().destroy();
    }
}
