/*
 * Shows a friend's profile, filled from three independent sources: backend profile data
 * (initInfo), the latest post (initFriendEvent) and the chat account's UserInfo (setInfo). Each
 * source can arrive in any order. The only state shared between them is mHasBackendAvatar, which
 * lets a backend avatar win over the chat avatar file. The host activity must call initModel
 * before any Glide-based fill, and the two listener setters once after inflation. Buttons that
 * depend on UserInfo are shown by setInfo or hidden by hideSomeView.
 */
package jalnolix.com.nahaor.im.activitys.friendinfo;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.model.UserInfo;

import com.bumptech.glide.Glide;

import java.io.File;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.im.beans.FriendDynamicListData;
import jalnolix.com.nahaor.im.beans.FriendInfoData;
import jalnolix.com.nahaor.im.beans.InfoModel;

/**
 * 好友资料页的内容（activity_friend_info 的根布局）。后台资料（头像、店铺）、最新动态和聊天用户信息
 * 各自到达时分别填入；依赖这些数据的按钮在数据到达前保持隐藏。
 */
public class FriendInfoView extends LinearLayout {

    /**
     * Prefix that fullUrl adds to image paths from the backend that do not start with "http".
     */
    private static final String IMAGE_HOST = "http://app.example/";

    private FriendInfoActivity mContext;
    private ImageView ivFriendPhoto;
    private TextView tvNickname;
    private TextView tvUserName;
    private View lltBeizhu;
    private TextView tvNoteName;
    private TextView tvDynamicContent;
    private ImageView ivDynamic;
    private View lltStoreInfo;
    private ImageView ivLogo;
    private View btnGoToChat;
    private View btnAddFriend;
    private View btnSetting;
    /**
     * Set only by initInfo once it starts loading a backend avatar. After that, setInfo no longer
     * decodes the local avatar file into the photo, so the later source cannot replace the backend
     * image.
     */
    private boolean mHasBackendAvatar = false;

    public FriendInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are looked up once, after inflation. Every other method uses these fields, so none
        // of them may run before onFinishInflate.
        ivFriendPhoto = (ImageView) findViewById(R.id.iv_friendPhoto);
        tvNickname = (TextView) findViewById(R.id.tv_nickname);
        tvUserName = (TextView) findViewById(R.id.tv_username);
        lltBeizhu = findViewById(R.id.llt_beizhu);
        tvNoteName = (TextView) findViewById(R.id.tv_note_name);
        tvDynamicContent = (TextView) findViewById(R.id.tv_dynamic_content);
        ivDynamic = (ImageView) findViewById(R.id.iv_dynamic);
        lltStoreInfo = findViewById(R.id.llt_store_info);
        ivLogo = (ImageView) findViewById(R.id.iv_logo);
        btnGoToChat = findViewById(R.id.btn_goToChat);
        btnAddFriend = findViewById(R.id.btn_addFriend);
        btnSetting = findViewById(R.id.jmui_commit_btn);
    }

    /**
     * Must be called before initInfo or initFriendEvent, because both pass mContext to Glide.with.
     */
    public void initModel(FriendInfoActivity context) {
        mContext = context;
    }

    /**
     * 始终可用的按钮：返回、看头像、看动态
     */
    public void setListeners(OnClickListener listener) {
        findViewById(R.id.return_btn).setOnClickListener(listener);
        ivFriendPhoto.setOnClickListener(listener);
        findViewById(R.id.llt_friend_dynamic).setOnClickListener(listener);
    }

    /**
     * 随数据出现的按钮：店铺、店铺图标、备注、设置、发消息、加好友
     */
    public void setOnChangeListener(OnClickListener listener) {
        lltStoreInfo.setOnClickListener(listener);
        ivLogo.setOnClickListener(listener);
        lltBeizhu.setOnClickListener(listener);
        btnSetting.setOnClickListener(listener);
        btnGoToChat.setOnClickListener(listener);
        btnAddFriend.setOnClickListener(listener);
    }

    /**
     * 后台资料：头像，以及有店铺时的店铺一栏
     */
    public void initInfo(FriendInfoData.DataBean data) {
        // The avatar is loaded only when both the list object and its image path are present. If
        // setInfo already drew the chat avatar, the Glide load replaces it when it finishes.
        if (data.getList() != null && !TextUtils.isEmpty(data.getList().getImage())) {
            mHasBackendAvatar = true;
            Glide.with(mContext).load(fullUrl(data.getList().getImage())).into(ivFriendPhoto);
        }
        // A null storeinfo hides the store row entirely. A store without a logo still shows the
        // row, but leaves ivLogo untouched.
        if (data.getStoreinfo() != null) {
            lltStoreInfo.setVisibility(View.VISIBLE);
            String logo = data.getStoreinfo().getStore_logo();
            if (!TextUtils.isEmpty(logo)) {
                Glide.with(mContext).load(fullUrl(logo)).into(ivLogo);
            }
        } else {
            lltStoreInfo.setVisibility(View.GONE);
        }
    }

    /**
     * 最新一条动态：文字和第一张图
     */
    public void initFriendEvent(FriendDynamicListData.DataBean dataBean) {
        // A null text is shown as empty so that a previous text does not remain.
        tvDynamicContent.setText(dataBean.getContents() == null ? "" : dataBean.getContents());
        String img = dataBean.getImg();
        if (!TextUtils.isEmpty(img)) {
            ivDynamic.setVisibility(View.VISIBLE);
            // img holds comma-separated paths and only the first is shown. For example,
            // "a.jpg,b.jpg" loads fullUrl("a.jpg").
            Glide.with(mContext).load(fullUrl(img.split(",")[0])).into(ivDynamic);
        } else {
            ivDynamic.setVisibility(View.GONE);
        }
    }

    /**
     * 聊天用户信息：名字、备注，显示发消息；好友显示备注和设置，不是好友时显示加好友并把该用户交给好友申请页
     */
    public void setInfo(UserInfo userInfo) {
        String nickname = userInfo.getNickname();
        String noteName = userInfo.getNotename();
        // The title prefers the note name, then the nickname, then the account name. For example,
        // with note "" and nickname "Amy", both the title and the second line show "Amy".
        if (!TextUtils.isEmpty(noteName)) {
            tvNickname.setText(noteName);
        } else {
            tvNickname.setText(TextUtils.isEmpty(nickname) ? userInfo.getUserName() : nickname);
        }
        tvUserName.setText("昵称：" + (TextUtils.isEmpty(nickname) ? userInfo.getUserName() : nickname));
        tvNoteName.setText(noteName == null ? "" : noteName);
        // The local avatar file is decoded only when no backend avatar has been set and the file
        // exists on disk.
        if (!mHasBackendAvatar) {
            File avatar = userInfo.getAvatarFile();
            if (avatar != null && avatar.exists()) {
                ivFriendPhoto.setImageBitmap(BitmapFactory.decodeFile(avatar.getAbsolutePath()));
            }
        }
        // Any user found in chat can be messaged, whether or not they are a friend.
        btnGoToChat.setVisibility(View.VISIBLE);
        // 备注名和好友设置只对好友有效
        if (userInfo.isFriend()) {
            lltBeizhu.setVisibility(View.VISIBLE);
            btnSetting.setVisibility(View.VISIBLE);
            btnAddFriend.setVisibility(View.GONE);
        } else {
            lltBeizhu.setVisibility(View.GONE);
            btnSetting.setVisibility(View.GONE);
            // The non-friend is stored in the InfoModel singleton so that the friend request
            // screen, opened from btnAddFriend, can read it.
            InfoModel.getInstance().friendInfo = userInfo;
            btnAddFriend.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 聊天用户查不到：隐藏所有需要聊天用户信息的按钮
     */
    public void hideSomeView() {
        // Hides every button that setInfo would otherwise show, so none of them point at a missing
        // chat user.
        lltBeizhu.setVisibility(View.GONE);
        btnSetting.setVisibility(View.GONE);
        btnGoToChat.setVisibility(View.GONE);
        btnAddFriend.setVisibility(View.GONE);
    }

    private static String fullUrl(String url) {
        // Absolute URLs pass through unchanged, and relative paths get IMAGE_HOST in front. The
        // argument must be non-null; both callers check with TextUtils.isEmpty first.
        return url.startsWith("http") ? url : IMAGE_HOST + url;
    }
}
