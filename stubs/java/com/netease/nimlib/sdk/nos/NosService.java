// Stand-in for the NIM SDK's NosService: resolves a short file URL to its original one.
package com.netease.nimlib.sdk.nos;

import android.text.TextUtils;

import com.netease.nimlib.ImCore;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;

public class NosService {
    /** This stand-in hands out no short URLs, so a URL is its own original; an empty one fails with RES_EPARAM. */
    public InvocationFuture<String> getOriginUrlFromShortUrl(String shortUrl) {
        return TextUtils.isEmpty(shortUrl) ? ImCore.done(ResponseCode.RES_EPARAM, null) : ImCore.done(ResponseCode.RES_SUCCESS, shortUrl);
    }
}
