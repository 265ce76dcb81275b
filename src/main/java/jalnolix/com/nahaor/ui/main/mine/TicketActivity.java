/*
 * Screen listing the user's use tickets, with pull-down refresh and pull-up paging. initData asks
 * MiniManager for page mPage. Its callback either replaces ticketListData (page 1) or appends to
 * it (later pages), and it toggles the empty view and the allowed pull directions. mGetting marks
 * a request in flight, so pull gestures during a load neither change mPage nor start a second
 * request. An empty later page switches the list to pull-down only, and a page-1 result with rows
 * turns pull-up back on.
 */
package jalnolix.com.nahaor.ui.main.mine;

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
import jalnolix.com.nahaor.ui.main.adapter.TicketListAdapter;
import jalnolix.com.nahaor.ui.main.data.TicketDataList;
import jalnolix.com.nahaor.ui.main.mine.systemMsg.SystemMsgManager;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;
import jalnolix.com.nahaor.views.pulltoreflush.PullToRefreshBase;
import jalnolix.com.nahaor.views.pulltoreflush.PullToRefreshListView;

public class TicketActivity extends AppCompatActivity {
    @BindView(R.id.btn_back) RelativeLayout btnBack;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.lv_order) PullToRefreshListView lv;
    @BindView(R.id.llt_empty) LinearLayout lltEmpty;

    /**
     * Holds the list object returned for page 1; later pages are added into this same object,
     * which is also what the adapter is given.
     */
    private List<TicketDataList.DataBean.ListBean> ticketListData;
    private MiniManager miniManager = new MiniManager();
    private LoadingDialog loadingDialog = new LoadingDialog(TicketActivity.this);
    /**
     * Pages are 1-based, and page 1 is the only one whose result replaces the current rows.
     */
    private int mPage = 1;  //当前页码
    /**
     * Set true by initData and cleared in its callback.
     */
    private boolean mGetting = false;//正在刷新

    private TicketListAdapter ticketListAdapter;
    private SystemMsgManager systemMsgManager = new SystemMsgManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        ButterKnife.bind(this);
        tvTitle.setText("使用券");

        // The callback is posted to the main thread, so it cannot run until onCreate returns, by
        // which time the adapter below exists.
        initData();

        ticketListAdapter = new TicketListAdapter(this);
        lv.setAdapter(ticketListAdapter);
        // Both directions are allowed until a load comes back empty.
        lv.setMode(PullToRefreshBase.Mode.BOTH);
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            /**
             * 下拉刷新 getTicketListData
             *
             * @param refreshView
             */
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!mGetting) {
                    // Resetting to page 1 makes the callback replace the rows instead of
                    // appending.
                    mPage = 1;
                    initData();
                }
            }

            /**
             * 上拉加载 getTicketListData
             *
             * @param refreshView
             */
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!mGetting) {
                    // For example, after page 1 a pull-up requests page 2, whose rows are
                    // appended.
                    mPage = mPage + 1;
                    initData();
                }
            }
        });

        systemMsgManager.upDataSystemMsgDetail("useOrder");
    }


    private void initData() {

        // Set before the request so that gestures are ignored until the callback clears it.
        mGetting = true;
        loadingDialog.showLoading(true);
        miniManager.getTicketListData(mPage, new MiniManager.OnGetTicketListCallBack() {

            @Override
            public void onCallBack(List<TicketDataList.DataBean.ListBean> list) {
                // Ends the pull animation whatever the outcome, including a failed request.
                lv.onRefreshComplete();
                loadingDialog.showLoading(false);
                mGetting = false;
                if (list != null && list.size() > 0) {
                    if (mPage == 1) {
                        ticketListData = list;
                        lltEmpty.setVisibility(View.GONE);
                        // Restores pull-up in case an earlier empty result had disabled it.
                        lv.setMode(PullToRefreshBase.Mode.BOTH);
                        ticketListAdapter.setData(ticketListData);
                    } else {
                        if (ticketListData != null) {
                            // Later pages are added in place to the page-1 list, so the adapter
                            // keeps seeing one growing list.
                            ticketListData.addAll(list);
                        }
                        ticketListAdapter.setData(ticketListData);
                    }

                } else {
                    // Reached both for an empty page and for any failure, since both arrive as
                    // null or empty.
                    if (mPage == 1) {
                        // The list here is null or empty, so the adapter is cleared and the empty
                        // view is shown.
                        ticketListData = list;
                        lltEmpty.setVisibility(View.VISIBLE);
                        ticketListAdapter.setData(ticketListData);
                        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        // An empty or failed later page keeps the rows already shown and only
                        // disables further pull-up.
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
