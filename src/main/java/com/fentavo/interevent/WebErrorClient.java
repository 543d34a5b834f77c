/*
 * WebView client that drives WebViewActivity's loading indicator and swaps the page for an error
 * layout when the main frame fails to load. The activity is held through a weak reference, and
 * each callback skips it once it has been collected. A tap on the error layout's refresh button
 * reloads only when a network is available, then shows the web view again after one second through
 * a posted task. A later main-frame error cancels that task if it has not yet run.
 */
package com.fentavo.interevent;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.fentavo.commonlibrary.util.NetWorkUtils;

import java.lang.ref.WeakReference;

public class WebErrorClient extends BridgeWebViewClient {
    private LinearLayout errorLayout;
    private WeakReference<WebViewActivity> activityRef;
    private Runnable showWebViewTask;
    public WebErrorClient(BridgeWebView webView, LinearLayout layout, WebViewActivity activity) {
        super(webView);
        this.errorLayout = layout;
        this.activityRef = new WeakReference<>(activity);
    }
    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
        WebViewActivity activity = activityRef.get();
        if (activity != null) {
            activity.displayLoading();;
        }

    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        WebViewActivity activity = activityRef.get();
        if (activity != null) {
            activity.dismissLoading();;
        }
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(webView, request, error);
        // Failures of subresources such as images or scripts are ignored; only main-frame errors
        // change what is shown.
        if (!request.isForMainFrame()) {
            return;
        }
        // Cancels a pending retry task so it cannot show the web view again over this new error.
        webView.removeCallbacks(showWebViewTask);
        // The error description is checked only on API 23 and above. Older versions always treat
        // the error as a failed load.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            CharSequence errDes = error.getDescription();
            // 处理自定义的scheme
            if (errDes.equals("net::ERR_UNKNOWN_URL_SCHEME")) {
                errorLayout.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            } else {
                // 加载失败
                // 显示加载失败的视图
                errorLayout.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            }
        } else {
            errorLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }

        // The refresh handler is set again on each main-frame error, replacing the previous one.
        errorLayout.findViewById(R.id.tvRefresh).setOnClickListener(v -> retry(webView, v));
    }

    private void retry(WebView webView, View v) {
        // Without a network the tap does nothing and the error layout stays visible.
        boolean isNetConnected = NetWorkUtils.isNetworkAvailable(webView.getContext());
        if (isNetConnected) {
            webView.reload();
            // 1秒钟后显示加载的视图，并且隐藏加载失败的视图
            webView.removeCallbacks(showWebViewTask);
            showWebViewTask = new Runnable() {
                @Override
                public void run() {
                    webView.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                }
            };
            // After 1000 ms the web view is shown and the error layout hidden, whether or not the
            // reload succeeded.
            webView.postDelayed(showWebViewTask, 1000);
        }
    }
}
