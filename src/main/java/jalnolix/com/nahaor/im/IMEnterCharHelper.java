/*
 * Opens a one-to-one chat from other screens. A user who is not logged in is sent to the login
 * screen instead. Otherwise the backend id is turned into the chat user name that ChatActivity
 * reads as targetId.
 */
package jalnolix.com.nahaor.im;

import android.app.Activity;
import android.content.Intent;

import jalnolix.com.nahaor.im.activitys.chat.ChatActivity;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.ui.user.login.LoginActivity;

/**
 * 从商家、订单等页面进入与某个用户的单聊。后台用户 id 加前缀 "nahaowang_" 就是其聊天用户名。
 */
public class IMEnterCharHelper {

    private static final String IM_USER_PREFIX = "nahaowang_";
    private static IMEnterCharHelper instance;

    private IMEnterCharHelper() {
    }

    /**
     * Lazily creates the single instance; synchronized so concurrent first calls share one object.
     */
    public static synchronized IMEnterCharHelper getIntance() {
        if (instance == null) {
            instance = new IMEnterCharHelper();
        }
        return instance;
    }

    /**
     * 未登录时先去登录；已登录则打开与后台用户 userId 的聊天页
     */
    public void enterChar(Activity activity, int userId) {
        if (!UserInfoUtils.checkIsLogin()) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return;
        }
        Intent intent = new Intent(activity, ChatActivity.class);
        // For userId 7 the extra is "nahaowang_7", matching the name registerIm gives that user.
        intent.putExtra("targetId", IM_USER_PREFIX + userId);
        activity.startActivity(intent);
    }
}
