/*
 * Stand-in for ShareSDK (cn.sharesdk), which no registry serves: the error of a WeChat platform
 * when the WeChat app is not installed (always, here).
 */
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Throwable {

    public WechatClientNotExistException() {
        super("WeChat client is not installed");
    }
}
