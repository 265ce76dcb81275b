/*
 * Shows a paged, pull-to-refresh list of comments for one store, whose id arrives as the
 * "store_id" intent extra. initData asks StoreCommentManager for page mPage. In the main-thread
 * callback it either replaces the list (page 1) or appends to it (later pages). The isRunning flag
 * is shared by onResume and both pull handlers, so only one request runs at a time. Pulling down
 * restarts at page 1, pulling up advances mPage, and an empty later page turns pull-up off.
 */
package jalnolix.com.nahaor.ui.store.store_comment;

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
import jalnolix.com.nahaor.ui.main.data.StoreCommentListData;
import jalnolix.com.nahaor.ui.store.adapters.StoreCommentsListAdapter;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;
import jalnolix.com.nahaor.views.pulltoreflush.PullToRefreshBase;
import jalnolix.com.nahaor.views.pulltoreflush.PullToRefreshListView;

public class StoreCommentActivity extends AppCompatActivity {


    private final LoadingDialog loadingDialog = new LoadingDialog(this);
    private StoreCommentManager storeCommentManager = new StoreCommentManager();
    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.llt_empty)
    LinearLayout lltEmpty;
    @BindView(R.id.lv)
    PullToRefreshListView lv;
    private StoreCommentsListAdapter storeCommentsListAdapter;
    private int storeId;
    /**
     * True from the start of a request until its callback runs; it guards initData and both
     * refresh handlers.
     */
    private boolean isRunning = false;
    /**
     * 1-based page number sent to the server; the value 1 makes the callback replace the list
     * instead of appending to it.
     */
    private int mPage = 1;
    /**
     * Holds the very list object received for page 1, so later pages are appended into that same
     * list.
     */
    private List<StoreCommentListData.DataBean.ListBean> mCommentDataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_comment);

        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));

        storeId = getIntent().getIntExtra("store_id", -1);
        ButterKnife.bind(this);
        tvTitle.setText("评价列表");


        storeCommentsListAdapter = new StoreCommentsListAdapter(this);
        lv.setAdapter(storeCommentsListAdapter);
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A request is already in flight, so this pull starts no new one and only ends the
                // refresh indicator.
                if (isRunning) {
                    lv.onRefreshComplete();
                    return;
                }
                mPage = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (isRunning) {
                    lv.onRefreshComplete();
                    return;
                }
                // Advanced before the request; for example, with pages 1 and 2 loaded, mPage
                // becomes 3 and page 3 is requested.
                mPage++;
                initData();
            }
        });



        // Shown once here and hidden by the first response in initData's callback.
        loadingDialog.showLoading(true);
    }
    @Override
    protected void onResume() {
        super.onResume();

        // The list is fetched again from the first page each time the screen becomes visible.
        if (!isRunning) mPage = 1;
        initData();
    }

    private void initData() {

        // Calls made while a request is pending are dropped, not queued.
        if (isRunning) return;

        isRunning = true;

        storeCommentManager.getStoreCommentListData(storeId + "",mPage,new StoreCommentManager.OnGetStoreCommentListCallBack() {
            @Override
            public void onCallBack(List<StoreCommentListData.DataBean.ListBean> beanList) {
                // Cleared first in the callback, so the next pull or resume can start a request.
                isRunning = false;



                loadingDialog.showLoading(false);
                lv.onRefreshComplete();

                // Because isRunning blocks every change to mPage during a request, mPage here
                // still equals the page that was requested.
                if(mPage == 1) {
                    mCommentDataList = beanList;

                    if (beanList!= null && beanList.size() > 0) {

                        storeCommentsListAdapter.setDataBeans(beanList);

                        lltEmpty.setVisibility(View.GONE);

                        // Turns both pull directions back on, since an earlier empty page may have
                        // limited the list to pull-from-start.
                        lv.setMode(PullToRefreshBase.Mode.BOTH);

                    } else {


                        // A null or empty first page shows the empty view and leaves the adapter's
                        // current items unchanged.
                        lltEmpty.setVisibility(View.VISIBLE);

                    }
                }else {
                    if(beanList != null && beanList.size() > 0){

                        // Appends into the page-1 list, and the adapter is then handed that grown
                        // list again.
                        mCommentDataList.addAll(beanList);

                        storeCommentsListAdapter.setDataBeans(mCommentDataList);

                    }else {

                        // A page with no items is treated as the end of the data, so pull-up stays
                        // off until a page-1 load sets BOTH again.
                        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                }
            }
        });
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {

        finish();
    }
}
