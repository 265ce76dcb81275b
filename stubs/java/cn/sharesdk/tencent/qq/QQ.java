/*
 * Stand-in for ShareSDK (cn.sharesdk), which no registry serves: the QQ platform, whose client
 * app is absent here (see Platform).
 */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

    public static final String NAME = "QQ";

    @Override
    public String getName() {
        return NAME;
    }
}
