/*
 * Opens MapStoreActivity with a store's coordinates, name, address and site, and tests its
 * navigate button. With one map app's package installed through the package manager shadow,
 * choosing tv_baidu closes DialogMapChoose. It then starts an ACTION_VIEW Intent bound to that
 * package, whose URI begins with the store's lat and lon. With no map app installed, both
 * tv_tengxun and tv_baidu only toast that the app is missing, and nothing is started.
 */
package jalnolix.com.nahaor.ui.main.city;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import jalnolix.com.nahaor.AppTest;
import jalnolix.com.nahaor.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * D2: a shop page's address opens the store on the map; navigation hands the store's point to an installed map app.
 * (The AMap jar draws its markers natively, out of a test's sight.)
 */
public class StoreMapTest extends AppTest {
    private MapStoreActivity open() {
        // The lat and lon extras reappear in the route URI as 30.5049,114.3426.
        Intent fromShop = new Intent().putExtra("lat", 30.5049).putExtra("lon", 114.3426).putExtra("name", "老街火锅")
                .putExtra("address", "珞喻路1号").putExtra("site", "武汉市洪山区");
        return Robolectric.buildActivity(MapStoreActivity.class, fromShop).setup().get();
    }

    @Test
    public void theStoreIsMarkedAndNavigationGoesToTheInstalledMapApp() {
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        // The package is installed before the map opens, so the package manager reports it when
        // the choice is made.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baidu);
        MapStoreActivity map = open();

        map.findViewById(R.id.iv_nav).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        assertTrue(choose instanceof DialogMapChoose && choose.isShowing());
        choose.findViewById(R.id.tv_baidu).performClick();
        // The choice closes the dialog before the route Intent is checked.
        assertFalse(choose.isShowing());
        Intent route = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        assertEquals("com.baidu.BaiduMap", route.getPackage());
        // The data string doubles as the assert message so a mismatch shows the whole URI. Only
        // the prefix is checked, which leaves the name part open.
        assertTrue(route.getDataString(), route.getDataString().startsWith("baidumap://map/direction?destination=latlng:30.5049,114.3426|name:"));
    }

    @Test
    public void withoutTheMapAppItSaysSo() {
        MapStoreActivity map = open();
        map.findViewById(R.id.iv_nav).performClick();
        // A fresh dialog is opened for each choice, and getLatestDialog takes the newest one.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_tengxun).performClick();
        assertEquals("未安装腾讯地图", ShadowToast.getTextOfLatestToast());
        map.findViewById(R.id.iv_nav).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_baidu).performClick();
        assertEquals("未安装百度地图", ShadowToast.getTextOfLatestToast());
        // Neither missing-app choice started an activity.
        assertNull(shadowOf(map).getNextStartedActivity());
    }
}
