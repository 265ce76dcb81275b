/*
 * Shows one store item's detail page. It reads the item, the store and the store's item list from
 * the launching Intent, fills the price and count views, then asks DetailManager for the detail
 * record, whose callback builds the image banner and the description texts. The plus and minus
 * buttons change the count on the shared item object, post it on the default EventBus and call
 * notifyCart. notifyCart rescans the whole list to rebuild the selected items, the badge count and
 * the rounded total. The cart panel lists those items through StoreGoodsAdapter, and the buy
 * button sends them with the store data to OrderStepOneActivity once a user ID is present.
 */
package jalnolix.com.nahaor.ui.main.details.BusinessDetail;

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
import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.adapter.StoreGoodsAdapter;
import jalnolix.com.nahaor.ui.main.common.ViewPagerActivity;
import jalnolix.com.nahaor.ui.main.data.GoodDetailData;
import jalnolix.com.nahaor.ui.main.data.StoreGoodsData;
import jalnolix.com.nahaor.ui.main.data.StoreInfoData;
import jalnolix.com.nahaor.ui.main.details.DetailManager;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.ui.user.login.LoginActivity;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.views.GlideImageLoader;
import jalnolix.com.nahaor.views.filter.util.UIUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品详情
 */

public class GoodsDetailActivity extends AppCompatActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.tv_now_price)
    TextView tvNowPrice;
    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.iv_reduce)
    ImageView ivReduce;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_notes)
    TextView tvNotes;
    @BindView(R.id.tv_goods_num)
    TextView tvGoodsNum;
    @BindView(R.id.btn_back)
    RelativeLayout btnBack;

    /**
     * After onCreate this points at the element of mGoodsData with the same id, when one exists,
     * so count edits made here are seen when notifyCart sums the list.
     */
    private StoreGoodsData.DataBean.ListBean goodInfo;//商品详情信息
    private DetailManager detailManager=new DetailManager();
    private List<StoreGoodsData.DataBean.ListBean> mGoodsData;//商品列表
    private StoreInfoData.DataBean mStoreInfoData;//商家信息

    /**
     * Full image URLs for the banner. The detail callback fills the list, and a banner click
     * passes it to ViewPagerActivity.
     */
    private ArrayList<String> list_path = new ArrayList<>();
    @BindView(R.id.tv_num_marked)
    TextView tvNumMarked;//数量标记
    @BindView(R.id.iv_cart)
    ImageView ivCart;//购物车图标
    @BindView(R.id.tv_num_price)
    TextView tvNumPrice;//商品总金额
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.lv_select_goods)
    ListView lvSelectGoods;
    @BindView(R.id.rlt_select_layout)
    LinearLayout rltSelectLayout;
    @BindView(R.id.v_cart)
    View vCart;
    @BindView(R.id.llt_empty)
    LinearLayout lltEmpty;
    /**
     * Every notifyCart call replaces this with a new list holding only items whose buy count is
     * above zero. The buy button sends this list.
     */
    private ArrayList<StoreGoodsData.DataBean.ListBean> selectGoodData;//选中的商品数据
    private StoreGoodsAdapter selectGoodsAdapter;//选中的商品

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        ButterKnife.bind(this);
        // Any of the three extras may be absent. Later uses check for null, and without a list the
        // cart stays empty and the total shows 0.0.
        goodInfo = (StoreGoodsData.DataBean.ListBean) getIntent().getSerializableExtra("GOOD_INFO");
        mStoreInfoData=(StoreInfoData.DataBean) getIntent().getSerializableExtra("STORE_INFO");
        mGoodsData=(List<StoreGoodsData.DataBean.ListBean>)getIntent().getSerializableExtra("GOOD_LIST");
        // Swaps the Intent's item for the list element with the same id, so the item and its list
        // entry become one object. Without this, changing the count here would not change the cart
        // total. If no id matches, the Intent's item is kept.
        if (mGoodsData!=null&&mGoodsData.size()>0&&goodInfo!=null){
            for (int i = 0; i < mGoodsData.size(); i++) {
                StoreGoodsData.DataBean.ListBean listBean = mGoodsData.get(i);
                if (listBean.getId()==goodInfo.getId()){
                    goodInfo=listBean;
                    break;
                }
            }
        }
        if (goodInfo != null) {
            tvGoodsNum.setText(goodInfo.getBuyNum()+"");
            tvNowPrice.setText("现价" + goodInfo.getPrevailing_price());
            tvOriginalPrice.setText("原价" + goodInfo.getOriginal_price());
             /*
            文字加上删除线
             */
            tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // initView must run before initData and before any click, because it creates the adapter
        // that notifyCart writes to.
        initView();
        initData();
    }

    private void initView() {
        if (goodInfo!=null&&!TextUtils.isEmpty(goodInfo.getGoods_name())){
            tvTitle.setText(goodInfo.getGoods_name());
        }else {
            tvTitle.setText("商品名称");
        }

        selectGoodsAdapter = new StoreGoodsAdapter(this);
        lvSelectGoods.setAdapter(selectGoodsAdapter);
        notifyCart();
    }

    private void initBanner() {
        //设置banner样式
        mBanner.setBannerStyle(1);
        //banner高度与屏幕宽度相同
        int mWidth = UIUtil.getScreenWidth(this);
        // The height is set equal to the width, so the banner is square on any screen.
        int mHeight = mWidth;
        ViewGroup.LayoutParams maiDianLayoutParams = mBanner.getLayoutParams();
        maiDianLayoutParams.height = mHeight;
        mBanner.setLayoutParams(maiDianLayoutParams);
        //设置图片加载器
        mBanner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        mBanner.setImages(list_path);
        //设置自动轮播
        mBanner.isAutoPlay(true);
        //设置点击监听
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The viewer gets the whole path list plus the tapped index, so it opens on the
                // image that was clicked.
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", list_path);
                bundle.putBoolean("ugc", true);
                bundle.putInt("position", position);
                Intent i = new Intent(GoodsDetailActivity.this
                        , ViewPagerActivity.class);
                i.putExtras(bundle);
                GoodsDetailActivity.this.startActivity(i);
            }
        });
        //设置轮播时间
        mBanner.setDelayTime(3000);
        //设置标题集合
        mBanner.setBannerTitles(list_path);
        //设置指示器位置
        mBanner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        mBanner.start();
    }


    private void initData() {
        if (goodInfo!=null){
            // The id is sent as a string. The callback does nothing if the detail data it receives
            // is null.
            detailManager.getGoodDeatilData(goodInfo.getId()+"", new DetailManager.OnGoodDetailCallBack() {
                @Override
                public void onCallBack(GoodDetailData.DataBean detailData) {
                    if (detailData!=null){
                        // Cleared first so that a repeated callback does not append the same
                        // images twice.
                        list_path.clear();
                        String detail_img = detailData.getDetail_img();
                        if (!TextUtils.isEmpty(detail_img)){
                            // The field holds a comma-separated list, and empty pieces are
                            // skipped, so "a.jpg,,b.jpg" yields two banner images.
                            String[] split = detail_img.split(",");
                            if (split!=null){
                                for (int i = 0; i < split.length; i++) {
                                    if (!TextUtils.isEmpty(split[i])) {
                                        // Paths without an "http" prefix are prefixed with the
                                        // shop host, and others are used as they are. For example, "img/a.jpg"
                                        // becomes that host followed by "img/a.jpg".
                                        if (!split[i].startsWith("http")) {
                                            list_path.add("http://app.shop.example/" + split[i]);
                                        } else {
                                            list_path.add(split[i]);
                                        }
                                    }
                                }
                            }
                        }
                        // Runs after list_path is filled, even when the list ended up empty.
                        initBanner();
                        tvDesc.setText(detailData.getGoods_info()+"");
                        tvNotes.setText(detailData.getBuy_notice()+"");
                    }
                }
            });
        }

    }
    @OnClick({R.id.btn_back, R.id.iv_reduce, R.id.iv_add, R.id.iv_cart, R.id.iv_delete, R.id.tv_buy, R.id.v_cart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                        finish();
                break;
            case R.id.iv_reduce:
                if (goodInfo!=null){
                    // This guard keeps the count at zero or above. The plus button has no upper
                    // limit.
                    if (goodInfo.getBuyNum()>0){
                        //商品数量减一
                        goodInfo.setBuyNum(goodInfo.getBuyNum()-1);
                        tvGoodsNum.setText(goodInfo.getBuyNum()+"");
                        // Posts the changed item object itself on the default bus, so any
                        // subscriber sees the new count.
                        EventBus.getDefault().post(goodInfo);
                        notifyCart();
                    }
                }
                break;
            case R.id.iv_add:
                if (goodInfo!=null){
                    //商品数量加一
                    goodInfo.setBuyNum(goodInfo.getBuyNum()+1);
                    tvGoodsNum.setText(goodInfo.getBuyNum()+"");
                    EventBus.getDefault().post(goodInfo);
                    notifyCart();
                }
                break;
            case R.id.iv_cart:
                // The cart icon toggles the panel, while v_cart only ever hides it.
                showOrHideCartView();
                break;
            case R.id.v_cart:
                rltSelectLayout.setVisibility(View.GONE);
                break;
            case R.id.iv_delete://清空所有选中商品
                // Resets every listed item to 0, including goodInfo when it is the shared
                // instance. notifyCart then refreshes tvGoodsNum. Each item is posted on EventBus
                // so the store page's cart is emptied too.
                if (mGoodsData!=null){
                    for (int i = 0; i < mGoodsData.size(); i++) {
                        StoreGoodsData.DataBean.ListBean listBean = mGoodsData.get(i);
                        listBean.setBuyNum(0);
                        EventBus.getDefault().post(listBean);
                    }
                    notifyCart();
                }
                break;
            case R.id.tv_buy:
                // A user ID above zero counts as logged in. Otherwise the login screen opens and
                // nothing is ordered.
                if (UserInfoUtils.getUserID()>0){
                    if (selectGoodData!=null&&selectGoodData.size()>0){
                        Intent intent = new Intent(this, OrderStepOneActivity.class);
                        // Only items with a count above zero are sent, as rebuilt by the last
                        // notifyCart call.
                        intent.putExtra("SELECT_GOODS",selectGoodData);
                        intent.putExtra("STORE_INFO",mStoreInfoData);
                        startActivity(intent);
                    }else {
                        Toast.makeText(this, "未选择任何商品", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    //请先登录
                    startActivity(new Intent(this, LoginActivity.class));
                }

                break;
        }
    }

    /**
     * 刷新购物车
     */
    public void notifyCart() {
        // Each call starts from an empty selection and a zero total and rescans mGoodsData, so the
        // result does not depend on earlier calls.
        selectGoodData=new ArrayList<>();
        Double price=0.0;
        if (mGoodsData!=null){
            int num=0;
            for (int i = 0; i < mGoodsData.size(); i++) {
                StoreGoodsData.DataBean.ListBean listBean = mGoodsData.get(i);
                if (listBean.getBuyNum()>0){
                    num=num+listBean.getBuyNum();
                    selectGoodData.add(listBean);
                    // Each price string must parse as a decimal. For example, 3 of "1.10" adds 3 ×
                    // 1.1 = 3.3000000000000003 to the total.
                    price=price+listBean.getBuyNum()*Double.parseDouble(listBean.getPrevailing_price());
                }
            }
            // The badge shows the summed counts, not the number of distinct items: two items with
            // counts 2 and 3 show 5.
            if (num>0){
                tvNumMarked.setVisibility(View.VISIBLE);
                tvNumMarked.setText(num+"");
                lltEmpty.setVisibility(View.GONE);

            }else {
                tvNumMarked.setVisibility(View.GONE);
                lltEmpty.setVisibility(View.VISIBLE);
            }
        }
        // Rounds to two decimals: 3.3000000000000003 × 100 = 330.00000000000006, which rounds to
        // 330, and 330 / 100.0 gives 3.3.
        price = Math.round(price * 100) / 100.0;
        tvNumPrice.setText(price+"");
        selectGoodsAdapter.setData(selectGoodData);
        // Re-reads the shared item so the count view matches after the list is cleared or changed
        // from outside.
        if (goodInfo!=null){
            tvGoodsNum.setText(goodInfo.getBuyNum()+"");
        }
    }
    /**
     * 展示或隐藏购物车
     */
    private void showOrHideCartView() {
        if (rltSelectLayout.getVisibility() == View.GONE) {
            rltSelectLayout.setVisibility(View.VISIBLE);
        } else {
            rltSelectLayout.setVisibility(View.GONE);
        }
    }
    //商品选择回调
    public void onGoodsSelectCallback(StoreGoodsData.DataBean.ListBean goodsBean) {
        if (goodsBean!=null&&mGoodsData!=null){
            for (int i = 0; i < mGoodsData.size(); i++) {
                StoreGoodsData.DataBean.ListBean listBean = mGoodsData.get(i);
                if (listBean.getId()==goodsBean.getId()){
                    listBean.setBuyNum(goodsBean.getBuyNum());
                    notifyCart();
                    return;
                }
            }
        }
    }

}
