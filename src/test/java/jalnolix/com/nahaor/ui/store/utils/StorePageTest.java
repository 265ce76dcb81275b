/*
 * Seeds two open shops whose names share a search term, one classified as a hotel and one as food,
 * and searches for that term. Each of the two results is clicked and must start the hotel detail
 * screen or the business detail screen according to the shop's classify, with the shop's id passed
 * as the SID extra.
 */
package jalnolix.com.nahaor.ui.store.utils;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import backend.Db;
import jalnolix.com.nahaor.AppTest;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.details.BusinessDetail.BusinessDetailActivity;
import jalnolix.com.nahaor.ui.main.details.Hotel.HotelDetailActivity;
import jalnolix.com.nahaor.ui.main.search.SearchActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A store row of a list (here the search results) opens the hotel page or the shop page of that store. */
public class StorePageTest extends AppTest {

    @Test
    public void aSearchResultOpensTheHotelOrTheShopPage() {
        // The two shops share city, area, coordinates and state 1, so classify is what separates
        // the two expected pages.
        Map<String, Object> hotel = db().insert("shops", Db.row("store_name", "湖心酒店", "classify", "酒店", "labels", "快捷酒店",
                "store_logo", "img/h.png", "city", "武汉市", "area", "洪山区", "address", "湖心路1号", "lat", 30.5, "lon", 114.3, "state", 1));
        Map<String, Object> shop = db().insert("shops", Db.row("store_name", "湖心小馆", "classify", "美食", "labels", "小吃",
                "store_logo", "img/s.png", "city", "武汉市", "area", "洪山区", "address", "湖心路2号", "lat", 30.5, "lon", 114.3, "state", 1));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("湖心");
        search.findViewById(R.id.tv_search).performClick();
        ListView results = search.findViewById(R.id.lv_search);
        waitFor(() -> results.getAdapter().getCount() == 2);

        // Result order is not assumed: each row's name is read from its adapter view and decides
        // which page and which id are expected.
        for (int i = 0; i < 2; i++) {
            String name = ((TextView) results.getAdapter().getView(i, null, results).findViewById(R.id.tv_name)).getText().toString();
            results.performItemClick(null, i, i);
            Intent page = shadowOf(search).getNextStartedActivity();
            boolean isHotel = "湖心酒店".equals(name);
            assertEquals((isHotel ? HotelDetailActivity.class : BusinessDetailActivity.class).getName(), page.getComponent().getClassName());
            // Db.num turns the stored id into a number comparable with the int extra; an absent
            // SID would read as 0 and fail the check.
            assertEquals(Db.num((isHotel ? hotel : shop).get("id")), page.getIntExtra("SID", 0));
        }
    }
}
