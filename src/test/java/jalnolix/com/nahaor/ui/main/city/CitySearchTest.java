/*
 * Tests CitySearchActivity in two cases. Started for a result from CityActivity's search entry, it
 * finds 岳麓区 for the text 岳麓. A row tap then stores 长沙市 and 岳麓区 and finishes with result code 5555.
 * Once that result is passed back, CityActivity finishes too. Started alone, a search with an
 * empty box sends no searchArea request, and a name with no match shows the empty view and keeps
 * the screen open.
 */
package jalnolix.com.nahaor.ui.main.city;

import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import jalnolix.com.nahaor.AppTest;
import jalnolix.com.nahaor.R;

import static backend.Db.row;
import static jalnolix.com.nahaor.ui.main.BrowseUi.layOut;
import static jalnolix.com.nahaor.ui.main.BrowseUi.rows;
import static jalnolix.com.nahaor.ui.main.BrowseUi.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C3: the city screen's search finds an area by name; picking it stores city and area and closes both screens. */
public class CitySearchTest extends AppTest {
    @Test
    public void aFoundAreaIsStoredAndClosesBothScreens() {
        db().insert("districts", row("province", "湖南省", "city", "长沙市", "area", "岳麓区", "lat", 28.2, "lon", 112.9));
        CityActivity city = Robolectric.buildActivity(CityActivity.class).setup().get();
        city.findViewById(R.id.tv_city_search).performClick();
        // The search screen is started for a result. next.intent is used both to build it and to
        // return its result to CityActivity.
        ShadowActivity.IntentForResult next = shadowOf(city).getNextStartedActivityForResult();
        assertEquals(CitySearchActivity.class.getName(), next.intent.getComponent().getClassName());

        CitySearchActivity search = Robolectric.buildActivity(CitySearchActivity.class, next.intent).setup().get();
        // layOut gives the box a measured size. Without it the width would stay 0 and the check
        // below could not tell.
        layOut(search.findViewById(R.id.et_city_search));
        assertTrue("the box can be typed in", search.findViewById(R.id.et_city_search).getWidth() > 0);
        ((EditText) search.findViewById(R.id.et_city_search)).setText("岳麓");
        search.findViewById(R.id.tv_search).performClick();
        ListView list = search.findViewById(R.id.lv_citys);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("[长沙市]", rows(list, R.id.tv_ct).toString());
        assertEquals("[岳麓区]", rows(list, R.id.tv_area).toString());

        tapRow(list, 0);
        assertTrue(search.isFinishing());
        // 5555 is the code CityActivity answers by finishing itself, as checked after
        // receiveResult.
        assertEquals(5555, shadowOf(search).getResultCode());
        assertEquals("长沙市", CityManager.getDistrictFromCache());
        assertEquals("岳麓区", CityManager.getAreaFromCache());
        // The result Intent is null, so CityActivity finishes on the code alone.
        shadowOf(city).receiveResult(next.intent, 5555, null);
        assertTrue(city.isFinishing());
    }

    @Test
    public void anEmptyBoxSendsNothingAndNoMatchShowsTheEmptyView() {
        CitySearchActivity search = Robolectric.buildActivity(CitySearchActivity.class).setup().get();
        search.findViewById(R.id.tv_search).performClick();
        // settle lets any request reach the log before it is read. The read then holds the log's
        // lock.
        settle();
        synchronized (backend().log) {
            assertFalse(backend().log.toString().contains("searchArea"));
        }

        ((EditText) search.findViewById(R.id.et_city_search)).setText("火星");
        search.findViewById(R.id.tv_search).performClick();
        // The empty view is awaited because the search answer comes back asynchronously.
        waitFor(() -> search.findViewById(R.id.llt_empty).isShown());
        assertEquals(0, ((ListView) search.findViewById(R.id.lv_citys)).getAdapter().getCount());
        assertFalse(search.isFinishing());
    }
}
