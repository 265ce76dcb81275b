/*
 * Shows one store's details and goods, and keeps a local cart for them. The store id comes from
 * the "SID" extra and is used to load the store info, its goods and the collect state through
 * DetailManager. The header is filled from the store info, and the goods go into the main list.
 * Cart quantities live on the goods items themselves. EventBus events and clearCart change them,
 * and notifyCart then rebuilds the selected list, the count badge and the total from mGoodsData.
 * Clicks are routed to pay, map, order, comment, chat, share, call and collect actions.
 */
package jalnolix.com.nahaor.ui.main.details.BusinessDetail;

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

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.im.IMEnterCharHelper;
import jalnolix.com.nahaor.ui.main.adapter.StoreGoodsAdapter;
import jalnolix.com.nahaor.ui.main.city.MapStoreActivity;
import jalnolix.com.nahaor.ui.main.comment.CommentListActivity;
import jalnolix.com.nahaor.ui.main.common.ViewPagerActivity;
import jalnolix.com.nahaor.ui.main.data.CheckIsCollectBean;
import jalnolix.com.nahaor.ui.main.data.DelCollectBean;
import jalnolix.com.nahaor.ui.main.data.StoreCollectData;
import jalnolix.com.nahaor.ui.main.data.StoreGoodsData;
import jalnolix.com.nahaor.ui.main.data.StoreInfoData;
import jalnolix.com.nahaor.ui.main.details.DetailManager;
import jalnolix.com.nahaor.ui.main.details.EnterShopPayActivity;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.ui.user.login.LoginActivity;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;
import jalnolix.com.nahaor.views.DialogShare;
import jalnolix.com.nahaor.views.ExpandableTextView;
import jalnolix.com.nahaor.views.ListViewInScrollView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BusinessDetailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Store id read from the "SID" extra, or -1 when the extra is absent. It is sent to
     * DetailManager as a string, so 42 becomes "42" and a missing id becomes "-1".
     */
    private int sid = -1;

    DetailManager detailManager = new DetailManager();
    /**
     * Shown while store info loads and during collect or uncollect requests. Each of those
     * callbacks hides it again.
     */
    private LoadingDialog loadingDialog = new LoadingDialog(this);

    private TextView tvTitle;
    private TextView tvNumMarked;
    //商家doc部分
    private TextView tvName;
    private ImageView ivImage;
    private TextView tvLocation;
    private TextView tvDistance;
    private TextView tvDesMai;
    private TextView tvDesTuan;
    private TextView tvDesTui;
    private TextView tvDesSong;
    private ExpandableTextView exTvDes;
    private TextView tvCall;
    private View lltCollect;

    private View lltSupportPs;
    private ImageView ivCollect;

    //商品
    private ListViewInScrollView lvGoods;
    /**
     * Goods of this store, null until the goods callback arrives. Each item's buyNum is its cart
     * quantity, so this list is where the cart is held.
     */
    private ArrayList<StoreGoodsData.DataBean.ListBean> mGoodsData;
    private StoreGoodsAdapter storeGoodsAdapter;

    //选择商品
    private StoreInfoData.DataBean mStoreInfoData;
    /**
     * Rebuilt by notifyCart from the items in mGoodsData whose buyNum is above 0, holding those
     * same objects. It stays null until notifyCart first runs, which is why tv_buy checks for
     * null.
     */
    private ArrayList<StoreGoodsData.DataBean.ListBean> selectGoodData;
    private View lltEmpty;
    private View cartLayout;
    private ListView lvSelectGoods;
    private TextView tvNumPrice;
    private StoreGoodsAdapter selectGoodsAdapter;     //选择标签中的适配器
    private DialogShare dialogShare;
    /**
     * Whether the store is in the user's collection. It decides whether a click on llt_collect
     * adds a record or deletes one.
     */
    private boolean isCollet;
    /**
     * Id of the collection record, set by checkIsCollect or storeCollectData. Deleting sends this
     * id, not sid.
     */
    private int collectId;                          //收藏后的id
    private CheckIsCollectBean mCheckIsCollectBean = new CheckIsCollectBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_detail);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        // Registered here and unregistered in onDestroy, so onGoodsSelectCallback gets events for
        // the activity's whole life.
        EventBus.getDefault().register(this);
        // Read before iniData, because every request in iniData sends it.
        sid = getIntent().getIntExtra("SID", -1);
        // initView must run first, because the data callbacks write into views and adapters it
        // creates.
        initView();
        iniData();
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvNumMarked = (TextView) findViewById(R.id.tv_num_marked);
        tvName = (TextView) findViewById(R.id.tv_name);

        // Title stays blank until reflushUI sets the store name.
        tvTitle.setText("");

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.llt_im).setOnClickListener(this);
        findViewById(R.id.tv_buy).setOnClickListener(this);
        findViewById(R.id.iv_cart).setOnClickListener(this);
        findViewById(R.id.v_cart).setOnClickListener(this);
        findViewById(R.id.iv_delete).setOnClickListener(this);
        findViewById(R.id.llt_share).setOnClickListener(this);
        findViewById(R.id.tv_pay).setOnClickListener(this);

        lltEmpty = findViewById(R.id.llt_empty);
        cartLayout = findViewById(R.id.rlt_select_layout);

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
        lltSupportPs = findViewById(R.id.llt_support_ps);

        ivCollect = (ImageView) findViewById(R.id.iv_collect);
        lltCollect.setOnClickListener(this);
        tvCall.setOnClickListener(this);

        lvGoods = (ListViewInScrollView) findViewById(R.id.lv_store_goods);
        lvSelectGoods = (ListView) findViewById(R.id.lv_select_goods);

        // Two adapters of the same type: this one lists every good, and selectGoodsAdapter lists
        // only the chosen ones in the cart panel.
        storeGoodsAdapter = new StoreGoodsAdapter(this);
        selectGoodsAdapter = new StoreGoodsAdapter(this);

        lvSelectGoods.setAdapter(selectGoodsAdapter);
        lvGoods.setAdapter(storeGoodsAdapter);


        //选择商品
        lvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Before the goods have loaded mGoodsData is null, so this throws and the
                    // catch turns the click into a no-op.
                    StoreGoodsData.DataBean.ListBean listBean = mGoodsData.get(position);
                    Intent intent = new Intent(BusinessDetailActivity.this, GoodsDetailActivity.class);
                    intent.putExtra("GOOD_INFO", listBean);
                    intent.putExtra("GOOD_LIST", BusinessDetailActivity.this.mGoodsData);
                    intent.putExtra("STORE_INFO", BusinessDetailActivity.this.mStoreInfoData);
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });

        /* 点击查看评论 */
        findViewById(R.id.llt_comment).setOnClickListener(this);
        tvNumPrice = (TextView) findViewById(R.id.tv_num_price);
    }

    /**
     * Starts the store info request, the goods request and the collect check without waiting
     * between them. Each callback updates only its own part, so they may arrive in any order. Only
     * the store info callback hides the loading dialog. Both requests pass 1 as the second
     * argument.
     */
    private void iniData() {
        loadingDialog.showLoading(true);

        detailManager.getStoreInfoData(sid + "", 1, new DetailManager.OnStoreInfoCallBack() {
            @Override
            public void onCallBack(StoreInfoData.DataBean data) {
                mStoreInfoData = data;
                loadingDialog.showLoading(false);
                reflushUI();
            }
        });
        detailManager.getStoreGoodsData(sid + "", 1, new DetailManager.OnStoreGoodsCallBack() {
            @Override
            public void onCallBack(ArrayList<StoreGoodsData.DataBean.ListBean> data) {
                mGoodsData = data;
                // Guards the adapter before the goods are set on it.
                if (storeGoodsAdapter != null) {
                    storeGoodsAdapter.setData(mGoodsData);
                }
            }
        });
        checkCollect();
    }

    /**
     * When logged in, asks the server about this store. A null response, missing data or a code
     * other than 1 counts as not collected. Code 1 stores the record id for later deletion. When
     * logged out it only clears the flag and leaves the icon as it was.
     */
    private void checkCollect() {
        //如果登陆了，就需要查询是否已收藏
        if (UserInfoUtils.checkIsLogin()) {
            detailManager.checkIsCollect(sid + "", new DetailManager.OnCheckStoreCollectCallBack() {
                @Override
                public void onCallBack(CheckIsCollectBean data) {
                    if ((data == null) || (data.getData() == null)) {
                        isCollet = false;
                    } else if (data.getCode() != 1) {
                        isCollet = false;
                    } else {
                        mCheckIsCollectBean = data;
                        collectId = data.getData().getId();
                        isCollet = true;
                    }

                    // Updates the icon for every response outcome, including failures.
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
        // Re-queries on every resume, so a change made while another screen was on top is picked
        // up. On first start this runs after the check in iniData, giving two requests.
        checkCollect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives a goods item posted on EventBus, finds the item in mGoodsData with the same id,
     * copies its buyNum and refreshes the cart. For example, an event with id 7 and buyNum 3 sets
     * item 7 to 3. Events with no match, or arriving before the goods load, are ignored. Only the
     * first match is updated.
     */
    @Subscribe
    public void onGoodsSelectCallback(StoreGoodsData.DataBean.ListBean goodData) {
        if ((goodData != null) && (mGoodsData != null)) {
            for (int i = 0; i < mGoodsData.size(); i++) {
                StoreGoodsData.DataBean.ListBean listBean = mGoodsData.get(i);
                if (listBean.getId() == goodData.getId()) {
                    listBean.setBuyNum(goodData.getBuyNum());
                    notifyCart();
                    break;
                }
            }
        }
    }

    /**
     * Fills the header from mStoreInfoData and turns null or empty strings into "". The discount
     * and recommend values are shown as percentages, so a discount of 5 reads as "到店买单优惠5%".
     */
    private void reflushUI() {
        if (mStoreInfoData != null) {
            tvTitle.setText((TextUtils.isEmpty(mStoreInfoData.getStore_name()) ? "" : mStoreInfoData.getStore_name()));
            tvName.setText((TextUtils.isEmpty(mStoreInfoData.getStore_name()) ? "" : mStoreInfoData.getStore_name()));

            // A relative logo path gets the media host prepended, and a path starting with "http"
            // is used as is. An empty or null value is passed unchanged, so Glide shows the error
            // drawable.
            String storeLogo = ((TextUtils.isEmpty(mStoreInfoData.getStore_logo())) || (mStoreInfoData.getStore_logo().startsWith("http"))) ? mStoreInfoData.getStore_logo() : ("http://app.store-media.example/" + mStoreInfoData.getStore_logo());
            Glide.with(this).load(storeLogo).placeholder(R.drawable.default_temp).error(R.drawable.default_temp).into(ivImage);
            tvLocation.setText(TextUtils.isEmpty(mStoreInfoData.getStore_address()) ? "" : mStoreInfoData.getStore_address());
            exTvDes.setText(TextUtils.isEmpty(mStoreInfoData.getStore_explain()) ? "" : "" + mStoreInfoData.getStore_explain());
            tvDesMai.setText("到店买单优惠" + mStoreInfoData.getDiscounts() + "%");
            tvDesTui.setText("推荐成功奖励消费额度" + mStoreInfoData.getRecommend() + "%");

            tvDesSong.setText("支持配送/邮寄");
            // This is a substring check, so a buy type such as "1,2" or "12" both show the
            // delivery row.
            if ((!TextUtils.isEmpty(mStoreInfoData.getBuy_type()) && (mStoreInfoData.getBuy_type().contains("2")))) {
                lltSupportPs.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the row's space in the layout, unlike GONE.
                lltSupportPs.setVisibility(View.INVISIBLE);
            }

            tvDesTuan.setText(mStoreInfoData.getPurchase_count() + "个");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pay:
                Intent intent = new Intent(BusinessDetailActivity.this, EnterShopPayActivity.class);
                // The store id is always sent, but the discount only once the store info has
                // loaded.
                intent.putExtra("store_id", sid);
                if (mStoreInfoData != null) {
                    intent.putExtra("discounts", mStoreInfoData.getDiscounts());
                }
                startActivity(intent);
                break;
            case R.id.btn_back:
                finish();
                break;

            case R.id.tv_location:
                //地图
                try {
                    if (mStoreInfoData != null) {
                        Intent intentMap = new Intent(BusinessDetailActivity.this, MapStoreActivity.class);
                        // Lat and lon arrive as strings. A null or unparsable value throws, and
                        // the catch drops the click.
                        intentMap.putExtra("lat", Double.parseDouble(mStoreInfoData.getLat()));
                        intentMap.putExtra("lon", Double.parseDouble(mStoreInfoData.getLon()));
                        intentMap.putExtra("name", mStoreInfoData.getStore_name());
                        intentMap.putExtra("address", mStoreInfoData.getStore_address());
                        intentMap.putExtra("site", mStoreInfoData.getSite());
                        startActivity(intentMap);
                    }
                } catch (Exception e) {
                }

                break;
            case R.id.tv_buy:
                // A user id above 0 counts as logged in here. Otherwise the user goes to login.
                // The order screen opens only when notifyCart has produced a non-empty selection.
                if (UserInfoUtils.getUserID() > 0) {
                    if ((selectGoodData != null) && (selectGoodData.size() > 0)) {
                        Intent intentShopCart = new Intent(this, OrderStepOneActivity.class);
                        intentShopCart.putExtra("SELECT_GOODS", selectGoodData);
                        intentShopCart.putExtra("STORE_INFO", mStoreInfoData);
                        startActivity(intentShopCart);
                    } else {
                        Toast.makeText(this, "未选择任何商品", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.tv_call:
                askPermission();
                break;
            case R.id.iv_iamge:
                Bundle bundle = new Bundle();
                ArrayList<String> images = new ArrayList<String>();

                try {
                    if ((mStoreInfoData != null) && (mStoreInfoData.getStore_logo() != null)) {
                        String store_logo = mStoreInfoData.getStore_logo();
                        // Only a null logo is skipped here. An empty one still gets the host
                        // prefix, unlike in reflushUI.
                        if (!store_logo.startsWith("http")) {
                            store_logo = "http://app.store-media.example/" + store_logo;
                        }
                        images.add(store_logo);

                        // The viewer gets a one-image list that opens at position 0.
                        bundle.putSerializable("list", images);
                        bundle.putBoolean("ugc", true);
                        bundle.putInt("position", 0);
                        Intent intentImage = new Intent(this, ViewPagerActivity.class);
                        intentImage.putExtras(bundle);
                        startActivity(intentImage);
                    }
                } catch (Exception e) {
                }
                break;
            case R.id.llt_collect:
                if (UserInfoUtils.checkIsLogin()) {
                    loadingDialog.showLoading(true);
                    // Adds a collection record when not collected, or deletes the one held in
                    // collectId when collected.
                    if (!isCollet) {
                        detailManager.storeCollectData("" + sid, new DetailManager.OnStoreCollectCallBack() {
                            @Override
                            public void onCallBack(StoreCollectData data) {
                                // Code 1 means success, and the response data is the new record id
                                // that a later delete needs.
                                if ((data != null) && (data.getCode() == 1)) {
                                    collectId = data.getData();
                                    Toast.makeText(BusinessDetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                                    ivCollect.setImageResource(R.drawable.icon_collect);
                                    isCollet = true;
                                } else {
                                    Toast.makeText(BusinessDetailActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();

                                }
                                loadingDialog.showLoading(false);
                            }
                        });
                    } else {
                        detailManager.delStoreCollect("" + collectId, new DetailManager.OnDelStoreCollectCallBack() {
                            @Override
                            public void onCallBack(DelCollectBean data) {
                                loadingDialog.showLoading(false);
                                // On failure no toast is shown and isCollet and the icon stay
                                // unchanged.
                                if ((data != null) && (data.getCode() == 1)) {
                                    Toast.makeText(BusinessDetailActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                                    ivCollect.setImageResource(R.drawable.icon_collect_un);
                                    isCollet = false;
                                }
                            }
                        });
                    }
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.iv_cart:
                showOrHideCartView();
                break;
            case R.id.iv_delete:
                clearCart();
                break;
            case R.id.v_cart:
                // v_cart always hides the cart panel, while iv_cart toggles it.
                cartLayout.setVisibility(View.GONE);
                break;
            case R.id.llt_im:
                //聊天
                if (mStoreInfoData != null && mStoreInfoData.getUser_id() > 0) {
                    IMEnterCharHelper.getIntance().enterChar(this, mStoreInfoData.getUser_id());
                }
                break;
            case R.id.llt_comment:
                /* 进入评价列表页面 */
                Intent intentComment = new Intent(this,CommentListActivity.class);
                intentComment.putExtra("SID", sid);
                startActivity(intentComment);
                break;
            case R.id.llt_share:
                try {
                    if (mStoreInfoData != null) {
                        if (dialogShare == null) {
                            dialogShare = DialogShare.create(BusinessDetailActivity.this);
                        }
                        // Passes the raw logo value without the host prefix that reflushUI adds.
                        dialogShare.show(mStoreInfoData.getStore_explain(), "", mStoreInfoData.getStore_logo(), mStoreInfoData.getStore_name(), 1, mStoreInfoData.getId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Sets every buyNum to 0 and then rebuilds the cart. It does nothing if the goods have not
     * loaded.
     */
    private void clearCart() {
        if (mGoodsData != null) {
            for (int i = 0; i < mGoodsData.size(); i++) {
                StoreGoodsData.DataBean.ListBean listBean = mGoodsData.get(i);
                listBean.setBuyNum(0);
            }
            notifyCart();
        }
    }


    /**
     * Toggles the cart panel between GONE and VISIBLE, treating INVISIBLE as shown.
     */
    private void showOrHideCartView() {
        if (cartLayout.getVisibility() == View.GONE) {
            cartLayout.setVisibility(View.VISIBLE);
        } else {
            cartLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Calls at once if CALL_PHONE is granted. Otherwise it asks for it with request code 1121, and
     * onRequestPermissionsResult continues the call.
     */
    private void askPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            callPhone();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1121);
        }
    }


    /**
     * ACTION_CALL dials directly, which needs the CALL_PHONE permission. Nothing happens when the
     * store info or its phone number is missing.
     */
    private void callPhone() {
        try {
            if ((mStoreInfoData != null) && (!TextUtils.isEmpty(mStoreInfoData.getPhone()))) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + mStoreInfoData.getPhone()));
                startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Checks the permission again instead of reading grantResults, so the call goes ahead only
        // if it is now granted.
        if (requestCode == 1121) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                callPhone();
            }
        }
    }

    /**
     * Recounts the cart from the buyNum of each item in mGoodsData. For example, A with buyNum 2
     * at price "12.5" and B with buyNum 1 at "3.333" give a badge of 3 and a total of 28.333,
     * which is shown as 28.33.
     */
    public void notifyCart() {
        // A fresh list on each call, so tv_buy and the cart adapter see only the current
        // selection.
        selectGoodData = new ArrayList<StoreGoodsData.DataBean.ListBean>();
        Double totlePrice = 0.0;
        if (mGoodsData != null) {
            int selectNum = 0;
            for (int i = 0; i < mGoodsData.size(); i++) {
                StoreGoodsData.DataBean.ListBean listBean = mGoodsData.get(i);
                if (listBean.getBuyNum() > 0) {
                    selectNum = selectNum + listBean.getBuyNum();
                    selectGoodData.add(listBean);
                    // The price is stored as a string and parsed for each selected item.
                    Double v = Double.parseDouble(listBean.getPrevailing_price());
                    totlePrice = totlePrice + listBean.getBuyNum() * v;
                }
            }

            // The badge shows the total quantity, not the number of distinct goods. With nothing
            // selected the empty hint is shown instead.
            if (selectNum > 0) {
                tvNumMarked.setVisibility(View.VISIBLE);
                tvNumMarked.setText(selectNum + "");
                lltEmpty.setVisibility(View.GONE);

            } else {
                tvNumMarked.setVisibility(View.GONE);
                lltEmpty.setVisibility(View.VISIBLE);
            }

        }
        // Rounds to two decimals, for example 28.333 × 100 = 2833.3, rounded to 2833, divided by
        // 100 gives 28.33. The text uses Double's own format, so an empty cart shows "0.0".
        totlePrice = Math.round(totlePrice * 100) / 100.0;
        tvNumPrice.setText(totlePrice + "");
        selectGoodsAdapter.setData(selectGoodData);
        // The full list is refreshed as well, so its rows show the new quantities.
        storeGoodsAdapter.notifyDataSetChanged();
    }
}
