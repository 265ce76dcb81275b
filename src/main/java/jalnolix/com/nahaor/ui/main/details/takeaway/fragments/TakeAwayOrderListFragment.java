/*
 * Shows the signed-in user's takeaway orders as a paged pull-to-refresh list, and a login prompt
 * when no user is signed in. Each resume checks the user id and, when signed in, reloads from page
 * 1. Pull down resets to page 1 and pull up asks for the next page, and both are ignored while
 * mGetting marks a request in flight. Page 1 results replace the list, while later pages append to
 * it. An empty page limits pulling to the start only. Tapping a row opens the order detail with
 * that order's id and status.
 */
package jalnolix.com.nahaor.ui.main.details.takeaway.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.adapter.TakeAwayOrderListAdapter;
import jalnolix.com.nahaor.ui.main.data.TakeAwayOrderListData;
import jalnolix.com.nahaor.ui.main.details.takeaway.TakeawayManager;
import jalnolix.com.nahaor.ui.main.details.takeaway.TakeawayOrderDetailActivity;
import jalnolix.com.nahaor.ui.main.shoprcmd.RcmdShopManager;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.ui.user.login.LoginActivity;
import jalnolix.com.nahaor.views.pulltoreflush.PullToRefreshBase;
import jalnolix.com.nahaor.views.pulltoreflush.PullToRefreshListView;

public class TakeAwayOrderListFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "FragmentMe";
    private View lltNotLogin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private PullToRefreshListView mLv;
    private List<TakeAwayOrderListData.DataBean> mOrderListData;
    private TakeAwayOrderListAdapter orderListAdapter;
    private View emptyView;

    private View mVRoot = null;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The root view and its listeners are created once and reused when the view is recreated.
        if (mVRoot == null) {
            mVRoot = LayoutInflater.from(getActivity()).inflate(R.layout.frag_takeaway_order_list, null);

            lltNotLogin = mVRoot.findViewById(R.id.llt_not_login);
            mVRoot.findViewById(R.id.tv_login).setOnClickListener(this);
            TextView tvTitle = (TextView) mVRoot.findViewById(R.id.tv_title);
            mVRoot.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            tvTitle.setText("订单");
            initView();
        }
        return mVRoot;
    }

    private void initView() {
        mLv = (PullToRefreshListView) mVRoot.findViewById(R.id.lv_order);
        orderListAdapter = new TakeAwayOrderListAdapter(getActivity());
        mLv.setAdapter(orderListAdapter);
        emptyView = mVRoot.findViewById(R.id.llt_empty);
        // Starts with both directions enabled. An empty page later switches to PULL_FROM_START,
        // which stops pull-up loading until page 1 loads rows again.
        mLv.setMode(PullToRefreshBase.Mode.BOTH);
        mLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!mGetting) {
                    mPage = 1;
                    initData();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!mGetting) {
                    // The page is advanced before the request. After an empty page, pull-up is
                    // disabled, so mPage stays on that page until a pull down or resume resets it
                    // to 1.
                    mPage++;
                    initData();
                }
            }
        });


        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The refreshable list puts a header row at position 0, so data row n sits at
                // position n + 1.
                TakeAwayOrderListData.DataBean dataBean = mOrderListData.get(position - 1);
                Intent intent = new Intent(getActivity(), TakeawayOrderDetailActivity.class);
                intent.putExtra("order_id", dataBean.getId());
                intent.putExtra("state_id", dataBean.getStatus());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A user id above zero is treated as signed in. Otherwise only the login prompt is shown
        // and no orders are requested.
        if (UserInfoUtils.getUserID() > 0) {
            lltNotLogin.setVisibility(View.GONE);
            // Resets to page 1 on every resume, so the list is reloaded from the start after
            // returning from an order detail.
            mPage = 1;
            initData();
        } else {
            lltNotLogin.setVisibility(View.VISIBLE);
        }
    }

    private RcmdShopManager rcmdShopManager = new RcmdShopManager();
    private int mPage = 1;
    private int num = 10;
    /**
     * Set true when a request starts and false when its callback arrives, so overlapping pulls
     * cannot change mPage mid-request.
     */
    private boolean mGetting = false;
    TakeawayManager takeawayManager = new TakeawayManager();

    private void initData() {
        mGetting = true;
        takeawayManager.getTakeAwayOrderList(mPage, new TakeawayManager.OnTakeawayOrderListDataCallBack() {
            @Override
            public void onCallBack(List<TakeAwayOrderListData.DataBean> list) {
                mGetting = false;
                // The refresh indicator is stopped before the result is checked, so it also ends
                // on empty or failed responses.
                mLv.onRefreshComplete();
                if (list != null && list.size() > 0) {
                    if (mPage == 1) {
                        mOrderListData = list;
                        // A non-empty first page turns pull-up back on, undoing any
                        // PULL_FROM_START left by an earlier empty response.
                        mLv.setMode(PullToRefreshBase.Mode.BOTH);
                        emptyView.setVisibility(View.GONE);
                        orderListAdapter.setData(mOrderListData);
                    } else {
                        if (mOrderListData != null) {
                            // Later pages are added to the list held from page 1, and the adapter
                            // is handed that list again so it shows every page loaded so far.
                            mOrderListData.addAll(list);
                        }
                        orderListAdapter.setData(mOrderListData);

                    }
                } else {
                    if (mPage == 1) {
                        // An empty or null first page shows the empty view, clears the adapter and
                        // leaves only pull-down refresh available.
                        mOrderListData = list;
                        emptyView.setVisibility(View.VISIBLE);
                        orderListAdapter.setData(mOrderListData);
                        mLv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        // A later page returned nothing, so loading stops at the end of the list
                        // by allowing only pull-down refresh.
                        mLv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                // Opens login; once back, onResume sees the new user id and loads the orders.
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
        }
    }
}
