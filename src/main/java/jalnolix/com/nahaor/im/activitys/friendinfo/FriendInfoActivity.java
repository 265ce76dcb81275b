/*
 * Shows a chat user's profile by combining two sources. The app's HTTP backend supplies the
 * profile, store and latest post; it is fetched once in onCreate, and only when the target id
 * contains the marker prefix. The JMessage IM user record is fetched on every onResume and copied
 * into the local FriendEntry table. FriendInfoView renders both sources. FriendInfoController
 * handles view clicks and calls back into startChatActivity and startBrowserAvatar. The title goes
 * back to the caller as a "conv_title" extra with result code 17, and edited note names arrive
 * through onActivityResult.
 */
package jalnolix.com.nahaor.im.activitys.friendinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.eventbus.EventBus;

import com.activeandroid.query.Update;

import java.util.ArrayList;
import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.bases.JalnoLixApplication;
import jalnolix.com.nahaor.im.IMHttpManager;
import jalnolix.com.nahaor.im.activitys.BaseActivity;
import jalnolix.com.nahaor.im.activitys.chat.ChatActivity;
import jalnolix.com.nahaor.im.beans.Event;
import jalnolix.com.nahaor.im.beans.EventType;
import jalnolix.com.nahaor.im.beans.FriendDynamicListData;
import jalnolix.com.nahaor.im.beans.FriendInfoData;
import jalnolix.com.nahaor.im.database.FriendEntry;
import jalnolix.com.nahaor.ui.main.common.ViewPagerActivity;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;

public class FriendInfoActivity extends BaseActivity {

    private long mGroupId;
    private UserInfo mUserInfo;
    private String mTitle;
    private boolean mIsFromContact;
    private boolean mIsGetAvatar = false;
    private boolean mIsAddFriend = false;
    private boolean mIsFromSearch = false;

    private FriendInfoView mFriendInfoView;
    private FriendInfoController mFriendInfoController;
    private String mUserID;
    private String mTargetId;
    private boolean mFromGroup = false;

    private String mTargetAppKey;
    /**
     * Built during field initialisation with this activity as context. Each loader shows it when
     * it starts, and the IM user-info callback hides it.
     */
    LoadingDialog loadingDialog = new LoadingDialog(this);
    private IMHttpManager imHttpManager = new IMHttpManager();
    /**
     * Avatar URLs handed to the image viewer. It is filled by the backend profile callback, so it
     * stays empty until that reply arrives, and each call of getFriendInfo appends to it rather
     * than replacing it.
     */
    ArrayList<String> pics = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_info);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        mFriendInfoView = (FriendInfoView) findViewById(R.id.friend_info_view);
        mTargetId = getIntent().getStringExtra("targetId");
        mTargetAppKey = getIntent().getStringExtra("targetAppKey");
        getFriendInfo();

        // Holds the same extra as mTargetId, so updateUserInfo can restore the id if mTargetId has
        // become empty.
        mUserID = getIntent().getStringExtra("targetId");
        // With no app key in the intent, the logged-in user's app key is used instead. Any
        // exception is only printed, and the key then stays null.
        if (mTargetAppKey == null) {
            try {
                mTargetAppKey = JMessageClient.getMyInfo().getAppKey();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        mFriendInfoView.initModel(this);
        // The controller receives the raw intent target id and later passes it to the dynamics
        // page as the friend id.
        mFriendInfoController = new FriendInfoController(mFriendInfoView, this, mTargetId);
        mFriendInfoView.setListeners(mFriendInfoController);
        mFriendInfoView.setOnChangeListener(mFriendInfoController);
        // Entry-point flags: startChatActivity opens a new chat when any one of these four is set.
        mIsFromContact = getIntent().getBooleanExtra("fromContact", false);
        mIsFromSearch = getIntent().getBooleanExtra("fromSearch", false);
        mIsAddFriend = getIntent().getBooleanExtra("addFriend", false);
        mFromGroup = getIntent().getBooleanExtra("group_grid", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the note-name or settings screens re-reads the
        // IM user and refreshes both the view and the local table.
        updateUserInfo();
    }

    /**
     * 获取好友信息、动态
     */
    private void getFriendInfo() {
        loadingDialog.showLoading(true);
        // Only ids that contain the marker prefix map to a backend user, and the text after the
        // marker is the backend id. For example, the marker followed by 42 splits into an empty
        // first element and "42". Ids without the marker skip both backend requests.
        if (!TextUtils.isEmpty(mTargetId) && mTargetId.contains("nahaowang_")) {
            String[] strings = mTargetId.split("nahaowang_");
            try {
                //好友信息
                imHttpManager.getFriendInfo("" + strings[1], new IMHttpManager.OnGetFriendInfoCallback() {

                    @Override
                    public void onCallBack(FriendInfoData.DataBean friendInfoData) {
                        if (friendInfoData != null && friendInfoData.getList() != null) {
                            String avatarUrl = friendInfoData.getList().getImage();

                            String url2 = avatarUrl;
                            // A relative image path becomes an absolute URL by prefixing the app's
                            // fixed host. Values that already start with "http", which includes
                            // "https", are kept as they are.
                            if (!url2.startsWith("http")) {
                                url2 = "http://app.example/" + url2;
                            }
                            pics.add(url2);
                            mFriendInfoView.initInfo(friendInfoData);
                            // The same bean goes to the controller, which uses its store info for
                            // the logo viewer and the store detail page.
                            mFriendInfoController.setFriendInfoStore(friendInfoData);
                        }
                    }
                });
                //好友动态
                imHttpManager.getFriendDynamicList("" + strings[1], 1, new IMHttpManager.OnGetFriendDynamicListCallback() {

                    @Override
                    public void onCallBack(List<FriendDynamicListData.DataBean> list) {
                        // Only the first entry of page 1 is shown, as a preview of the latest
                        // post.
                        if (list != null && list.size() > 0) {
                            mFriendInfoView.initFriendEvent(list.get(0));
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void updateUserInfo() {
        loadingDialog.showLoading(true);
        if (TextUtils.isEmpty(mTargetId)) {
            if (!TextUtils.isEmpty(mUserID)) {
                mTargetId = mUserID;
            }
        }
        JMessageClient.getUserInfo(mTargetId, mTargetAppKey, new GetUserInfoCallback() {
            @Override
            public void gotResult(int status, String desc, UserInfo userInfo) {
                loadingDialog.showLoading(false);
                // Status 0 means success. Each column is written by its own Update on the
                // FriendEntry rows whose Username matches, so the local contact list reflects
                // remote edits. The avatar column keeps its old value when the user has no avatar
                // file.
                if (status == 0) {
                    new Update(FriendEntry.class).set("DisplayName=?", userInfo.getDisplayName()).where("Username=?", mTargetId).execute();
                    new Update(FriendEntry.class).set("NickName=?", userInfo.getNickname()).where("Username=?", mTargetId).execute();
                    new Update(FriendEntry.class).set("NoteName=?", userInfo.getNotename()).where("Username=?", mTargetId).execute();
                    if (userInfo.getAvatarFile() != null) {
                        new Update(FriendEntry.class).set("Avatar=?", userInfo.getAvatarFile().getAbsolutePath()).where("Username=?", mTargetId).execute();
                    }
                    mUserInfo = userInfo;
                    mFriendInfoController.setFriendInfo(userInfo);
                    // The title uses the note name and falls back to the nickname. It is sent back
                    // as conv_title on back press and on the return-to-chat path.
                    mTitle = userInfo.getNotename();
                    if (TextUtils.isEmpty(mTitle)) {
                        mTitle = userInfo.getNickname();
                    }
                    mFriendInfoView.setInfo(userInfo);
                } else {
                    // On any non-zero status the view hides part of its content instead of showing
                    // user data.
                    mFriendInfoView.hideSomeView();
                }
            }
        });
    }

    public void startChatActivity() {
        // When opened from contacts, add-friend, search or the group grid, a new ChatActivity
        // starts. Its title is the note name, else the nickname, else the user name. This branch
        // reads mUserInfo, which only a successful updateUserInfo sets.
        if (mIsFromContact || mIsAddFriend || mIsFromSearch || mFromGroup) {
            Intent intent = new Intent(FriendInfoActivity.this, ChatActivity.class);
            String notename = mUserInfo.getNotename();
            if (TextUtils.isEmpty(notename)) {
                notename = mUserInfo.getNickname();
                if (TextUtils.isEmpty(notename)) {
                    notename = mUserInfo.getUserName();
                }
            }
            intent.putExtra("conv_title", notename);
            intent.putExtra("targetId", mUserInfo.getUserName());
            intent.putExtra("targetAppKey", mUserInfo.getAppKey());
            FriendInfoActivity.this.startActivity(intent);
        } else {
            // Otherwise, with a group id, ChatActivity is reopened with CLEAR_TOP, so an existing
            // instance in the task comes forward and screens above it close. Without a group id,
            // the title is handed back to the caller as result 17 with returnChatActivity set.
            if (mGroupId != 0) {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("targetId", mTargetId);
                intent.putExtra("targetAppKey", mTargetAppKey);
                intent.setClass(FriendInfoActivity.this, ChatActivity.class);
                FriendInfoActivity.this.startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.putExtra("returnChatActivity", true);
                intent.putExtra("conv_title", mTitle);
                setResult(17, intent);
            }
        }
        // After any branch, this makes sure a single conversation exists for the target. A newly
        // created one is posted on the EventBus so subscribers learn of it, and then this screen
        // finishes.
        Conversation conversation = JMessageClient.getSingleConversation(mTargetId, mTargetAppKey);
        //如果会话为空，创建会话并通过EventBus发送创建会话事件
        if (conversation == null) {
            conversation = Conversation.createSingleConversation(mTargetId, mTargetAppKey);
            EventBus.getDefault().post(new Event.Builder()
                    .setType(EventType.createConversation)
                    .setConversation(conversation)
                    .build());
        }
        FriendInfoActivity.this.finish();
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public String getUserName() {
        return mUserInfo.getUserName();
    }

    public String getTargetAppKey() {
        return mTargetAppKey;
    }

    public void startBrowserAvatar() {
        Bundle bundle = new Bundle();
        // The viewer opens at index 0 of pics, which holds the backend avatar once that reply has
        // arrived.
        bundle.putSerializable("list", pics);
        bundle.putBoolean("ugc", true);
        bundle.putInt("position", 0);
        Intent intent = new Intent(FriendInfoActivity.this, ViewPagerActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results return early. Result code 29 carries a new note name, which becomes
        // the title and is saved as displayName on the FriendEntry matching the current user,
        // target and app key.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        switch (resultCode) {
            case 29:
                mTitle = data.getStringExtra("notename");
                FriendEntry friendEntry = FriendEntry.getFriend(JalnoLixApplication.getUserEntry(), mTargetId,
                        mTargetAppKey);
                if (friendEntry != null) {
                    friendEntry.displayName = mTitle;
                    friendEntry.save();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Reports the current title to the caller with result 17 before closing.
        Intent intent = new Intent();
        intent.putExtra("conv_title", mTitle);
        setResult(17, intent);
        finish();
        super.onBackPressed();
    }

    public int getWidth() {
        return mWidth;
    }
}
