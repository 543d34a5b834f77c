// Stand-in for the WeChat open SDK: the app's handle on WeChat.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean isWXAppInstalled();

    /** False when WeChat is missing or the request incomplete; else WeChat answers later through the entry activity. */
    boolean sendReq(BaseReq req);

    /** Reads WeChat's answer from the intent the entry activity was started with; false if there is none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
