/*
 * Hosts the hotel order screen: a horizontal column list and a ViewPager holding one
 * FragmentMyHotelOrderBody per order status, kept in step in both directions. Tapping a column
 * moves the pager, and swiping the pager highlights the column. Every order-list response is also
 * posted on EventBus, and this activity subscribes to it to rewrite the count shown on each
 * column, with the sum of all statuses on the first. It registers with the bus in onCreate and
 * unregisters in onDestroy.
 */
package jalnolix.com.nahaor.ui.store.order.hotel;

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
import jalnolix.com.nahaor.ui.store.datas.HotelStoreOrderListData;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LogUtils;
import jalnolix.com.nahaor.views.HorizontalListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotelOrderManagerActivity extends AppCompatActivity {

    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.column_listview)
    HorizontalListView columnListview;
    @BindView(R.id.vp_order)
    ViewPager vpOrder;
    private OrderColumnAdapter mShopColumnAdapter;
    /**
     * Columns in tab order; index i matches fragment i and pager page i.
     */
    private ArrayList<ShopColumnBean> columnList = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Current index, written both by the column click and by the page change listener.
     */
    private int mCurindex = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_store_order);
        // Registration happens in onCreate, ahead of the fragments' first loads in their onResume,
        // so the first count event has a subscriber.
        EventBus.getDefault().register(this);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        // The @BindView fields stay null until bind runs, so it must come before tvTitle is used.
        ButterKnife.bind(this);
        tvTitle.setText("酒店订单");
        initTabBar();
        initViewPager();
    }

    private void initTabBar() {
        // The second argument is the status id, sent as the state query and matched against
        // counts. The first column's empty id means no filter, and its count is set to the total
        // instead.
        columnList.add(new ShopColumnBean("全部", ""));
        columnList.add(new ShopColumnBean("待确认", "1"));
        columnList.add(new ShopColumnBean("已确认", "2"));
        columnList.add(new ShopColumnBean("已入住", "3"));
        columnList.add(new ShopColumnBean("已完成", "4"));
        columnList.add(new ShopColumnBean("已退款", "5"));


        for (int i = 0; i < columnList.size(); i++) {
            // One fragment per column in the same order, each carrying its column in its
            // arguments.
            fragments.add(new FragmentMyHotelOrderBody(columnList.get(i)));

        }

        mShopColumnAdapter = new OrderColumnAdapter(this, columnList);
        columnListview.setAdapter(mShopColumnAdapter);
        columnListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mShopColumnAdapter.setCurPos(position);
                mCurindex = position;
                // When the page actually changes, onPageSelected fires and writes the same index
                // again, which keeps both paths consistent.
                vpOrder.setCurrentItem(mCurindex);
            }
        });
    }

    private void initViewPager() {
        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager(), fragments);
        vpOrder.setAdapter(pagerAdapter);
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

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so the bus stops holding this destroyed activity as a
        // subscriber.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReflushNumEvent(HotelStoreOrderListData dataBean) {

        LogUtils.i("onReflushNumEvent");
        // A response without orderSum leaves the current counts untouched.
        if (dataBean!=null&&dataBean.getData()!=null&&dataBean.getData().getOrderSum()!=null){
            List<HotelStoreOrderListData.DataBean.OrderSumBean> orderSum = dataBean.getData().getOrderSum();
            // Counts are reset first, so a status missing from orderSum shows 0 rather than a
            // stale number.
            for (int i = 0; i < columnList.size(); i++) {
                columnList.get(i).setNum(0);
            }
            int total = 0;
            // Each status count is added to the total and copied to the column whose id equals the
            // status as text. For example, status 2 with num 4 and status 3 with num 1 set those
            // columns to 4 and 1 and the total to 5.
            for (int i = 0; i < orderSum.size(); i++) {
                HotelStoreOrderListData.DataBean.OrderSumBean orderSumBean = orderSum.get(i);
                total += orderSumBean.getNum();
                for (int j = 0; j < columnList.size(); j++) {
                    ShopColumnBean shopColumnBean = columnList.get(j);
                    if ((orderSumBean.getStatus()+"").equals(shopColumnBean.getId())){
                        shopColumnBean.setNum(orderSumBean.getNum());
                    }
                }
            }
            // Index 0 never matches a status because its id is empty, so it receives the total
            // here.
            columnList.get(0).setNum(total);
            mShopColumnAdapter.notifyBgSetChanged();

        }


    }
}
