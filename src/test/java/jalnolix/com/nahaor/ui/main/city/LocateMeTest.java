/*
 * Checks CityActivity's locate-me button using Robolectric's location and permission shadows. With
 * coarse location granted and a network fix at 30.553, 114.315 set as the last known location, the
 * label goes from the default 北京 全城 to 武汉市 武昌区, and both parts are stored in CityManager. Without
 * permission the tap only requests ACCESS_COARSE_LOCATION. With permission but no fix, the label
 * stays as it was.
 */
package jalnolix.com.nahaor.ui.main.city;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import jalnolix.com.nahaor.AppTest;
import jalnolix.com.nahaor.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** C2: "locate me" on the city screen takes the city and district of the location fix. */
public class LocateMeTest extends AppTest {
    @Test
    public void locateMeTakesTheFixCityAndDistrict() {
        // The permission must be granted before the tap. The second test shows that a tap without
        // it only asks for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.553);
        fix.setLongitude(114.315);
        fix.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        CityActivity city = Robolectric.buildActivity(CityActivity.class).setup().get();
        TextView label = city.findViewById(R.id.tv_select_city);
        assertEquals("北京 全城", label.getText().toString());

        city.findViewById(R.id.llt_location).performClick();
        // The fix turns into a city and district asynchronously, so the label is awaited rather
        // than read at once.
        waitFor(() -> "武汉市 武昌区".equals(label.getText().toString()));
        assertEquals("武汉市", CityManager.getDistrictFromCache());
        assertEquals("武昌区", CityManager.getAreaFromCache());
    }

    @Test
    public void withoutAFixOrPermissionThePlaceStays() {
        CityActivity city = Robolectric.buildActivity(CityActivity.class).setup().get();
        TextView label = city.findViewById(R.id.tv_select_city);
        city.findViewById(R.id.llt_location).performClick();
        settle();
        // requestedPermissions[0] is the first permission of the most recent request.
        assertEquals("no permission: asked for it", Manifest.permission.ACCESS_COARSE_LOCATION,
                shadowOf(city).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        city.findViewById(R.id.llt_location).performClick();
        settle();
        // No last known location is set in this test, so the second tap finds no fix.
        assertEquals("no fix: place unchanged", "北京 全城", label.getText().toString());
    }
}
