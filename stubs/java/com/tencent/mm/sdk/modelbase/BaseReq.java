/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry serves (only the newer
 * com.tencent.mm.opensdk is): a request to the WeChat app.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public String transaction;

    /** The command this request asks WeChat to run. */
    public abstract int getType();
}
