/*
 * Replaces each response body with a ProgressResponseBody, so reading it reports progress to the
 * listener.
 */
package com.dranerix.miyi.util.update;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 拦截器，将拦截到的响应进行包装并返回  使包装数据称为ResponseBody的子类
 * 以便实现一下进度回调的过程
 *
 */

public class ProgressInterceptor implements Interceptor {
    private DownloadListener listener;

    public ProgressInterceptor(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The request passes on unchanged, and the rebuilt response keeps the status and headers
        // returned by the chain.
        Response originalResponse = chain.proceed(chain.request());
        return originalResponse
                .newBuilder()
                .body(new ProgressResponseBody(originalResponse.body(), listener))
                .build();
    }
}
