/*
 * Shows one hotel room type and lets the user choose how many rooms to book. onCreate reads the
 * stay dates, night count and rooms-left count from the launching Intent and wires the views. It
 * then fetches the room details asynchronously; the callback stores the first returned entry in
 * houseInfo, builds the banner image URLs and redraws the screen. The plus and minus buttons
 * change count, hiding minus once count reaches 1 and plus once count reaches allCount, and each
 * change recomputes the total as count × nights × nightly price. Booking forwards the dates,
 * nights, count and room bean to HotelStartOrderActivity.
 */
package jalnolix.com.nahaor.ui.main.details.Hotel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.common.ViewPagerActivity;
import jalnolix.com.nahaor.ui.main.data.HouseTypeInfoData;
import jalnolix.com.nahaor.ui.main.details.DetailManager;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;
import jalnolix.com.nahaor.views.GlideImageLoader;
import jalnolix.com.nahaor.views.filter.util.UIUtil;

public class HotelHouseDetailActivity extends AppCompatActivity implements View.OnClickListener{
    private Banner mBanner;
    private DetailManager detailManager = new DetailManager();
    private int house_id;
    private LoadingDialog loadingDialog;
    private HouseTypeInfoData.DataBean.ListBean houseInfo;
    /**
     * Full image URLs built from houseInfo's img field. The banner and the full-screen viewer
     * opened on a banner tap share this list.
     */
    private ArrayList<String> list_path = new ArrayList<>();
    private String startOrderTime;
    private String endOrderTime;
    /**
     * Number of nights, used as a multiplier in every price calculation.
     */
    private long numDays;
    /**
     * allCount is the number of rooms left, passed in by the caller; count is the number of rooms
     * selected and starts at 1.
     */
    private int allCount,count = 1;
    private TextView tvHouseCount,tv_goods_num,tvNumPrice;
    private ImageView iv_reduce,iv_add;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_house);
        BarUtils.setColorNoTranslucent(this,getResources().getColor(R.color.white));
        // Defaults to 0 when the extra is missing, and that 0 is what initData then sends as the
        // id.
        house_id = getIntent().getIntExtra("HOUSE_ID",0);
        loadingDialog = new LoadingDialog(HotelHouseDetailActivity.this);
        startOrderTime = getIntent().getStringExtra("start_order_time");
        endOrderTime = getIntent().getStringExtra("end_order_time");
        numDays = getIntent().getLongExtra("NumDays",0);
        // With the default of 0, allCount is never greater than count, so the plus button starts
        // hidden.
        allCount = getIntent().getIntExtra("count",0);
        initView();
        initData();
    }

    private void initView(){
        mBanner = (Banner)findViewById(R.id.banner);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_start_order).setOnClickListener(this);
        findViewById(R.id.iv_add).setOnClickListener(this);
        findViewById(R.id.iv_reduce).setOnClickListener(this);
        tvHouseCount = findViewById(R.id.tv_house_count);
        tv_goods_num = findViewById(R.id.tv_goods_num);
        tvNumPrice = findViewById(R.id.tv_num_price);
        iv_reduce = findViewById(R.id.iv_reduce);
        iv_add = findViewById(R.id.iv_add);
        // Runs before any data has loaded. houseInfo is still null, so the price step throws and
        // the catch leaves the price text unchanged; only the button visibility takes effect.
        reflushCount();
    }


    /**
     * Fills the labels from houseInfo and returns early when nothing was loaded. Optional fields
     * are only written when non-empty, so empty fields keep their text from the layout.
     */
    private void reflushView(){
        if (houseInfo == null)
            return;
        initBanner();
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvName = findViewById(R.id.tv_name);
        TextView tvDevices = findViewById(R.id.tv_devices);
        if (houseInfo == null)
            return;
        if (houseInfo != null && !TextUtils.isEmpty(houseInfo.getName())){
            tvTitle.setText(houseInfo.getName());
            tvName.setText(houseInfo.getName());
        }else {
            // Placeholder name used when the room has no name.
            tvTitle.setText("商品名称");
            tvName.setText("商品名称");
        }

        if (!TextUtils.isEmpty(houseInfo.getFacility())){
            // Facilities arrive comma-separated; each comma becomes three spaces, e.g. "WiFi,TV"
            // shows as "WiFi   TV".
            tvDevices.setText("房间设施:   "+houseInfo.getFacility().replace(",","   "));
        }
        if (!TextUtils.isEmpty(houseInfo.getParticulars())){
            TextView tvDesc = findViewById(R.id.tv_desc);
            tvDesc.setText(houseInfo.getParticulars());
        }

        if (!TextUtils.isEmpty(houseInfo.getNotice())){
            TextView tvNotes = findViewById(R.id.tv_notes);
            tvNotes.setText(houseInfo.getNotice());
        }

        if (!TextUtils.isEmpty(houseInfo.getAcreage())){
            TextView tvSize = findViewById(R.id.tv_size);
            tvSize.setText(houseInfo.getAcreage()+"㎡");
        }
        if (!TextUtils.isEmpty(houseInfo.getWindow())){
            TextView tvHaveWindow = findViewById(R.id.tv_have_window);
            tvHaveWindow.setText(houseInfo.getWindow());
        }
        if (!TextUtils.isEmpty(houseInfo.getNumber())){
            TextView tvMaxPerson = findViewById(R.id.tv_max_person);
            tvMaxPerson.setText(houseInfo.getNumber());
        }
        if (!TextUtils.isEmpty(houseInfo.getBathroom())){
            TextView tvWy= findViewById(R.id.tv_wy);
            tvWy.setText(houseInfo.getBathroom());
        }
        TextView tvFloor = findViewById(R.id.tv_have_layow);
        // Floor is written without an emptiness check, with the floor unit appended.
        tvFloor.setText(houseInfo.getFloor()+"层");
        if (!TextUtils.isEmpty(houseInfo.getBed_type())){
            TextView tv_bed = findViewById(R.id.tv_bed);
            tv_bed.setText(houseInfo.getBed_type());
        }
        tvHouseCount.setText("剩余"+allCount+"间");
        try {
            // Total = rooms × nights × parsed nightly price. For example, 2 × 3 × "198" gives
            // 1188.0, shown as "￥1188.0" because a double is concatenated. If parsing fails, the
            // old text stays.
            tvNumPrice.setText("￥"+count * numDays * Double.parseDouble(houseInfo.getHouse_type_money()));
        }catch (Exception e){

        }
    }

    private  void initBanner(){
        mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        // The banner height is set to the screen width, so the banner is square.
        int height = UIUtil.getScreenWidth(this);
        ViewGroup.LayoutParams lp = mBanner.getLayoutParams();
        lp.height = height;
        mBanner.setLayoutParams(lp);
        mBanner.setImageLoader(new GlideImageLoader());

        mBanner.setImages(list_path);
        //设置轮播时间
        mBanner.isAutoPlay(true);
        mBanner.setDelayTime(3000);
        mBanner.setBannerTitles(list_path);
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Opens the full-screen viewer with every image URL and the tapped index, so it
                // starts on the same picture.
                Bundle bundle = new Bundle();
                bundle.putSerializable("list",list_path);
                bundle.putBoolean("ugc",true);
                bundle.putInt("position",position);
                Intent intent = new Intent(HotelHouseDetailActivity.this, ViewPagerActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        //设置指示器位置（当banner模式中有指示器时）
        mBanner.setIndicatorGravity(BannerConfig.CENTER);
        //banner设置方法全部调用完毕时最后调用
        mBanner.start();
    }

    private void initData(){
        // The dialog stays up until the callback below hides it.
        loadingDialog.showLoading(true);
        detailManager.getHotelTypeInroData(""+house_id, new DetailManager.OnHotelTypeInfoCallBack() {
            @Override
            public void onCallBack(List<HouseTypeInfoData.DataBean.ListBean> data) {
                // Only the first entry is used. A null or empty list leaves houseInfo null, so
                // reflushView returns early, but the dialog is still dismissed.
                if (data != null && data.size() > 0){
                    houseInfo = data.get(0);
                    String img = houseInfo.getImg();
                    if (!TextUtils.isEmpty(img)){
                        // img holds comma-separated relative paths, and each one gets the image
                        // host prefix; "a.jpg,b.jpg" yields two URLs. The paths are appended to
                        // list_path, which is not cleared first.
                        String[] single = img.split(",");
                        if (single != null){
                            for (int i=0 ;i< single.length ;i++){
                                list_path.add("http://app.image-host.example/"+single[i]);
                            }
                        }
                    }
                }
                reflushView();
                loadingDialog.showLoading(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_reduce:
                // reflushCount updates the button visibility and the price for the new count; the
                // quantity label is set afterwards.
                count--;
                reflushCount();
                tv_goods_num.setText(""+count);
                break;
            case R.id.iv_add:
                count++;
                reflushCount();
                tv_goods_num.setText(""+count);
                break;
            case R.id.tv_start_order:
                // Passes the current selection on. houseInfo goes as a Serializable extra and is
                // null if loading returned nothing.
                Intent intent = new Intent(HotelHouseDetailActivity.this,HotelStartOrderActivity.class);
                intent.putExtra("start_order_time",startOrderTime);
                intent.putExtra("end_order_time",endOrderTime);
                intent.putExtra("NumDays",numDays);
                intent.putExtra("count",count);
                intent.putExtra("HOTEL_HOUSE_INFO",houseInfo);
                startActivity(intent);
                break;
        }
    }

    /**
     * Shows or hides the buttons at the bounds 1 and allCount, then reprices with the same formula
     * as reflushView.
     */
    private void reflushCount(){
        iv_reduce.setVisibility(count > 1? View.VISIBLE : View.INVISIBLE);
        iv_add.setVisibility(allCount > count ? View.VISIBLE : View.INVISIBLE);
        try {
            tvNumPrice.setText("￥"+count * numDays * Double.parseDouble(houseInfo.getHouse_type_money()));
        }catch (Exception e){

        }
    }
}
