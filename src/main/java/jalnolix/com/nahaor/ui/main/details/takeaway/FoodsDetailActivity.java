/*
 * Shows the detail page for one takeaway item, together with a small cart built over the store's
 * goods list passed in by intent. onCreate reads the item, the list, the store info and the
 * PS_PRICE value, then points goodInfo at the matching list entry. It also fetches the item's
 * images and texts through DetailManager to fill the banner. Add and reduce change the
 * per-specification counts on the shared list beans, rebuild the cart with notifyCart() and post a
 * TakeAwayCartEvent. The buy button checks login, a non-empty cart and the minimum amount before
 * it opens the order page.
 */
package jalnolix.com.nahaor.ui.main.details.takeaway;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.im.beans.TakeAwayCartEvent;
import jalnolix.com.nahaor.ui.main.adapter.TakeAwayFoodsWithTypeAdapter;
import jalnolix.com.nahaor.ui.main.common.ViewPagerActivity;
import jalnolix.com.nahaor.ui.main.data.GoodDetailData;
import jalnolix.com.nahaor.ui.main.data.StoreInfoData;
import jalnolix.com.nahaor.ui.main.data.TakeawayStoreInfoData;
import jalnolix.com.nahaor.ui.main.details.DetailManager;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.ui.user.login.LoginActivity;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.views.GlideImageLoader;
import jalnolix.com.nahaor.views.filter.util.UIUtil;

import org.greenrobot.eventbus.EventBus;

//商品详情
public class FoodsDetailActivity extends AppCompatActivity {

    /**
     * The views below are bound by ButterKnife.bind in onCreate, so they are null before that
     * call.
     */
    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.tv_now_price)
    TextView tvNowPrice;
    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;

    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_notes)
    TextView tvNotes;
    @BindView(R.id.iv_reduce)
    ImageView ivReduce;
    @BindView(R.id.tv_goods_num)
    TextView tvGoodsNum;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_num_marked)
    TextView tvNumMarked;
    @BindView(R.id.tv_num_price)
    TextView tvNumPrice;
    @BindView(R.id.llt_empty)
    LinearLayout lltEmpty;
    @BindView(R.id.iv_cart)
    ImageView ivCart;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.v_cart)
    View vCart;
    @BindView(R.id.lv_select_goods)
    ListView lvSelectGoods;
    @BindView(R.id.rlt_select_layout)
    LinearLayout rltSelectLayout;
    /**
     * Fetches the item's detail data in initData.
     */
    private DetailManager detailManager = new DetailManager();
    private TakeawayStoreInfoData.DataBean.GetStoreGoodsBean goodInfo;
    private StoreInfoData.DataBean mStoreInfoData;
    /**
     * Banner image URLs. The list is rebuilt on each detail callback and is also passed to the
     * full-screen viewer on a tap.
     */
    private ArrayList<String> list_path = new ArrayList<>();

    /**
     * The goods list from the intent. Its beans hold buyNum and the per-specification counts that
     * every cart operation reads and changes.
     */
    private ArrayList<TakeawayStoreInfoData.DataBean.GetStoreGoodsBean> mGoodsData;
    /**
     * Flat cart rows rebuilt by notifyCart(): one cloned bean per specification whose count is
     * above zero. This list is what the order page receives.
     */
    private ArrayList<TakeawayStoreInfoData.DataBean.GetStoreGoodsBean> selectGoodData;
    private TakeAwayFoodsWithTypeAdapter selectGoodsAdapter;
    private ChooseFoodsTypeDialog chooseFoodsTypeDialog;

    private double upToSend; //未达到该金额无法购买！
    private double psPrice;
    /**
     * Cart total, rounded to cents by notifyCart(). The notifyCart() call in onCreate sets it
     * before any click can read it in the buy check.
     */
    private Double numPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foods_detail);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        // Binding must come after setContentView and before any bound view is used below.
        ButterKnife.bind(this);
        goodInfo = (TakeawayStoreInfoData.DataBean.GetStoreGoodsBean) getIntent().getSerializableExtra("GOOD_INFO");
        mGoodsData = (ArrayList<TakeawayStoreInfoData.DataBean.GetStoreGoodsBean>) getIntent().getSerializableExtra("GOOD_LIST");
        mStoreInfoData = (StoreInfoData.DataBean) getIntent().getSerializableExtra("STORE_INFO");
        // Defaults to 0 when the extra is absent; it is copied into the store info just before the
        // order page opens.
        psPrice = getIntent().getDoubleExtra("PS_PRICE", 0);
        chooseFoodsTypeDialog = new ChooseFoodsTypeDialog(this);
        // goodInfo is pointed at its entry in mGoodsData, so the counts shown here are those of the cart.
        for (int i = 0; goodInfo != null && mGoodsData != null && i < mGoodsData.size(); i++) if (mGoodsData.get(i).getId() == goodInfo.getId()) goodInfo = mGoodsData.get(i);

        // Without goodInfo, the count and price views keep their layout text, initView shows a
        // placeholder title and initData fetches nothing.
        if (goodInfo != null) {
            tvGoodsNum.setText(goodInfo.getBuyNum() + "");
            tvNowPrice.setText("现价" + goodInfo.getPrevailing_price());
            tvOriginalPrice.setText("原价" + goodInfo.getOriginal_price());
            tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // initView must run before notifyCart, because notifyCart ends by handing its rows to the
        // adapter that initView creates.
        initView();
        initData();
        //初始化购物车
        notifyCart();
        // Read after the cart is first built; only the buy button uses it.
        upToSend = getIntent().getDoubleExtra("upToSend", 0);
    }

    private void initView() {
        if (goodInfo != null && !TextUtils.isEmpty(goodInfo.getGoods_name())) {
            tvTitle.setText(goodInfo.getGoods_name());
        } else {
            tvTitle.setText("商品名称");
        }

        selectGoodsAdapter = new TakeAwayFoodsWithTypeAdapter(this);
        lvSelectGoods.setAdapter(selectGoodsAdapter);
    }

    private void initBanner() {
        //设置banner样式
        mBanner.setBannerStyle(1);
        // The banner's height is set to the screen width.
        int screenWidth = UIUtil.getScreenWidth(this);
        ViewGroup.LayoutParams lp = mBanner.getLayoutParams();
        lp.height = screenWidth;
        mBanner.setLayoutParams(lp);

        //设置图片加载器
        mBanner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        mBanner.setImages(list_path);
        //设置是否自动轮播
        mBanner.isAutoPlay(true);

        mBanner.setOnBannerListener(new OnBannerListener() {

            @Override
            public void OnBannerClick(int i) {
                // Opens the viewer on the whole image list at the tapped index.
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", list_path);
                bundle.putBoolean("ugc", true);
                bundle.putInt("position", i);
                Intent intent = new Intent(FoodsDetailActivity.this, ViewPagerActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

        });
        //设置轮播间隔时间
        mBanner.setDelayTime(3000);
        //设置轮播标头
        mBanner.setBannerTitles(list_path);
        //设置指示器的位置，小点点，居中显示
        mBanner.setIndicatorGravity(6);
        // Runs from each detail callback, after list_path has been refilled.
        mBanner.start();
    }


    private void initData() {
        if (goodInfo != null) {
            // Results arrive in the callback; a null data leaves the banner and the texts
            // untouched.
            detailManager.getGoodDeatilData("" + goodInfo.getId(), new DetailManager.OnGoodDetailCallBack() {
                @Override
                public void onCallBack(GoodDetailData.DataBean data) {
                    if (data != null) {
                        list_path.clear();
                        String detail_img = data.getDetail_img();//banner url
                        if (!TextUtils.isEmpty(detail_img)) {
                            // Empty pieces are skipped, so "a.jpg,,b.jpg" yields two URLs.
                            String[] split = detail_img.split(",");
                            if (split != null) {
                                for (int i = 0; i < split.length; i++) {
                                    if (!TextUtils.isEmpty(split[i])) {
                                        // Paths not starting with "http" get the host prefix.
                                        // Entries that already start with "http" are added to
                                        // list_path as they are.
                                        if (!split[i].startsWith("http")) {
                                            list_path.add("http://app.takeaway.example/" + split[i]);
                                        } else {
                                            list_path.add(split[i]);
                                        }
                                    }
                                }
                            }
                        }
                        initBanner();
                        // Concatenating with "" shows a null value as the text null instead of
                        // failing.
                        tvDesc.setText("" + data.getGoods_info());
                        tvNotes.setText("" + data.getBuy_notice());
                    }
                }
            });
        }
    }

    @OnClick({R.id.btn_back, R.id.iv_reduce, R.id.iv_add, R.id.tv_buy, R.id.iv_cart, R.id.iv_delete, R.id.v_cart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_reduce:
                // Keeps the displayed count at zero or above. One of the first specification with a
                // count is taken out, here and (by the event) on the shop page.
                if (goodInfo != null && goodInfo.getBuyNum() > 0) {
                    for (TakeawayStoreInfoData.SelectFoodWithFood food : goodInfo.getSelectFoodWithFoods()) {
                        if (food.getNum() > 0) {
                            EventBus.getDefault().post(new TakeAwayCartEvent(food.getType(), goodInfo, 2));
                            notifyFoodCartWithTypeReduce(food.getType(), goodInfo);
                            break;
                        }
                    }
                    // Runs even when no specification had a count, so the views are refreshed from
                    // the list either way.
                    notifyCart();
                }
                break;
            case R.id.iv_add:
                if (goodInfo != null) {
                    // The dialog calls back only after a specification is confirmed. The local
                    // count is then raised and the cart rebuilt before the event is posted with
                    // code 1; the reduce path posts code 2.
                    chooseFoodsTypeDialog.show(new ChooseFoodsTypeDialog.TakeAwayTypeSelectListener() {
                        @Override
                        public void onCallBack(String type) {
                            notifyFoodCartWithTypeAdd(type, goodInfo);
                            notifyCart();
                            //发送事件
                            EventBus.getDefault().post(new TakeAwayCartEvent(type, goodInfo, 1));
                        }
                    }, goodInfo);
                }
                break;
            case R.id.tv_buy:
                // A user ID of zero or less sends the user to login instead.
                if (UserInfoUtils.getUserID() > 0) {
                    if(null != selectGoodData && selectGoodData.size() > 0) {
                        Intent in_order = new Intent(this, TakeAwayOrderStepOneActivity.class);
                        in_order.putExtra("SELECT_GOODS", selectGoodData);
                        // psPrice is written into the store info before the minimum check below
                        // runs.
                        mStoreInfoData.setPsPrice(psPrice);
                        in_order.putExtra("STORE_INFO", mStoreInfoData);
                        // Example: with upToSend at 20 and a cart total of 18.5, the toast shows
                        // and nothing opens; a total equal to upToSend passes.
                        if(upToSend > numPrice){
                            Toast.makeText(this,"未达到起送价格！",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        startActivity(in_order);
                    }else{
                        Toast.makeText(this,"未选择任何商品",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.iv_cart:   //点击购物车
                showOrHideCartView();
                break;
            case R.id.iv_delete: //点击删除全部
                // Zeroes the totals and every per-specification count but keeps the entries; the
                // shop page takes each unit out through the event. notifyCart() skips zero counts.
                if (mGoodsData != null) {
                    for (int i = 0; i < mGoodsData.size(); i++) {
                        mGoodsData.get(i).setBuyNum(0);
                        ArrayList<TakeawayStoreInfoData.SelectFoodWithFood> selectFoodWithFoods = mGoodsData.get(i).getSelectFoodWithFoods();
                        if (selectFoodWithFoods != null) {
                            for (int j = 0; j < selectFoodWithFoods.size(); j++) {
                                // The count is read once when the loop starts, so a count of 3
                                // posts three events before setNum(0) clears it on the next line.
                                for (int n = selectFoodWithFoods.get(j).getNum(); n > 0; n--) EventBus.getDefault().post(new TakeAwayCartEvent(selectFoodWithFoods.get(j).getType(), mGoodsData.get(i), 2));
                                selectFoodWithFoods.get(j).setNum(0);
                            }
                        }
                    }
                    //刷新购物车
                    notifyCart();
                }
                break;
            case R.id.v_cart:  //点击空view
                // Tapping v_cart only hides the cart panel.
                rltSelectLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Recomputes the rows, the badge and the total from mGoodsData on each call, so it must run
     * after every count change to keep the views in step.
     */
    public void notifyCart() {
        selectGoodData = new ArrayList<>();
        int num = 0;
        numPrice = 0.0;
        if (mGoodsData != null) {
            for (int i = 0; i < mGoodsData.size(); i++) {
                TakeawayStoreInfoData.DataBean.GetStoreGoodsBean bean = mGoodsData.get(i);
                // Each bean's specification list must be non-null, since its size is read
                // directly.
                if (bean.getSelectFoodWithFoods().size() > 0) {
                    for (int j = 0; j < bean.getSelectFoodWithFoods().size(); j++) {
                        // A clone per specification lets one item appear as several rows, each
                        // with its own count and type. A clone is made even for zero counts but is
                        // added only when the count is positive.
                        TakeawayStoreInfoData.DataBean.GetStoreGoodsBean bean2 = (TakeawayStoreInfoData.DataBean.GetStoreGoodsBean) bean.clone();
                        TakeawayStoreInfoData.SelectFoodWithFood selectFoodWithFood = bean.getSelectFoodWithFoods().get(j);
                        if (selectFoodWithFood.getNum() > 0) {
                            num += selectFoodWithFood.getNum();
                            // The price string is parsed for each row; a non-numeric one throws
                            // NumberFormatException. Example: 2 units at "4.5" add 9.0.
                            numPrice = numPrice + selectFoodWithFood.getNum() * Double.parseDouble(bean.getPrevailing_price());
                            //设置选中商品的个数和类别
                            bean2.setBuyNumWithType(selectFoodWithFood.getNum());
                            bean2.setSelectType(selectFoodWithFood.getType());
                            selectGoodData.add(bean2);
                        }
                    }
                }
            }
            // When mGoodsData is null, neither branch runs, and the badge and empty view keep
            // their previous state.
            if (num > 0) {
                tvNumMarked.setVisibility(View.VISIBLE);
                tvNumMarked.setText(num + "");
                lltEmpty.setVisibility(View.GONE);
            } else {
                //购物车无数据
                tvNumMarked.setVisibility(View.GONE);
                lltEmpty.setVisibility(View.VISIBLE);
            }
        }
        //计算所有费用
        numPrice = Math.round(numPrice * 100) / 100.0;
        tvNumPrice.setText(numPrice + "");
        // goodInfo is the list entry, so this shows the count just changed by add, reduce or
        // delete.
        if (goodInfo != null) tvGoodsNum.setText(goodInfo.getBuyNum() + "");
        //同时，适配数据
        selectGoodsAdapter.setData(selectGoodData);
    }

    //显示or隐藏选购购物车
    private void showOrHideCartView() {
        if (rltSelectLayout.getVisibility() == View.GONE) {
            rltSelectLayout.setVisibility(View.VISIBLE);
        } else {
            rltSelectLayout.setVisibility(View.GONE);
        }
    }


    //商品累加
    public void notifyFoodCartWithTypeAdd(String type, TakeawayStoreInfoData.DataBean.GetStoreGoodsBean good) {
        // Set once any specification of a matching bean equals type; it is not reset between
        // beans.
        boolean needAdd = false;
        for (int i = 0; i < mGoodsData.size(); i++) {
            TakeawayStoreInfoData.DataBean.GetStoreGoodsBean bean = mGoodsData.get(i);
            if (bean.getId() == good.getId()) {
                // The total buyNum goes up by one whether or not the specification already
                // existed.
                bean.setBuyNum(bean.getBuyNum() + 1);
                ArrayList<TakeawayStoreInfoData.SelectFoodWithFood> selectFoodWithFoods = bean.getSelectFoodWithFoods();
                for (int j = 0; j < selectFoodWithFoods.size(); j++) {
                    TakeawayStoreInfoData.SelectFoodWithFood foodWithFood = selectFoodWithFoods.get(j);
                    if (foodWithFood.getType().equals(type)) {
                        foodWithFood.setNum(foodWithFood.getNum() + 1);
                        needAdd = true;
                    }
                }
                if (!needAdd) {
                    TakeawayStoreInfoData.SelectFoodWithFood foodWithFood = new TakeawayStoreInfoData.SelectFoodWithFood();
                    foodWithFood.setNum(1);
                    foodWithFood.setType(type);
                    // New specifications go to the front. For example, adding "small" then "large"
                    // gives [large, small], so the reduce button, which takes the first entry with
                    // a count, lowers "large" first.
                    bean.getSelectFoodWithFoods().add(0, foodWithFood);
                }
            }
        }
    }

    //商品递减
    public void notifyFoodCartWithTypeReduce(String type, TakeawayStoreInfoData.DataBean.GetStoreGoodsBean good) {
        // Lowers buyNum and every matching specification for beans with the same id. The only
        // caller here passes a specification whose count is above zero, which keeps the counts
        // from going negative.
        for (int i = 0; i < mGoodsData.size(); i++) {
            TakeawayStoreInfoData.DataBean.GetStoreGoodsBean bean = mGoodsData.get(i);
            if (bean.getId() == good.getId()) {
                bean.setBuyNum(bean.getBuyNum() - 1);
                ArrayList<TakeawayStoreInfoData.SelectFoodWithFood> selectFoodWithFoods = bean.getSelectFoodWithFoods();
                for (int j = 0; j < selectFoodWithFoods.size(); j++) {
                    TakeawayStoreInfoData.SelectFoodWithFood foodWithFood = selectFoodWithFoods.get(j);
                    if (foodWithFood.getType().equals(type)) {
                        // Every entry equal to type is lowered, just as the add method raises
                        // every equal entry.
                        foodWithFood.setNum(foodWithFood.getNum() - 1);
                    }
                }
            }
        }
    }
}
