/*
 * Shows a paged list of distributor entries, fetched through
 * CommonStoreManager.getDistributorList, in a pull-to-refresh list. onResume and both pull
 * gestures all go through initData. initData uses isRunning so that only one request is in flight
 * at a time, and mPage records which page to ask for. The callback clears the guard, hides the
 * loading dialog, ends the refresh animation, and then either replaces the list (page 1) or
 * appends to mDistributeList (later pages). An empty later page turns off pull-up, and a non-empty
 * first page turns both directions back on.
 */
package jalnolix.com.nahaor.ui.store.store_manager;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.store.adapters.DistributeListAdapter;
import jalnolix.com.nahaor.ui.store.datas.DistributeListData;
import jalnolix.com.nahaor.ui.store.store_manager.common.CommonStoreManager;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;
import jalnolix.com.nahaor.views.pulltoreflush.PullToRefreshBase;
import jalnolix.com.nahaor.views.pulltoreflush.PullToRefreshListView;

public class DistributeCenterActivity extends AppCompatActivity {

    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.llt_empty)
    LinearLayout lltEmpty;
    @BindView(R.id.lv)
    PullToRefreshListView lv;
    /**
     * Built during field initialisation with this activity, before onCreate runs; it is shown at
     * the end of onCreate and hidden in the initData callback.
     */
    private LoadingDialog loadingDialog = new LoadingDialog(this);
    private CommonStoreManager commonStoreManager = new CommonStoreManager();
    private List<DistributeListData.DataBean.ListBean> mDistributeList;
    private DistributeListAdapter distributeListAdapter;
    /**
     * True from the moment a request starts until its callback runs. initData and both refresh
     * handlers check it, so a gesture made while a load is pending starts no second request.
     */
    private boolean isRunning = false;
    /**
     * One-based page cursor: pull-down and onResume reset it to 1, and pull-up advances it.
     */
    private int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribute_center);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        ButterKnife.bind(this);

        tvTitle.setText("分销中心");
        distributeListAdapter = new DistributeListAdapter(this);
        lv.setAdapter(distributeListAdapter);
        lv.setMode(PullToRefreshBase.Mode.BOTH);
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Returning here leaves the refresh indicator showing; the callback of the pending
                // request calls onRefreshComplete and ends it.
                if (isRunning) {
                    return;
                }
                mPage = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (isRunning) {
                    return;
                }
                // Incremented before the request, so after page 1 has loaded a pull-up asks for
                // page 2.
                mPage++;
                initData();
            }
        });
        loadingDialog.showLoading(true);
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen reloads from the first page.
        if (!isRunning) mPage = 1;
        initData();
    }

    private void initData() {
        if(isRunning){
            return;
        }
        isRunning = true;
        commonStoreManager.getDistributorList(mPage, new CommonStoreManager.OnGetDistributeListDataCallBack() {
            @Override
            public void onCallBack(List<DistributeListData.DataBean.ListBean> list) {
                isRunning = false;
                loadingDialog.showLoading(false);
                lv.onRefreshComplete();
                // Page 1 assigns the returned list itself to mDistributeList, and later pages
                // addAll into that same list before handing it back to the adapter.
                if (mPage == 1) {
                    mDistributeList = list;
                    if(list != null && list.size() > 0){
                        distributeListAdapter.setDataBeans(list);
                        lltEmpty.setVisibility(View.GONE);
                        lv.setMode(PullToRefreshBase.Mode.BOTH);
                    }else{
                        lltEmpty.setVisibility(View.VISIBLE);
                    }
                }else{
                    if(list != null && list.size() > 0){
                        mDistributeList.addAll(list);
                        distributeListAdapter.setDataBeans(mDistributeList);
                    }else{
                        // An empty or null later page means no more data, so only pull-down stays
                        // enabled until a non-empty first page restores Mode.BOTH.
                        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                }
            }
        });
    }
}
