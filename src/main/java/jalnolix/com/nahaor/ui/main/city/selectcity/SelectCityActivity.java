/*
 * Turns a device location into an editable address and hands it back to the caller. onCreate
 * registers for location events and starts locating. Every fix, including one the application
 * already holds, goes through searchAddress, whose callback stores the resolved address and point
 * and fills the two fields. Submitting packs the stored address data and the edited street text
 * into a PoiItem result, and only after some search has succeeded.
 */
package jalnolix.com.nahaor.ui.main.city.selectcity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.bases.JalnoLixApplication;
import jalnolix.com.nahaor.events.LocationSuccessEvent;
import jalnolix.com.nahaor.ui.main.city.CityManager;
import jalnolix.com.nahaor.ui.main.data.GetAroundSearchData;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;

/**
 * @ClassName SelectCityActivity
 * @Descrption 选择位置. Locates the device, asks the server what address lies there
 * (CityManager.searchCity), and lets the user correct the street address. 确定 returns result code
 * 200 with a PoiItem under "poiItem" in the extras: the located point, province, city and district
 * names, and the street address as title and snippet.
 */
public class SelectCityActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Built at field initialisation with this activity. searchAddress shows it before each search
     * and the callback hides it.
     */
    private LoadingDialog loadingDialog = new LoadingDialog(this);
    private CityManager cityManager = new CityManager();
    private TextView tvArea;
    private EditText etAddress;
    /**
     * The last address the server resolved, and the point it was resolved for.
     */
    private GetAroundSearchData.DataBean addressData;
    /**
     * Set only together with addressData in a successful callback, so the returned point always
     * matches the district names that were resolved for it.
     */
    private double latitude;
    private double longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        // Registered before locating starts so the first LocationSuccessEvent is not missed;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        ((TextView) findViewById(R.id.tv_title)).setText("选择位置");
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.llt_location).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        tvArea = (TextView) findViewById(R.id.tv_area);
        etAddress = (EditText) findViewById(R.id.et_address);

        // A fix taken earlier is used at once; a new one is asked for in any case, and its
        // LocationSuccessEvent resolves the address again.
        JalnoLixApplication app = JalnoLixApplication.getApp();
        // A point of exactly (0, 0) is read as no fix yet and is not searched.
        if (app.getLatitude() != 0 || app.getLongitude() != 0) {
            searchAddress(app.getLatitude(), app.getLongitude());
        }
        askPermission();
    }

    private void askPermission() {
        // 0 is PackageManager.PERMISSION_GRANTED. Without the permission, a request is made and
        // locating starts from onRequestPermissionsResult instead.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == 0) {
            JalnoLixApplication.getApp().startLocation();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1121);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission is checked again rather than read from grantResults. If it is refused,
        // nothing starts until the user taps the location row, which asks again.
        if (requestCode == 1121 && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == 0) {
            JalnoLixApplication.getApp().startLocation();
        }
    }

    /**
     * Posted on the main thread by the application after each location fix.
     */
    @Subscribe
    public void onLocationSuccessEvent(LocationSuccessEvent event) {
        JalnoLixApplication app = JalnoLixApplication.getApp();
        searchAddress(app.getLatitude(), app.getLongitude());
    }

    private void searchAddress(final double lat, final double lon) {
        // Shown for every search, including the repeat that follows each new fix.
        loadingDialog.showLoading(true);
        cityManager.searchCity(lat, lon, new CityManager.OnSearchCityCallBack() {
            @Override
            public void onCallBack(GetAroundSearchData data) {
                loadingDialog.showLoading(false);
                // A failed reply keeps the previous address and point, so an earlier good result
                // is not lost.
                if (data == null || data.getData() == null) {
                    Toast.makeText(SelectCityActivity.this, "获取位置失败，请重新定位", Toast.LENGTH_SHORT).show();
                    return;
                }
                addressData = data.getData();
                latitude = lat;
                longitude = lon;
                // Province, city and district are joined by single spaces, with missing parts as
                // empty strings, so a missing city gives "A  C".
                tvArea.setText(emptyIfNull(addressData.getPname()) + " " + emptyIfNull(addressData.getCityname())
                        + " " + emptyIfNull(addressData.getAdname()));
                // Each successful search overwrites whatever the user typed in the address field,
                // then moves the cursor to the end of the text.
                etAddress.setText(emptyIfNull(addressData.getAddress()));
                etAddress.setSelection(etAddress.getText().length());
            }
        });
    }

    private static String emptyIfNull(String s) {
        return s == null ? "" : s;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.llt_location:
                askPermission();
                break;
            case R.id.tv_submit:
                String address = etAddress.getText().toString().trim();
                // Checks run in this order: no address resolved yet, then an address that is empty
                // after trimming.
                if (addressData == null) {
                    Toast.makeText(this, "正在定位，请稍候", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(address)) {
                    Toast.makeText(this, "请输入详细地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The id is empty, and the edited address serves as both title and snippet.
                PoiItem poiItem = new PoiItem("", new LatLonPoint(latitude, longitude), address, address);
                poiItem.setProvinceName(addressData.getPname());
                poiItem.setCityName(addressData.getCityname());
                poiItem.setAdName(addressData.getAdname());
                Bundle bundle = new Bundle();
                bundle.putParcelable("poiItem", poiItem);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                // The result code is 200 rather than RESULT_OK, so the caller must compare against
                // 200.
                setResult(200, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
