package jalnolix.com.nahaor.ui.main.hotel.frag;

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
import jalnolix.com.nahaor.ui.main.adapter.HotelOrderListAdapter;
import jalnolix.com.nahaor.ui.main.data.HotelOrderDataList;
import jalnolix.com.nahaor.ui.main.data.ShopColumnBean;
import jalnolix.com.nahaor.ui.main.hotel.HotelManager;
import jalnolix.com.nahaor.ui.main.hotel.HotelOrderDetailActivity;
import jalnolix.com.nahaor.ui.main.shoprcmd.RcmdShopManager;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.ui.user.login.LoginActivity;
import jalnolix.com.nahaor.views.pulltoreflush.PullToRefreshBase;
import jalnolix.com.nahaor.views.pulltoreflush.PullToRefreshListView;

/**
 * Arguments come in through constructors, which also keep mShopColumnBean in the arguments for a
 * fragment that the system recreates. onReflushListener exists only when the caller builds the
 * fragment itself.
 */
@SuppressLint("ValidFragment")
public class FragmentHotelOrderBody extends Fragment implements View.OnClickListener {

    private static final String TAG = "FragmentMe";
    private int num = 10;
    private View mVRoot = null;
    private RcmdShopManager rcmdShopManager = new RcmdShopManager();
    private int mPage = 1;
    private boolean mGetting = false;
    private PullToRefreshListView mLv;
    private View emptyView;
    private View lltNotLogin;
    HotelManager homeOrderManager = new HotelManager();
    private ShopColumnBean mShopColumnBean;
    private List<HotelOrderDataList.DataBean.ListBean> mOrderListData;
    private HotelOrderListAdapter orderListAdapter;
    private HotelOrderFragment.OnReflushListener onReflushListener;

    public FragmentHotelOrderBody() {
    }

    @SuppressLint("ValidFragment")
    public FragmentHotelOrderBody(ShopColumnBean mShopColumnBean) {
        this.mShopColumnBean = mShopColumnBean;
        Bundle args = new Bundle();
        args.putSerializable("column", mShopColumnBean);
        setArguments(args);
    }

    @SuppressLint("ValidFragment")
    public FragmentHotelOrderBody(ShopColumnBean mShopColumnBean, HotelOrderFragment.OnReflushListener onReflushListener) {
        this(mShopColumnBean);
        this.onReflushListener = onReflushListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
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
        // The inflated root is kept across view recreation, so the list, adapter and listeners are
        // built once per fragment instance.
        if (mVRoot == null) {
            mVRoot = LayoutInflater.from(getActivity()).inflate(
                    R.layout.frag_order_body, null);
            // 未登录
            lltNotLogin = mVRoot.findViewById(R.id.llt_not_login);
            View tvLogin = mVRoot
                    .findViewById(R.id.tv_login);
            tvLogin.setOnClickListener(this);
            initView();
        }
        return mVRoot;
    }

    private void initView() {
        mLv = (PullToRefreshListView) mVRoot.findViewById(R.id.lv_order);
        orderListAdapter = new HotelOrderListAdapter(getActivity(), mShopColumnBean);
        mLv.setAdapter(orderListAdapter);
        emptyView = mVRoot.findViewById(R.id.llt_empty);
        // 默认可以同时上拉下拉
        // 分页加载
        mLv.setMode(PullToRefreshBase.Mode.BOTH);
        mLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!mGetting) {
                    // Pull-down always restarts at page 1, whose result replaces the list.
                    mPage = 1;
                    initData();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!mGetting) {
                    // Pull-up advances the page before fetching. The callback then appends because
                    // mPage is no longer 1.
                    mPage++;
                    initData();
                }
            }
        });
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                try {
                    // The clicked position is one ahead of the index in mOrderListData. A click
                    // that maps outside the list, or one before any data has loaded, throws and is
                    // ignored by the catch.
                    HotelOrderDataList.DataBean.ListBean orderInfoBean = mOrderListData.get(position - 1);
                    Intent intent = new Intent(getActivity(), HotelOrderDetailActivity.class);
                    intent.putExtra("order_id", orderInfoBean.getId());
                    // Sends the whole order as an extra, so ListBean must be Serializable or
                    // Parcelable for this putExtra overload.
                    intent.putExtra("order_info", orderInfoBean);
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A user id above zero counts as logged in. Zero or below shows the login prompt and loads
        // nothing.
        int islogin = UserInfoUtils.getUserID();
        // 登录
        if (islogin > 0) {
            lltNotLogin.setVisibility(View.GONE);
            // 获取用户的订单
            if (!mGetting) {
                mPage = 1;
                initData();
            }
        }
        // 未登录
        else {
            lltNotLogin.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        mGetting = true;
        homeOrderManager.getHotelOrderList(mShopColumnBean.getId(), mPage, onReflushListener, new HotelManager.OnGetHotelOrderListCallBack() {
            @Override
            public void onCallBack(List<HotelOrderDataList.DataBean.ListBean> data) {
                mGetting = false;
                // Ends the refresh indicator first, so it stops on empty and null results too.
                mLv.onRefreshComplete();
                if (data != null && data.size() > 0) {
                    if (mPage == 1) {
                        // Page 1 keeps the returned list object itself. Later pages add into that
                        // same list.
                        mOrderListData = data;
                        emptyView.setVisibility(View.GONE);
                        orderListAdapter.setData(mOrderListData);
                        mLv.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        // If page 1 never produced a list, later pages are dropped.
                        if (mOrderListData != null) {
                            mOrderListData.addAll(data);
                        }
                        orderListAdapter.setData(mOrderListData);
                    }
                } else {
                    if (mPage == 1) {
                        // The list may be null here, and the adapter is given null.
                        mOrderListData = data;
                        emptyView.setVisibility(View.VISIBLE);
                        orderListAdapter.setData(mOrderListData);
                        // 到底了，所有包括上拉
                        mLv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        // An empty later page leaves mPage advanced and turns off pull-up until
                        // a pull-down brings back a page 1 with rows.
                        mLv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_login) {
            // 登录
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
    }
}
