/*
 * Turns a JSON message carrying a "url" field into one navigation step inside the app. Real web
 * addresses open in WebViewActivity, with a fixed title when the address equals the invite page.
 * Strings starting with "r_userinfo" open a user detail screen by numeric id. A fixed set of other
 * keywords either routes through ARouter, starts an Activity directly, posts a login event on
 * EventBus, or closes the calling WebViewActivity. WebViewActivity's "openURL" bridge handler and
 * its WebBean event subscriber both send their messages here.
 */
package com.fentavo.commonlibrary.charge.Web;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentavo.commonlibrary.auth.MyAuthorizeActivity;
import com.fentavo.commonlibrary.base.AppConstants;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.bean.TokenAccount;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.fentavo.commonlibrary.util.SP;
import com.fentavo.commonlibrary.util.StrUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.json.JSONTokener;

public class H5UrlDispatcher {
    /**
     * Each failure here throws an exception, which the catch at the end swallows so that the call
     * does nothing. This covers malformed JSON, a top-level value that is not an object
     * (ClassCastException), a missing "url" (JSONException), a non-string "url" and a non-numeric
     * user id.
     */
    public static void handleUrl(String jsonData, Context context) {
        try {
            JSONTokener jsonTokener = new JSONTokener(jsonData);
            JSONObject obj = (JSONObject) jsonTokener.nextValue();
            String url = (String) obj.get("url");

            // Web addresses are tested first, so a keyword only reaches the checks below when
            // StrUtils.isUrl rejects it.
            if (StrUtils.isUrl(url)) {
                if (url.equals(H5RouterUtil.getInviteUrl())) {
                    WebViewActivity.startWithTitle(context, url, "邀请好友");
                } else {
                    WebViewActivity.start(context, url);
                }
            } else {

                if (url.startsWith("r_userinfo")) {
                    // Strips the fixed prefix, so "r_userinfo?uid=42" becomes "42" and then the
                    // int 42. Any other text after "r_userinfo" fails parseInt and ends in the
                    // catch.
                    String content = url.replace("r_userinfo?uid=", "");
                    int userId = Integer.parseInt(content);
                    ARouter.getInstance().build("/app/PersonDetailsActivity").
                            withInt("userId", userId).//查看用户
                            navigation();
                    // Returning here keeps a user-info string out of the keyword switch.
                    return;
                }

                // Keywords that are not listed fall through with no action and no error.
                switch (url) {
                    case "login":
                        // Login is requested by posting a TokenAccount that carries
                        // AppConstants.VERSION_ERROR_CODE, for whichever subscriber handles that
                        // event.
                        EventBus.getDefault().post(new TokenAccount(AppConstants.VERSION_ERROR_CODE));
                        break;
                    case "r_withdrawal":
                        ARouter.getInstance().build("/interevent/WithDrawActivity").navigation();
                        break;
                    case "r_charge":
                        // Wallet style 0, or no saved theme at all, opens the older charge screen.
                        // Any other style opens the new one.
                        ThemeBean themeBean = SP.getTheme();
                        if (themeBean != null) {
                            if (themeBean.getWalletStyle() == 0)
                                ARouter.getInstance().build("/interevent/charge/ChargeActivity").navigation();
                            else
                                ARouter.getInstance().build("/commonlibrary/charge/chargeNew/ChargeNewActivity").navigation();
                        } else
                            ARouter.getInstance().build("/interevent/charge/ChargeActivity").navigation();
                        break;
                    case "r_cert":
                        // Starts the Activity with a direct Intent on the given context rather
                        // than through ARouter, passing author type 1.
                        Intent intent = new Intent(context, MyAuthorizeActivity.class);
                        intent.putExtra("key_input_info_author_type", 1);
                        context.startActivity(intent);
                        break;
                    case "r_video_cert":
                        ARouter.getInstance().build("/commonlibrary/auth/VideoAuthorizeActivity").navigation();
                        break;
                    case "r_edit_profile":
                        ARouter.getInstance().build("/app/FixPersonDetailsActivity").navigation();
                        break;

                    case "invited":
                        WebViewActivity.startWithTitle(context, H5RouterUtil.getInviteUrl(), "邀请好友");
                        break;

                    case "cus_service":
                        WebViewActivity.startWithTitle(context, H5RouterUtil.getHelpCenterUrl(), "帮助中心");
                        break;
                    case "web_close":
                        // Closes the page only when the caller is a WebViewActivity. From any
                        // other context, "web_close" has no effect.
                        if (context instanceof WebViewActivity) {
                            ((WebViewActivity) context).finish();
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
