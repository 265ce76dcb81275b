/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry serves: the WeChat app's
 * answer to a request (errCode 0 = done). No WeChat app answers here (see IWXAPI).
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;
    public String errStr;
    public String transaction;

    /** The command this answers. */
    public abstract int getType();
}
