/*
 * Stand-in for ShareSDK (cn.sharesdk), which no registry serves: the WechatMoments platform, whose client
 * app is absent here (see Platform).
 */
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected Throwable clientAbsent() {
        return new WechatClientNotExistException();
    }
}
