/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry serves. The WeChat app
 * is never installed here, so the API it makes answers as the SDK does without it: not
 * installed, registration refused, requests (payments) not sent, and no WeChat answer to
 * hand over. A WeChat payment therefore never happens.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                return false;
            }
        };
    }
}
