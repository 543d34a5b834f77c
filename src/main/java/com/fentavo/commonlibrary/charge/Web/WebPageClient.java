/*
 * Web view client that ties page loading to WebViewActivity's loading indicator and swaps the web
 * view for an error layout when the main document fails. onPageStarted and onPageFinished show and
 * hide loading through a weak reference, so a destroyed activity is skipped. onReceivedError sets
 * mainFrameError and points the refresh button at retryLoad. retryLoad reloads the page and, one
 * second later, brings the web view back unless a new main-frame error has set the flag again.
 */
package com.fentavo.commonlibrary.charge.Web;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.util.NetWorkUtils;

import java.lang.ref.WeakReference;

public class WebPageClient extends BridgeWebViewClient {

    private LinearLayout errorLayout;
    /**
     * Weak, so the client does not keep a finished activity in memory.
     */
    private WeakReference<WebViewActivity> activityRef;
    /**
     * Shared between onReceivedError and the delayed check in retryLoad. It is true while the
     * error layout is the visible one.
     */
    private boolean mainFrameError;

    public WebPageClient(BridgeWebView webView, LinearLayout errorLayout, WebViewActivity activity) {
        super(webView);
        this.errorLayout = errorLayout;
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        WebViewActivity activity = activityRef.get();
        if (activity != null) {
            activity.showWebLoading();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        WebViewActivity activity = activityRef.get();
        if (activity != null) {
            activity.hideWebLoading();
        }
    }

    /**
     * 处理错误页面
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Failures of subresources such as images or scripts leave the views untouched. Only the
        // main document switches to the error layout.
        if (!request.isForMainFrame()) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 已知的错误描述
            if (error.getDescription().equals("net::ERR_UNKNOWN_URL_SCHEME")) {
                errorLayout.setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
            } else {
                errorLayout.setVisibility(View.VISIBLE);
                view.setVisibility(View.GONE);
            }
        } else {
            errorLayout.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
        }

        // Records whether this error left the error layout showing; the delayed task in retryLoad
        // reads it.
        mainFrameError = errorLayout.getVisibility() == View.VISIBLE;
        // The listener is set again on each main-frame error, each time capturing the WebView that
        // failed.
        errorLayout.findViewById(R.id.tvRefresh).setOnClickListener(v -> retryLoad(view, v));
    }

    /**
     * 重新加载页面
     */
    private void retryLoad(WebView view, View v) {
        // Without a network, the tap does nothing and the error layout stays.
        if (NetWorkUtils.isNetworkAvailable(view.getContext())) {
            // Cleared before reloading, so only an error raised by this reload can keep the error
            // layout up.
            mainFrameError = false;
            view.reload();
            // Waits 1000 ms to give the reload time to report a failure. A failure that arrives
            // after the wait still switches the views through onReceivedError.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mainFrameError) {
                        return;
                    }
                    view.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }
}
