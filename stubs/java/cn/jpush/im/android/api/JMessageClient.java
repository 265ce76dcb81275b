/*
 * Stand-in for the JMessage IM SDK (cn.jpush.im), which no registry serves: the client entry
 * point, backed by the in-memory IM stand-in (model.ImStore). register, login and logout; the
 * logged-in user's profile and avatar; other users' profiles; the logged-in user's single
 * conversations and sending their messages; event receivers (registered by object, called through
 * cn.jpush.im.android.eventbus.EventBus). Callbacks are answered on the main thread.
 * The app key is the manifest's JPUSH_APPKEY meta-data, or the package name when there is none.
 */
package cn.jpush.im.android.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.File;
import java.util.List;

import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.ImStore;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {

    /** A new process: reads the app key; nobody is logged in and no receiver is registered yet. */
    public static void init(Context context) {
        String key = null;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = ai.metaData;
            if (meta != null) {
                key = meta.getString("JPUSH_APPKEY");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // no meta-data: the package name is the key
        }
        ImStore.startProcess(key != null ? key : context.getPackageName());
        EventBus.getDefault().clear();
    }

    public static void register(String userName, String password, BasicCallback callback) {
        answer(callback, ImStore.register(userName, password));
    }

    public static void login(String userName, String password, BasicCallback callback) {
        answer(callback, ImStore.login(userName, password));
    }

    public static void logout() {
        ImStore.logout();
    }

    /** The logged-in user, or null. */
    public static UserInfo getMyInfo() {
        return ImStore.myInfo();
    }

    public static void getUserInfo(String userName, GetUserInfoCallback callback) {
        getUserInfo(userName, null, callback);
    }

    public static void getUserInfo(String userName, String appKey, final GetUserInfoCallback callback) {
        final UserInfo info = ImStore.sameAppKey(appKey) ? ImStore.userInfo(userName) : null;
        ImStore.answer(new Runnable() {
            @Override
            public void run() {
                if (info != null) {
                    callback.gotResult(ImStore.OK, "Success", info);
                } else {
                    callback.gotResult(ImStore.ERR_USER_NOT_EXIST, "user not exist", null);
                }
            }
        });
    }

    /** Saves the field of the logged-in user from info (which must be the logged-in user). */
    public static void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        answer(callback, ImStore.updateNickname(info));
    }

    /** Makes the file the logged-in user's avatar. */
    public static void updateUserAvatar(File avatar, BasicCallback callback) {
        answer(callback, ImStore.updateAvatar(avatar));
    }

    /** The logged-in user's conversation with the user, or null when there is none. */
    public static Conversation getSingleConversation(String userName, String appKey) {
        return ImStore.sameAppKey(appKey) ? ImStore.conversation(userName) : null;
    }

    /** The logged-in user's conversations, latest activity first. */
    public static List<Conversation> getConversationList() {
        return ImStore.conversations();
    }

    /** Delivers a message made by Conversation.createSendTextMessage; answers its send callback. */
    public static void sendMessage(Message message) {
        ImStore.send(message);
    }

    public static void registerEventReceiver(Object receiver) {
        EventBus.getDefault().register(receiver);
    }

    public static void unRegisterEventReceiver(Object receiver) {
        EventBus.getDefault().unregister(receiver);
    }

    static void answer(final BasicCallback callback, final int status) {
        if (callback == null) {
            return;
        }
        ImStore.answer(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(status, status == ImStore.OK ? "Success" : "failed: " + status);
            }
        });
    }
}
