/*
 * Shows the orders screen: a horizontal row of status tabs above a ViewPager that holds one
 * FragmentOrderBody page per tab. Tab taps and page swipes keep the highlighted tab and the
 * visible page on the same index through mCurindex and the adapter's current position. Tabs and
 * pages are built once, on the first onCreateView, from one shared list of ShopColumnBean. While
 * the fragment exists it listens on the default EventBus for OrderListData and writes per-status
 * order counts into those tab beans, with the first tab showing the total.
 */
package jalnolix.com.nahaor.ui.main.mainfrags;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.bases.PagerAdapter;
import jalnolix.com.nahaor.ui.main.adapter.OrderColumnAdapter;
import jalnolix.com.nahaor.ui.main.data.OrderListData;
import jalnolix.com.nahaor.ui.main.data.ShopColumnBean;
import jalnolix.com.nahaor.ui.main.order.FragmentOrderBody;
import jalnolix.com.nahaor.ui.user.login.LoginActivity;
import jalnolix.com.nahaor.utils.LogUtils;
import jalnolix.com.nahaor.views.HorizontalListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentOrder extends Fragment implements View.OnClickListener {
    private static final String TAG = "FragmentMe";

    private HorizontalListView mColumnListView;
    private OrderColumnAdapter mShopColumnAdapter;
    private ViewPager mVp;

    private ArrayList<ShopColumnBean> columnList = new ArrayList<>();//顶部tab list

    private ArrayList<Fragment> fragments = new ArrayList<>();

    private View mVRoot = null;

    private int mCurindex = 0;//当前列表所在位置

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // This is registered here and unregistered in onDestroy, so count events still arrive
        // while the view is torn down. The two calls must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built once per instance. initTabBar must run before initViewPager because it fills the
        // fragments list that the pager adapter is given. The cached root also keeps the tabs from
        // being added twice.
        if (mVRoot == null) {
            LayoutInflater mInflater = LayoutInflater.from(getActivity());
            mVRoot = (LinearLayout) mInflater.inflate(R.layout.frag_order, null);
            initTabBar();
            initViewPager();
        }

        return mVRoot;
    }

    private void initTabBar() {
        mColumnListView = (HorizontalListView) mVRoot.findViewById(R.id.column_listview);

        //顶部切换tab list，第三个参数为订单状态
        columnList.add(new ShopColumnBean("全部", "all", 0));
        columnList.add(new ShopColumnBean("待使用", "wait_use", 2));
        columnList.add(new ShopColumnBean("待发货", "wait_send", 3));
        columnList.add(new ShopColumnBean("待收货", "wait_receive", 4));
        columnList.add(new ShopColumnBean("退款", "refunded", 6));
        columnList.add(new ShopColumnBean("完成", "complete", 5));


        // One page is made per tab in the same order, so tab position i and pager page i refer to
        // the same order status.
        for (int i = 0; i < columnList.size(); i++) {
            fragments.add(new FragmentOrderBody(columnList.get(i)));
        }
        mShopColumnAdapter = new OrderColumnAdapter(getActivity(), columnList);
        mColumnListView.setAdapter(mShopColumnAdapter);
        // A tap moves both the highlight and the pager. If the page actually changes,
        // onPageSelected then sets the same index again.
        mColumnListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                //顶部选中背景切换
                mShopColumnAdapter.setCurPos(position);
                mCurindex = position;
                //viewpager切换到对应位置
                mVp.setCurrentItem(mCurindex);
            }
        });
    }

    private void initViewPager() {
        mVp = (ViewPager) mVRoot.findViewById(R.id.vp_order);
        mVp.setAdapter(new PagerAdapter(getActivity().getSupportFragmentManager(), fragments));
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                mCurindex = arg0;
                mShopColumnAdapter.setCurPos(mCurindex);
            }
        });
    }

    /**
     * Delivered on the main thread, so the adapter can be touched directly. It assumes initTabBar
     * has already filled columnList and created the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReflushNumEvent(OrderListData orderListBean) {
        LogUtils.i("onReflushNumEvent");
        if (orderListBean != null && orderListBean.getData() != null && orderListBean.getData().getOrderSum() != null) {
            List<OrderListData.DataBean.OrderSumBean> orderSums = orderListBean.getData().getOrderSum();

            //clear all   num
            for (int j = 0; j < columnList.size(); j++) {
                // Counts are reset first, so a tab with no matching summary shows 0 rather than a
                // stale count.
                columnList.get(j).setNum(0);
            }

            // After the loop, countAll is put on the first tab, replacing any count the loop gave
            // it. Summaries with state 1 are left out of it.
            int countAll = 0;
            // Each summary sets the count of every tab whose getType1() has the same decimal text
            // as its state. Example: summaries (state 2, num 3), (state 1, num 4) and (state 5,
            // num 2) give a tab reading 2 a count of 3 and one reading 5 a count of 2, and
            // countAll ends at 5. If a state repeats, the later num wins on the tab, but both are
            // added to countAll.
            for (int i = 0; i < orderSums.size(); i++) {
                OrderListData.DataBean.OrderSumBean data = orderSums.get(i);

                //状态为1的订单不计入全部
                if (data.getState() != 1) {
                    countAll += data.getNum();
                }

                for (int j = 0; j < columnList.size(); j++) {
                    ShopColumnBean bean = columnList.get(j);
                    if (("" + data.getState()).equals("" + bean.getType1())) {
                        bean.setNum(data.getNum());
                    }
                }
            }

            //get all num
            columnList.get(0).setNum(countAll);
            mShopColumnAdapter.notifyBgSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
        }
    }
}
