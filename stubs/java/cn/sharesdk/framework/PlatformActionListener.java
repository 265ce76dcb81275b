/*
 * Stand-in for ShareSDK (cn.sharesdk), which no registry serves: the answer of authorize, showUser
 * or share. Here it is always onError (the platform's client app is absent).
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
