/*
 * Shows a store's orders as six tabs in a horizontal list, with one MyFragmentOrderBody page per
 * tab in a ViewPager. Tapping a tab and swiping a page keep each other in step through mCurindex
 * and the adapter's current position. Tab badge counts change when a CommonOrderListData event
 * arrives on EventBus: every count is reset to zero, each state's count is copied onto the tab
 * whose getType1() value matches it, and the first tab shows the sum. The activity registers with
 * EventBus in onCreate and unregisters in onDestroy.
 */
package jalnolix.com.nahaor.ui.store.order.common;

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
import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.bases.PagerAdapter;
import jalnolix.com.nahaor.ui.main.adapter.OrderColumnAdapter;
import jalnolix.com.nahaor.ui.main.data.ShopColumnBean;
import jalnolix.com.nahaor.ui.store.datas.CommonOrderListData;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LogUtils;
import jalnolix.com.nahaor.views.HorizontalListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 店铺订单页面
 */
public class MyStoreOrderActivity extends AppCompatActivity {
    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.column_listview)
    HorizontalListView columnListview;
    @BindView(R.id.vp_order)
    ViewPager vpOrder;

    /**
     * Index i in this list matches fragment i and pager page i, because both lists are filled in
     * the same loop in initTabBar.
     */
    private ArrayList<ShopColumnBean> columnList = new ArrayList<>();                        //栏目
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private OrderColumnAdapter mShopColumnAdapter;                                           //栏目适配器
    /**
     * Index of the selected tab; both the tab click listener and the page change listener write
     * it.
     */
    private int mCurindex = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_store_order);
        // Paired with the unregister in onDestroy, so count events stop reaching this activity
        // once it is destroyed.
        EventBus.getDefault().register(this);
        BarUtils.setColorNoTranslucent(MyStoreOrderActivity.this,getResources().getColor(R.color.white));
        // Must run before tvTitle and the two init methods are used, because they all touch bound
        // views.
        ButterKnife.bind(this);
        tvTitle.setText("店铺订单");
        // initTabBar must run before initViewPager: it fills fragments, which the pager adapter
        // takes, and it creates mShopColumnAdapter, which onPageSelected uses.
        initTabBar();
        initViewPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initTabBar() {
        columnList.add(new ShopColumnBean("全部", "all"  ,0));
        columnList.add(new ShopColumnBean("新订单","wait_use" ,2));
        columnList.add(new ShopColumnBean("待发货","wait_send" ,3));
        columnList.add(new ShopColumnBean("已发货","wait_receive" , 4));
        columnList.add(new ShopColumnBean("已取消","refunded" , 6));
        columnList.add(new ShopColumnBean("完成","complete" ,5));

        for(int i=0 ;i<columnList.size();i++){
            fragments.add(new MyFragmentOrderBody(columnList.get(i)));
        }
        mShopColumnAdapter = new OrderColumnAdapter(this, columnList);
        columnListview.setAdapter(mShopColumnAdapter);
        columnListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Highlights the tab, then moves the pager; the pager's onPageSelected then sets
                // the same position again.
                mShopColumnAdapter.setCurPos(position);
                mCurindex = position;
                vpOrder.setCurrentItem(mCurindex);
            }
        });

    }

    private void initViewPager() {
        vpOrder.setAdapter(new PagerAdapter(getSupportFragmentManager(),fragments));
        vpOrder.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurindex = position;
                mShopColumnAdapter.setCurPos(mCurindex);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReflushNumEvent(CommonOrderListData item) {
        LogUtils.i("onReflushNumEvent");
        // A missing event, data object or sum list leaves the current counts unchanged.
        if(item==null||item.getData()==null||item.getData().getOrderSum()==null){
            return;
        }
        List<CommonOrderListData.DataBean.OrderSumBean> orderSum = item.getData().getOrderSum();
        // Resetting first makes tabs with no entry in the new sums show zero rather than an old
        // count.
        for(int i=0 ;i<columnList.size();i++){
            columnList.get(i).setNum(0);
        }
        int totalNum = 0;
        for(int i=0 ;i<orderSum.size();i++){
            CommonOrderListData.DataBean.OrderSumBean orderSumBean = orderSum.get(i);
            totalNum+=orderSumBean.getNum();
            for(int j=0 ;j<columnList.size();j++){
                ShopColumnBean shopColumnBean = columnList.get(j);
                // Both values are compared as strings, so a state of 3 matches a tab whose
                // getType1() gives 3, whatever the two numeric types are.
                if(("" + orderSumBean.getState()).equals(""+shopColumnBean.getType1())){
                    shopColumnBean.setNum(orderSumBean.getNum());
                }
            }

        }

        // Overwrites any count matched onto the first tab with the total; for example, state 2
        // with 1 order and state 3 with 2 orders give 3.
        columnList.get(0).setNum(totalNum);
        mShopColumnAdapter.notifyBgSetChanged();

    }


    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        finish();
    }
}
