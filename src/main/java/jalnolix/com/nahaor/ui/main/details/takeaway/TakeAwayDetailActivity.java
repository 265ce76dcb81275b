/*
 * Shows one takeaway store's details and menu and keeps a local shopping cart for it. The store
 * profile and the goods list load through two separate manager callbacks, and each callback fills
 * its own views. Cart state lives on the shared goods beans in mGoodsData: add and reduce events
 * from EventBus change per-type counts on those beans. notifyCart then rebuilds the selected-goods
 * list, the item count and the rounded total from them. Taps on the header open other screens,
 * toggle the store's collect state after a login check, or start ordering once the minimum order
 * amount is met.
 */
package jalnolix.com.nahaor.ui.main.details.takeaway;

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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.im.IMEnterCharHelper;
import jalnolix.com.nahaor.im.beans.TakeAwayCartEvent;
import jalnolix.com.nahaor.ui.main.adapter.TakeAwayFoodsAdapter;
import jalnolix.com.nahaor.ui.main.adapter.TakeAwayFoodsTypeAdapter;
import jalnolix.com.nahaor.ui.main.adapter.TakeAwayFoodsWithTypeAdapter;
import jalnolix.com.nahaor.ui.main.city.MapStoreActivity;
import jalnolix.com.nahaor.ui.main.comment.CommentListActivity;
import jalnolix.com.nahaor.ui.main.common.ViewPagerActivity;
import jalnolix.com.nahaor.ui.main.data.CheckIsCollectBean;
import jalnolix.com.nahaor.ui.main.data.DelCollectBean;
import jalnolix.com.nahaor.ui.main.data.StoreCollectData;
import jalnolix.com.nahaor.ui.main.data.StoreInfoData;
import jalnolix.com.nahaor.ui.main.data.TakeawayStoreInfoData;
import jalnolix.com.nahaor.ui.main.details.DetailManager;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.ui.user.login.LoginActivity;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;
import jalnolix.com.nahaor.views.DialogShare;
import jalnolix.com.nahaor.views.ExpandableTextView;
import jalnolix.com.nahaor.views.ListViewInScrollView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TakeAwayDetailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Store id read from the "SID" extra; -1 when the extra is absent. It is sent as a string to
     * every store, goods and collect request.
     */
    private int sid = -1;
    private StoreInfoData.DataBean mStoreInfoData;
    private TextView tvTitle;
    private TextView tvNumMarked;
    private TextView tvName;
    /**
     * Cart total, rebuilt from zero and rounded to two decimals by notifyCart. It stays null until
     * notifyCart first runs.
     */
    private Double numPrice;

    DetailManager detailManager = new DetailManager();
    TakeawayManager takeawayManager = new TakeawayManager();

    private LoadingDialog loadingDialog = new LoadingDialog(this);

    private TextView tvSendPrice;
    /**
     * Shipping price and minimum order amount, parsed from the goods response. Each keeps 0 if its
     * string fails to parse.
     */
    private double psPrice = 0;
    private double upToSend = 0;

    private ImageView ivImage;
    private TextView tvLocation;
    private TextView tvDistance;
    private TextView tvDesTui;
    private ExpandableTextView exTvDes;
    private TextView tvCall;

    private ImageView ivCollect;
    private View lltCollect;

    /**
     * Whether the store is collected by the user. It decides whether a tap on the collect button
     * deletes or creates a collect record.
     */
    private boolean isCollet;

    /**
     * Id of the collect record. It comes from the check call or the create call and is sent back
     * on delete.
     */
    private int collectId;
    private TextView tvXsNum;

    private ListViewInScrollView lvGoods;
    private DialogShare dialogShare;

    private View cartLayout;

    private TextView tvNumPrice;
    private View lltEmpty;
    /**
     * The store's full goods list. Its beans also hold buy counts and per-type counts, so the cart
     * is derived from this list.
     */
    private ArrayList<TakeawayStoreInfoData.DataBean.GetStoreGoodsBean> mGoodsData;
    private TakeAwayFoodsAdapter storeGoodsAdapter;
    private TakeAwayFoodsWithTypeAdapter selectGoodsAdapter;
    /**
     * Cart lines built by notifyCart: one cloned bean for each goods and type pair with a count
     * above zero.
     */
    private ArrayList<TakeawayStoreInfoData.DataBean.GetStoreGoodsBean> selectGoodData;
    private ListViewInScrollView lvFoodType;
    private List<TakeawayStoreInfoData.DataBean.GetClassifyBean> foodTypeData;

    private ListView lvSelectGoods;
    /**
     * The goods currently shown in the goods list, either all goods or one category. Goods-list
     * tap positions index into this list.
     */
    private List<TakeawayStoreInfoData.DataBean.GetStoreGoodsBean> mGoodsDataInType;

    private TakeAwayFoodsTypeAdapter takeAwayFoodsTypeAdapter;

    private CheckIsCollectBean mCheckIsCollectBean = new CheckIsCollectBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_takeaway_detail);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        EventBus.getDefault().register(this);

        // initView runs before iniData because the data callbacks write into views and adapters
        // that initView creates.
        sid = getIntent().getIntExtra("SID", -1);
        initView();
        iniData();
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvNumMarked = (TextView) findViewById(R.id.tv_num_marked);

        tvName = (TextView) findViewById(R.id.tv_name);

        tvTitle.setText("");

        findViewById(R.id.btn_back).setOnClickListener(this);

        findViewById(R.id.tv_buy).setOnClickListener(this);

        findViewById(R.id.iv_cart).setOnClickListener(this);
        findViewById(R.id.v_cart).setOnClickListener(this);
        findViewById(R.id.iv_delete).setOnClickListener(this);

        findViewById(R.id.llt_share).setOnClickListener(this);
        findViewById(R.id.llt_im).setOnClickListener(this);

        lltEmpty = findViewById(R.id.llt_empty);

        cartLayout = findViewById(R.id.rlt_select_layout);

        tvSendPrice = (TextView) findViewById(R.id.tv_send_price);

        ivImage = (ImageView) findViewById(R.id.iv_iamge);
        ivImage.setOnClickListener(this);
        tvLocation = (TextView) findViewById(R.id.tv_location);
        tvXsNum = (TextView) findViewById(R.id.tv_xs_num);
        tvLocation.setOnClickListener(this);
        tvDistance = (TextView) findViewById(R.id.tv_distance);
        tvDesTui = (TextView) findViewById(R.id.tv_des_tui);
        exTvDes = (ExpandableTextView) findViewById(R.id.extv_des);

        tvCall = (TextView) findViewById(R.id.tv_call);

        lltCollect = findViewById(R.id.llt_collect);
        ivCollect = (ImageView) findViewById(R.id.iv_collect);

        lltCollect.setOnClickListener(this);
        tvCall.setOnClickListener(this);

        lvGoods = (ListViewInScrollView) findViewById(R.id.lv_store_goods);
        lvFoodType = (ListViewInScrollView) findViewById(R.id.lv_food_type);

        lvFoodType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the synthetic entry inserted at the front of foodTypeData, so it
                // shows every goods. Every other position maps directly to a category in
                // foodTypeData.
                takeAwayFoodsTypeAdapter.setSelectIndex(position);
                if (position == 0) {
                    mGoodsDataInType = mGoodsData;
                } else {
                    // Keeps goods whose take_away_classify equals the tapped category's id. For
                    // example, tapping position 2 with category id 7 shows only goods classified
                    // as 7.
                    int typeId = foodTypeData.get(position).getId();
                    mGoodsDataInType = new ArrayList<>();
                    for (int i =0; i < mGoodsData.size();i++) {
                        TakeawayStoreInfoData.DataBean.GetStoreGoodsBean goodsBean = mGoodsData.get(i);
                        if (goodsBean.getTake_away_classify() == typeId) {
                            mGoodsDataInType.add(goodsBean);
                        }
                    }
                }
                // Replaces the goods list's data. Later goods taps then resolve positions against
                // this filtered list.
                storeGoodsAdapter.setData(mGoodsDataInType);
            }
        });
        takeAwayFoodsTypeAdapter = new TakeAwayFoodsTypeAdapter(this);
        lvFoodType.setAdapter(takeAwayFoodsTypeAdapter);
        lvSelectGoods = (ListView) findViewById(R.id.lv_select_goods);
        storeGoodsAdapter = new TakeAwayFoodsAdapter(this);
        selectGoodsAdapter = new TakeAwayFoodsWithTypeAdapter(this);
        lvSelectGoods.setAdapter(selectGoodsAdapter);
        lvGoods.setAdapter(storeGoodsAdapter);

        lvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view2, int position, long id) {
                try {
                    // Positions come from mGoodsDataInType, so the detail screen gets the tapped
                    // item even in a filtered view. If goods have not loaded yet, get throws and
                    // the empty catch turns the tap into a no-op.
                    TakeawayStoreInfoData.DataBean.GetStoreGoodsBean mDetail = mGoodsDataInType.get(position);
                    Intent intent = new Intent(TakeAwayDetailActivity.this,FoodsDetailActivity.class);
                    intent.putExtra("GOOD_INFO", mDetail);
                    // The detail screen also gets the full list, shipping price, minimum order and
                    // store info, so it can work with the whole menu and the order limits.
                    intent.putExtra("GOOD_LIST", mGoodsData);
                    intent.putExtra("PS_PRICE",psPrice);
                    intent.putExtra("upToSend",upToSend);
                    intent.putExtra("STORE_INFO",mStoreInfoData);
                    startActivity(intent);
                } catch (Exception ex) {
                }
            }
        });

        findViewById(R.id.llt_comment).setOnClickListener(this) ;
        tvNumPrice =(TextView) findViewById(R.id.tv_num_price);
    }

    private void iniData() {
        // Only the store-info callback hides this dialog. The goods request runs without affecting
        // it.
        loadingDialog.showLoading(true);
        // The store-info request and the goods request start one after the other. Each has its own
        // callback, and neither waits for the other.
        detailManager.getStoreInfoData(sid + "", 1, new DetailManager.OnStoreInfoCallBack() {
            @Override
            public void onCallBack(StoreInfoData.DataBean data) {
                mStoreInfoData = data;
                loadingDialog.showLoading(false);
                reflushUI();
            }
        });
        takeawayManager.getStoreGoodsData(sid + "", 1, new TakeawayManager.OnTakeawayDataCallBack() {

            @Override
            public void onCallBack(TakeawayStoreInfoData.DataBean dataBean) {
                if (dataBean != null) {
                    TakeawayStoreInfoData.DataBean.StoreInfoBean store = dataBean.getStoreInfo();
                    if (store != null) {
                        // The minimum order text is built from the raw string. The parsed double
                        // is what the buy check compares against.
                        tvSendPrice.setText(store.getUp_to_send() + "元起送");
                        try {
                            // The server sends these amounts as strings. A parse failure keeps the
                            // previous value, which starts at 0.
                            upToSend = Double.parseDouble(store.getUp_to_send());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            psPrice = Double.parseDouble(store.getShipping_price());
                        } catch (Exception ex) {
                        }
                        tvXsNum.setText(store.getMarket_count() + "");
                    }
                    mGoodsData = dataBean.getGetStoreGoods();
                    // Before the user picks a category, the shown list is the full list.
                    mGoodsDataInType = mGoodsData;
                    foodTypeData = dataBean.getGetClassify();
                    // A null category list becomes empty so the synthetic first entry can still be
                    // inserted.
                    if (foodTypeData == null) {
                        foodTypeData = new ArrayList<TakeawayStoreInfoData.DataBean.GetClassifyBean>();
                    }
                    // Inserted at index 0 so adapter positions line up with the category click
                    // handler. Position 0 means all goods and position n means
                    // foodTypeData.get(n).
                    TakeawayStoreInfoData.DataBean.GetClassifyBean typeBuBean = new TakeawayStoreInfoData.DataBean.GetClassifyBean();
                    typeBuBean.setName("全部");
                    foodTypeData.add(0,typeBuBean);
                    takeAwayFoodsTypeAdapter.setData(foodTypeData);
                    if (storeGoodsAdapter != null) {
                        storeGoodsAdapter.setData(mGoodsData);
                    }
                }
            }
        });
        // Runs right after both requests start. onResume calls it again, so on first launch the
        // check runs twice.
        checkCollect();
    }

    /**
     * Sets the collect state and icon from the server only when logged in. When logged out, it
     * just clears the flag and leaves the icon as it is.
     */
    private void checkCollect() {
        if (UserInfoUtils.checkIsLogin()) {
            detailManager.checkIsCollect(sid + "", new DetailManager.OnCheckStoreCollectCallBack() {
                @Override
                public void onCallBack(CheckIsCollectBean data) {
                    // A record counts as collected only when data is present and the code is 1.
                    // Any other reply, including null, shows the store as not collected.
                    if (data != null && data.getData() != null && data.getCode() == 1) {
                        mCheckIsCollectBean = data;
                        collectId = data.getData().getId();
                        isCollet = true;
                    } else {
                        isCollet = false;
                    }
                    // The icon follows the flag only in this logged-in path.
                    ivCollect.setImageResource(isCollet ? R.drawable.icon_collect : R.drawable.icon_collect_un);
                }
            });
        } else {
            isCollet = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks on every resume, so returning from the login screen or another screen
        // refreshes the collect icon.
        checkCollect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, which ends delivery of both @Subscribe events to
        // this instance.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onGoodsSelectCallback(TakeawayStoreInfoData.DataBean.GetStoreGoodsBean data) {
        if (data != null) {
            if (mGoodsData != null) {
                for (int i = 0; i < mGoodsData.size(); i++) {
                    TakeawayStoreInfoData.DataBean.GetStoreGoodsBean storeGoodsBean = mGoodsData.get(i);
                    if (storeGoodsBean.getId() == data.getId()) {
                        storeGoodsBean.setBuyNum(data.getBuyNum());
                        notifyCart();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Fills the header from the store profile. Null or empty names, addresses and descriptions
     * become empty strings so the views never show "null".
     */
    private void reflushUI() {
        if (mStoreInfoData != null) {
            tvTitle.setText(TextUtils.isEmpty(mStoreInfoData.getStore_name()) ? "" : mStoreInfoData.getStore_name());
            tvName.setText(TextUtils.isEmpty(mStoreInfoData.getStore_name()) ? "" : mStoreInfoData.getStore_name());
            String imagePath = mStoreInfoData.getStore_logo();
            // A logo path not starting with "http" is treated as relative and prefixed with the
            // app's image host. Full URLs are used as they are.
            if (!TextUtils.isEmpty(imagePath) && !imagePath.startsWith("http")) {
                imagePath = "http://app.shop.example/" + imagePath;
            }
            Glide.with(this).load(imagePath).placeholder(R.drawable.default_temp).error(R.drawable.default_temp).into(ivImage);
            tvLocation.setText(TextUtils.isEmpty(mStoreInfoData.getStore_address()) ? "" : mStoreInfoData.getStore_address());
            exTvDes.setText(TextUtils.isEmpty(mStoreInfoData.getStore_explain()) ? "" : mStoreInfoData.getStore_explain() + "");
            // The recommend value is inserted between fixed text and a percent sign.
            tvDesTui.setText("推荐成功奖励消费额度" + mStoreInfoData.getRecommend() + "%");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_cart:
                showOrHideCartView();
                break;
            case R.id.iv_delete:
                // Clears the cart by zeroing every goods' buy count and every per-type count.
                // notifyCart then finds no counts and shows the empty view.
                if (mGoodsData != null) {
                    for (int i = 0; i < mGoodsData.size(); i++) {
                        mGoodsData.get(i).setBuyNum(0);
                        ArrayList<TakeawayStoreInfoData.SelectFoodWithFood> selectFoodWithFoods = mGoodsData.get(i).getSelectFoodWithFoods();
                        if (selectFoodWithFoods != null) {
                            for (int m = 0; m < selectFoodWithFoods.size(); m++) {
                                TakeawayStoreInfoData.SelectFoodWithFood tmp = selectFoodWithFoods.get(m);
                                tmp.setNum(0);
                            }
                        }
                    }
                    notifyCart();
                }
                break;
            case R.id.iv_iamge:
                Bundle bundle = new Bundle();
                ArrayList<String> strings = new ArrayList<String>();
                try {
                    // Opens the logo in the image pager as a one-item list starting at index 0,
                    // using the same relative-path rule as reflushUI.
                    if (mStoreInfoData != null && mStoreInfoData.getStore_logo() != null) {
                        String logo = mStoreInfoData.getStore_logo();
                        if (!logo.startsWith("http")) {
                            logo = "http://app.shop.example/" + logo;
                        }
                        strings.add(logo);
                        bundle.putSerializable("list",strings);
                        bundle.putBoolean("ugc",true);
                        bundle.putInt("position",0);

                        Intent intent = new Intent(this, ViewPagerActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } catch (Exception ex) {
                }

                break;
            case R.id.llt_collect:
                // A logged-out tap only opens the login screen. A logged-in tap shows the loading
                // dialog until the delete or create callback hides it.
                if (UserInfoUtils.checkIsLogin()) {
                    loadingDialog.showLoading(true);
                    if (isCollet) {
                        // Deletes by collect record id, not by store id. The flag and icon change
                        // only when the reply code is 1.
                        detailManager.delStoreCollect(collectId + "", new DetailManager.OnDelStoreCollectCallBack() {

                            @Override
                            public void onCallBack(DelCollectBean data) {
                                loadingDialog.showLoading(false);

                                if (data != null && data.getCode() == 1) {
                                    Toast.makeText(TakeAwayDetailActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                                    ivCollect.setImageResource(R.drawable.icon_collect_un);
                                    isCollet = false;
                                }
                            }
                        });
                    } else {
                        detailManager.storeCollectData(sid + "", new DetailManager.OnStoreCollectCallBack() {
                            @Override
                            public void onCallBack(StoreCollectData data) {
                                if (data != null && data.getCode() == 1) {
                                    // Stores the new record's id so a later tap can delete it.
                                    collectId = data.getData();
                                    Toast.makeText(TakeAwayDetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                                    ivCollect.setImageResource(R.drawable.icon_collect);
                                    isCollet = true;
                                } else {
                                    Toast.makeText(TakeAwayDetailActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();
                                }
                                loadingDialog.showLoading(false);
                            }
                        });
                    }
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }

                break;
            case R.id.llt_comment: {
                Intent intent = new Intent(this, CommentListActivity.class);
                intent.putExtra("SID", sid);
                startActivity(intent);
                }

                break;
            case R.id.llt_im:
                // Chat opens only when the store has an owner user id above 0.
                if (mStoreInfoData != null && mStoreInfoData.getUser_id() > 0) {
                    IMEnterCharHelper.getIntance().enterChar(this,mStoreInfoData.getUser_id());
                }
                break;
            case R.id.llt_share:
                try {
                    if (mStoreInfoData != null) {
                        // The share dialog is created once and reused on later taps.
                        if (dialogShare == null) {
                            dialogShare = DialogShare.create(this);
                        }
                        dialogShare.show(mStoreInfoData.getStore_explain(), "", mStoreInfoData.getStore_logo(), mStoreInfoData.getStore_name(), 1, mStoreInfoData.getId());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case R.id.tv_buy:
                // Login here is judged by a user id above 0, while the collect button uses
                // UserInfoUtils.checkIsLogin.
                if (UserInfoUtils.getUserID() > 0) {
                    if (selectGoodData != null && selectGoodData.size() > 0) {
                        Intent intent4 = new Intent(this,TakeAwayOrderStepOneActivity.class);
                        intent4.putExtra("SELECT_GOODS",selectGoodData);
                        // The shipping price is written into the store bean before it goes into
                        // the intent, so the order screen receives it with the store info.
                        mStoreInfoData.setPsPrice(psPrice);
                        intent4.putExtra("STORE_INFO",mStoreInfoData);
                        // The intent is built before this check, but it starts only if the total
                        // reaches the minimum. For example, with upToSend 20 and numPrice 15.5,
                        // the tap shows a toast and returns.
                        if ((upToSend > numPrice)) {
                            Toast.makeText(TakeAwayDetailActivity.this, "未达到起送价格！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        startActivity(intent4);
                    } else {
                        Toast.makeText(TakeAwayDetailActivity.this, "未选择任何商品", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.tv_call:
                askPermission();
                break;
            case R.id.tv_location:
                try {
                    if (mStoreInfoData != null) {
                        Intent intent = new Intent(this, MapStoreActivity.class);
                        // Coordinates arrive as strings. If either is missing or fails to parse,
                        // the catch drops the tap silently.
                        intent.putExtra("lat", Double.parseDouble(mStoreInfoData.getLat()));
                        intent.putExtra("lon", Double.parseDouble(mStoreInfoData.getLon()));
                        intent.putExtra("name", mStoreInfoData.getStore_name());
                        intent.putExtra("address", mStoreInfoData.getStore_address());
                        intent.putExtra("site", mStoreInfoData.getSite());
                        startActivity(intent);
                    }
                } catch (Exception ex) {

                }
                break;
            case R.id.v_cart:
                // The cart's backdrop view only hides the cart, while iv_cart toggles it.
                cartLayout.setVisibility(View.GONE);
                break;
        }
    }

    private void showOrHideCartView() {
        if (cartLayout.getVisibility() == View.GONE) {
            cartLayout.setVisibility(View.VISIBLE);
        } else {
            cartLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Calls right away if CALL_PHONE is already granted. Otherwise it requests the permission with
     * code 1121, which onRequestPermissionsResult must match to place the call.
     */
    private void askPermission() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            callPhone();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1121);
        }
    }

    private void callPhone() {
        try {
            // Without a phone number, nothing happens. Any failure to start the call is swallowed.
            if (mStoreInfoData != null && !TextUtils.isEmpty(mStoreInfoData.getPhone())) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.CALL");
                intent.setData(Uri.parse("tel:" + mStoreInfoData.getPhone()));
                startActivity(intent);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1121:
                // Re-checks the permission instead of reading grantResults, so the call is placed
                // only if the permission is now granted.
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    callPhone();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the cart from the per-type counts on each goods bean. Each goods and type pair with
     * a count above 0 becomes a cloned bean carrying that count and type.
     */
    public void notifyCart() {
        selectGoodData = new ArrayList<TakeawayStoreInfoData.DataBean.GetStoreGoodsBean>();
        int count = 0;
        numPrice = 0.0;
        if (mGoodsData != null) {
            for (int i = 0; i < mGoodsData.size(); i++) {
                TakeawayStoreInfoData.DataBean.GetStoreGoodsBean storeGoodsBean = mGoodsData.get(i);
                if (storeGoodsBean.getSelectFoodWithFoods().size() > 0) {
                    for (int j = 0; j < storeGoodsBean.getSelectFoodWithFoods().size(); j++) {
                        // A clone per pair lets the same goods appear as several cart lines with
                        // different types without changing the shared bean.
                        TakeawayStoreInfoData.DataBean.GetStoreGoodsBean copy = (TakeawayStoreInfoData.DataBean.GetStoreGoodsBean)storeGoodsBean.clone();
                        TakeawayStoreInfoData.SelectFoodWithFood selectFoodWithFood = storeGoodsBean.getSelectFoodWithFoods().get(j);
                        if (selectFoodWithFood.getNum() > 0) {
                            count = count + selectFoodWithFood.getNum();
                            // For example, a goods priced "8.5" with type counts 2 and 1 adds 3 to
                            // count and 25.5 to the total, and adds two cart lines.
                            numPrice = numPrice + selectFoodWithFood.getNum() * Double.parseDouble(storeGoodsBean.getPrevailing_price());
                            copy.setBuyNumWithType(selectFoodWithFood.getNum());
                            copy.setSelectType(selectFoodWithFood.getType());
                            selectGoodData.add(copy);
                        }
                    }
                }
            }
            // The badge shows the total item count and the empty view hides. With no items, the
            // badge hides and the empty view shows.
            if (count > 0) {
                tvNumMarked.setVisibility(View.VISIBLE);
                tvNumMarked.setText(count + "");
                lltEmpty.setVisibility(View.GONE);
            } else {
                tvNumMarked.setVisibility(View.GONE);
                lltEmpty.setVisibility(View.VISIBLE);
            }
        }
        // Rounds to two decimals. For example, 12.345 gives round(1234.5) = 1235, then 12.35.
        numPrice = Math.round(numPrice * 100) / 100.0;
        tvNumPrice.setText(numPrice + "");
        // Both lists refresh: the cart list gets the new lines, and the goods list redraws from
        // the updated bean counts.
        selectGoodsAdapter.setData(selectGoodData);
        storeGoodsAdapter.notifyDataSetChanged();
    }

    /**
     * Adds one of the given type to the goods with the same id. The buy count rises by one. The
     * matching type entry gains one, or a new entry with count 1 is inserted at the front.
     */
    public void notifyFoodCartWithTypeAdd(String currentType, TakeawayStoreInfoData.DataBean.GetStoreGoodsBean bean) {
        boolean hasType = false;
        for (int i = 0; i < mGoodsData.size(); i++) {
            TakeawayStoreInfoData.DataBean.GetStoreGoodsBean storeGoodsBean = mGoodsData.get(i);
            if (storeGoodsBean.getId() == bean.getId()) {
                //更新购买数量
                storeGoodsBean.setBuyNum(storeGoodsBean.getBuyNum() + 1);
                //更新类型对应的数目
                ArrayList<TakeawayStoreInfoData.SelectFoodWithFood> selectFoodWithFoods = storeGoodsBean.getSelectFoodWithFoods();
                for (int j = 0; j < selectFoodWithFoods.size(); j++) {
                    TakeawayStoreInfoData.SelectFoodWithFood selectFoodWithFood = selectFoodWithFoods.get(j);
                    if (selectFoodWithFood.getType().equals(currentType)) {
                        selectFoodWithFood.setNum(selectFoodWithFood.getNum() + 1);
                        hasType = true;
                    }
                }
                if (!hasType) {
                    TakeawayStoreInfoData.SelectFoodWithFood selectFoodWithFood = new TakeawayStoreInfoData.SelectFoodWithFood();
                    selectFoodWithFood.setNum(1);
                    selectFoodWithFood.setType(currentType);
                    storeGoodsBean.getSelectFoodWithFoods().add(0, selectFoodWithFood);
                }
            }
        }
    }

    /**
     * Subtracts one from the goods' buy count and from every type entry equal to currentType. No
     * entry is created or removed here.
     */
    public void notifyFoodCartWithTypeReduce(String currentType, TakeawayStoreInfoData.DataBean.GetStoreGoodsBean bean) {
        for (int i = 0; i < mGoodsData.size(); i++) {
            TakeawayStoreInfoData.DataBean.GetStoreGoodsBean storeGoodsBean = mGoodsData.get(i);
            if (storeGoodsBean.getId() == bean.getId()) {
                //更新购买数量
                storeGoodsBean.setBuyNum(storeGoodsBean.getBuyNum() - 1);
                //更新类型对应的数目
                ArrayList<TakeawayStoreInfoData.SelectFoodWithFood> selectFoodWithFoods = storeGoodsBean.getSelectFoodWithFoods();
                for (int j = 0; j < selectFoodWithFoods.size(); j++) {
                    TakeawayStoreInfoData.SelectFoodWithFood selectFoodWithFood = selectFoodWithFoods.get(j);
                    if (selectFoodWithFood.getType().equals(currentType)) {
                        selectFoodWithFood.setNum(selectFoodWithFood.getNum() -1);
                    }
                }
            }
        }
    }

    @Subscribe
    public void onTakeAwayCartEvent(TakeAwayCartEvent event) {
        if (event != null) {
            if (event.getType() == 1) {
                //添加
                notifyFoodCartWithTypeAdd(event.getSelectType(), event.getGoodDetail());
            } else {
                notifyFoodCartWithTypeReduce(event.getSelectType(), event.getGoodDetail());
            }
            notifyCart();
        }
    }
}
