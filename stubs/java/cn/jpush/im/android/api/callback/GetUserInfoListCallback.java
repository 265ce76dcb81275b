/*
 * Stand-in for the JMessage IM SDK (cn.jpush.im), which no registry serves: answer of a list of
 * users (the friend list) from the in-memory IM stand-in.
 */
package cn.jpush.im.android.api.callback;

import java.util.List;

import cn.jpush.im.android.api.model.UserInfo;

public abstract class GetUserInfoListCallback {

    public abstract void gotResult(int responseCode, String responseMessage, List<UserInfo> userInfoList);
}
