/*
 * Stand-in for the JMessage IM SDK (cn.jpush.im), which no registry serves: a user of the in-memory
 * IM stand-in (ImStore) as the logged-in user sees it: user name, app key, nickname, the note name
 * the logged-in user gave them, avatar file and whether they are friends. A snapshot: changes go
 * through JMessageClient.updateMyInfo, updateNoteName and removeFromFriendList.
 */
package cn.jpush.im.android.api.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.api.BasicCallback;

public class UserInfo {

    /** The profile field JMessageClient.updateMyInfo writes. */
    public enum Field {
        nickname
    }

    private final String userName;
    private final String appKey;
    private String nickname;
    private String notename;
    private final String avatarPath;
    private final boolean friend;

    UserInfo(String userName, String appKey, String nickname, String notename, String avatarPath, boolean friend) {
        this.userName = userName;
        this.appKey = appKey;
        this.nickname = nickname;
        this.notename = notename;
        this.avatarPath = avatarPath;
        this.friend = friend;
    }

    public String getUserName() {
        return userName;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNotename() {
        return notename;
    }

    /** Note name, else nickname, else user name. */
    public String getDisplayName() {
        if (!TextUtils.isEmpty(notename)) {
            return notename;
        }
        if (!TextUtils.isEmpty(nickname)) {
            return nickname;
        }
        return userName;
    }

    /** The avatar file the user uploaded, or null. */
    public File getAvatarFile() {
        return avatarPath == null ? null : new File(avatarPath);
    }

    public void getAvatarBitmap(final GetAvatarBitmapCallback callback) {
        final Bitmap bitmap = avatarPath == null ? null : BitmapFactory.decodeFile(avatarPath);
        ImStore.answer(new Runnable() {
            @Override
            public void run() {
                if (bitmap != null) {
                    callback.gotResult(ImStore.OK, "Success", bitmap);
                } else {
                    callback.gotResult(ImStore.ERR_NO_AVATAR, "user has no avatar", null);
                }
            }
        });
    }

    public boolean isFriend() {
        return friend;
    }

    public void updateNoteName(final String noteName, final BasicCallback callback) {
        final int status = ImStore.updateNoteName(userName, noteName);
        if (status == ImStore.OK) {
            notename = noteName;
        }
        answer(callback, status);
    }

    public void removeFromFriendList(BasicCallback callback) {
        answer(callback, ImStore.removeFriend(userName));
    }

    private static void answer(final BasicCallback callback, final int status) {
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
