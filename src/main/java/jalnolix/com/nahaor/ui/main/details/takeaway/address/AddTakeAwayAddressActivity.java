package jalnolix.com.nahaor.ui.main.details.takeaway.address;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.bases.JalnoLixApplication;
import jalnolix.com.nahaor.ui.main.address.AddressManager;
import jalnolix.com.nahaor.ui.main.data.AddressAddResult;
import jalnolix.com.nahaor.ui.main.data.AddressListData;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form for a delivery address. It checks four fields, geocodes the typed address, then posts the
 * address with coordinates through AddressManager. An ADDRESS_INFO extra prefills the form and
 * shows the delete button.
 */
public class AddTakeAwayAddressActivity extends Activity implements View.OnClickListener {

    private AddressManager addressManager = new AddressManager();

    private EditText etName;

    private EditText etPhone;

    private EditText etLocation;

    private EditText etLocationDetail;

    private LoadingDialog loadingDialog = new LoadingDialog(this);

    private View tvDelete;

    private AddressListData.DataBean addressInfo;

    // 搜索模块
    private GeoCoder search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        // This is null when the screen is opened to add a new address, and initView then hides
        // delete.
        addressInfo = (AddressListData.DataBean) getIntent().getSerializableExtra("ADDRESS_INFO");
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("配送地址");
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);

        etName = (EditText) findViewById(R.id.et_name);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etLocation = (EditText) findViewById(R.id.et_location);
        etLocationDetail = (EditText) findViewById(R.id.et_location_detail);
        tvDelete = findViewById(R.id.tv_delete);
        tvDelete.setOnClickListener(this);
        //修改地址
        if (addressInfo != null) {
            // Delete is visible only in this branch, which is what lets deleteAddress read
            // addressInfo.getId() without a null check.
            tvDelete.setVisibility(View.VISIBLE);
            etName.setText(addressInfo.getName());
            etPhone.setText(addressInfo.getPhone());
            etLocation.setText(addressInfo.getSite());
        } else {
            tvDelete.setVisibility(View.GONE);
        }
    }

    /**
     * Fields are checked in order, and the first empty one stops the save with a toast.
     * TextUtils.isEmpty rejects only zero-length text, so whitespace-only input passes.
     */
    private void addAddress() {
        final String name = etName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            mToast("姓名不能为空!");
            return;
        }
        final String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            mToast("手机号不能为空!");
            return;
        }
        final String location = etLocation.getText().toString();
        if (TextUtils.isEmpty(location)) {
            mToast("收货地址不能为空!");
            return;
        }

        final String locationDetail = etLocationDetail.getText().toString();
        if (TextUtils.isEmpty(locationDetail)) {
            mToast("详细地址不能为空!");
            return;
        }
        // 创建地理编码检索实例
        if (search != null) {
            search.destroy();
        }
        search = GeoCoder.newInstance();
        // 设置地理编码检索监听者
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {

            public void onGetGeoCodeResult(GeoCodeResult result) {

                // When the search fails or returns nothing, the coordinates come from the app's
                // last known location instead (0,0 before any fix), so the save still goes ahead.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {

                    // 详情检索失败
                    try {
                        addAddress(JalnoLixApplication.getApp().getLongitude(), JalnoLixApplication.getApp().getLatitude(), name, phone, location, locationDetail);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    try {
                        LatLng latLng = result.getLocation();
                        // A successful result with no location is sent as 0,0 rather than falling
                        // back to the device location.
                        double lon = 0, lat = 0;
                        if (latLng != null) {
                            lon = latLng.longitude;
                            lat = latLng.latitude;
                        }
                        addAddress(lon, lat, name, phone, location, locationDetail);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }

            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {

                    // 详情检索失败
                    try {
                        addAddress(JalnoLixApplication.getApp().getLongitude(), JalnoLixApplication.getApp().getLatitude(), name, phone, location, locationDetail);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    try {
                        LatLng latLng = result.getLocation();
                        double lon = 0, lat = 0;
                        if (latLng != null) {
                            lon = latLng.longitude;
                            lat = latLng.latitude;
                        }
                        addAddress(lon, lat, name, phone, location, locationDetail);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        };
        search.setOnGetGeoCodeResultListener(listener);
        // The site text is passed as the city and the detail text as the address.
        search.geocode(new GeoCodeOption().city(
                location).address(locationDetail));
    }

    /**
     * JSONObject.put rejects NaN or infinite coordinates with a JSONException. That happens before
     * the loading dialog shows, so no request is sent. user_id is sent as a string.
     */
    private void addAddress(double lon, double lat, String name, String phone, String location, String locationDetail) throws JSONException {

        JSONObject obj = new JSONObject();
        obj.put("user_id", "" + UserInfoUtils.getUserID());
        obj.put("name", name);
        obj.put("phone", phone);
        obj.put("site", location);
        obj.put("address", locationDetail);
        obj.put("lon", lon);
        obj.put("lat", lat);
        loadingDialog.showLoading(true);
        AddressManager.OnAddAddressCallBack callBack = new AddressManager.OnAddAddressCallBack() {
            @Override
            public void onCallBack(AddressAddResult data) {
                loadingDialog.showLoading(false);
                if (data != null) {
                    // Code 1 means success and closes the screen. Any other code shows the
                    // server's msg, and a null result shows a generic failure toast.
                    if (data.getCode() == 1) {
                        mToast("添加成功");
                        finish();
                    } else {
                        mToast("" + data.getMsg());
                    }
                } else {
                    mToast("添加失败");
                }
            }
        };
        // An address opened for editing is saved over itself under its shipping_id.
        if (addressInfo != null) {
            obj.put("shipping_id", addressInfo.getId());
            addressManager.editAddress(obj.toString(), callBack);
        } else {
            addressManager.addAddress(obj.toString(), callBack);
        }

    }


    public void mToast(String value) {
        Toast.makeText(this, value, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        if (search != null) {
            search.destroy();
            search = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_add:
                addAddress();
                break;
            case R.id.tv_delete:
                deleteAddress();
                break;
        }
    }

    private void deleteAddress() {
        loadingDialog.showLoading(true);
        addressManager.deleteAddress("" + UserInfoUtils.getUserID(), "" + addressInfo.getId(), new AddressManager.OnDeleteAddressCallBack() {
            @Override
            public void onCallBack(AddressAddResult data) {
                loadingDialog.showLoading(false);
                // A null result and a code other than 1 are both reported as failure, and the
                // screen stays open.
                if (data != null && data.getCode() == 1) {
                    Toast.makeText(AddTakeAwayAddressActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(AddTakeAwayAddressActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
