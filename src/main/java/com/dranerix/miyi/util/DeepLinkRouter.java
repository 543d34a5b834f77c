/*
 * Turns a JSON payload with a "url" field into navigation. Web addresses open in the in-app web
 * view, an "r_userinfo" link opens a profile by uid, and any other value is matched against fixed
 * keys that start screens, post EventBus events or finish the calling screen. Every failure along
 * the way, from malformed JSON to a bad uid, is caught and only printed, so callers get no signal.
 */
package com.dranerix.miyi.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentavo.commonlibrary.auth.MyAuthorizeActivity;
import com.fentavo.commonlibrary.auth.VideoAuthorizeActivity;
import com.fentavo.commonlibrary.base.AppConstants;
import com.fentavo.commonlibrary.bean.JumpMainBean;
import com.fentavo.commonlibrary.bean.TokenAccount;
import com.fentavo.commonlibrary.util.ActivityUtils;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.fentavo.commonlibrary.util.MeiQiaUtil;
import com.fentavo.commonlibrary.util.SP;
import com.fentavo.commonlibrary.util.StrUtils;
import com.fentavo.interevent.QuickMatchActivity;
import com.fentavo.interevent.SystemMessageActivity;
import com.fentavo.interevent.WebViewActivity;
import com.dranerix.miyi.mine.ui.PersonDetailsActivityNew;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DeepLinkRouter {

    /**
     * url 路由跳转
     *
     */
    public static void routeFromJson(String jsonText, Context cx) {
        try {
            JSONTokener jsonTokener = new JSONTokener(jsonText);
            // The top-level value must be a JSON object; an array or bare string makes this cast
            // throw, and the catch below absorbs it.
            JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
            // Throws if "url" is absent or not a string, including JSON null.
            String url = (String) jsonObject.get("url");
            if (StrUtils.isUrl(url)) {
                // Only the exact invite URL gets the fixed title; every other web URL uses the
                // two-argument start.
                if (url.equals(H5RouterUtil.getInviteUrl())) {
                    WebViewActivity.start(cx, url, "邀请好友");
                } else {
                    WebViewActivity.start(cx, url);
                }
            } else if (url.startsWith("r_userinfo")){
                // Strips the prefix and parses the rest, so "r_userinfo?uid=42" opens uid 42; any
                // other text after the prefix makes parseInt throw and nothing opens.
                PersonDetailsActivityNew.start(cx, Integer.parseInt(url.replace("r_userinfo?uid=", "")), 2);
            } else {
                // Keys not listed here fall through with no effect.
                switch (url) {
                    case "login":
                        // Posts an account event carrying the version-error code; what follows is
                        // up to its subscribers.
                        EventBus.getDefault().post(new TokenAccount(AppConstants.VERSION_ERROR_CODE));
                        break;
                    case "r_service":
                        MeiQiaUtil.start(cx);
                        break;
                    case "r_withdrawal":
                        ARouter.getInstance().build("/interevent/WithDrawActivity").navigation();
                        break;
                    case "r_home":
                        // Acts only when called from one of these two screens: it posts tab index
                        // 0 for the main screen and finishes the caller; from any other context
                        // this key does nothing.
                        if (cx instanceof SystemMessageActivity || cx instanceof WebViewActivity) {
                            EventBus.getDefault().post(new JumpMainBean(0));
                            ((Activity) cx).finish();
                        }
                        break;
                    case "r_message":
                        if (cx instanceof SystemMessageActivity || cx instanceof WebViewActivity) {
                            // Same pattern as r_home, with tab index 2.
                            EventBus.getDefault().post(new JumpMainBean(2));
                            ((Activity) cx).finish();
                        }
                        break;
                    case "r_cert":
                        Intent certIntent = new Intent(cx, MyAuthorizeActivity.class);
                        // The authorize screen receives type 2 under this extra key.
                        certIntent.putExtra("key_input_info_author_type", 2);
                        cx.startActivity(certIntent);
                        break;
                    case "r_video_cert":
                        cx.startActivity(new Intent(cx, VideoAuthorizeActivity.class));
                        break;
                    case "r_video_match":
                        cx.startActivity(new Intent(cx, QuickMatchActivity.class));
                        break;
                    case "r_edit_profile":
                        ARouter.getInstance().build("/app/FixPersonDetailsActivity").navigation();
                        break;
                    case "r_charge":
                        // Passes the theme value read from SP.
                        ActivityUtils.launchChargeActivity(cx, SP.getTheme());
                        break;
                    case "invited":
                        WebViewActivity.start(cx, H5RouterUtil.getInviteUrl(), "邀请好友");
                        break;
                    case "cus_service":
                        WebViewActivity.start(cx, H5RouterUtil.getHelpCenterUrl(), "帮助中心");
                        break;
                    case "web_close":
                        // Closes the web view only when it is the caller; otherwise the key is
                        // ignored.
                        if (cx instanceof WebViewActivity) {
                            ((WebViewActivity)cx).finish();
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
