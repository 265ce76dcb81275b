/*
 * Stand-in for ShareSDK (cn.sharesdk), which no registry serves: the Wechat platform, whose client
 * app is absent here (see Platform).
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected Throwable clientAbsent() {
        return new WechatClientNotExistException();
    }
}
