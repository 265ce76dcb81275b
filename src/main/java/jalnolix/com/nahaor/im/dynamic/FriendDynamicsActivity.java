/*
 * Shows the dynamics of one friend in a paged pull-to-refresh list. onCreate reads friend_id from
 * the intent, binds the views and loads page 1. Pulling down resets mPage to 1 and pulling up
 * advances it; both paths call initData. initData asks IMHttpManager for that page, and its
 * callback either replaces the list or appends to it, then sets the empty view and the pull mode.
 * The mGetting flag stops pull gestures from starting a second request while one is still pending.
 */
package jalnolix.com.nahaor.im.dynamic;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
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
import jalnolix.com.nahaor.im.IMHttpManager;
import jalnolix.com.nahaor.im.adapter.FriendDynamicsAdapter;
import jalnolix.com.nahaor.im.beans.FriendDynamicListData;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;
import jalnolix.com.nahaor.views.pulltoreflush.PullToRefreshBase;
import jalnolix.com.nahaor.views.pulltoreflush.PullToRefreshListView;

/*
 *好友动态页面
 */
public class FriendDynamicsActivity extends AppCompatActivity {


    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.llt_empty)
    LinearLayout lltEmpty;
    @BindView(R.id.lv)
    PullToRefreshListView mLv;
    private String friendId;

    /**
     * Created when the activity is constructed and handed to the adapter too, so the list rows and
     * the page share one loading indicator.
     */
    private LoadingDialog loadingDialog = new LoadingDialog(this);

    /**
     * Set when a request starts and cleared first thing in its callback; the pull handlers return
     * early while it is set.
     */
    private boolean mGetting = false;
    private IMHttpManager imHttpManager = new IMHttpManager();

    /**
     * One-based page number sent with each request; page 1 means replace, any higher page means
     * append.
     */
    private int mPage = 1;

    private FriendDynamicsAdapter friendDynamicsAdapter;
    private List<FriendDynamicListData.DataBean> dynamicsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_dynamics);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        // Read before initData runs; if the extra is missing, the id is null and initData does
        // nothing, so the list stays empty.
        friendId = getIntent().getStringExtra("friend_id");
        // Binding must come before initView, which uses mLv right away.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        friendDynamicsAdapter = new FriendDynamicsAdapter(this, loadingDialog);
        mLv.setAdapter(friendDynamicsAdapter);
        mLv.setMode(PullToRefreshBase.Mode.BOTH);
        mLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (mGetting) {
                    return;
                }
                // Pull-down always restarts from the first page, so the callback replaces the list
                // instead of appending.
                mPage = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (mGetting)
                    return;
                // The page is advanced before the request. If that page comes back empty, pull-up
                // is switched off, and the next gesture is a pull-down that resets the page to 1.
                mPage++;
                initData();
            }
        });

    }


    private void initData() {
        // The id must contain the prefix; for example "nahaowang_42" splits into "" and "42", and
        // ss[1], "42", is what is sent to the server.
        if (!TextUtils.isEmpty(friendId) && friendId.contains("nahaowang_")) {
            String[] ss = friendId.split("nahaowang_");
            loadingDialog.showLoading(true);
            mGetting = true;
            imHttpManager.getFriendDynamicList(ss[1], mPage, new IMHttpManager.OnGetFriendDynamicListCallback() {
                @Override
                public void onCallBack(List<FriendDynamicListData.DataBean> data) {
                    // Clearing the flag, hiding the loader and ending the refresh animation happen
                    // before any branch, so every response, empty or not, unlocks the gestures.
                    mGetting = false;
                    loadingDialog.showLoading(false);
                    mLv.onRefreshComplete();

                    if (data != null && data.size() > 0) {
                        if (mPage == 1) {
                            // Page 1 keeps the callback's own list object; later pages add into
                            // that same object, so the adapter always gets the whole accumulated
                            // list.
                            dynamicsList = data;
                            lltEmpty.setVisibility(View.GONE);
                            friendDynamicsAdapter.setData(dynamicsList);
                            mLv.setMode(PullToRefreshBase.Mode.BOTH);

                        } else {
                            // Guards appending when no first page has been stored yet; the adapter
                            // then receives whatever dynamicsList currently holds.
                            if (dynamicsList != null) {
                                dynamicsList.addAll(data);
                            }
                            friendDynamicsAdapter.setData(dynamicsList);
                        }
                    } else {
                        // A null or empty page 1 shows the empty view. Any empty page switches to
                        // pull-down only until a non-empty page 1 sets BOTH again.
                        if (mPage == 1) {
                            dynamicsList = data;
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

    }

    /**
     * The back button only closes this screen.
     */
    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        finish();
    }
}
