package jalnolix.com.nahaor.ui.store.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.PoiItem;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.city.CityActivity;
import jalnolix.com.nahaor.ui.main.city.CityManager;
import jalnolix.com.nahaor.ui.main.city.selectcity.SelectCityActivity;
import jalnolix.com.nahaor.ui.main.data.DistributeUpData;
import jalnolix.com.nahaor.ui.main.mine.distribution.DistributeManager;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;
import jalnolix.com.nahaor.utils.LogUtils;

/**
 * First step of opening a store. It collects the name, city and area, a located address and a
 * detail address, then passes an OpenStoreInfo to OpenStepSecondActivity as "STORE_INFO".
 */
public class OpenStepFristActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView tvCity, tvStoreLoction, tvPhone, tvArea;
    private TextView tvCode;
    private EditText etStoreName, etStoreLocationDetail;


    private OpenStoreInfo mOpenStoreInfo = new OpenStoreInfo();

    private LoadingDialog loadingDialog = new LoadingDialog(this);


    private DistributeManager distributeManager = new DistributeManager();

    private View lltYqCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_step_frist);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        initView();
        checkHasInvitation();

    }

    /**
     * If the result holds a non-null res, the user already has an invite code and the invite-code
     * row is hidden. The loading dialog is dismissed on every callback, including a null bean.
     */
    private void checkHasInvitation() {
        loadingDialog.showLoading(true);
        distributeManager.getDistributManagerInfo(UserInfoUtils.getUserID() + "", 0, 1 + "", new DistributeManager.OnDistributeUpCallBack() {
            @Override
            public void onCallBack(DistributeUpData.DataBean bean) {
                loadingDialog.showLoading(false);
                if (bean != null && bean.getRes() != null) {

                    //有邀请码了,则隐藏布局
                    lltYqCode.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("申请开店");
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.llt_city).setOnClickListener(this);
        findViewById(R.id.llt_area).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
        tvStoreLoction = findViewById(R.id.tv_store_loction);
        tvCode = findViewById(R.id.tv_code);
        etStoreLocationDetail = findViewById(R.id.tv_store_location_detail);
        tvArea = findViewById(R.id.tv_area);
        tvCity = findViewById(R.id.tv_city);
        etStoreName = findViewById(R.id.et_store_name);
        tvPhone = findViewById(R.id.tv_phone);
        findViewById(R.id.llt_store_location).setOnClickListener(this);
        String userPhone = UserInfoUtils.getUserPhone();
        // Appending "" makes the label show "null" when no phone is stored. The info object keeps
        // the raw value.
        tvPhone.setText(userPhone + "");
        mOpenStoreInfo.setPhone(userPhone);

        lltYqCode = findViewById(R.id.llt_yq_code);

        reflushUI();
    }

    /**
     * Copies the cached city and area into the form. The whole-city value clears the area, so a
     * district of another city is not kept and validation asks for an area.
     */
    private void reflushUI() {
        districtFromCache = CityManager.getDistrictFromCache();
        tvCity.setText(districtFromCache);
        areaFromCache = CityManager.getAreaFromCache();//是否是全城

        if (!"全城".equals(areaFromCache)) {

            tvArea.setText(areaFromCache);
            mOpenStoreInfo.setArea(areaFromCache);
        } else {
            tvArea.setText("");
            mOpenStoreInfo.setArea(null);
        }
        // When this runs, the city always comes from the cache, replacing any city taken from a
        // picked location.
        mOpenStoreInfo.setCity(districtFromCache);

    }

    private PoiItem poiItem;
    private String districtFromCache;
    private String areaFromCache;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.llt_city:
            case R.id.llt_area:
                //跳转选择地址
                startActivity(new Intent(this, CityActivity.class));
                // Set so that onResume reloads the city and area picked in CityActivity when the
                // user returns.
                needReflushCity = true;
                break;
            case R.id.llt_store_location:
                //选择地址
                needReflushCity = false;
                startActivityForResult(new Intent(this, SelectCityActivity.class), 1001);
                break;
            case R.id.tv_next:

                final String storeName = etStoreName.getText().toString().trim();
                mOpenStoreInfo.setStoreName(storeName);
                final String storelocationdetail = etStoreLocationDetail.getText().toString().trim();
                mOpenStoreInfo.setStoreName(storeName);
                mOpenStoreInfo.setStoreDetailLoaction(storelocationdetail);

                // Checks run in form order; the first empty field shows a toast and stops.
                if (TextUtils.isEmpty(mOpenStoreInfo.getStoreName())) {
                    mToast("请输入店铺名称");
                    return;
                }
                if (TextUtils.isEmpty(mOpenStoreInfo.getArea())) {
                    mToast("请输入区/县");
                    return;
                }

                // The street is only set from a picked POI with a non-empty snippet, so this
                // requires a successful location pick.
                if (TextUtils.isEmpty(mOpenStoreInfo.getStorestreet())) {
                    mToast("请定位店铺地址");
                    return;
                }
                if (poiItem == null || poiItem.getLatLonPoint() == null) {
                    mToast("请定位店铺地址");
                    return;
                }

                //纬度
                mOpenStoreInfo.setLat(poiItem.getLatLonPoint().getLatitude());
                //省
                mOpenStoreInfo.setProvince(poiItem.getProvinceName());
                //经度
                mOpenStoreInfo.setLon(poiItem.getLatLonPoint().getLongitude());


                if (TextUtils.isEmpty(mOpenStoreInfo.getStoreDetailLoaction())) {
                    mToast("请输入详细位置");
                    return;
                }

                // The invite-code text is copied even when its row is hidden.
                mOpenStoreInfo.setInviteCode(tvCode.getText().toString());

                Intent intent0 = new Intent(this, OpenStepSecondActivity.class);
                intent0.putExtra("STORE_INFO", mOpenStoreInfo);

                startActivity(intent0);
                // Finished so this form leaves the back stack. The collected data travels only in
                // the extra.
                finish();
                break;

        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 200 from the picker is accepted. RESULT_OK (-1) and a cancel are
        // ignored.
        if (requestCode == 1001 && resultCode == 200 && data != null) {
            Bundle bundle = data.getExtras();
            poiItem = bundle.getParcelable("poiItem");
            // A POI without a snippet still replaces poiItem, whose coordinates are used on next.
            // Street, city and area stay unchanged.
            if (poiItem != null && !TextUtils.isEmpty(poiItem.getSnippet())) {
                tvStoreLoction.setText(poiItem.getSnippet());
                //街道
                mOpenStoreInfo.setStorestreet(poiItem.getSnippet());
                String cityName = poiItem.getCityName();
                //城市
                mOpenStoreInfo.setCity(cityName);
                String adName = poiItem.getAdName();
                //区 地址
                mOpenStoreInfo.setArea(adName);

                tvCity.setText(cityName);
                tvArea.setText(adName);
                LogUtils.i(adName);
            }
        }

    }

    private void mToast(String str) {
        Toast.makeText(this, str + "", Toast.LENGTH_SHORT).show();
    }

    boolean needReflushCity = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (needReflushCity) {
            reflushUI();
        }
    }
}
