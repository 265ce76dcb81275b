/*
 * Stand-in for the JMessage IM SDK (cn.jpush.im), which no registry serves: answer of a user lookup
 * in the in-memory IM stand-in (status 0 and the user, or an error status and null).
 */
package cn.jpush.im.android.api.callback;

import cn.jpush.im.android.api.model.UserInfo;

public abstract class GetUserInfoCallback {

    public abstract void gotResult(int responseCode, String responseMessage, UserInfo info);
}
