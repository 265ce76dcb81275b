/*
 * Shows a store's takeaway orders as six tabs (all, awaiting acceptance, awaiting pickup,
 * delivering, refund, complete) in a horizontal list above a ViewPager that holds one
 * MyTakeawayOrderBodyFragment per tab. Tapping a tab moves the pager, and swiping the pager
 * highlights the tab, with mCurindex tracking the shared position. On each resume it requests
 * per-status counts for the store id taken from the intent and writes them into the tab beans by
 * index. initTabBar must run before initViewPager, because the pager adapter is built from the
 * fragment list that initTabBar fills.
 */
package jalnolix.com.nahaor.ui.store.order.takaway;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.bases.PagerAdapter;
import jalnolix.com.nahaor.ui.main.adapter.OrderColumnAdapter;
import jalnolix.com.nahaor.ui.main.data.ShopColumnBean;
import jalnolix.com.nahaor.ui.store.datas.TakeawayReadNumData;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.views.HorizontalListView;

/**
 * desc   : 外卖-我的店铺-订单
 */

public class MyTakeawayOrderActivity extends AppCompatActivity{

    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.column_listview)
    HorizontalListView columnListview;
    @BindView(R.id.vp_order)
    ViewPager vpOrder;

    /**
     * Shared by the tab click listener, the page listener and the count callback; it holds
     * columnList itself, so count changes only need a refresh call.
     */
    private OrderColumnAdapter mShopColumnAdapter;
    //Tab
    private ArrayList<ShopColumnBean> columnList = new ArrayList<>();
    //viewPage
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Tab position and page index are the same number, because fragments are added in tab order.
     */
    private int mCurindex = 0;
    private TakeAwayOrderManager takeAwayOrderManager = new TakeAwayOrderManager();

    /**
     * Read from the "store_id" extra, defaulting to 0, and sent as a string with each count
     * request.
     */
    private int storeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_store_order);

        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        ButterKnife.bind(this);

        tvTitle.setText("店铺订单");
        // The store id is read in onCreate so it is set before the first onResume uses it.
        storeId = getIntent().getIntExtra("store_id",0);

        //实例化Tab
        initTabBar();
        //实例化内容
        initViewPager();

    }

    /**
     * Counts are applied only when the response is non-null, its code is 1 and its data is
     * non-null; otherwise the tabs keep their previous numbers.
     */
    private void getOrderUnReadNum() {
        takeAwayOrderManager.getTakeawayOrderReadNum(storeId+"", new TakeAwayOrderManager.OnTakeAwayReadNumCallBack() {
            @Override
            public void onCallBack(TakeawayReadNumData data) {
                if (data!=null && data.getCode() ==1 && data.getData() !=null){
                    TakeawayReadNumData.DataBean data1 = data.getData();
                    // Indices 0 to 5 must match the order of the tabs added in initTabBar;
                    // reordering or removing a tab there would put counts on the wrong tab or
                    // throw IndexOutOfBoundsException.
                    columnList.get(0).setNum(data1.getOrderAll());
                    columnList.get(1).setNum(data1.getPendingOrder());
                    columnList.get(2).setNum(data1.getTakeAMeal());
                    columnList.get(3).setNum(data1.getDistribution());
                    columnList.get(4).setNum(data1.getRefund());
                    columnList.get(5).setNum(data1.get$complete());

                    // The adapter is refreshed only after all six numbers are written, so the tab
                    // bar redraws once.
                    if (mShopColumnAdapter != null){
                        mShopColumnAdapter.notifyBgSetChanged();
                    }
                }
            }
        });
    }

    //实例化Tab
    private void initTabBar() {

        // List position is also the page index and the count index. The second argument is "" for
        // the all tab and "1" to "5" for the others, and each bean is passed to its fragment.
        columnList.add(new ShopColumnBean("全部", ""));
        columnList.add(new ShopColumnBean("待接单", "1"));
        columnList.add(new ShopColumnBean("待取餐", "2"));
        columnList.add(new ShopColumnBean("配送中", "3"));
        columnList.add(new ShopColumnBean("退款", "4"));
        columnList.add(new ShopColumnBean("完成", "5"));
        // One fragment per tab, built from that tab's bean and created in the same order, so tab i
        // shows page i.
        for (int i = 0; i < columnList.size(); i++) {
            fragments.add(new MyTakeawayOrderBodyFragment(columnList.get(i)));
        }

        mShopColumnAdapter = new OrderColumnAdapter(this, columnList);
        columnListview.setAdapter(mShopColumnAdapter);
        columnListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tab is highlighted first. Then setCurrentItem moves the pager, which also
                // fires onPageSelected and sets the same position again.
                mShopColumnAdapter.setCurPos(position);
                mCurindex=position;
                vpOrder.setCurrentItem(mCurindex);
            }
        });
    }

    //实例化内容
    private void initViewPager() {
        // The adapter is given the support fragment manager and the fragment list built in
        // initTabBar, so that list must already be filled.
        vpOrder.setAdapter(new PagerAdapter(getSupportFragmentManager(), fragments));

        vpOrder.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the tab highlight in step when the user swipes instead of tapping a tab.
                mCurindex = i;
                mShopColumnAdapter.setCurPos(mCurindex);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Counts are fetched again on every resume, including the first one after onCreate, so
        // they reflect changes made while the screen was hidden.
        getOrderUnReadNum();
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        // The back button only closes this screen.
        finish();
    }
}
