/*
 * Shows and edits the details of one store the user runs, identified by the "store_id" int extra,
 * which defaults to 0 when absent. onCreate sets the layout, binds the annotated fields and looks
 * up the remaining views; each onResume then fires two asynchronous OpenStoreManager requests, one
 * for the store detail and one for its phone list. The detail callback caches the data bean and
 * fills the screen, showing or hiding sections by its classify value: "酒店" (hotel), "外卖"
 * (takeaway) or anything else. Row clicks open editing and management screens, passing storeId
 * and, for some rows, values from the cached bean, which stays null until the first detail
 * callback brings data.
 */
package jalnolix.com.nahaor.ui.store.store_detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.mine.systemMsg.SystemMsgManager;
import jalnolix.com.nahaor.ui.store.OpenStoreManager;
import jalnolix.com.nahaor.ui.store.datas.MyStoreDetailInfoData;
import jalnolix.com.nahaor.ui.store.datas.StorePhonesData;
import jalnolix.com.nahaor.ui.store.order.common.EditBuyTypeActivity;
import jalnolix.com.nahaor.ui.store.order.common.MyStoreOrderActivity;
import jalnolix.com.nahaor.ui.store.order.hotel.HotelOrderManagerActivity;
import jalnolix.com.nahaor.ui.store.order.takaway.MyTakeawayOrderActivity;
import jalnolix.com.nahaor.ui.store.register.SelectSecondCategoriesActivity;
import jalnolix.com.nahaor.ui.store.store_comment.StoreCommentActivity;
import jalnolix.com.nahaor.ui.store.store_manager.DistributeCenterActivity;
import jalnolix.com.nahaor.ui.store.store_manager.common.StoreGoodsManagerActivity;
import jalnolix.com.nahaor.ui.store.store_manager.hotel.HouseManagerActivity;
import jalnolix.com.nahaor.ui.store.store_manager.takeaway.SupportJalnolixSendActivity;
import jalnolix.com.nahaor.ui.store.store_manager.takeaway.TakeawayGoodsManagerActivity;
import jalnolix.com.nahaor.ui.store.store_manager.takeaway.TakeawayMinPriceActivity;
import jalnolix.com.nahaor.ui.store.verify_ticket.VerifyTicketActivity;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;

public class MyStoreDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private int storeId;
    private OpenStoreManager openStoreManager = new OpenStoreManager();
    private TextView tvOrderNum;
    private SystemMsgManager systemMsgManager = new SystemMsgManager();
    private TextView tvName;
    private TextView tvLocation;
    private TextView tvManager;
    private TextView tvCommentNum;
    private ImageView ivIamge;
    private LoadingDialog loadingDialog;
    private TextView extvDes;
    private TextView tvPhone;
    private TextView tvStoreName;
    private TextView tvLogo;
    private TextView tvCategories;
    private TextView tvShareGift;
    private TextView tvDiscont;
    @BindView(R.id.llt_buy_type)
    LinearLayout lltBuyType;
    @BindView(R.id.tv_buy_type)
    TextView tvBuyType;
    /**
     * Shows the deadline in days; the layout id it binds to is R.id.tv_.
     */
    @BindView(R.id.tv_)
    TextView tvDTime;
    /**
     * Last detail bean received, or null before the first successful callback; several click cases
     * check it before reading from it.
     */
    private MyStoreDetailInfoData.DataBean myStoreDetailInfoDataData;
    private View viewLine1;
    private View lltStoreQuan;
    private TextView tvSupportJalnolix;
    private TextView tvMinPrice;
    @BindView(R.id.rlt_takeaway_order)
    RelativeLayout rltTakeawayOrder;
    private TextView tvOpenTime;
    @BindView(R.id.tv_takeaway_order_num)
    TextView tvTakeawayOrderNum;
    @BindView(R.id.llt_d_time)
    LinearLayout lltDTime;
    @BindView(R.id.v_buy_type)
    View vBuyType;
    @BindView(R.id.v_d_time)
    View vDTime;
    @BindView(R.id.v_takeaway)
    View vTakeaway;
    /**
     * Block of takeaway-only settings, made visible only when classify is "外卖".
     */
    private View lltTakeawayParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_store_detail);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        // ButterKnife.bind must come after setContentView, since it finds the views in the
        // inflated layout; calling it earlier would fail to find the bound ids.
        ButterKnife.bind(this);
        storeId = getIntent().getIntExtra("store_id", 0);
        loadingDialog = new LoadingDialog(this);
        initView();
    }

    /**
     * Registers this activity as the click listener for every editable row and keeps references to
     * the plain views; no data is shown yet, because the first load happens in onResume.
     */
    private void initView() {
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("我的店铺");
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.llt_edit_store).setOnClickListener(this);
        findViewById(R.id.llt_store_name).setOnClickListener(this);
        findViewById(R.id.llt_store_logo).setOnClickListener(this);
        findViewById(R.id.llt_recommends_gift).setOnClickListener(this);
        findViewById(R.id.llt_discount).setOnClickListener(this);
        findViewById(R.id.llt_buy_type).setOnClickListener(this);
        findViewById(R.id.rlt_takeaway_order).setOnClickListener(this);
        findViewById(R.id.llt_support_jalnolix).setOnClickListener(this);
        findViewById(R.id.llt_d_time).setOnClickListener(this);
        findViewById(R.id.llt_categories).setOnClickListener(this);
        findViewById(R.id.llt_phone).setOnClickListener(this);
        findViewById(R.id.llt_store_manager).setOnClickListener(this);
        findViewById(R.id.llt_comments).setOnClickListener(this);
        findViewById(R.id.llt_share).setOnClickListener(this);
        findViewById(R.id.rlt_order).setOnClickListener(this);
        findViewById(R.id.llt_min_price).setOnClickListener(this);
        // The voucher row is kept in a field because reflushUI toggles its visibility by category.
        lltStoreQuan = findViewById(R.id.llt_store_quan);
        lltStoreQuan.setOnClickListener(this);

        tvLocation = findViewById(R.id.tv_location);

        tvName = findViewById(R.id.tv_name);
        tvManager = findViewById(R.id.tv_manager);
        tvCommentNum = findViewById(R.id.tv_comment_num);
        tvOrderNum = findViewById(R.id.tv_order_num);

        ivIamge = findViewById(R.id.iv_iamge);
        extvDes = findViewById(R.id.extv_des);
        tvPhone = findViewById(R.id.tv_phone);
        tvStoreName = findViewById(R.id.tv_store_name);
        tvLogo = findViewById(R.id.tv_logo);
        tvCategories = findViewById(R.id.tv_categories);
        tvShareGift = findViewById(R.id.tv_share_gift);
        tvDiscont = findViewById(R.id.tv_discont);
        viewLine1 = findViewById(R.id.view_line_1);
        tvSupportJalnolix = findViewById(R.id.tv_support_jalnolix);
        tvMinPrice = findViewById(R.id.tv__min_price);
        tvOpenTime = findViewById(R.id.tv_open_time);
        lltTakeawayParams = findViewById(R.id.llt_takeaway_params);
        findViewById(R.id.llt_open_time).setOnClickListener(this);
    }

    /**
     * Issues two independent requests whose callbacks can arrive in either order, since neither
     * depends on the other's result.
     */
    private void initData() {
        openStoreManager.getStoreDetailInfo(storeId, new OpenStoreManager.OngetStoreInfoCallBack() {
            @Override
            public void onCallBack(MyStoreDetailInfoData data) {
                // A null response or a null data bean leaves the screen and the cached bean
                // unchanged.
                if (data == null || data.getData() == null) {
                    return;
                }
                reflushUI(data);
            }
        });

        // The phone request takes the store id as a string, so the int is concatenated with "".
        openStoreManager.getStorePhoneData(storeId + "", new OpenStoreManager.OnGetStorePhoneDataCallBack() {
            @Override
            public void onCallBack(List<StorePhonesData.DataBean.ListBean> list) {
                if (list == null || list.size() <= 0) {
                    return;
                }

                // show the store's default phone number
                for (int i = 0; i < list.size(); i++) {
                    // Uses the first entry whose is_default is 1; if no entry has it, tvPhone
                    // keeps whatever text it had before.
                    StorePhonesData.DataBean.ListBean bean = list.get(i);
                    if (bean.getIs_default() == 1) {
                        tvPhone.setText(bean.getPhone() + "");
                        break;
                    }
                }
            }
        });
    }

    /**
     * Caches the bean for the click handlers first, then writes each field into its view; numeric
     * values are turned into text by concatenating "".
     */
    private void reflushUI(MyStoreDetailInfoData data) {
        myStoreDetailInfoDataData = data.getData();
        // The logo is loaded by Glide from a fixed base address joined with the store_logo path.
        Glide.with(MyStoreDetailActivity.this).load("http://app.store.example/" + myStoreDetailInfoDataData.getStore_logo()).into(ivIamge);
        tvName.setText(myStoreDetailInfoDataData.getStore_name() + "");
        tvStoreName.setText(myStoreDetailInfoDataData.getStore_name() + "");
        tvLocation.setText(myStoreDetailInfoDataData.getSite() + "");
        extvDes.setText(myStoreDetailInfoDataData.getStore_explain() + "");
        // The logo row only reports whether store_logo is non-empty, not whether the image
        // actually loads.
        if (!TextUtils.isEmpty(myStoreDetailInfoDataData.getStore_logo())) {
            tvLogo.setText("已上传");
        } else {
            tvLogo.setText("未上传");
        }
        tvCategories.setText(myStoreDetailInfoDataData.getClassify()
                + " " + myStoreDetailInfoDataData.getLabels());
        // Recommend and discounts are shown as percentages; for example recommend 5 is displayed
        // as the order-amount label followed by "5%".
        tvShareGift.setText("订单金额" + myStoreDetailInfoDataData.getRecommend() + "%");
        tvDiscont.setText(myStoreDetailInfoDataData.getDiscounts() + "%");
        // Every category other than "酒店" gets the voucher row, the goods label and the buy-type
        // and deadline rows; hotel stores take the else branch instead.
        if (!"酒店".equals(myStoreDetailInfoDataData.getClassify())) {
            lltStoreQuan.setVisibility(View.VISIBLE);
            tvManager.setText("店铺商品");
            vBuyType.setVisibility(View.VISIBLE);
            lltBuyType.setVisibility(View.VISIBLE);
            lltDTime.setVisibility(View.VISIBLE);
            vDTime.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(myStoreDetailInfoDataData.getBuy_type())) {
                // buy_type is matched by substring: a value holding both "1" and "2" (for example
                // "1,2") shows the combined label, "1" alone the online group-buy label, "2" alone
                // the offline delivery label. A value with neither, such as "3", leaves tvBuyType
                // unchanged.
                if (myStoreDetailInfoDataData.getBuy_type().contains("1") && myStoreDetailInfoDataData.getBuy_type().contains("2")) {
                    tvBuyType.setText("线上团购，线下送达");
                } else if (myStoreDetailInfoDataData.getBuy_type().contains("1")) {
                    tvBuyType.setText("线上团购");
                } else if (myStoreDetailInfoDataData.getBuy_type().contains("2")) {
                    tvBuyType.setText("线下送达");
                }
            }
            tvDTime.setText(myStoreDetailInfoDataData.getDeadline() + "天");

            // Takeaway stores additionally show the takeaway order entry and the takeaway settings
            // block.
            if ("外卖".equals(myStoreDetailInfoDataData.getClassify())) {
                rltTakeawayOrder.setVisibility(View.VISIBLE);
                vTakeaway.setVisibility(View.VISIBLE);
                lltTakeawayParams.setVisibility(View.VISIBLE);
                // distribution 0 is shown as closed; any other value, including negatives, is
                // shown as enabled.
                if (myStoreDetailInfoDataData.getDistribution() == 0) {
                    tvSupportJalnolix.setText("关闭");
                } else {
                    tvSupportJalnolix.setText("已开启");
                }
                tvMinPrice.setText(myStoreDetailInfoDataData.getUp_to_send() + "元");
                tvOpenTime.setText(myStoreDetailInfoDataData.getBusiness());
                tvTakeawayOrderNum.setText(myStoreDetailInfoDataData.getTakeAway_order_total() + "");
                // The takeaway order badge is hidden when the total is 0 or less, so only positive
                // counts appear.
                tvTakeawayOrderNum.setVisibility(myStoreDetailInfoDataData.getTakeAway_order_total() > 0 ? View.VISIBLE : View.GONE);
            }
        } else {
            // Hotel stores hide the voucher row and the divider and relabel the manager row as
            // room management.
            lltStoreQuan.setVisibility(View.GONE);
            tvManager.setText("房间管理");
            viewLine1.setVisibility(View.GONE);
        }

        // Hotel stores count orders from hotel_order_total, others from order_total; either way
        // the badge appears only when the count is above 0.
        if ("酒店".equals(myStoreDetailInfoDataData.getClassify())) {
            if (myStoreDetailInfoDataData.getHotel_order_total() > 0) {
                tvOrderNum.setText(myStoreDetailInfoDataData.getHotel_order_total() + "");
                tvOrderNum.setVisibility(View.VISIBLE);
            } else {
                tvOrderNum.setVisibility(View.GONE);
            }
        } else {
            if (myStoreDetailInfoDataData.getOrder_total() > 0) {
                tvOrderNum.setText(myStoreDetailInfoDataData.getOrder_total() + "");
                tvOrderNum.setVisibility(View.VISIBLE);
            } else {
                tvOrderNum.setVisibility(View.GONE);
            }
        }

        // The comment badge follows the same rule: shown with its number when positive, hidden
        // otherwise.
        if (myStoreDetailInfoDataData.getComment_total() > 0) {
            tvCommentNum.setText(myStoreDetailInfoDataData.getComment_total() + "");
            tvCommentNum.setVisibility(View.VISIBLE);
        } else {
            tvCommentNum.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means changes saved in the screens opened from onClick are
        // shown when the user comes back.
        initData();
    }

    @Override
    public void onClick(View view) {
        // The intent variable is declared in the second case and reused by later cases, which Java
        // allows because the whole switch shares one scope.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.llt_store_name:
                // Each edit screen receives storeId under "store_id" so it can update the same
                // store.
                Intent intent = new Intent(this, EditStoreNameActivity.class);
                intent.putExtra("store_id", storeId);
                startActivity(intent);
                break;
            case R.id.llt_edit_store:
                intent = new Intent(this, EditStoreExplainActivity.class);
                intent.putExtra("store_id", storeId);
                startActivity(intent);
                break;
            case R.id.llt_store_logo:
                intent = new Intent(this, UploadPicActivity.class);
                intent.putExtra("store_id", storeId);
                // up_type 0 is passed to the upload screen for the logo row.
                intent.putExtra("up_type", 0);
                startActivity(intent);
                break;
            case R.id.llt_phone:
                intent = new Intent(this, StorePhonesActivity.class);
                intent.putExtra("store_id", storeId);
                startActivity(intent);
                break;
            case R.id.llt_recommends_gift:
                intent = new Intent(this, ChangeRecommendNumActivity.class);
                intent.putExtra("store_id", storeId);
                // ChangeRecommendNumActivity serves three rows, told apart by the "type" extra: 0
                // for the recommend gift, 1 for the discount, 2 for the deadline.
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case R.id.llt_discount:
                intent = new Intent(this, ChangeRecommendNumActivity.class);
                intent.putExtra("store_id", storeId);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.llt_categories:
                // The category screen needs the current first-level classify, so the click does
                // nothing until details have loaded.
                if (myStoreDetailInfoDataData == null) {
                    break;
                }
                intent = new Intent(this, SelectSecondCategoriesActivity.class);
                intent.putExtra("FIRST_CATE", myStoreDetailInfoDataData.getClassify());
                intent.putExtra("store_id", storeId);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.llt_d_time:
                intent = new Intent(this, ChangeRecommendNumActivity.class);
                intent.putExtra("store_id", storeId);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.llt_store_quan:
                intent = new Intent(this, VerifyTicketActivity.class);
                intent.putExtra("store_id", storeId);
                startActivity(intent);
                break;

            case R.id.llt_store_manager:
                // Picks the goods manager by category: room management for hotels, takeaway goods
                // for takeaway stores, and the general goods manager otherwise, including when no
                // details have loaded yet.
                if (myStoreDetailInfoDataData != null && "酒店".equals(myStoreDetailInfoDataData.getClassify())) {
                    intent = new Intent(this, HouseManagerActivity.class);
                    intent.putExtra("store_id", storeId);
                    startActivity(intent);
                } else if (myStoreDetailInfoDataData != null && "外卖".equals(myStoreDetailInfoDataData.getClassify())) {
                    intent = new Intent(this, TakeawayGoodsManagerActivity.class);
                    intent.putExtra("store_id", storeId);
                    startActivity(intent);
                } else {
                    intent = new Intent(this, StoreGoodsManagerActivity.class);
                    intent.putExtra("store_id", storeId);
                    startActivity(intent);
                }
                break;
            case R.id.llt_comments:
                intent = new Intent(this, StoreCommentActivity.class);
                intent.putExtra("store_id", storeId);
                startActivity(intent);
                break;
            case R.id.llt_share:
                // Unlike the other rows, the share row passes no store id.
                intent = new Intent(this, DistributeCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.rlt_order:
                // Hotel stores open the hotel order manager; every other case, including no loaded
                // data, opens the general order list.
                if (myStoreDetailInfoDataData != null && "酒店".equals(myStoreDetailInfoDataData.getClassify())) {
                    intent = new Intent(this, HotelOrderManagerActivity.class);
                    intent.putExtra("store_id", storeId);
                    startActivity(intent);
                } else {
                    intent = new Intent(this, MyStoreOrderActivity.class);
                    intent.putExtra("store_id", storeId);
                    startActivity(intent);
                }
                break;
            case R.id.llt_buy_type:
                intent = new Intent(this, EditBuyTypeActivity.class);
                intent.putExtra("store_id", storeId);
                // buy_type is sent only when details are loaded; otherwise the edit screen is
                // started without it.
                if (myStoreDetailInfoDataData != null) {
                    intent.putExtra("buy_type", myStoreDetailInfoDataData.getBuy_type());
                }
                startActivity(intent);
                break;
            case R.id.llt_support_jalnolix:
                // Delivery settings need the current shipping price and distribution flag from the
                // bean, so the click is ignored until data arrives.
                if (myStoreDetailInfoDataData == null) {
                    break;
                }
                intent = new Intent(this, SupportJalnolixSendActivity.class);
                intent.putExtra("store_id", storeId);
                intent.putExtra("price", myStoreDetailInfoDataData.getShipping_price());
                intent.putExtra("is_open", myStoreDetailInfoDataData.getDistribution());
                startActivity(intent);
                break;
            case R.id.llt_min_price:
                // The minimum-price screen is seeded with the current up_to_send value, so it also
                // waits for loaded data.
                if (myStoreDetailInfoDataData == null) {
                    break;
                }
                intent = new Intent(this, TakeawayMinPriceActivity.class);
                intent.putExtra("store_id", storeId);
                intent.putExtra("price", myStoreDetailInfoDataData.getUp_to_send());
                startActivity(intent);
                break;
            case R.id.rlt_takeaway_order:
                intent = new Intent(this, MyTakeawayOrderActivity.class);
                intent.putExtra("store_id", storeId);
                startActivity(intent);
                break;
            case R.id.llt_open_time:
                // Opening hours and business status come from the cached bean, so this click is
                // ignored until the first detail load succeeds.
                if (myStoreDetailInfoDataData == null) {
                    break;
                }
                intent = new Intent(this, OpenTimeSettingActivity.class);
                intent.putExtra("store_id", storeId);
                intent.putExtra("business_time", myStoreDetailInfoDataData.getBusiness());
                intent.putExtra("business_status", myStoreDetailInfoDataData.getBusiness_status());
                startActivity(intent);
                break;
        }
    }
}
