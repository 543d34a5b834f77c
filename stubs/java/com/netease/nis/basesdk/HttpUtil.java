// Stand-in for NetEase YiDun basesdk: holds the reply-callback type of the SDK's HTTP requests.
package com.netease.nis.basesdk;

public final class HttpUtil {
    private HttpUtil() {
    }

    public interface ResponseCallBack {
        void onSuccess(String content);

        void onError(int errorCode, String errorMessage);
    }
}
