/*
 * Shows dynamics across the user's friends in a paged pull-to-refresh list and starts publishing a
 * new post. Paging works as on the single-friend page: pull-down resets mPage, pull-up advances
 * it, and initData loads the page, with mGetting blocking overlapping pulls. tv_publish opens
 * DialogListPicChoose. Choice 2 opens ShowImageActivity, whose result comes back through
 * onActivityResult; any other choice takes a photo with ImagePicker once CAMERA permission is
 * granted. Both paths fill localPics and start PublishActivity. The activity is registered with
 * EventBus from onCreate to onDestroy, and a DynamicReflushEvent reloads page 1.
 */
package jalnolix.com.nahaor.im.dynamic;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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

import java.util.ArrayList;
import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.im.IMHttpManager;
import jalnolix.com.nahaor.im.adapter.FriendsDynamicsAdapter;
import jalnolix.com.nahaor.im.beans.FriendsListDynamsicData;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;
import jalnolix.com.nahaor.utils.LogUtils;
import jalnolix.com.nahaor.utils.PermissionHelper;
import jalnolix.com.nahaor.utils.PermissionUtils;
import jalnolix.com.nahaor.utils.imagepicker.ImagePicker;
import jalnolix.com.nahaor.utils.mulselectpic.ShowImageActivity;
import jalnolix.com.nahaor.views.pulltoreflush.PullToRefreshBase;
import jalnolix.com.nahaor.views.pulltoreflush.PullToRefreshListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*
 *好友动态页面
 */
public class FriendsDynamicListActivity extends AppCompatActivity {
    public final static int REQUESTCODE_PAI_IMAGE = 1514;
    public static final String CACHE_DIR = "/yhd";
    /**
     * Request code for the album picker; onActivityResult only reads the picked list when the
     * result carries this code.
     */
    private static int REQUEST_CODE_VEDIO = 11;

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

    /**
     * Shared with the adapter, so the rows and the page use one loading indicator.
     */
    private LoadingDialog loadingDialog = new LoadingDialog(this);

    private boolean mGetting = false;
    private IMHttpManager imHttpManager = new IMHttpManager();

    private int mPage = 1;

    private FriendsDynamicsAdapter friendDynamicsAdapter;
    private List<FriendsListDynamsicData.DataBean> dynamicsList;

    private DialogListPicChoose dialogListPicChoose;
    private ImagePicker imagePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_dynamic_list);
        // Registration here is paired with unregister in onDestroy, so events are received only
        // while the activity exists.
        EventBus.getDefault().register(this);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        friendDynamicsAdapter = new FriendsDynamicsAdapter(this, loadingDialog);
        mLv.setAdapter(friendDynamicsAdapter);
        mLv.setMode(PullToRefreshBase.Mode.BOTH);
        mLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (mGetting) {
                    return;
                }
                mPage = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (mGetting) {
                    return;
                }
                mPage++;
                initData();
            }
        });
    }


    private void initData() {
        // Unlike the single-friend page there is no precondition: every call shows the loader and
        // sends a request.
        loadingDialog.showLoading(true);
        mGetting = true;
        imHttpManager.getFriendsListDynamics(mPage, new IMHttpManager.OnGetFriendsDynamicCallback() {
            @Override
            public void onCallBack(List<FriendsListDynamsicData.DataBean> data) {
                // The flag, the loader and the refresh animation are reset before the data is
                // checked, so an empty or null reply also unlocks the gestures.
                mGetting = false;
                loadingDialog.showLoading(false);
                mLv.onRefreshComplete();

                if (data != null && data.size() > 0) {
                    if (mPage == 1) {
                        // Page 1 keeps the returned list object; later pages append into it, so
                        // the adapter always gets the full accumulated list.
                        dynamicsList = data;
                        lltEmpty.setVisibility(View.GONE);
                        friendDynamicsAdapter.setData(dynamicsList);
                        mLv.setMode(PullToRefreshBase.Mode.BOTH);

                    } else {
                        if (dynamicsList != null) {
                            dynamicsList.addAll(data);
                        }
                        friendDynamicsAdapter.setData(dynamicsList);
                    }
                } else {
                    // A null or empty page 1 shows the empty view. Any empty page leaves pull-down
                    // only until a non-empty page 1 restores BOTH.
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

    @OnClick({R.id.btn_back, R.id.tv_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_publish:
                choosePic();
                break;
        }
    }

    private void choosePic() {
        // The dialog and its listener are created on first use only; later taps on tv_publish show
        // the same instance again.
        if (dialogListPicChoose == null) {
            dialogListPicChoose = DialogListPicChoose.create(this);
            dialogListPicChoose.setOnItemClickListener(new DialogListPicChoose.OnItemClickListenerDialog() {
                @Override
                public void onItemClick(int position) {
                    // Codes come from DialogListPicChoose: 2 is the album view, and everything
                    // else, that is 1 from the photo view, takes the camera path.
                    switch (position) {
                        case 2://相册
                            Intent intent = new Intent(FriendsDynamicListActivity.this, ShowImageActivity.class);
                            intent.putExtra("isAll", true);
                            // Passes a count of 9 to ShowImageActivity along with the isAll flag.
                            intent.putExtra("imagecount", 9);
                            startActivityForResult(intent, REQUEST_CODE_VEDIO);
                            break;
                        default://拍照
                            // When the permission is already granted the camera opens at once;
                            // otherwise pai runs only from the grant callback, so a refusal opens
                            // nothing.
                            if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
                                pai();
                            } else {
                                PermissionHelper.requestCamera(new PermissionHelper.OnPermissionGrantedListener() {
                                    @Override
                                    public void onPermissionGranted() {
                                        pai();
                                    }
                                });
                            }
                            break;
                    }
                }
            });
        }
        dialogListPicChoose.show();
    }

    private void pai() {
        // The picker is created once and kept, because onActivityResult must forward camera
        // results to this same instance.
        if (imagePicker == null) {
            imagePicker = new ImagePicker();
        }
        imagePicker.setCropImage(false);
        imagePicker.startCamera(FriendsDynamicListActivity.this, new ImagePicker.Callback() {
            @Override
            public void onPickImage(Uri imageUri) {
                // A null Uri or an empty path ends the flow without opening the publish screen.
                if (imageUri != null && !TextUtils.isEmpty(imageUri.getPath())) {
                    // The list is cleared first, so a camera shot always publishes exactly one
                    // picture.
                    localPics.clear();
                    localPics.add(imageUri.getPath());
                    enterPublish();
                }
            }
        });
    }

    /**
     * Holds the latest selection from either path and is rebuilt before each enterPublish call.
     */
    ArrayList<String> localPics = new ArrayList<>();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to the picker first, so its camera callback can fire; the
        // album check below runs independently.
        if (imagePicker != null) {
            imagePicker.onActivityResult(this, requestCode, resultCode, data);
        }

        // Only a successful return from the album request is handled here; cancelled picks are
        // ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_VEDIO) {
            if (data != null) {
                // The picker returns its choice under the mulpicslist key as a serialized list of
                // local file paths.
                ArrayList<String> pics = (ArrayList<String>) data.getSerializableExtra(
                        "mulpicslist");
                LogUtils.i("--已选择图片的本地地址- ", pics.size());
                localPics.clear();
                localPics.addAll(pics);
                enterPublish();
            }
        }
    }

    private void enterPublish() {
        // The paths travel as an ArrayList extra; the list page itself does not refresh here and
        // waits for a DynamicReflushEvent.
        Intent intent = new Intent(FriendsDynamicListActivity.this, PublishActivity.class);
        intent.putExtra("pics", localPics);
        startActivity(intent);
    }

    /**
     * With EventBus's default thread mode this runs on the thread that posts the event. Unlike the
     * pull handlers it does not check mGetting before reloading page 1.
     */
    @Subscribe
    public void onReflush(DynamicReflushEvent event) {
        mPage = 1;
        initData();
    }
}
