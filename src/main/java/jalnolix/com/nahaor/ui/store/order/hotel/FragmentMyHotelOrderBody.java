/*
 * Shows one status tab of a store's hotel order list, with paging and pull-to-refresh, and opens
 * an order's detail screen when a row is tapped. onCreateView inflates the layout once and reads
 * store_id from the host activity's intent. onResume either shows the login prompt or reloads page
 * 1, and pull gestures reset or advance mPage before calling initData. initData asks
 * HotelOrderManager for that page, filtered by the tab's column id. Its callback runs on the main
 * thread, where it replaces or extends mOrderListData and switches the list's pull mode, while
 * mGetting keeps at most one request running.
 */
package jalnolix.com.nahaor.ui.store.order.hotel;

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
import jalnolix.com.nahaor.ui.store.adapters.HotelStoreOrderListAdapter;
import jalnolix.com.nahaor.ui.store.datas.HotelStoreOrderListData;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.ui.user.login.LoginActivity;
import jalnolix.com.nahaor.views.pulltoreflush.PullToRefreshBase;
import jalnolix.com.nahaor.views.pulltoreflush.PullToRefreshListView;

/**
 * 酒店订单列表页（按订单状态分栏）
 */
public class FragmentMyHotelOrderBody extends Fragment implements View.OnClickListener {

    private static final String TAG = "FragmentMyHotelOrderBody";
    private int num = 10;
    private PullToRefreshListView mLv;
    private View mVRoot = null;
    private View lltNotLogin;

    public FragmentMyHotelOrderBody() {
    }

    private HotelStoreOrderListAdapter orderListAdapter;

    /**
     * Page to request next: 1 means the callback replaces the list, and higher values mean it
     * appends.
     */
    private int mPage = 1;
    /**
     * Rows shown so far. Replaced by page 1, grown by later pages, and indexed by the item click
     * handler.
     */
    private List<HotelStoreOrderListData.DataBean.ListBean> mOrderListData;
    @SuppressLint("ValidFragment")
    public FragmentMyHotelOrderBody(ShopColumnBean mShopColumnBean) {
        // The column is kept both in the field and in the arguments bundle, so onCreate can
        // restore it when the system recreates the fragment through the empty constructor.
        this.mShopColumnBean = mShopColumnBean;
        Bundle args = new Bundle();
        args.putSerializable("column", mShopColumnBean);
        setArguments(args);

    }


    /**
     * True while a request is outstanding. initData sets it and its callback clears it, including
     * on the error path, which delivers null.
     */
    private boolean mGetting = false;

    HotelOrderManager hotelOrderManager = new HotelOrderManager();
    private ShopColumnBean mShopColumnBean;
    private View emptyView;
    /**
     * Store id from the host activity's intent, or -1 when the extra is missing; it is sent to the
     * server as text.
     */
    private int storeId;

    @SuppressLint("LongLogTag")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Arguments take precedence over the field, so after recreation mShopColumnBean comes back
        // from the bundle.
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
        // The root is cached on the fragment, so inflation, initView and the store id lookup run
        // only on the first onCreateView of this instance.
        if (mVRoot == null) {
            mVRoot = LayoutInflater.from(getActivity()).inflate(R.layout.frag_order_body, null);
            lltNotLogin = mVRoot.findViewById(R.id.llt_not_login);
            mVRoot.findViewById(R.id.tv_login).setOnClickListener(this);
            initView();

            storeId = getActivity().getIntent().getIntExtra("store_id", -1);
        }
        return mVRoot;
    }

    private void initView() {
        mLv = (PullToRefreshListView) mVRoot.findViewById(R.id.lv_order);
        orderListAdapter = new HotelStoreOrderListAdapter(getActivity(), mShopColumnBean);
        mLv.setAdapter(orderListAdapter);

        emptyView = mVRoot.findViewById(R.id.llt_empty);
        // BOTH allows refresh from the top and load-more from the bottom. initData narrows this to
        // PULL_FROM_START once a page comes back empty.
        mLv.setMode(PullToRefreshBase.Mode.BOTH);
        mLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!mGetting) {//上一次请求满足才能进行下一次
                    // Pull-down restarts at page 1, so the callback will replace the list instead
                    // of appending.
                    mPage = 1;
                    initData();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!mGetting) {//上一次请求满足才能进行下一次
                    // Pull-up advances the page before the request, for example from 2 to 3, and
                    // the callback appends the returned rows.
                    mPage++;
                    initData();
                }
            }
        });

        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try {
                    // position - 1 maps the tapped row to a data index, so row 1 opens element 0.
                    // Any exception here, such as no data loaded yet or an out-of-range row, is
                    // caught and the tap does nothing.
                    HotelStoreOrderListData.DataBean.ListBean listBean = mOrderListData.get(position - 1);


                    Intent intent = new Intent(getActivity(), HotelStoreOrderDetailActivity.class);
                    // The detail screen receives both the order id and the whole row object.
                    intent.putExtra("order_id", listBean.getId());
                    intent.putExtra("order_info", listBean);
                    startActivity(intent);
                } catch (Exception e) {

                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();


        //已登录则加载订单，否则显示登录提示
        int userID = UserInfoUtils.getUserID();
        // A user id above zero counts as logged in. Each resume of a logged-in user reloads page 1
        // unless a request is already running.
        if (userID > 0) {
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
        // The column id is the status filter, empty for the all-orders tab. The callback arrives
        // on the main thread, so it may touch views directly.
        hotelOrderManager.getOrderList(storeId + "", mShopColumnBean.getId(), mPage, new HotelOrderManager.OnGetOrderListCallBack() {
            @Override
            public void onCallBack(List<HotelStoreOrderListData.DataBean.ListBean> dataList) {
                // The refresh animation is stopped and the busy flag cleared before any branching,
                // so an empty or failed response still lets the next pull through.
                mLv.onRefreshComplete();
                mGetting = false;
                if (dataList != null && dataList.size() > 0) {
                    // The first page replaces the list and switches load-more back on, in case an
                    // earlier empty result had turned it off.
                    if (mPage == 1) {
                        mOrderListData = dataList;

                        emptyView.setVisibility(View.GONE);
                        orderListAdapter.setData(mOrderListData);
                        mLv.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        if (mOrderListData != null) {
                            mOrderListData.addAll(dataList);
                        }
                        orderListAdapter.setData(mOrderListData);
                    }

                } else {
                    // Null or empty result. On page 1 the empty view is shown and the adapter gets
                    // that result; on any page pull-up is disabled, so if page 3 returns nothing
                    // only pull-down refresh remains.
                    if (mPage == 1) {
                        mOrderListData = dataList;
                        emptyView.setVisibility(View.VISIBLE);
                        orderListAdapter.setData(mOrderListData);
                        mLv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        mLv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }

                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // The login link in the not-logged-in panel opens the login screen, and the list loads on
        // the next onResume once a user id exists.
        if (vId == R.id.tv_login) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }
}
