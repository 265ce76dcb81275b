/*
 * Covers the home tab's nearby shop and nearby people lists, driven through MainScreenTest's
 * start, home, rows, pull, tapRow and nextScreen helpers. addShops and addPeople write rows 0.001
 * degrees of latitude apart, south of LAT/LON. Their sales, score, sex, popularity and activity
 * values come from fixed arrays, so each expected order can be worked out by hand. The tests check
 * the sort buttons, the sex popup, paging by 5 shops and 20 people, and which screen a tapped row
 * opens.
 */
package jalnolix.com.nahaor.ui.main.mainfrags;

import android.content.Intent;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Db;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.bases.JalnoLixApplication;
import jalnolix.com.nahaor.im.activitys.friendinfo.FriendInfoActivity;
import jalnolix.com.nahaor.ui.main.MainScreenTest;
import jalnolix.com.nahaor.ui.main.details.BusinessDetail.BusinessDetailActivity;
import jalnolix.com.nahaor.ui.main.details.Hotel.HotelDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's nearby shops (H4) and nearby people (H5): sorts, filters, paging, rows. */
public class HomeNearbyTest extends MainScreenTest {
    // the user is in Beijing; everything below lies south of them, farther with each index (from 0,0 too)
    private static final double LAT = 39.9215, LON = 116.4435;

    /**
     * Inserted rows are kept so the tests can compare ids against the intents that are sent.
     */
    private final List<Map<String, Object>> shops = new ArrayList<>();
    private final List<Map<String, Object>> people = new ArrayList<>();

    private void addShops(int n) {
        // Clearing the table leaves only the shops added here to be listed.
        db().table("shops").clear();
        // Shop n takes sales[n-1]. Sorted by sales, the first five are 4 (70), 6 (60), 2 (50), 7
        // (40) and 3 (30), as checked below.
        int[] sales = {10, 50, 30, 70, 20, 60, 40};
        // Sorted by score, the first five are 2 (4.9), 6 (4.7), 4 (4.5), 7 (4.1) and 1 (4.0).
        double[] score = {4.0, 4.9, 3.0, 4.5, 3.5, 4.7, 4.1};
        for (int i = 0; i < n; i++) {
            // Only shop 2 is classified 酒店; that classification decides which detail screen its
            // row opens.
            shops.add(db().insert("shops", Db.row("store_name", "商家" + (i + 1), "classify", i == 1 ? "酒店" : "美食",
                    "city", "北京市", "area", "朝阳区", "lat", LAT - 0.001 * (i + 1), "lon", LON,
                    "sales", sales[i % 7], "score", score[i % 7], "state", 1)));
        }
    }

    private void addPeople(int n) {
        // Popularity and active_time rise by 10 and 1000 for each block of four, so later
        // neighbours never tie with earlier ones.
        int[] sex = {1, 2, 1, 2};
        int[] popularity = {5, 9, 7, 1};
        // Last active first gives 4 (400), 2 (300), 3 (200), 1 (100); by popularity the order is 2
        // (9), 3 (7), 1 (5), 4 (1).
        int[] active = {100, 300, 200, 400};
        for (int i = 0; i < n; i++) {
            people.add(db().insert("users", Db.row("name", "邻居" + (i + 1), "sex", sex[i % 4],
                    "popularity", popularity[i % 4] + (i / 4) * 10, "active_time", active[i % 4] + (i / 4) * 1000,
                    "lat", LAT - 0.001 * (i + 1), "lon", LON)));
        }
    }

    private List<String> shopRows() {
        return rows(home(R.id.lv_near_business), R.id.tv_name);
    }

    private List<String> peopleRows() {
        return rows(home(R.id.lv_near_friend), R.id.tv_name);
    }

    /** Neighbours' rows: odd-numbered ones are men, even-numbered ones women (see addPeople). */
    private static List<String> neighbours(int... numbers) {
        List<String> out = new ArrayList<>();
        for (int n : numbers) out.add("邻居" + n + (n % 2 == 1 ? "（男）" : "（女）"));
        return out;
    }

    private static List<String> names(String prefix, int... numbers) {
        List<String> out = new ArrayList<>();
        for (int n : numbers) out.add(prefix + n);
        return out;
    }

    @Test
    public void nearbyShopsSortByDistanceSalesOrScoreAndOpenTheirPage() {
        addShops(7);
        // Puts the device at LAT/LON, so distances are measured from the user.
        deviceAt(LAT, LON);
        start();
        // The selected sort shows in white text.
        assertEquals("距离 shows as chosen", Color.WHITE, ((TextView) home(R.id.tv_business_jl)).getCurrentTextColor());
        // the nearest first, measured from the user once the location is known
        waitFor(() -> shopRows().equals(names("商家", 1, 2, 3, 4, 5))
                && rows(home(R.id.lv_near_business), R.id.tv_distance).get(0).equals("111m"));

        home(R.id.tv_business_xl).performClick();
        waitFor(() -> shopRows().equals(names("商家", 4, 6, 2, 7, 3)));
        home(R.id.tv_business_zh).performClick();
        waitFor(() -> shopRows().equals(names("商家", 2, 6, 4, 7, 1)));
        home(R.id.tv_business_jl).performClick();
        waitFor(() -> shopRows().equals(names("商家", 1, 2, 3, 4, 5)));

        ListView list = home(R.id.lv_near_business);
        // Row 0 is shop 1 (美食), which opens BusinessDetailActivity. Row 1 is shop 2 (酒店), which
        // opens HotelDetailActivity.
        tapRow(list, 0);
        Intent shop = nextScreen();
        assertEquals(BusinessDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(Db.num(shops.get(0).get("id")), shop.getIntExtra("SID", 0));
        tapRow(list, 1);
        Intent hotel = nextScreen();
        assertEquals(HotelDetailActivity.class.getName(), hotel.getComponent().getClassName());
        assertEquals(Db.num(shops.get(1).get("id")), hotel.getIntExtra("SID", 0));
    }

    @Test
    public void nearbyShopsPageByFiveUntilNoMore() {
        // 7 shops with pages of 5: the list shows 5, then 7 after one pull up, and a further pull
        // finds nothing.
        addShops(7);
        start();
        waitFor(() -> shopRows().size() == 5);
        // Pulling up (true) asks for the next page.
        pull(true);
        waitFor(() -> shopRows().size() == 7);
        assertEquals(names("商家", 1, 2, 3, 4, 5, 6, 7), shopRows());
        pull(true);
        waitFor(() -> "没有更多数据！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(7, shopRows().size());
        // pulling down starts again from the first page
        pull(false);
        // The list drops back to a single page of 5.
        waitFor(() -> shopRows().size() == 5);
    }

    @Test
    public void nearbyPeopleFilterBySortAndSexAndOpenTheirProfile() {
        addPeople(4);
        deviceAt(LAT, LON);
        start();
        // Switches the home tab from shops to people.
        home(R.id.llt_nearby_person).performClick();
        assertEquals("最近 shows as chosen", Color.WHITE, ((TextView) home(R.id.tv_friend_zj)).getCurrentTextColor());
        // 最近 (last active first) is the first choice; a fix reloads only the shops, so 最近 is chosen again once it has landed
        waitFor(() -> peopleRows().size() == 4 && JalnoLixApplication.getApp().getLatitude() != 0);
        home(R.id.tv_friend_zj).performClick();
        // Once the location is used, the nearest neighbour is under a kilometre away, so its
        // distance no longer ends in km.
        waitFor(() -> peopleRows().equals(neighbours(4, 2, 3, 1))
                && !rows(home(R.id.lv_near_friend), R.id.tv_distance).get(0).endsWith("km"));

        home(R.id.tv_friend_rq).performClick();
        waitFor(() -> peopleRows().equals(neighbours(2, 3, 1, 4)));
        home(R.id.tv_friend_zh).performClick();
        // 综合 lists the neighbours in distance order, nearest first.
        waitFor(() -> peopleRows().equals(neighbours(1, 2, 3, 4)));
        // 0.001 degrees of latitude is about 111 m, which is neighbour 1's distance.
        assertEquals("111m", rows(home(R.id.lv_near_friend), R.id.tv_distance).get(0));

        home(R.id.tv_friend_xb).performClick();
        // The sex filter opens a PopupWindow, found as the application's latest popup.
        PopupWindow sexes = shadowOf(app()).getLatestPopupWindow();
        assertTrue(sexes.isShowing());
        sexes.getContentView().findViewById(R.id.tv_woman).performClick();
        assertFalse(sexes.isShowing());
        // Women are the even-numbered neighbours, kept in the current 综合 order.
        waitFor(() -> peopleRows().equals(neighbours(2, 4)));
        home(R.id.tv_friend_xb).performClick();
        sexes.getContentView().findViewById(R.id.tv_man).performClick();
        waitFor(() -> peopleRows().equals(neighbours(1, 3)));

        // Under the men filter, row 1 is neighbour 3, which is people.get(2).
        tapRow(home(R.id.lv_near_friend), 1);
        Intent profile = nextScreen();
        assertEquals(FriendInfoActivity.class.getName(), profile.getComponent().getClassName());
        // The profile's targetId is nahaowang_ followed by the user id.
        assertEquals("nahaowang_" + Db.text(people.get(2).get("id")), profile.getStringExtra("targetId"));
        assertTrue(profile.getBooleanExtra("fromContact", false));
        assertTrue(profile.getBooleanExtra("fromSearch", false));
    }

    @Test
    public void nearbyPeoplePageByTwentyUntilNoMore() {
        // 22 people with pages of 20: the list shows 20, then 22 after one pull up, and the next
        // pull finds nothing.
        addPeople(22);
        start();
        home(R.id.llt_nearby_person).performClick();
        waitFor(() -> peopleRows().size() == 20);
        pull(true);
        waitFor(() -> peopleRows().size() == 22);
        pull(true);
        waitFor(() -> "没有更多数据！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(22, peopleRows().size());
        // the shops tab is not paged meanwhile
        assertTrue(backend().log.stream().noneMatch(l -> l.contains("nearbyStore") && l.contains("page=2")));
    }
}
