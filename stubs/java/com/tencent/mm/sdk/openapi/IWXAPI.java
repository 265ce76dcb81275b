/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry serves: the link to the
 * WeChat app. See WXAPIFactory for how it answers here (no WeChat app).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean isWXAppInstalled();

    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
