/*
 * Shows one column's orders in a pull-to-refresh list filled by HomeOrderManager.getOrderList.
 * onResume loads page 1 when the user id is above 0; otherwise it shows the not-logged-in panel,
 * whose button opens LoginActivity. Pull-down reloads page 1 and pull-up asks for the next page,
 * while mGetting blocks a second request until the callback arrives. The callback either replaces
 * or extends mOrderListData and passes it to the adapter, and tapping a row opens
 * HomeOrderDetailActivity with that order's id.
 */
package jalnolix.com.nahaor.ui.main.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.adapter.OrderListAdapter;
import jalnolix.com.nahaor.ui.main.data.OrderListData;
import jalnolix.com.nahaor.ui.main.data.ShopColumnBean;
import jalnolix.com.nahaor.ui.main.shoprcmd.RcmdShopManager;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.ui.user.login.LoginActivity;
import jalnolix.com.nahaor.views.pulltoreflush.PullToRefreshBase;
import jalnolix.com.nahaor.views.pulltoreflush.PullToRefreshListView;

public class FragmentOrderBody extends Fragment implements View.OnClickListener {

    private static final String TAG = "FragmentMe";
    private int num = 10;
    private View mVRoot = null;
    private RcmdShopManager rcmdShopManager = new RcmdShopManager();
    private PullToRefreshListView mLv;
    private View emptyView;

    private OrderListAdapter orderListAdapter;
    private List<OrderListData.DataBean.ListBean> mOrderListData;
    /**
     * Page numbers are 1-based; page 1 replaces the list and any higher page is appended to it.
     */
    private int mPage = 1;
    /**
     * Set before each request and cleared in its callback, so pull gestures are ignored while a
     * load is running.
     */
    private boolean mGetting = false;
    private View lltNotLogin;
    private ShopColumnBean mShopColumnBean;
    HomeOrderManager homeOrderManager = new HomeOrderManager();
    /**
     * The column is also stored in the arguments, so an instance rebuilt by the framework through
     * the no-arg constructor gets it back in onCreate.
     */
    @SuppressLint("ValidFragment")
    public FragmentOrderBody(ShopColumnBean shopColumnBean) {
        mShopColumnBean = shopColumnBean;
        Bundle args = new Bundle();
        args.putSerializable("column", shopColumnBean);
        setArguments(args);
    }

    public FragmentOrderBody() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // The column is required: initData calls getId on it, so a fragment created without
        // arguments has no column to load.
        if (getArguments() != null) {
            mShopColumnBean = (ShopColumnBean) getArguments().getSerializable("column");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 根视图只创建一次，之后复用
        if (mVRoot == null) {
            mVRoot = LayoutInflater.from(getActivity()).inflate(R.layout.frag_order_body, null);
            lltNotLogin = mVRoot.findViewById(R.id.llt_not_login);
            View tv_login = mVRoot.findViewById(R.id.tv_login);
            tv_login.setOnClickListener(this);
            initView();
        }
        return mVRoot;
    }

    private void initView() {
        mLv = (PullToRefreshListView) mVRoot.findViewById(R.id.lv_order);
        orderListAdapter = new OrderListAdapter(getActivity(),mShopColumnBean);
        mLv.setAdapter(orderListAdapter);
        emptyView = mVRoot.findViewById(R.id.llt_empty);
        // BOTH allows pull-down and pull-up; an empty or null page switches to PULL_FROM_START,
        // and only a non-empty page 1 turns pull-up back on.
        mLv.setMode(PullToRefreshBase.Mode.BOTH);
        mLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) { // 下拉刷新
                if (!mGetting) {
                    //下拉刷新 获取原始数据
                    mPage = 1;
                    initData();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) { // 上拉加载
                if (!mGetting) {
                    // The page is advanced before the request; if that page comes back empty,
                    // pull-up is disabled, so the number is not requested again from this gesture.
                    mPage += 1;
                    initData();
                }
            }
        });
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on the first order gives position 1 and index 0; a tap on the header
                // (index -1) or before any data arrives throws, and the catch ignores it.
                try {
                    // 列表头部占一个位置
                    OrderListData.DataBean.ListBean listBean = mOrderListData.get(position - 1);
                    Intent intent = new Intent(getActivity(), HomeOrderDetailActivity.class);
                    intent.putExtra("order_id", listBean.getId());
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1, so coming back from the order detail or from login shows
        // fresh data.
        if (UserInfoUtils.getUserID() > 0) {
            lltNotLogin.setVisibility(View.GONE);
            mPage = 1;
            initData();
        } else {
            lltNotLogin.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        mGetting = true;
        // The callback runs with the page number as it is when the response arrives, which is why
        // mGetting must stop mPage from changing while a request is running.
        homeOrderManager.getOrderList(mShopColumnBean.getId(), mPage, new HomeOrderManager.OnGetOrderListCallBack() {
            @Override
            public void onCallBack(List<OrderListData.DataBean.ListBean> data) {
                mGetting = false;
                mLv.onRefreshComplete();
                if (data != null && data.size() > 0) {
                    if (mPage == 1) {
                        // The list passed to the callback becomes the backing list, and later
                        // pages are added into this same object.
                        mOrderListData = data;
                        mLv.setMode(PullToRefreshBase.Mode.BOTH);
                        emptyView.setVisibility(View.GONE);
                        orderListAdapter.setData(mOrderListData);

                    } else {
                        // Guards against a null page-1 result; in that case later rows are not
                        // kept.
                        if (mOrderListData != null) {
                            mOrderListData.addAll(data);
                        }
                        orderListAdapter.setData(mOrderListData);
                    }


                } else {
                    if (mPage == 1) {
                        // data may be null or empty here; the adapter gets it as it is and the
                        // empty view is shown.
                        mOrderListData = data;
                        emptyView.setVisibility(View.VISIBLE);
                        orderListAdapter.setData(mOrderListData);
                        mLv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        // A later page with no rows keeps the rows already shown and only turns
                        // off load-more.
                        mLv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                }

            }
        });

    }


    @Override
    public void onClick(View v) {
        // Only the login button is handled; after login, onResume checks the user id again and
        // loads the list.
        switch (v.getId()) {
            case R.id.tv_login:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
        }
    }
}
