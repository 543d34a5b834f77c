// Stand-in for the WeChat open SDK: a request sent to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public abstract int getType();

    /** Whether the request has everything WeChat needs. */
    public abstract boolean checkArgs();
}
