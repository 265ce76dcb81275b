/*
 * Shows a paged list of nearby users that can be filtered, and opens a user's profile on tap. Each
 * load goes through initData, which sends mPage, type and sex to HomeManager; pull down resets to
 * page 1, pull up asks for the next page, and the filter dialog changes type and sex and reloads
 * page 1. mRequestId ties each reply to the newest request so older replies are dropped. The reply
 * decides whether the list is replaced, extended or shown as empty, and whether pulling up stays
 * enabled.
 */
package jalnolix.com.nahaor.im.nearby;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.im.activitys.friendinfo.FriendInfoActivity;
import jalnolix.com.nahaor.im.utils.DialogSexChoose;
import jalnolix.com.nahaor.ui.main.adapter.FriendsNearAdapter;
import jalnolix.com.nahaor.ui.main.data.NearFriendsListData;
import jalnolix.com.nahaor.ui.main.mainfrags.HomeManager;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;
import jalnolix.com.nahaor.views.pulltoreflush.PullToRefreshBase;
import jalnolix.com.nahaor.views.pulltoreflush.PullToRefreshListView;

public class NearbyFriendsListActivity extends AppCompatActivity {

    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.llt_empty)
    LinearLayout lltEmpty;
    @BindView(R.id.lv)
    PullToRefreshListView mLv;

    private LoadingDialog loadingDialog = new LoadingDialog(this);
    /**
     * True while a request is pending; pull gestures start no new load while it is set.
     */
    private boolean mGetting = false;
    /**
     * Counter of requests sent; only the reply whose id equals the current value is applied.
     */
    private int mRequestId = 0;
    /**
     * 1-based page number; the callback reads it to tell a first page from a later one.
     */
    private int mPage = 1;
    private FriendsNearAdapter friendDynamicsAdapter;
    private DialogSexChoose dialogSexChoose;
    private HomeManager homeManager = new HomeManager();
    private List<NearFriendsListData.DataBean> dynamicsList;
    /**
     * Filter values sent with every request; the dialog sets them from the chosen item.
     */
    private int sex = 1;
    private int type = 2;

    private String friendId;//好友的id
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_friends_list);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        ButterKnife.bind(this);
        initView();
        initData();
    }
    private void initView() {
        friendDynamicsAdapter = new FriendsNearAdapter(this);
        mLv.setAdapter(friendDynamicsAdapter);
        // Both pull directions enabled; the callback narrows this to pull from start when a page
        // comes back empty.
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
                    mPage++;
                    initData();
                }
            }
        });
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position runs one ahead of dynamicsList, so tapping the first user row
                // (position 1) reads index 0.
                NearFriendsListData.DataBean dataBean = dynamicsList.get(position -1);
                Intent intent = new Intent(NearbyFriendsListActivity.this, FriendInfoActivity.class);
                intent.putExtra("fromContact",true);
                intent.putExtra("targetId","nahaowang_"+dataBean.getId());
                intent.putExtra("fromSearch",true);
                startActivity(intent);
            }
        });
    }

    /**
     * 请求数据
     */
    private void initData() {
        // Incrementing before the request means a newer call, for example a filter change while a
        // refresh is pending, makes the older reply fail the check below and be ignored.
        final int requestId = ++mRequestId;
        mGetting = true;
        loadingDialog.showLoading(true);
        homeManager.getHomeFriendsRandomData(mPage, type, sex, new HomeManager.OnHomeFriendsRandomDataCallBack() {
            @Override
            public void onCallBack(List<NearFriendsListData.DataBean> nearFriendsListDatas) {
                if (requestId != mRequestId) {
                    return;
                }
                mGetting = false;
                loadingDialog.showLoading(false);
                mLv.onRefreshComplete();
                // A non-empty first page replaces the list and re-enables pull up; a non-empty
                // later page is appended to the current list.
                if (nearFriendsListDatas !=null && nearFriendsListDatas.size()>0){
                    if (mPage == 1) {
                        dynamicsList = nearFriendsListDatas;
                        lltEmpty.setVisibility(View.GONE);
                        friendDynamicsAdapter.setData(dynamicsList);
                        mLv.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        if (dynamicsList!=null) {
                            dynamicsList.addAll(nearFriendsListDatas);
                        }
                        friendDynamicsAdapter.setData(dynamicsList);
                    }
                }else {
                    // An empty reply turns off pulling up: on page 1 the empty view is shown, and
                    // on a later page the rows already shown stay as they are.
                    if (mPage == 1) {
                        dynamicsList = nearFriendsListDatas;
                        lltEmpty.setVisibility(View.VISIBLE);
                        friendDynamicsAdapter.setData(dynamicsList);
                        mLv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        mLv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                }
            }
        });


    }

    @OnClick({R.id.btn_back, R.id.tv_filter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_filter:
                // The filter dialog is created and given its listener once, then reused.
                if (dialogSexChoose == null) {
                    dialogSexChoose = DialogSexChoose.create(this);
                    dialogSexChoose.setOnItemClickListener(new DialogSexChoose.OnItemClickListenerDialog() {
                        @Override
                        public void onItemClick(int pos) {
                            // Item 3 sets type 2 and leaves sex unchanged; any other item sets
                            // type 3 and uses the item index as sex.
                            if (pos == 3) {
                                type = 2;
                            }else{
                                type = 3;
                                sex = pos;
                            }
                            // Reloads from the first page so the list is replaced rather than
                            // appended; unlike the pull gestures this does not wait on mGetting,
                            // and the request id drops the reply of any load still pending.
                            mPage =1;
                            initData();
                        }
                    });
                }
                dialogSexChoose.show();
                break;
        }
    }
}
