/*
 * Shows a single location passed in Intent extras on an AMap MapView, with a marker whose info
 * window is opened at once. The nav button shows a DialogMapChoose, and a choice of 1 or 2 opens
 * external navigation to the same lat, lon and site through MapUtil, or shows a toast when that
 * app is not installed. Each lifecycle callback is forwarded to the MapView, which it needs to
 * create, redraw, pause, save and destroy the map.
 */
package jalnolix.com.nahaor.ui.main.city;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.im.utils.ToastUtil;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.MapUtil;

public class MapStoreActivity extends Activity {
    MapView mMapView = null;
    private double lat;
    private double lon;
    private String address;
    private DialogMapChoose dialogMapChoose = null;
    /**
     * Used twice: as the prefix of the marker snippet and as the destination name passed to
     * MapUtil.
     */
    private String site;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_store);
        BarUtils.setColorNoTranslucent(this,getResources().getColor(R.color.white));
        mMapView = (MapView) findViewById(R.id.map);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mMapView.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Any exception while reading extras or placing the marker is swallowed, which leaves the
        // map without a marker; lat and lon keep whatever was read before the failure.
        try {
            // The default coordinates apply only when the Intent has no lat or lon extra.
            lat = intent.getDoubleExtra("lat", 39.906901);
            lon =  intent.getDoubleExtra("lon", 116.397972);
            String name =  intent.getStringExtra("name");
            address =  intent.getStringExtra("address");
            site =  intent.getStringExtra("site");
            LatLng latLng3 = new LatLng(lat, lon);
            // The snippet is plain string concatenation, so a missing site or address appears as
            // the text null, e.g. site "A" with no address gives "Anull".
            Marker marker3 = mMapView.getMap().addMarker(new MarkerOptions().position(latLng3).title(name).snippet(site+address));
            // changeLatLng recenters on the marker without changing the zoom level.
            mMapView.getMap().moveCamera(CameraUpdateFactory.changeLatLng(latLng3));
            marker3.showInfoWindow();
            mMapView.getMap().getUiSettings().setZoomControlsEnabled(false);//去除缩放按钮
        }catch (Exception e){

        }
        // This listener is registered before the dialog is built on the next statement, but a tap
        // can only arrive after onCreate returns, when dialogMapChoose is already set.
        findViewById(R.id.iv_nav).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogMapChoose.show();
            }
        });
        dialogMapChoose = DialogMapChoose.create(MapStoreActivity.this);
        dialogMapChoose.setOnItemClickListener(new DialogMapChoose.OnItemClickListenerDialog() {
            @Override
            public void onItemClick(int pos) {
                switch (pos) {
                    case 1:
                        if (MapUtil.isBaiduMapInstalled()) {
                            // The destination is the marker's lat, lon and site; the other three
                            // arguments are fixed at 0, 0 and null.
                            MapUtil.openBaiDuNavi(MapStoreActivity.this, 0, 0, null, lat, lon, site);
                        } else {
                            ToastUtil.shortToast(MapStoreActivity.this, "未安装百度地图");
                        }
                        break;
                    case 2:
                        if (MapUtil.isTencentMapInstalled()) {
                            MapUtil.openTencentMap(MapStoreActivity.this, 0, 0, null, lat, lon, site);
                        } else {
                            ToastUtil.shortToast(MapStoreActivity.this, "未安装腾讯地图");
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mMapView.onSaveInstanceState(outState);
    }
}
