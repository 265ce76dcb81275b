/*
 * Drives HotelAllListActivity with Robolectric against hotels written into db(), checking which
 * hotels it lists, its destination label, its area filter and where a tapped row leads. The city
 * and area go into CityManager's shared preferences before the screen loads or resumes, so they
 * act as the screen's inputs. names() turns the list's adapter into sorted hotel names for
 * comparison.
 */
package jalnolix.com.nahaor.ui.main.hotel;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import jalnolix.com.nahaor.AppTest;
import jalnolix.com.nahaor.HotelFixtures;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.city.CityManager;
import jalnolix.com.nahaor.ui.main.details.Hotel.HotelDetailActivity;

import static jalnolix.com.nahaor.HotelFixtures.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The hotel home, opened from the home tab's 酒店 cell: the city's hotels, its area filter, a hotel's page. */
public class HotelHomeTest extends AppTest {

    /**
     * Builds each row fresh through getView with no recycled view and reads its tv_name; sorting
     * in natural String order makes the check independent of the adapter's row order.
     */
    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(text(list.getAdapter().getView(i, null, list), R.id.tv_name));
        }
        Collections.sort(out);
        return out;
    }

    @Test
    public void listsTheCitysHotelsFiltersByAreaAndOpensOne() {
        // Stored before the screen is built, so the first load already sees 武汉市.
        CityManager.setDistrictToSp("武汉市");
        HotelFixtures.hotel(db(), 60, "湖景大酒店", "武汉市", "洪山区");
        // Hotel 61 lies in another city, so the expected count of 2 shows that the city filters it
        // out.
        HotelFixtures.hotel(db(), 61, "京城宾馆", "北京市", "朝阳区");
        // the seed also holds 江景酒店 (武汉市武昌区) and shops of other kinds
        ActivityController<HotelAllListActivity> controller = Robolectric.buildActivity(HotelAllListActivity.class,
                new Intent().putExtra("ID", 2).putExtra("LABEL_NAME", "酒店")).setup();
        HotelAllListActivity home = controller.get();
        ListView list = home.findViewById(R.id.lv_filter_shops);
        // The list fills asynchronously, so the test polls until both 武汉市 hotels have arrived.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("江景酒店", "湖景大酒店"), names(list));
        // The label shows the city name followed by two spaces.
        assertEquals("武汉市  ", text(home.getWindow().getDecorView(), R.id.tv_destination));

        // an area picked in the city screen applies on return
        CityManager.setAreaToSp("洪山区");
        // Pausing and resuming stands for coming back from the city screen; the list reloads with
        // the new area, and only hotel 60 is in 洪山区.
        controller.pause().resume();
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("湖景大酒店", names(list).get(0));

        // Clicks position 0 with id 0, using a freshly built row as the clicked view.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(HotelDetailActivity.class.getName(), next.getComponent().getClassName());
        // SID carries the hotel id 60 that was passed to the fixture.
        assertEquals(60, next.getIntExtra("SID", 0));
        controller.pause().stop().destroy();

        // a label cell of the grid opens that label's hotels alone
        CityManager.setAreaToSp("全城");
        HotelAllListActivity label = Robolectric.buildActivity(HotelAllListActivity.class, new Intent().putExtra("ID", 2)
                .putExtra("NAME", "快捷酒店").putExtra("LABEL_NAME", "酒店")).setup().get();
        ListView labelList = label.findViewById(R.id.lv_filter_shops);
        waitFor(() -> labelList.getAdapter().getCount() == 1);
        assertEquals("湖景大酒店", names(labelList).get(0));
    }
}
