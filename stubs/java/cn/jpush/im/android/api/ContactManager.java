/*
 * Stand-in for the JMessage IM SDK (cn.jpush.im), which no registry serves: the logged-in user's
 * friends in the in-memory IM stand-in (model.ImStore), and friend invitations. An invitation is
 * kept for the invited user (ImServer.invitationsTo); friendship starts when ImServer.addFriends
 * plays the invited side accepting. Callbacks are answered on the main thread.
 */
package cn.jpush.im.android.api;

import java.util.List;

import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.model.ImStore;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

public class ContactManager {

    public static void getFriendList(final GetUserInfoListCallback callback) {
        final List<UserInfo> friends = ImStore.friends();
        ImStore.answer(new Runnable() {
            @Override
            public void run() {
                if (friends != null) {
                    callback.gotResult(ImStore.OK, "Success", friends);
                } else {
                    callback.gotResult(ImStore.ERR_NOT_LOGGED_IN, "not logged in", null);
                }
            }
        });
    }

    public static void sendInvitationRequest(String targetUserName, String appKey, String reason,
                                             BasicCallback callback) {
        JMessageClient.answer(callback, ImStore.invite(targetUserName, appKey, reason));
    }
}
