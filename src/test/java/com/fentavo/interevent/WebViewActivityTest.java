/*
 * Opens the earnings H5 page from the Mine tab and checks its title and loaded URL. It then plays
 * the page's side of the JavaScript bridge. An account request is answered with the user's token
 * only while the earnings page is the last one loaded. Open-URL requests can start another screen
 * or close the web screen itself.
 */
package com.fentavo.interevent;

import android.app.Activity;
import android.webkit.WebView;

import com.dranerix.miyi.Host;
import com.dranerix.miyi.HostRunner;
import com.dranerix.miyi.R;
import com.dranerix.miyi.login.LoginSteps;
import com.fentavo.commonlibrary.cache.UserPrefs;
import com.fentavo.commonlibrary.util.H5RouterUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An H5 page opens with its title, and its bridge calls reach the app. */
@RunWith(HostRunner.class)
public class WebViewActivityTest {

    /** The page calls a handler of the app through the bridge, as window.WebViewJavascriptBridge.callHandler does. */
    private static void pageCalls(WebView web, String handler, String data) throws Exception {
        // The callbackId is built from the handler name, so the app's answer can be picked out of
        // the evaluated JavaScript by that id.
        JSONObject message = new JSONObject().put("handlerName", handler).put("data", data).put("callbackId", "cb_" + handler);
        Object bridge = shadowOf(web).getJavascriptInterface("WebViewJavascriptBridgeNative");
        // The bridge is reached by reflection through the object registered under this name.
        // setAccessible lets send be invoked even if the bridge's own class is not public.
        Method send = bridge.getClass().getMethod("send", String.class);
        send.setAccessible(true);
        send.invoke(bridge, message.toString());
        Host.settle();
    }

    @Test
    public void thePageShowsItsTitleAndItsBridgeOpensTheAppsScreens() throws Exception {
        ChargeSteps.signedInMan("13766600081");
        Host.tap("ll_mine");
        Activity page = Host.tap("rl_gift_activity");
        assertEquals(WebViewActivity.class, page.getClass());
        assertEquals("任务奖励", ChargeSteps.text(page, R.id.tvTitle));
        WebView web = page.findViewById(R.id.bridgeImp);
        assertEquals(H5RouterUtil.getEarningsUrl(), shadowOf(web).getLastLoadedUrl());
        // Robolectric's WebView runs no page, so the client's page-finished callback is fired by
        // hand before the bridge is used.
        shadowOf(web).getWebViewClient().onPageFinished(web, H5RouterUtil.getEarningsUrl());

        pageCalls(web, "getAccountInfo", null);
        String answer = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("cb_getAccountInfo") && answer.contains(UserPrefs.getTokenYx()));
        // a link followed to another site: its page gets no account
        web.loadUrl("https://example.org/");
        pageCalls(web, "getAccountInfo", null);
        answer = shadowOf(web).getLastEvaluatedJavascript();
        // The same request after another URL was loaded must still get a callback, but without the
        // token.
        assertTrue(answer, answer.contains("cb_getAccountInfo") && !answer.contains(UserPrefs.getTokenYx()));

        pageCalls(web, "openURL", "{\"url\":\"r_withdrawal\"}");
        LoginSteps.reach(WithDrawActivity.class);
        pageCalls(web, "openURL", "{\"url\":\"web_close\"}");
        // web_close finishes the web screen that holds the bridge, not the withdraw screen opened
        // before it.
        assertTrue(page.isFinishing());
    }
}
