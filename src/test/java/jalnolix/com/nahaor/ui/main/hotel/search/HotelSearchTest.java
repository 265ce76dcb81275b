/*
 * HotelSeachActivity's search button rejects blank input with a toast and starts nothing.
 * Otherwise it trims the text and starts HotelSearchResultActivity with SEARCH_KEY. The result
 * screen lists matching hotels of the stored city, and a tapped row opens HotelDetailActivity with
 * the hotel's SID.
 */
package jalnolix.com.nahaor.ui.main.hotel.search;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import jalnolix.com.nahaor.AppTest;
import jalnolix.com.nahaor.HotelFixtures;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.city.CityManager;
import jalnolix.com.nahaor.ui.main.details.Hotel.HotelDetailActivity;

import static jalnolix.com.nahaor.HotelFixtures.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Searching hotels by name from the hotel home's search box, then opening a result. */
public class HotelSearchTest extends AppTest {

    @Test
    public void findsHotelsByNameAndOpensOne() {
        CityManager.setDistrictToSp("武汉市");
        HotelFixtures.hotel(db(), 60, "湖景大酒店", "武汉市", "洪山区");
        // This hotel shares the 湖景 prefix but lies in another city; the single expected result
        // shows that the stored city limits the search.
        HotelFixtures.hotel(db(), 61, "湖景小旅馆", "北京市", "朝阳区");
        HotelSeachActivity search = Robolectric.buildActivity(HotelSeachActivity.class,
                new Intent().putExtra("LABEL_NAME", "酒店").putExtra("ID", 2)).setup().get();
        EditText input = search.findViewById(R.id.et_content);

        // Spaces alone count as empty input.
        input.setText("   ");
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入酒店名称", ShadowToast.getTextOfLatestToast());
        // A rejected search starts no screen.
        assertNull(shadowOf(search).getNextStartedActivity());

        // The trailing space is trimmed, so the key sent is 湖景.
        input.setText("湖景 ");
        search.findViewById(R.id.tv_search).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(HotelSearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("湖景", next.getStringExtra("SEARCH_KEY"));

        // Built from the captured intent, so the result screen gets the same SEARCH_KEY.
        HotelSearchResultActivity results = Robolectric.buildActivity(HotelSearchResultActivity.class, next).setup().get();
        ListView list = results.findViewById(R.id.lv_filter_shops);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("湖景大酒店", text(list.getAdapter().getView(0, null, list), R.id.tv_name));

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent detail = shadowOf(results).getNextStartedActivity();
        assertEquals(HotelDetailActivity.class.getName(), detail.getComponent().getClassName());
        // SID is the id 60 given to the fixture.
        assertEquals(60, detail.getIntExtra("SID", 0));
    }
}
