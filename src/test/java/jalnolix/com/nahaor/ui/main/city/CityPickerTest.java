/*
 * Starts at MainActivity's location label and follows it to CityActivity. The two inserted 长沙市
 * areas add one city row, giving three rows sorted by index letter. Picking 长沙市 sets the selected
 * label to 长沙市 全城 and shows its areas. Picking 岳麓区 then closes the screen, stores city and area in
 * CityManager, updates the home label captured beforehand, and triggers a new bannerIndex request.
 * cityRows builds each row through the adapter, and calls counts matching log lines while holding
 * the log's lock.
 */
package jalnolix.com.nahaor.ui.main.city;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import jalnolix.com.nahaor.AppTest;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.MainActivity;

import static backend.Db.row;
import static jalnolix.com.nahaor.ui.main.BrowseUi.listHolding;
import static jalnolix.com.nahaor.ui.main.BrowseUi.tapRow;
import static jalnolix.com.nahaor.ui.main.BrowseUi.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C1: the home tab's location label opens the city list; a city, then one of its areas, becomes the home tab's place. */
public class CityPickerTest extends AppTest {
    @Test
    public void anAreaPickedInTheCityListBecomesTheHomePlace() {
        // Both rows share 长沙市, so they produce a single city row with two areas.
        db().insert("districts", row("province", "湖南省", "city", "长沙市", "area", "岳麓区", "lat", 28.2, "lon", 112.9));
        db().insert("districts", row("province", "湖南省", "city", "长沙市", "area", "芙蓉区", "lat", 28.19, "lon", 113.0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The label is captured now so it can be read after CityActivity finishes, without going
        // back to MainActivity.
        TextView homeLabel = main.findViewById(R.id.tv_location);
        main.findViewById(R.id.tv_location).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CityActivity.class.getName(), next.getComponent().getClassName());

        CityActivity city = Robolectric.buildActivity(CityActivity.class, next).setup().get();
        RecyclerView list = city.findViewById(R.id.rv);
        // 3 rows are 北京市, 长沙市 and 武汉市, one per city.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        List<TextView> rows = cityRows(list);
        List<String> cities = new ArrayList<>();
        for (TextView row : rows) cities.add(row.getText().toString());
        assertEquals("cities in index order (B, C, W)", "[北京市, 长沙市, 武汉市]", cities.toString());

        rows.get(1).performClick();
        assertEquals("长沙市 全城", ((TextView) city.findViewById(R.id.tv_select_city)).getText().toString());
        waitFor(() -> listHolding(city.findViewById(R.id.dropDownMenu), "岳麓区").isShown());
        // Counted before the tap, so the wait at the end sees a banner request made after the
        // pick.
        int bannerCalls = calls("/api/index/bannerIndex");
        tapRow(listHolding(city.findViewById(R.id.dropDownMenu), "岳麓区"), 0);

        assertTrue(city.isFinishing());
        assertEquals("长沙市", CityManager.getDistrictFromCache());
        assertEquals("岳麓区", CityManager.getAreaFromCache());
        // The home label shows the area alone, not the city.
        assertEquals("岳麓区", homeLabel.getText().toString());
        waitFor(() -> calls("/api/index/bannerIndex") > bannerCalls);
    }

    /** The city name of each row of the city list, as its adapter draws them. */
    @SuppressWarnings("unchecked")
    static List<TextView> cityRows(RecyclerView list) {
        // Rows are created and bound straight from the adapter rather than read off the laid-out
        // RecyclerView, so every item is included, each with a new holder.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<TextView> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add((TextView) holder.itemView.findViewById(R.id.tvCity));
        }
        return rows;
    }

    private int calls(String path) {
        // Counting happens while holding the log's lock, as the other log reads in these tests do,
        // so no line is added during the loop.
        synchronized (backend().log) {
            int n = 0;
            for (String line : backend().log) if (line.contains(path)) n++;
            return n;
        }
    }
}
