/*
 * Shows a paged list of comments for the store whose id arrives in the "SID" intent extra, which
 * defaults to 0. Pull-down resets to page 1 and pull-up moves to the next page, and both go
 * through initData, which a running flag limits to one request at a time. The manager's callback
 * runs on the main thread. There, page 1 replaces the adapter's data and later pages are appended
 * to the list kept from page 1. An empty later page ends paging by turning off pull-up and showing
 * the no-more view.
 */
package jalnolix.com.nahaor.ui.main.comment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.adapter.CommentsListAdapter;
import jalnolix.com.nahaor.ui.main.data.CommentListData;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;
import jalnolix.com.nahaor.views.ListViewInScrollView;
import jalnolix.com.nahaor.views.pulltoreflush.PullToRefreshBase;
import jalnolix.com.nahaor.views.pulltoreflush.PullToRefreshScrollView;

public class CommentListActivity extends AppCompatActivity implements View.OnClickListener {


    private CommentsListAdapter commentsListAdapter;
    private ListViewInScrollView lvComments;
    private View emptyView;
    private View noMoreView;
    private CommentManager commentManager = new CommentManager();
    private List<CommentListData.DataBean> mCommentDataList;
    /**
     * 1-based page number of the current request; the callback checks it to choose between
     * replacing the data and appending to it.
     */
    private int mPage = 1;
    /**
     * True from the moment a request starts until its callback runs; initData and the pull-up
     * handler both return early while it is set.
     */
    private boolean isRunning = false;
    private PullToRefreshScrollView pullScorll;
    private LoadingDialog loadingDialog;
    private int mSid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        mSid = getIntent().getIntExtra("SID", 0);
        loadingDialog = new LoadingDialog(this);
        initView();
        initData();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("评价列表");
        findViewById(R.id.btn_back).setOnClickListener(this);
        lvComments = (ListViewInScrollView) findViewById(R.id.lv_comments);
        commentsListAdapter = new CommentsListAdapter(this);
        lvComments.setAdapter(commentsListAdapter);

        emptyView = findViewById(R.id.llt_empty);
        noMoreView = findViewById(R.id.llt_no_more);
        this.pullScorll = (PullToRefreshScrollView) findViewById(R.id.pfs);
        this.pullScorll.setMode(PullToRefreshBase.Mode.BOTH);
        pullScorll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mPage = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Checked before the increment, so a pull-up during a load leaves the page counter
                // unchanged.
                if (isRunning) {
                    return;
                }
                mPage++;
                initData();
            }
        });
    }


    private void initData() {
        if (isRunning) {
            return;
        }
        loadingDialog.showLoading(true);
        // Set before the call so that a second pull arriving before the callback is ignored.
        this.isRunning = true;
        // The store id is sent as text. Example: page 1 returns 10 items and replaces the data. A
        // pull-up then asks for page 2, which returns 4 and grows the list to 14. Page 3 returns
        // nothing, so pull-up is turned off and the no-more view shows.
        commentManager.getStoreCommentListData("" + mSid, this.mPage, new CommentManager.OnStoreCommentListCallBack() {
            @Override
            public void onCallBack(List<CommentListData.DataBean> list) {
                isRunning = false;
                loadingDialog.showLoading(false);
                pullScorll.onRefreshComplete();
                // The first page keeps the returned list object itself (an empty one when it
                // failed), so later pages are added to that same list.
                if (mPage == 1) {
                    mCommentDataList = list != null ? list : new java.util.ArrayList<CommentListData.DataBean>();
                    noMoreView.setVisibility(View.GONE);
                    if (list != null && list.size() > 0) {
                        commentsListAdapter.setDataBeans(list);
                        emptyView.setVisibility(View.GONE);
                        // Restores pull-up after an earlier empty page had limited the view to
                        // pull-down only.
                        pullScorll.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (list != null && list.size() > 0) {
                        mCommentDataList.addAll(list);
                        commentsListAdapter.setDataBeans(mCommentDataList);
                        noMoreView.setVisibility(View.GONE);
                    } else {
                        // A failed later page arrives as null and is handled like an empty one;
                        // mPage stays at the page that came back empty, so a pull-down is needed
                        // to start over.
                        pullScorll.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        noMoreView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }
}
