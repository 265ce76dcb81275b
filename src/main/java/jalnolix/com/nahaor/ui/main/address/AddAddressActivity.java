/*
 * Collects a delivery contact and address, resolves the address to coordinates with a geocoder,
 * and sends it to the server as a new address or as an edit of one passed in. The region picker is
 * built from a city list fetched asynchronously at start-up. Picking a region fills the location
 * text. On submit, the form fields are validated and copied into fields, then a geocode request is
 * issued; its listener reads those fields back and makes the add or edit call. An intent extra
 * switches the screen between add mode and edit mode. Edit mode also offers a delete action.
 */
package jalnolix.com.nahaor.ui.main.address;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.PoiItem;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.ArrayList;
import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.data.AddressAddResult;
import jalnolix.com.nahaor.ui.main.data.AddressListData;
import jalnolix.com.nahaor.ui.store.order.hotel.model.City;
import jalnolix.com.nahaor.ui.store.order.hotel.model.County;
import jalnolix.com.nahaor.ui.store.order.hotel.model.Province;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;

import org.jaaksi.pickerview.dataset.OptionDataSet;
import org.jaaksi.pickerview.picker.OptionPicker;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加地址
 */
public class AddAddressActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText etName;
    private EditText etPhone;
    private TextView etLocation;
    private EditText etLocationDetail;
    private OptionPicker cityPicker;
    /**
     * Set from an existing address or a picked POI; the coordinates actually submitted come from
     * the geocode result instead.
     */
    private double longitude, latitude;
    private AddressManager addressManager = new AddressManager();
    private GeoCoder search;
    private GeoCodeOption geoCodeOption;
    private String site;
    private String province;
    private String city;
    private String district;
    private String locationDetail;
    private String name;
    private String phone;
    /**
     * Location text captured at submit time and reused by the geocode listener as the "site"
     * value.
     */
    private String site1;
    private LoadingDialog loadingDialog = new LoadingDialog(this);
    private AddressListData.DataBean addressInfo;
    private View tvDelete;
    /**
     * Guards against a second submit while a geocode request is outstanding; cleared when a
     * geocode result arrives.
     */
    private boolean isGeocoding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        // Null means add mode; a non-null bean switches the screen to editing that address and
        // enables delete.
        addressInfo = (AddressListData.DataBean) getIntent().getSerializableExtra("ADDRESS_INFO");
        initView();
        // The spinner stays up until the city list callback in initDialogArea hides it, whether or
        // not data came back.
        loadingDialog.showLoading(true);
        initDialogArea();
        search = GeoCoder.newInstance();
        geoCodeOption = new GeoCodeOption();
        search.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                // Cleared before the null check, so a failed lookup still lets the user submit
                // again.
                isGeocoding = false;
                if (geoCodeResult == null || geoCodeResult.getLocation() == null) {
                    Toast.makeText(AddAddressActivity.this, "添加失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // Uses the values stored by the no-argument addAddress, so these fields must
                    // be filled before geocode is called.
                    addAddress(geoCodeResult.getLocation().longitude, geoCodeResult.getLocation().latitude, name, phone, site1, locationDetail);
                } catch (JSONException e) {
                    Toast.makeText(AddAddressActivity.this, "添加失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

            }
        });
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("配送地址");
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
        findViewById(R.id.et_location).setOnClickListener(this);
        findViewById(R.id.llt_location).setOnClickListener(this);
        etName = (EditText) findViewById(R.id.et_name);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etLocation = (TextView) findViewById(R.id.et_location);
        etLocationDetail = (EditText) findViewById(R.id.et_location_detail);
        tvDelete = findViewById(R.id.tv_delete);
        etLocation.setSelected(true);
        tvDelete.setOnClickListener(this);
        // Edit mode pre-fills the form; any exception while parsing stops filling the remaining
        // fields but leaves the screen usable.
        if (addressInfo != null) {
            try {
                tvDelete.setVisibility(View.VISIBLE);
                etName.setText(addressInfo.getName());
                etPhone.setText(addressInfo.getPhone());
                etLocation.setText(addressInfo.getSite());
                // lat and lon arrive as strings and are parsed here; a non-numeric value throws
                // and is caught below.
                latitude = Double.parseDouble(addressInfo.getLat());
                longitude = Double.parseDouble(addressInfo.getLon());
                // The stored address includes the site as a prefix, so removing it leaves only the
                // detail part, e.g. site "X" and address "X Road 5" give " Road 5".
                etLocationDetail.setText(addressInfo.getAddress().replace(addressInfo.getSite(), ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            tvDelete.setVisibility(View.GONE);
        }
    }

    /**
     * Validates the four fields in order, stopping at the first empty one with a toast, then
     * starts geocoding the combined address.
     */
    private void addAddress() {
        if (isGeocoding) {
            return;
        }
        name = etName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            mToast("姓名不能为空!");
            return;
        }
        phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            mToast("手机号不能为空!");
            return;
        }
        site1 = etLocation.getText().toString();
        if (TextUtils.isEmpty(site1)) {
            mToast("收货地址不能为空!");
            return;
        }
        locationDetail = etLocationDetail.getText().toString();
        if (TextUtils.isEmpty(locationDetail)) {
            mToast("详细地址不能为空!");
            return;
        }
        // The whole location text is passed as the city hint, and the lookup address is location
        // followed by detail, e.g. "XY" plus "Road 5" gives "XYRoad 5".
        geoCodeOption.city(site1);
        String address = site1 + locationDetail;
        geoCodeOption.address(address);
        // The flag is set from geocode's return value, so it stays false if the request was not
        // issued.
        isGeocoding = search.geocode(geoCodeOption);
    }

    @Override
    protected void onDestroy() {
        // Releases the geocoder before the activity goes away; the geocode listener is owned by
        // it.
        search.destroy();
        super.onDestroy();
    }

    /**
     * Builds the request body from the geocoded coordinates and form values; an existing
     * addressInfo adds shipping_id and routes to edit instead of add.
     */
    private void addAddress(double longitude, double latitude, String name, String phone, String site, String address) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("user_id", "" + UserInfoUtils.getUserID());
        jsonObject.put("name", name);
        jsonObject.put("phone", phone);
        jsonObject.put("site", site);
        jsonObject.put("address", address);
        jsonObject.put("lon", longitude);
        jsonObject.put("lat", latitude);
        loadingDialog.showLoading(true);
        if (addressInfo != null) {
            jsonObject.put("shipping_id", addressInfo.getId());
            addressManager.editAddress(jsonObject.toString(), new AddressManager.OnAddAddressCallBack() {
                @Override
                public void onCallBack(AddressAddResult addressAddResult) {
                    loadingDialog.showLoading(false);
                    if (addressAddResult != null) {
                        // A code of 1 counts as success and closes the screen; any other code
                        // shows the server message, and a null result shows a generic failure.
                        if (addressAddResult.getCode() == 1) {
                            mToast("修改成功");
                            finish();
                        } else {
                            mToast(addressAddResult.getMsg() + "");
                        }
                    } else {
                        mToast("修改失败");
                    }
                }
            });
        } else {
            addressManager.addAddress(jsonObject.toString(), new AddressManager.OnAddAddressCallBack() {
                @Override
                public void onCallBack(AddressAddResult addressAddResult) {
                    loadingDialog.showLoading(false);
                    if (addressAddResult != null) {
                        if (addressAddResult.getCode() == 1) {
                            mToast("添加成功");
                            finish();
                        } else {
                            mToast(addressAddResult.getMsg() + "");
                        }
                    } else {
                        mToast("添加失败");
                    }
                }
            });
        }
    }

    public void mToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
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
            case R.id.et_location:
            case R.id.llt_location:
                // The picker is null until the city list has loaded and was non-empty, so taps
                // before that do nothing.
                if (cityPicker != null) {
                    cityPicker.show();
                }
                break;
            case R.id.tv_delete:
                deleteAddress();
                break;
            default:
                break;
        }
    }

    /**
     * Only reachable in edit mode, since the delete view is hidden when addressInfo is null, so
     * its id is available here.
     */
    private void deleteAddress() {
        loadingDialog.showLoading(true);
        addressManager.deleteAddress("" + UserInfoUtils.getUserID(), "" + addressInfo.getId(), new AddressManager.OnDeleteAddressCallBack() {
            @Override
            public void onCallBack(AddressAddResult addressDeleteResult) {
                loadingDialog.showLoading(false);
                if (addressDeleteResult != null && addressDeleteResult.getCode() == 1) {
                    Toast.makeText(AddAddressActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(AddAddressActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Accepts a POI only for request 1001 with result 200 and a non-empty snippet.
        if (requestCode == 1001 && resultCode == 200) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                PoiItem poiItem = bundle.getParcelable("poiItem");
                if (poiItem != null && !TextUtils.isEmpty(poiItem.getSnippet())) {
                    // Location text becomes province, city, district and snippet joined with no
                    // separator, and the POI's coordinates replace the stored ones.
                    etLocation.setText(poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet());
                    longitude = poiItem.getLatLonPoint().getLongitude();
                    latitude = poiItem.getLatLonPoint().getLatitude();
                }
            }
        }
    }


    /**
     * Loads the region tree and builds a three-level option picker from it; runs once from
     * onCreate.
     */
    public void initDialogArea() {
        addressManager.getCityListData(new AddressManager.OnCityListCallBack() {
            @Override
            public void onCallBack(List<CityListData.DataBean> dataBeans) {
                // Hides the spinner shown in onCreate; an empty or null list leaves cityPicker
                // null.
                loadingDialog.showLoading(false);
                if (dataBeans == null || dataBeans.size() <= 0) {
                    return;
                }
                List<Province> provinces = new ArrayList<>();
                for (int i = 0; i < dataBeans.size(); i++) {
                    CityListData.DataBean dataBean = dataBeans.get(i);
                    Province province = new Province();
                    // Ids are just list positions within each level: provinces by index, cities by
                    // index within their province, counties within their city.
                    province.id = i;
                    province.name = dataBean.getName();//这里如果是个Bean 可以继承OptionDataSetIml 实现两个方法，或者实现OptionDataSet, OptionDataTree 接口。
                    provinces.add(province);
                    province.citys = new ArrayList<>();
                    List<CityListData.DataBean.CityBean> dataBeanCity = dataBean.getCity();
                    for (int j = 0; j < dataBeanCity.size(); j++) {
                        CityListData.DataBean.CityBean dataBeanCityCity = dataBeanCity.get(j);
                        List<CityListData.DataBean.CityBean.AreaBean> dataArea = dataBeanCityCity.getArea();
                        List<County> counties = new ArrayList<>();
                        for (int m = 0; m < dataArea.size(); m++) {
                            County county = new County();
                            county.id = m;
                            county.name = dataArea.get(m).getName();
                            counties.add(county);
                        }
                        City city = new City();
                        city.id = j;
                        city.name = dataBeanCityCity.getName();
                        city.counties = counties;
                        province.citys.add(city);
                    }
                }
                // Three levels match province, city and county; a selection concatenates the three
                // names into site, e.g. "A", "B", "C" give "ABC", and also stores each part
                // separately.
                cityPicker = new OptionPicker.Builder(AddAddressActivity.this, 3, new OptionPicker.OnOptionSelectListener() {
                    @Override
                    public void onOptionSelect(OptionPicker picker, int[] position, OptionDataSet[] selectedDatas) {
                        if (selectedDatas != null) {
                            OptionDataSet mOptionDataSet = selectedDatas[0];
                            site = "";
                            province = (String) selectedDatas[0].getCharSequence();
                            site += selectedDatas[0].getCharSequence();
                            site += selectedDatas[1].getCharSequence();
                            city = (String) selectedDatas[1].getCharSequence();
                            site += selectedDatas[2].getCharSequence();
                            district = (String) selectedDatas[2].getCharSequence();
                            etLocation.setText(site);
                        }
                    }
                }).create();
                cityPicker.getTopBar().getTitleView().setText("  ");
                cityPicker.getTopBar().getTopBarView().setBackgroundColor(getResources().getColor(R.color.white));
                ((TextView) cityPicker.getTopBar().getBtnConfirm()).setTextColor(getResources().getColor(R.color.gray_666666));
                ((TextView) cityPicker.getTopBar().getBtnCancel()).setTextColor(getResources().getColor(R.color.gray_666666));
                // Data is attached after styling the top bar; the picker is not shown here, only
                // on a location tap.
                cityPicker.setDataWithValues(provinces);
            }
        });


    }


}
