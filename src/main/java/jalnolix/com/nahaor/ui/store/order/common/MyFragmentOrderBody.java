/*
 * Fragment that shows one paged, pull-to-refresh list of a store's orders for a single column. The
 * column bean sets which state value is requested, and the store id comes from the hosting
 * activity's intent. onResume reloads page 1 for a user who is logged in, pull-down reloads page 1
 * and pull-up loads the next page. Every load goes through initData, which fetches through
 * CommonOrderManager and either replaces or extends mOrderListData in the callback. The mGetting
 * flag keeps a second load from starting while one is still running.
 */
package jalnolix.com.nahaor.ui.store.order.common;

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
import jalnolix.com.nahaor.ui.main.data.ShopColumnBean;
import jalnolix.com.nahaor.ui.main.shoprcmd.RcmdShopManager;
import jalnolix.com.nahaor.ui.store.adapters.CommonOrderListAdapter;
import jalnolix.com.nahaor.ui.store.datas.CommonOrderListData;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.ui.user.login.LoginActivity;
import jalnolix.com.nahaor.views.pulltoreflush.PullToRefreshBase;
import jalnolix.com.nahaor.views.pulltoreflush.PullToRefreshListView;

public class MyFragmentOrderBody extends Fragment implements View.OnClickListener {
    private static final String TAG = "MyFragmentOrderBody";
    private CommonOrderListAdapter orderListAdapter;
    private List<CommonOrderListData.DataBean.ListBean> mOrderListData;
    private PullToRefreshListView mLv;
    private View emptyView;
    private View lltNotLogin;

    private int num = 10;
    /**
     * Cached view root: onCreateView builds the layout, its listeners and storeId only once per
     * fragment instance and returns the same view after that.
     */
    private View mVRoot = null;
    private RcmdShopManager rcmdShopManager = new RcmdShopManager();
    /**
     * One-based page number: reset to 1 on pull-down and on resume, and raised by one on pull-up
     * before the request.
     */
    private int mPage = 1;
    /**
     * Set true in initData and false in its callback. While it is true, pull gestures and onResume
     * start no new request.
     */
    private boolean mGetting = false;
    private ShopColumnBean mShopColumnBean;

    CommonOrderManager commonOrderManager = new CommonOrderManager();

    /**
     * No-argument form used when the system re-creates the fragment; onCreate then restores the
     * column from the arguments if they exist.
     */
    public MyFragmentOrderBody() {
    }

    /**
     * Only this constructor sets mShopColumnBean, which initData reads. It also keeps the bean in
     * the arguments, from which onCreate takes it again when the system recreates the fragment.
     */
    @SuppressLint("ValidFragment")
    public MyFragmentOrderBody(ShopColumnBean shopColumnBean) {
        mShopColumnBean = shopColumnBean;
        Bundle args = new Bundle();
        args.putSerializable("column", shopColumnBean);
        setArguments(args);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mVRoot == null) {
            // Inflated with a null parent and never attached here; the container returned from
            // onCreateView is what places it.
            mVRoot = LayoutInflater.from(getActivity()).inflate(R.layout.frag_order_body, null);
            lltNotLogin = mVRoot.findViewById(R.id.llt_not_login);
            mVRoot.findViewById(R.id.tv_login).setOnClickListener(this);
            initView();
            // Read from the activity's "store_id" extra, -1 if missing, and later sent as text
            // such as "-1".
            storeId = getActivity().getIntent().getIntExtra("store_id", -1);
        }
        return mVRoot;
    }

    private int storeId;

    private void initView() {
        mLv = (PullToRefreshListView) mVRoot.findViewById(R.id.lv_order);
        orderListAdapter = new CommonOrderListAdapter(getActivity(), mShopColumnBean);
        mLv.setAdapter(orderListAdapter);
        emptyView = mVRoot.findViewById(R.id.llt_empty);

        // BOTH lets the user pull down to refresh and pull up for more. initData switches to
        // PULL_FROM_START once a page comes back empty, which turns loading more off until a
        // page-1 load returns rows.
        mLv.setMode(PullToRefreshBase.Mode.BOTH);
        mLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                if (!mGetting) {
                    mPage = 1;
                    initData();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                if (!mGetting) {
                    // The page is raised before the request. If that page comes back empty,
                    // pull-up is turned off, so this higher number is not requested again before a
                    // reset to 1.
                    mPage++;
                    initData();
                }
            }
        });
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any error here is swallowed. For example, a tap on position 0 asks for index -1
                // and throws, and a tap before any data loads throws on the null list; both are
                // ignored.
                try {
                    // the list has a header row, so item positions start at 1
                    CommonOrderListData.DataBean.ListBean orderListData = mOrderListData.get(position - 1);
                    Intent intent = new Intent(getActivity(), MyStoreOrderDetailActivity.class);
                    // The detail screen receives the row's id and state under "order_id" and
                    // "state_id".
                    intent.putExtra("order_id", orderListData.getId());
                    intent.putExtra("state_id", orderListData.getState());
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume while the user id is positive, unless a load is
        // running. Otherwise it shows the login prompt and loads nothing.
        if (UserInfoUtils.getUserID() > 0) {
            lltNotLogin.setVisibility(View.GONE);
            if (!mGetting) {
                mPage = 1;
                initData();
            }
        } else {
            lltNotLogin.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        mGetting = true;
        // Needs mShopColumnBean to be set, because its id is sent as the state filter; storeId is
        // turned into text.
        commonOrderManager.getOrderList("" + storeId, mShopColumnBean.getId(), mPage, new CommonOrderManager.OnGetOrderListCallBack() {
            @Override
            public void onCallBack(List<CommonOrderListData.DataBean.ListBean> listData) {
                mGetting = false;
                // Called on every response, so the pull indicator always stops, even when nothing
                // loaded.
                mLv.onRefreshComplete();
                if (listData != null && listData.size() > 0) {
                    // Page 1 replaces the list, hides the empty view and turns pull-up back on.
                    if (mPage == 1) {
                        mOrderListData = listData;
                        emptyView.setVisibility(View.GONE);
                        orderListAdapter.setData(mOrderListData);
                        mLv.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        if (mOrderListData != null) {
                            // Later pages are appended in place to the list held since page 1. If
                            // that list is null, the new rows are dropped.
                            mOrderListData.addAll(listData);
                        }
                        orderListAdapter.setData(mOrderListData);
                    }
                } else {
                    if (mPage == 1) {
                        // An empty or failed first page stores the null or empty result, shows the
                        // empty view and turns pull-up off.
                        mOrderListData = listData;
                        emptyView.setVisibility(View.VISIBLE);
                        orderListAdapter.setData(mOrderListData);
                        mLv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        // An empty later page, for example page 3 with no rows, keeps the rows
                        // already shown and only turns pull-up off.
                        mLv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_login) {
            // Opens the login screen; when the user comes back, onResume checks the user id again
            // and loads page 1 if it is positive.
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }
}
