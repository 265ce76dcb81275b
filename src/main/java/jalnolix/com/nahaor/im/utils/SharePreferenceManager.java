/*
 * Writes chat-account values to the private "im_configs" preferences file, one key per setter.
 */
package jalnolix.com.nahaor.im.utils;

import android.content.Context;
import android.content.SharedPreferences;

import jalnolix.com.nahaor.bases.JalnoLixApplication;

/**
 * 聊天账号相关的本地缓存（被挤下线或换头像时记下的用户名、头像路径等）
 */
public class SharePreferenceManager {

    private static final String PREFS_NAME = "im_configs";
    private static final String KEY_CACHED_USERNAME = "cached_username";
    private static final String KEY_CACHED_AVATAR_PATH = "cached_avatar_path";
    private static final String KEY_CACHED_FIX_PROFILE_FLAG = "fixProfileFlag";

    private static SharedPreferences getPreferences() {
        // Opened through the application object on every call, so the setters need no caller
        // context.
        return JalnoLixApplication.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void setCachedUsername(String username) {
        // apply() updates the in-memory values at once and writes to disk in the background,
        // returning no result.
        getPreferences().edit().putString(KEY_CACHED_USERNAME, username).apply();
    }

    public static void setCachedAvatarPath(String path) {
        getPreferences().edit().putString(KEY_CACHED_AVATAR_PATH, path).apply();
    }

    public static void setCachedFixProfileFlag(boolean value) {
        // Stored as a boolean under the "fixProfileFlag" key.
        getPreferences().edit().putBoolean(KEY_CACHED_FIX_PROFILE_FLAG, value).apply();
    }
}
