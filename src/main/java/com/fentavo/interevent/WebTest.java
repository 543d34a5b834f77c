/*
 * Activity hosting a BridgeWebView that loads a page and exchanges messages with it over the JS
 * bridge. initData enables JavaScript, DOM storage, file access and zoom, and appends "app" to the
 * user agent. It then installs BridgeWebViewClient, sends messages to the page and registers
 * handlers for calls from it. Replies from the page are shown as toasts. Each onResume reloads the
 * page.
 */
package com.fentavo.interevent;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebViewClient;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.JsonObject;
import com.fentavo.commonlibrary.base.mvp.BaseActivity;
import com.fentavo.commonlibrary.cache.UserPrefs;
import com.fentavo.commonlibrary.util.ToastUtil;

public class WebTest extends BaseActivity {

    private BridgeWebView webView;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_jsbirdge;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        webView = findViewById(R.id.webview);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUserAgentString(
                webView.getSettings().getUserAgentString() + "app");
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // setWebContentsDebuggingEnabled exists only from API 19, hence the version check; it is
        // static and affects every WebView in the app.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.setWebContentsDebuggingEnabled(true);
        }
        webView.setWebViewClient(new BridgeWebViewClient(webView));
        webView.loadUrl("http://203.0.113.1:3000/#/level");

        //原生调用js
        webView.send("seven", new CallBackFunction() {
            @Override
            public void onCallBack(final String s) {
                ToastUtil.s(WebTest.this,""+s);
            }
        });

        //默认处理h5访问app
        webView.setDefaultHandler(new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                callback.onCallBack("安卓设置默认接收函数");
            }
        });

        // Handles the page's getAccountInfo call: logs and toasts the payload, reads the stored
        // account and token, and answers through callback with javaSender.
        webView.registerHandler("getAccountInfo", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callback) {
                Log.e("TAG", "submitFromWeb---------");
                ToastUtil.s(WebTest.this,"h5"+s);

                String accountYx = UserPrefs.getAccountYx();
                String tokenYx = UserPrefs.getTokenYx();
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("uid", accountYx);
                jsonObject.addProperty("token", tokenYx);
                String javaSender = "扣扣扣扣扩";
                callback.onCallBack(javaSender);
            }
        });

        webView.callHandler("aaa", "", new CallBackFunction() {
            @Override
            public void onCallBack(final String s) {
                ToastUtil.s(WebTest.this,"aaaaa");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after initData, so the page is
        // requested again each time the screen returns to the front.
        webView.reload();
    }
}
