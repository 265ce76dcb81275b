/*
 * Dispatches clicks from the profile view to back, the avatar and store-logo viewers, note-name
 * editing, friend posts, store detail, chat, settings and add-friend. It holds two sources that
 * FriendInfoActivity fills later. The IM UserInfo arrives through setFriendInfo after a successful
 * lookup, and the backend profile arrives through setFriendInfoStore. The note-name, settings and
 * store-detail branches read these on click, so those clicks depend on the matching load having
 * finished.
 */
package jalnolix.com.nahaor.im.activitys.friendinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.jpush.im.android.api.model.UserInfo;

import java.util.ArrayList;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.im.activitys.SetNoteNameActivity;
import jalnolix.com.nahaor.im.activitys.chat.VerificationActivity;
import jalnolix.com.nahaor.im.activitys.friend_setting.FriendSettingActivity;
import jalnolix.com.nahaor.im.beans.FriendInfoData;
import jalnolix.com.nahaor.im.dynamic.FriendDynamicsActivity;
import jalnolix.com.nahaor.ui.main.common.ViewPagerActivity;
import jalnolix.com.nahaor.ui.store.utils.PageDetailUtils;

public class FriendInfoController implements View.OnClickListener {

    private FriendInfoActivity mContext;
    private final String mTargetId;
    private UserInfo friendInfo;
    private FriendInfoData.DataBean friendInfoStore;

    /**
     * The view argument is not stored; only the activity and the target id are kept.
     */
    public FriendInfoController(FriendInfoView friendInfoView, FriendInfoActivity context, String targetId) {
        mContext = context;
        mTargetId = targetId;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_btn:
                mContext.finish();
                break;
            case R.id.iv_friendPhoto:
                mContext.startBrowserAvatar();
                break;
            case R.id.iv_logo:
                //商家图标
                Bundle bundle = new Bundle();
                ArrayList<String> pics = new ArrayList<String>();
                try {
                    // The logo viewer opens only when store info with a non-empty logo exists, and
                    // a relative logo path gets the same host prefix as the avatar. Any exception
                    // in this branch is swallowed, so a click may simply do nothing.
                    if (friendInfoStore != null && friendInfoStore.getStoreinfo() != null &&
                            !TextUtils.isEmpty(friendInfoStore.getStoreinfo().getStore_logo())) {
                        String avatarUrl = friendInfoStore.getStoreinfo().getStore_logo();

                        String url2 = avatarUrl;
                        if (!url2.startsWith("http")) {
                            url2 = "http://app.example/" + url2;
                        }
                        pics.add(url2);
                        bundle.putSerializable("list", pics);
                        bundle.putBoolean("ugc", true);
                        bundle.putInt("position", 0);
                        Intent intent = new Intent(mContext, ViewPagerActivity.class);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                } catch (Exception e) {
                }

                break;
            case R.id.llt_beizhu:
                Intent intent = new Intent(mContext, SetNoteNameActivity.class);
                intent.putExtra("user", friendInfo.getUserName());
                intent.putExtra("note", friendInfo.getNotename());
                // Uses request code 133. The activity's onActivityResult picks out the returned
                // note name by result code 29, not by this request code.
                mContext.startActivityForResult(intent, 133);
                break;
            case R.id.llt_friend_dynamic:
                Intent it = new Intent(mContext, FriendDynamicsActivity.class);
                // Sends the raw target id, including any marker prefix, as friend_id.
                it.putExtra("friend_id", mTargetId);
                mContext.startActivity(it);
                break;
            case R.id.llt_store_info:
                //商家详情
                PageDetailUtils.enterDetail(mContext, friendInfoStore.getStoreinfo().getClassify(), friendInfoStore.getStoreinfo().getId());
                break;
            case R.id.btn_goToChat:
                // The activity chooses between a new chat and returning to the existing one, then
                // finishes.
                mContext.startChatActivity();
                break;
            case R.id.jmui_commit_btn:
                Intent intent2 = new Intent(mContext, FriendSettingActivity.class);
                intent2.putExtra("userName", friendInfo.getUserName());
                intent2.putExtra("noteName", friendInfo.getNotename());
                mContext.startActivity(intent2);
                break;
            case R.id.btn_addFriend:
                // Opens the verification screen with no extras.
                Intent it1 = new Intent(mContext, VerificationActivity.class);
                mContext.startActivity(it1);
                break;
        }
    }

    public void setFriendInfo(UserInfo info) {
        friendInfo = info;
    }

    public void setFriendInfoStore(FriendInfoData.DataBean dataBean) {
        this.friendInfoStore = dataBean;

    }
}
