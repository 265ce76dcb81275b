/*
 * Stand-in for ShareSDK (cn.sharesdk), which no registry serves: the QZone platform, whose client
 * app is absent here (see Platform).
 */
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {

    public static final String NAME = "QZone";

    @Override
    public String getName() {
        return NAME;
    }
}
