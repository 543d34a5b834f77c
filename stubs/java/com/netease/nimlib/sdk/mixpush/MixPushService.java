// Stand-in for the NIM SDK's MixPushService: the logged-in account's "push without details" switch.
package com.netease.nimlib.sdk.mixpush;

import com.netease.nimlib.ImCore;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;

public class MixPushService {
    public InvocationFuture<Void> setPushShowNoDetail(boolean noDetail) {
        if (ImCore.account == null) {
            return ImCore.done(ResponseCode.RES_EXCEPTION, null);
        }
        ImCore.me().pushNoDetail = noDetail;
        return ImCore.done(ResponseCode.RES_SUCCESS, null);
    }

    public boolean isPushShowNoDetail() {
        return ImCore.me().pushNoDetail;
    }
}
