/*
 * Shows one hotel store's details, driven by a store id and optional stay dates passed in the
 * launching Intent. onCreate reads the extras, initView binds the views and fills in default
 * dates, then iniData starts three DetailManager requests whose callbacks write into the views:
 * store info, room types for the chosen dates, and favourite status. Taps are routed through one
 * onClick switch to the image viewer, chat, comments, share, in-store payment, map, favourite
 * toggling, phone call and a date picker. Picking new dates recomputes the night count and reloads
 * the room list. The stay fields are exposed through public getters, and the favourite state in
 * isCollet and collectId is shared between checkCollect and the favourite click handler.
 */
package jalnolix.com.nahaor.ui.main.details.Hotel;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.im.IMEnterCharHelper;
import jalnolix.com.nahaor.ui.main.adapter.HotelTypeAdapter;
import jalnolix.com.nahaor.ui.main.city.MapStoreActivity;
import jalnolix.com.nahaor.ui.main.comment.CommentListActivity;
import jalnolix.com.nahaor.ui.main.common.ViewPagerActivity;
import jalnolix.com.nahaor.ui.main.data.CheckIsCollectBean;
import jalnolix.com.nahaor.ui.main.data.DelCollectBean;
import jalnolix.com.nahaor.ui.main.data.HotelInfoData;
import jalnolix.com.nahaor.ui.main.data.HotelTypeData;
import jalnolix.com.nahaor.ui.main.data.StoreCollectData;
import jalnolix.com.nahaor.ui.main.data.StoreGoodsData;
import jalnolix.com.nahaor.ui.main.details.DetailManager;
import jalnolix.com.nahaor.ui.main.details.EnterShopPayActivity;
import jalnolix.com.nahaor.ui.main.hotel.utils.DialogDatePicker;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.ui.user.login.LoginActivity;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.DateUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;
import jalnolix.com.nahaor.views.DatePicker.Item;
import jalnolix.com.nahaor.views.DialogShare;
import jalnolix.com.nahaor.views.ExpandableTextView;
import jalnolix.com.nahaor.views.ListViewInScrollView;

/**
 * 酒店详情
 */
public class HotelDetailActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Store id from the "SID" extra, or -1 when the extra is absent. It is sent as a string to
     * every DetailManager request and passed on to the comment and payment screens.
     */
    private int sid = -1;
    DetailManager detailManager = new DetailManager();

    private CheckIsCollectBean mCheckIsCollectBean = new CheckIsCollectBean();
    /**
     * Stays null until the store-info callback returns data. Each click branch that reads it
     * checks for null first, so those taps do nothing before loading finishes; the pay branch
     * still opens, but without a discount.
     */
    private HotelInfoData.DataBean mStoreInfoData;
    private List<StoreGoodsData.DataBean.ListBean> mGoodsData;
    private View lltCollect;
    private ImageView ivCollect;
    /**
     * Whether the logged-in user has this store as a favourite. It decides whether a tap on the
     * favourite row deletes or adds, and it is forced to false when nobody is logged in.
     */
    private boolean isCollet = false;
    private ExpandableTextView exTvDes;

    /**
     * Id of the favourite record, taken from the status check or from the add response. The delete
     * request sends it rather than sid.
     */
    private int collectId;
    private LoadingDialog loadingDialog = new LoadingDialog(this);
    private TextView tvLocation;
    private TextView tvDesMai;
    private TextView tvDesTuan;
    private TextView tvDesTui;
    private DialogShare dialogShare;
    private TextView tvTitle;
    private TextView tvName;
    private ImageView ivImage;
    private ListViewInScrollView lvGoods;
    private HotelTypeAdapter hotelTypeAdapter;
    private TextView tvDistance;
    private List<HotelTypeData.DataBean.ListBean> housesData;
    private TextView tvCall;
    private ImageView ivTuan;
    private TextView tvTuanName;
    private TextView tvDesSong;


    // 入住时间
    private TextView tvOrderHotelIn;
    //离店时间
    private TextView tvOrderHotelOut;
    /**
     * Number of nights between the two stay dates. It comes from the "NumDays" int extra, falls
     * back to 1 in initView, and is recomputed after each date-picker choice.
     */
    private long numDays;
    private TextView tvNumDay;

    // 开始下单时间
    private String startOrderTime;
    // 结束下单时间
    private String endOrderTime;

    /**
     * These getters return the stay fields that the latest room query was sent with, because every
     * write to these fields is followed by getHotelHouseList.
     */
    public String getStartOrderTime() {
        return startOrderTime;
    }

    public String getEndOrderTime() {
        return endOrderTime;
    }

    public long getNumDays() {
        return numDays;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_detail);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        // The extras must be read before initView, because initView checks them to decide whether
        // today and tomorrow are used instead.
        sid = getIntent().getIntExtra("SID", -1);
        startOrderTime = getIntent().getStringExtra("start_order_time");
        endOrderTime = getIntent().getStringExtra("end_order_time");
        numDays = getIntent().getIntExtra("NumDays", 0);
        findViewById(R.id.llt_im).setOnClickListener(this);
        // initView has to run before iniData: the request callbacks write into views bound there,
        // and the room query needs the default dates set there.
        initView();
        iniData();
    }

    /**
     * Binds the views, routes their clicks to onClick, sets the fixed labels, resolves the stay
     * dates and shows them.
     */
    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvTitle.setText("");
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.llt_order_start).setOnClickListener(this);
        findViewById(R.id.llt_order_end).setOnClickListener(this);
        findViewById(R.id.llt_comment).setOnClickListener(this);
        findViewById(R.id.tv_pay).setOnClickListener(this);
        findViewById(R.id.llt_share).setOnClickListener(this);
        ivImage = (ImageView) findViewById(R.id.iv_iamge);
        ivImage.setOnClickListener(this);
        tvLocation = (TextView) findViewById(R.id.tv_location);
        tvLocation.setOnClickListener(this);
        tvDistance = (TextView) findViewById(R.id.tv_distance);
        tvDesMai = (TextView) findViewById(R.id.tv_des_mai);
        tvDesTuan = (TextView) findViewById(R.id.tv_des_tuan);
        tvDesTui = (TextView) findViewById(R.id.tv_des_tui);
        tvDesSong = (TextView) findViewById(R.id.tv_des_song);
        exTvDes = (ExpandableTextView) findViewById(R.id.extv_des);
        tvCall = (TextView) findViewById(R.id.tv_call);
        lltCollect = findViewById(R.id.llt_collect);
        ivCollect = (ImageView) findViewById(R.id.iv_collect);
        ivTuan = (ImageView) findViewById(R.id.iv_tuan);
        // This icon-and-label slot is reused to show a booking count under the label 预定量;
        // reflushUI later puts the store's market count into tvDesTuan.
        ivTuan.setImageResource(R.drawable.icon_yd);
        tvTuanName = (TextView) findViewById(R.id.tv_tuan_name);
        tvTuanName.setText("预定量");
        lltCollect.setOnClickListener(this);
        tvCall.setOnClickListener(this);
        lvGoods = (ListViewInScrollView) findViewById(R.id.lv_store_goods);
        hotelTypeAdapter = new HotelTypeAdapter(this);
        lvGoods.setAdapter(hotelTypeAdapter);
        // The listener is empty, so a tap on a room row does nothing at the list level.
        lvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // 时间
        tvOrderHotelIn = (TextView) findViewById(R.id.tv_order_hotel_in);
        tvOrderHotelOut = (TextView) findViewById(R.id.tv_order_hotel_out);
        tvNumDay = (TextView) findViewById(R.id.tv_num_day);
        // Runs after onCreate has read the Intent extras. Without a stay from them, these defaults of
        // today, 24 hours later and one night are what the first room query in iniData uses.
        if (TextUtils.isEmpty(startOrderTime) || TextUtils.isEmpty(endOrderTime) || numDays <= 0) {
            startOrderTime = DateUtils.MSToDate(System.currentTimeMillis(),"yyyy-MM-dd");
            endOrderTime = DateUtils.MSToDate(System.currentTimeMillis() + (24*1000*60*60),"yyyy-MM-dd");
            numDays = 1;
        }
        reflushOrderTimeUI();
    }

    /**
     * Shows each date, or the prompt 请选择 when it is empty, and the night count in the form 共N天;
     * for example, numDays 2 displays 共2天.
     */
    private void reflushOrderTimeUI(){
        if(!TextUtils.isEmpty(startOrderTime)){
            tvOrderHotelIn.setText("" + startOrderTime);
        }else{
            tvOrderHotelIn.setText("请选择");
        }
        if(!TextUtils.isEmpty(endOrderTime)){
            tvOrderHotelOut.setText("" + endOrderTime);
        }else{
            tvOrderHotelOut.setText("请选择");
        }
        tvNumDay.setText("共" + numDays + "天");
    }

    /**
     * Starts the three requests one after another without waiting between them. The info request
     * and the room request each show the loading dialog, and each of their callbacks hides it
     * again.
     */
    private void iniData() {
        loadingDialog.showLoading(true);
        detailManager.getHotelInfoData("" + sid, new DetailManager.OnHotelInfoCallBack() {
            @Override
            public void onCallBack(HotelInfoData.DataBean data) {
                mStoreInfoData = data;
                // On a null response the screen keeps its blank initial texts and the default
                // image.
                if(mStoreInfoData != null){
                    reflushUI();
                }
                loadingDialog.showLoading(false);
            }
        });
        getHotelHouseList();
        checkCollect();
    }

    /**
     * Queries room types for sid and the current stay. Any null or empty date is replaced by "" so
     * the request never receives null. A successful list replaces all rows in the adapter, while a
     * null response or null list leaves the earlier rows in place.
     */
    private void getHotelHouseList(){
        if(TextUtils.isEmpty(startOrderTime)){
            startOrderTime = "";
        }
        if(TextUtils.isEmpty(endOrderTime)){
            endOrderTime = "";
        }
        loadingDialog.showLoading(true);
        detailManager.getHotelTypeData("" + sid, startOrderTime, endOrderTime,new DetailManager.OnHotelTypeCallBack() {
            @Override
            public void onCallBack(HotelTypeData.DataBean data) {
                loadingDialog.showLoading(false);
                if(data != null && data.getList() != null){
                    housesData = data.getList();
                    if (hotelTypeAdapter != null) {
                        hotelTypeAdapter.setData(housesData);
                    }
                }
            }
        });
    }

    /**
     * Only a logged-in user is checked. The store counts as a favourite only when the response is
     * non-null, has code 1 and carries data, and its record id is then kept for deletion. The icon
     * is changed only inside the callback, so a logged-out user keeps whatever icon is showing.
     */
    private void checkCollect(){
        if(UserInfoUtils.checkIsLogin()){
            detailManager.checkIsCollect("" + sid, new DetailManager.OnCheckStoreCollectCallBack() {
                @Override
                public void onCallBack(CheckIsCollectBean data) {
                    if(data != null && data.getData() != null && data.getCode() == 1){
                        mCheckIsCollectBean = data;
                        collectId = data.getData().getId();
                        isCollet = true;
                    }else{
                        isCollet = false;
                    }
                    ivCollect.setImageResource(isCollet ? R.drawable.icon_collect : R.drawable.icon_collect_un);
                }
            });
        }else{
            isCollet = false;
        }
    }

    /**
     * Also runs right after onCreate on the first show, so the status is requested twice at
     * launch. It refreshes the state after returning from LoginActivity, which the favourite row
     * opens for logged-out users.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkCollect();
    }

    /**
     * Copies the loaded store fields into the header, image, address, description and promotion
     * texts.
     */
    private void reflushUI() {
        if(mStoreInfoData != null){
            tvTitle.setText("" + (!TextUtils.isEmpty(mStoreInfoData.getStore_name()) ? mStoreInfoData.getStore_name() : ""));
            tvName.setText("" + (!TextUtils.isEmpty(mStoreInfoData.getStore_name()) ? mStoreInfoData.getStore_name() : ""));
            String url = "";
            // A logo path that does not start with "http" gets the fixed host prefix: "img/a.png"
            // becomes the prefix followed by "img/a.png". Absolute http and https URLs, and empty
            // or null values, go to Glide unchanged; both the placeholder and the error image are
            // default_temp.
            if(!TextUtils.isEmpty(mStoreInfoData.getStore_logo()) && !mStoreInfoData.getStore_logo().startsWith("http")){
                url = "http://app.hotelshop.example/" + mStoreInfoData.getStore_logo();
            }else{
                url = mStoreInfoData.getStore_logo();
            }
            Glide.with(this).load(url).placeholder(R.drawable.default_temp).error(R.drawable.default_temp).into(ivImage);
            tvLocation.setText("" + (!TextUtils.isEmpty(mStoreInfoData.getStore_address()) ? mStoreInfoData.getStore_address() : ""));
            exTvDes.setText("" + (!TextUtils.isEmpty(mStoreInfoData.getStore_explain()) ? "" + mStoreInfoData.getStore_explain() : ""));
            // Discount and recommend values are appended as percentages; for example, a discount
            // of 10 shows as 到店买单优惠10%.
            tvDesMai.setText("到店买单优惠" + mStoreInfoData.getDiscounts() + "%");
            tvDesTuan.setText("" + mStoreInfoData.getMarket_count());
            tvDesTui.setText("推荐成功奖励消费额度" + mStoreInfoData.getRecommend() + "%");
        }
    }



    /**
     * A single listener for every clickable view, dispatched on the view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_iamge:
                try{
                    Bundle bundle = new Bundle();
                    ArrayList<String> list = new ArrayList<>();
                    // The viewer gets a one-item list opened at position 0, with the same
                    // host-prefix rule for relative logo paths as reflushUI.
                    if(mStoreInfoData != null && mStoreInfoData.getStore_logo() != null){
                        String introduce = mStoreInfoData.getStore_logo();
                        if(!introduce.startsWith("http")){
                            introduce = "http://app.hotelshop.example/" + introduce;
                        }
                        list.add(introduce);
                        bundle.putSerializable("list",list);
                        bundle.putBoolean("ugc", true);
                        bundle.putInt("position", 0);
                        Intent intent = new Intent(HotelDetailActivity.this, ViewPagerActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }catch (Exception e){

                }
                break;
            case R.id.llt_im:
                // Chat opens only when the store has a positive owner user id.
                if(mStoreInfoData != null && mStoreInfoData.getUser_id() > 0){
                    IMEnterCharHelper.getIntance().enterChar(this, mStoreInfoData.getUser_id());
                }
                break;
            case R.id.llt_comment:
                Intent intent = new Intent(this,CommentListActivity.class);
                intent.putExtra("SID",sid);
                startActivity(intent);
                break;
            case R.id.llt_share:
                try{
                    if (mStoreInfoData != null) {
                        // The share dialog is created on the first tap and reused after that; the
                        // store id goes in as the last argument.
                        if(dialogShare == null){
                            dialogShare = DialogShare.create(this);
                        }
                        dialogShare.show(mStoreInfoData.getStore_explain(),"",mStoreInfoData.getStore_logo(),mStoreInfoData.getStore_name(),1,mStoreInfoData.getId());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.tv_pay:
                Intent intentPay = new Intent(this,EnterShopPayActivity.class);
                intentPay.putExtra("store_id",sid);
                // The discount is attached only once info has loaded; the store id is always sent.
                if(mStoreInfoData != null){
                    intentPay.putExtra("discounts",mStoreInfoData.getDiscounts());
                }
                startActivity(intentPay);
                break;
            case R.id.tv_location:
                try{
                    if(mStoreInfoData != null){
                        Intent it = new Intent(this, MapStoreActivity.class);
                        // Latitude and longitude arrive as strings and are parsed here. A
                        // malformed or null value throws, the catch below takes it, and the map
                        // does not open.
                        it.putExtra("lat", Double.parseDouble(mStoreInfoData.getLat()));
                        it.putExtra("lon", Double.parseDouble(mStoreInfoData.getLon()));
                        it.putExtra("name", mStoreInfoData.getStore_name());
                        it.putExtra("address", mStoreInfoData.getStore_address());
                        it.putExtra("site", mStoreInfoData.getSite());
                        startActivity(it);
                    }
                }catch (Exception e){

                }
                break;
            case R.id.llt_collect:
                // A logged-out user is sent to login; onResume re-checks the favourite state on
                // return.
                if(UserInfoUtils.checkIsLogin()){
                    loadingDialog.showLoading(true);
                    if(isCollet){
                        // Deleting uses the stored record id. Only code 1 flips the icon and flag,
                        // and a failed delete shows no message.
                        detailManager.delStoreCollect("" + collectId, new DetailManager.OnDelStoreCollectCallBack() {
                            @Override
                            public void onCallBack(DelCollectBean data) {
                                loadingDialog.showLoading(false);
                                if(data != null && data.getCode() == 1){
                                    Toast.makeText(HotelDetailActivity.this,"取消收藏成功", Toast.LENGTH_SHORT).show();
                                    ivCollect.setImageResource(R.drawable.icon_collect_un);
                                    isCollet = false;
                                }
                            }
                        });
                    }else{
                        // Adding returns the new record id, which is stored so that a later tap
                        // can delete that record without another status check.
                        detailManager.storeCollectData("" + sid, new DetailManager.OnStoreCollectCallBack() {
                            @Override
                            public void onCallBack(StoreCollectData data) {
                                loadingDialog.showLoading(false);
                                if(data != null && data.getCode() == 1){
                                    collectId = data.getData();
                                    Toast.makeText(HotelDetailActivity.this,"收藏成功", Toast.LENGTH_SHORT).show();
                                    ivCollect.setImageResource(R.drawable.icon_collect);
                                    isCollet = true;
                                }else{
                                    Toast.makeText(HotelDetailActivity.this,"收藏失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }else{
                    startActivity(new Intent(HotelDetailActivity.this, LoginActivity.class));
                }
                break;
            case R.id.tv_call:
                askPermission();
                break;
            case R.id.llt_order_start:
            case R.id.llt_order_end:
                // The picker is created on the first tap and reused after that. The check-in and
                // check-out rows both open the same dialog, which returns both dates at once.
                if(dialogDatePicker == null){
                    dialogDatePicker = DialogDatePicker.create(HotelDetailActivity.this, new DialogDatePicker.OnSelectDateListener() {
                        @Override
                        public void onSelectFinish(Item startYtem, int startDay, Item endYtem, int endDay) {
                            // Each date is built as year-MM-dd, with month and day zero-padded
                            // below 10; month 3 and day 7 give the suffix -03-07. The month comes
                            // from the Item and the day from the separate int argument.
                            StringBuilder data0 = new StringBuilder();
                            data0.append(startYtem.getYear()).append("-");
                            if(startYtem.getMonth() >= 10){
                                data0.append(startYtem.getMonth()).append("-");
                            }else{
                                data0.append("0").append(startYtem.getMonth()).append("-");
                            }
                            if(startDay >= 10){
                                data0.append(startDay);
                            }else{
                                data0.append("0").append(startDay);
                            }
                            StringBuilder data1 = new StringBuilder();
                            data1.append(endYtem.getYear()).append("-");
                            if(endYtem.getMonth() >= 10){
                                data1.append(endYtem.getMonth()).append("-");
                            }else{
                                data1.append("0").append(endYtem.getMonth()).append("-");
                            }
                            if(endDay >= 10){
                                data1.append(endDay);
                            }else{
                                data1.append("0").append(endDay);
                            }
                            startOrderTime = data0.toString();
                            endOrderTime = data1.toString();
                            long start = DateUtils.dateToMS(startOrderTime,"yyyy-MM-dd");
                            long end = DateUtils.dateToMS(endOrderTime,"yyyy-MM-dd");
                            // Nights are the millisecond difference divided by 86,400,000, using
                            // integer division; two dates two days apart give 172,800,000 ms,
                            // which is 2 nights. The label and the room list are then refreshed
                            // with the new stay.
                            long num = end - start;
                            numDays = num / (1000*24*60*60);
                            reflushOrderTimeUI();
                            getHotelHouseList();
                        }
                    });
                }
                dialogDatePicker.show();
                break;
        }
    }

    /**
     * Calls at once when CALL_PHONE is already granted. Otherwise it requests the permission with
     * code 1121, which onRequestPermissionsResult matches to finish the call.
     */
    private void askPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED) {
            callPhone();
        } else {
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CALL_PHONE},1121);
        }
    }

    /**
     * ACTION_CALL places the call directly to "tel:" plus the store phone. Nothing happens when
     * the info has not loaded or the phone is empty.
     */
    private void callPhone(){
        try{
            if(mStoreInfoData != null && !TextUtils.isEmpty(mStoreInfoData.getPhone())){
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + mStoreInfoData.getPhone());
                intent.setData(data);
                startActivity(intent);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission is checked again instead of reading grantResults, and the call proceeds
        // only if it is now granted.
        if(requestCode == 1121){
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CALL_PHONE)
                    == PackageManager.PERMISSION_GRANTED) {
                callPhone();
            }
        }
    }


    /**
     * Null until the first tap on either date row.
     */
    private DialogDatePicker dialogDatePicker;
}
