/*
 * Shows one category's shop list in a pull-to-refresh list, loads it page by page through
 * RcmdShopManager and opens a detail screen when a row is tapped. The view is built once in
 * onCreateView: initView wires the adapter and both pull gestures, and initData requests the
 * current mPage. Pull-down resets mPage to 1 and pull-up advances it. The callback replaces the
 * data for page 1 and appends it for later pages. mGetting is raised before each request and
 * cleared in the callback, and the pull handlers skip while it is set, so two gesture requests
 * never overlap.
 */
package jalnolix.com.nahaor.ui.main.shoprcmd;

import android.annotation.SuppressLint;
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
import jalnolix.com.nahaor.ui.main.adapter.RcmdShopAdapter;
import jalnolix.com.nahaor.ui.main.data.RcmdShopData;
import jalnolix.com.nahaor.ui.main.data.ShopColumnBean;
import jalnolix.com.nahaor.ui.store.utils.PageDetailUtils;
import jalnolix.com.nahaor.views.pulltoreflush.PullToRefreshBase;
import jalnolix.com.nahaor.views.pulltoreflush.PullToRefreshListView;

public class FragmentRcmdShopBody extends Fragment {

    private static final String TAG = "FragmentMe";

    private View mVRoot = null;
    private PullToRefreshListView mLv;
    private RcmdShopAdapter rcmdShopAdapter;
    private RcmdShopManager rcmdShopManager = new RcmdShopManager();
    /**
     * Page number sent with the next request; it starts at 1 and pull-down sets it back to 1.
     */
    private int mPage = 1;
    /**
     * True from initData until its callback runs; only the two pull handlers read it.
     */
    private boolean mGetting = false;
    private ShopColumnBean mShopColumnBean;
    /**
     * All rows loaded so far, which the click handler indexes into.
     */
    private List<RcmdShopData.DataBean.ListBean> dataBeans;
    private View emptyView;
    private int num =10;
    /**
     * Only this constructor sets mShopColumnBean, and keeps it in the arguments for onCreate to
     * take again when the system recreates the fragment. onCreateView and initData dereference the
     * bean, so it must be set before the view is created.
     */
    @SuppressLint("ValidFragment")
    public FragmentRcmdShopBody(ShopColumnBean mShopColumnBean) {
        this.mShopColumnBean = mShopColumnBean;
        Bundle args = new Bundle();
        args.putSerializable("column", mShopColumnBean);
        setArguments(args);
    }
    public FragmentRcmdShopBody(){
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
        // The root view is kept when the fragment's view is recreated, so returning to this page
        // shows the rows already loaded without a new request.
        if (mVRoot == null) {
            mVRoot = LayoutInflater.from(getActivity()).inflate(R.layout.frag_rcmd_shop, null);
            if(mShopColumnBean.getId().equals("3")){
                num = 0;
            }
            initView();
            initData();
        }
        return mVRoot;
    }

    private void initView() {
        mLv = mVRoot.findViewById(R.id.lv_shops);
        rcmdShopAdapter = new RcmdShopAdapter(getActivity());
        mLv.setAdapter(rcmdShopAdapter);
        emptyView = mVRoot.findViewById(R.id.llt_empty);
        // BOTH allows pull-down and pull-up. The callback narrows this to PULL_FROM_START when a
        // later page comes back empty, and a non-empty first page widens it again.
        mLv.setMode(PullToRefreshBase.Mode.BOTH);
        mLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if(!mGetting) {
                    mPage = 1;
                    initData();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if(!mGetting) {
                    mPage++;
                    initData();
                }
            }
        });
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The reported position is one ahead of the data index, so position 1 opens
                // dataBeans.get(0).
                RcmdShopData.DataBean.ListBean listBean = dataBeans.get(position - 1);
                if(listBean!=null){
                    PageDetailUtils.enterDetail(getActivity(),listBean.getClassify(),listBean.getId());
                }
            }
        });
    }

    private void initData() {
        String classify = mShopColumnBean.getTitle();
        // Set before the call so that a gesture during the request is ignored. The callback clears
        // it on both success and failure, because the manager reports a failure as a null list.
        mGetting = true;
        rcmdShopManager.getRcmdShopDataListByClassify(classify,mPage, new RcmdShopManager.OnRcmdShopCallBack() {
            @Override
            public void onCallBack(List<RcmdShopData.DataBean.ListBean> listBeans) {
                mGetting = false;
                // Ends the pull animation for either gesture before the result is looked at.
                mLv.onRefreshComplete();
                if(mPage == 1){
                    // The adapter gets this same list object, so later addAll calls also grow the
                    // adapter's data. A failed first page starts an empty list for later pages.
                    dataBeans = listBeans != null ? listBeans : new java.util.ArrayList<RcmdShopData.DataBean.ListBean>();
                    rcmdShopAdapter.setData(listBeans);
                    if(listBeans != null && listBeans.size()>0){
                        emptyView.setVisibility(View.GONE);
                        mLv.setMode(PullToRefreshBase.Mode.BOTH);
                    }else{
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }else{
                    // Example: page 3 returns 10 rows, so they are appended to the 20 already held
                    // and the adapter gets the grown list. An empty or null page instead turns off
                    // pull-up.
                    if(listBeans != null && listBeans.size()>0){
                        dataBeans.addAll(listBeans);
                        rcmdShopAdapter.setData(dataBeans);
                    }else{
                        //没有更多数据了
                        mLv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                }
            }
        });
    }

}
