/*
 * Shows a pull-to-refresh list of takeaway orders for one tab, loading pages through
 * TakeAwayOrderManager. A load runs on every onResume and on each pull. Pull down resets mPage to
 * 1 and pull up increments it, and the callback replaces the list on page 1 or appends to it
 * otherwise. The view root, adapter and store id are built once and reused when the view is asked
 * for again.
 */
package jalnolix.com.nahaor.ui.store.order.takaway;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.data.ShopColumnBean;
import jalnolix.com.nahaor.ui.store.adapters.TakeAwayOrderListAdapter;
import jalnolix.com.nahaor.ui.store.datas.TakeawayOrderLIstData;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.ui.user.login.LoginActivity;
import jalnolix.com.nahaor.views.pulltoreflush.PullToRefreshBase;
import jalnolix.com.nahaor.views.pulltoreflush.PullToRefreshListView;

/**
 * One tab of the store's takeaway orders. The tab's id is sent as the status filter ("" for all)
 * and the store comes from the host activity's "store_id" extra. A row opens the order detail.
 */
public class MyTakeawayOrderBodyFragment extends Fragment implements View.OnClickListener {
    private TakeAwayOrderListAdapter orderListAdapter;
    /**
     * The rows shown so far, handed to the adapter after every load; page 1 replaces the reference
     * and later pages append into it.
     */
    private List<TakeawayOrderLIstData.DataBean> mOrderListData;
    private PullToRefreshListView mLv;
    private View emptyView;
    private View lltNotLogin;
    private View mVRoot = null;
    /**
     * The page the next load requests, starting at 1; the fragment changes it before calling
     * initData.
     */
    private int mPage = 1;
    /**
     * Taken from the activity's store_id extra and sent as a string; it is -1 when that extra is
     * missing, which sends "-1".
     */
    private int storeId;
    /**
     * The tab's column; its id is sent as the status filter and the adapter also receives it.
     */
    private ShopColumnBean mShopColumnBean;
    private TakeAwayOrderManager takeAwayOrderManager = new TakeAwayOrderManager();

    /**
     * Used when the framework recreates the fragment; the column then comes back from the
     * arguments saved by the other constructor.
     */
    public MyTakeawayOrderBodyFragment() {
    }

    /**
     * Also puts the column into the arguments, so onCreateView can recover it after recreation
     * through the no-arg constructor.
     */
    @SuppressLint("ValidFragment")
    public MyTakeawayOrderBodyFragment(ShopColumnBean shopColumnBean) {
        mShopColumnBean = shopColumnBean;
        Bundle args = new Bundle();
        args.putSerializable("column", shopColumnBean);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Rereads the column on every call, which covers a recreated fragment whose field was
        // never set.
        if (getArguments() != null) {
            mShopColumnBean = (ShopColumnBean) getArguments().getSerializable("column");
        }
        // The root is inflated once and reused when the pager asks for this page again.
        if (mVRoot == null) {
            // Inflated with no parent, so the layout params declared on the root in XML are not
            // applied.
            mVRoot = LayoutInflater.from(getActivity()).inflate(R.layout.frag_order_body, null);
            lltNotLogin = mVRoot.findViewById(R.id.llt_not_login);
            mVRoot.findViewById(R.id.tv_login).setOnClickListener(this);
            initView();
            // Read once, with the root; with no store_id extra it stays -1 and every request sends
            // "-1".
            storeId = getActivity().getIntent().getIntExtra("store_id", -1);
        }
        return mVRoot;
    }

    private void initView() {
        mLv = (PullToRefreshListView) mVRoot.findViewById(R.id.lv_order);
        orderListAdapter = new TakeAwayOrderListAdapter(getActivity(), mShopColumnBean);
        mLv.setAdapter(orderListAdapter);
        emptyView = mVRoot.findViewById(R.id.llt_empty);
        // Both pulls start enabled; an empty or null page later narrows this to pull-down only.
        mLv.setMode(PullToRefreshBase.Mode.BOTH);
        mLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPage = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before the load and never decremented. If the page comes back empty,
                // pull-up is turned off by the mode change instead of being retried.
                mPage++;
                initData();
            }
        });
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has a header row, so item positions start at 1.
                int index = position - 1;
                // Ignores a tap on the header (position 0, index -1), on any row past the data,
                // and any tap before data has loaded.
                if (mOrderListData == null || index < 0 || index >= mOrderListData.size()) {
                    return;
                }
                TakeawayOrderLIstData.DataBean order = mOrderListData.get(index);
                Intent intent = new Intent(getActivity(), MyTakeawayOrderDetailActivity.class);
                // MyTakeawayOrderDetailActivity reads only order_id; state_id goes along in the
                // intent but that screen does not read it.
                intent.putExtra("order_id", order.getId());
                intent.putExtra("state_id", order.getStatus());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, so coming back from the detail screen shows status
        // changes. With no user id above 0, only the login prompt shows and the list is left as it
        // was.
        if (UserInfoUtils.getUserID() > 0) {
            lltNotLogin.setVisibility(View.GONE);
            mPage = 1;
            initData();
        } else {
            lltNotLogin.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        // Sends the store id as a string, the column id as the status filter and the current page.
        // The callback gets that page's rows, which may be null or empty.
        takeAwayOrderManager.getOrderList("" + storeId, mShopColumnBean.getId(), mPage, new TakeAwayOrderManager.OnGetOrderListCallBack() {
            @Override
            public void onCallBack(List<TakeawayOrderLIstData.DataBean> datas) {
                // Stopped first, so the refresh indicator ends on every outcome, including a null
                // or empty page.
                mLv.onRefreshComplete();
                if (datas != null && datas.size() > 0) {
                    // The null check covers a later page arriving when nothing has loaded yet,
                    // which would otherwise call addAll on null.
                    if (mPage == 1 || mOrderListData == null) {
                        mOrderListData = datas;
                        mLv.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        mOrderListData.addAll(datas);
                    }
                } else {
                    // An empty page ends paging; an empty first page empties the list.
                    if (mPage == 1) {
                        mOrderListData = datas;
                    }
                    // Example: with three full pages loaded, a pull-up asks for page 4. It comes
                    // back empty, so pull-up is turned off while the three pages of rows stay on
                    // screen.
                    mLv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                // Follows the whole list, not this page, so an empty last page after full pages
                // keeps the empty view hidden.
                emptyView.setVisibility(mOrderListData != null && mOrderListData.size() > 0 ? View.GONE : View.VISIBLE);
                orderListAdapter.setData(mOrderListData);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_login) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }
}
