/*
 * Turns a JSON message with a "url" field into an in-app navigation action. Values that
 * StrUtils.isUrl accepts open in WebViewActivity. Values starting with "r_userinfo" open a user
 * profile by numeric id through ARouter. Every other value is matched against fixed keywords,
 * which post EventBus events, start activities or close the calling screen. Any parse, cast or
 * lookup failure is caught and only printed, so a malformed message changes nothing on screen.
 */
package com.fentavo.interevent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentavo.commonlibrary.auth.MyAuthorizeActivity;
import com.fentavo.commonlibrary.base.AppConstants;
import com.fentavo.commonlibrary.bean.JumpMainBean;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.bean.TokenAccount;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.fentavo.commonlibrary.util.MeiQiaUtil;
import com.fentavo.commonlibrary.util.SP;
import com.fentavo.commonlibrary.util.StrUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.json.JSONTokener;

public class H5JumpHandler {
    public static void handleUrl(String data, Context context) {
        try {
            // The payload must be a JSON object at top level. An array or bare value makes the
            // cast throw. A missing "url" key makes get throw, and a non-string "url" fails the
            // String cast; the catch below absorbs all three.
            JSONTokener jsonTokener = new JSONTokener(data);
            JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
            String wUrl = (String) jsonObject.get("url");
            if (StrUtils.isUrl(wUrl)) {
                // Only the invite URL gets the fixed title; any other web URL opens untitled.
                if (wUrl.equals(H5RouterUtil.getInviteUrl())){
                    WebViewActivity.start(context,wUrl,"邀请好友");
                }else {
                    WebViewActivity.start(context, wUrl);
                }

            } else if (wUrl.startsWith("r_userinfo")){
                // The id is whatever remains after removing the literal "r_userinfo?uid=". For
                // example, "r_userinfo?uid=1024" gives 1024. A form such as "r_userinfo?id=5"
                // leaves letters behind, so parseInt throws and the catch ends the call with no
                // navigation.
                int uid =  Integer.parseInt(wUrl.replace("r_userinfo?uid=", ""));
                ARouter.getInstance().build("/app/PersonDetailsActivity")
                        .withInt("userId",uid)
                        .navigation();
            }else {
                // A keyword matching no case falls through the switch and is ignored.
                switch (wUrl) {
                    case "login":
                        // Login is not opened here. A TokenAccount event carrying
                        // AppConstants.VERSION_ERROR_CODE is posted for whichever subscriber
                        // handles it.
                        EventBus.getDefault().post(new TokenAccount(AppConstants.VERSION_ERROR_CODE));
                        break;
                    case "r_service":
                        MeiQiaUtil.start(context);
                        break;
                    case "cus_service":
                        WebViewActivity.start(context,H5RouterUtil.getHelpCenterUrl(),"帮助中心");
                        break;
                    case "r_home":
                        // Only these two screens react. JumpMainBean(0) asks for the first main
                        // tab, then the caller is finished. The Activity cast relies on this
                        // instanceof check; from any other context the keyword does nothing.
                        if (context instanceof SystemMessageActivity||context instanceof WebViewActivity){
                            EventBus.getDefault().post(new JumpMainBean(0));
                            ((Activity) context).finish();
                        }
                        break;
                    case "r_message":
                        if (context instanceof SystemMessageActivity|| context instanceof WebViewActivity){
                            // Same pattern as r_home, but requests main tab index 2.
                            EventBus.getDefault().post(new JumpMainBean(2));
                            ((Activity) context).finish();
                        }
                        break;
                    case "r_charge":
                        // A stored theme with wallet style 0 picks the older charge screen, and
                        // any other style picks ChargeNewActivity. With no stored theme, the older
                        // screen is used.
                        ThemeBean themeBean = SP.getTheme();
                        if (themeBean != null) {
                            if (themeBean.getWalletStyle() == 0) {
                                ARouter.getInstance().build("/interevent/charge/ChargeActivity")
                                        .navigation();
                            } else {
                                ARouter.getInstance().build("/commonlibrary/charge/chargeNew/ChargeNewActivity")
                                        .navigation();
                            }
                        }else {
                            ARouter.getInstance().build("/interevent/charge/ChargeActivity")
                                    .navigation();
                        }

                        break;
                    case "invited":
                        WebViewActivity.start(context,H5RouterUtil.getInviteUrl(),"邀请好友");
                        break;
                    case "web_close":
                        // Closes the caller only when it is a web view page. Elsewhere "web_close"
                        // is a no-op.
                        if (context instanceof WebViewActivity) {
                            ((WebViewActivity) context).finish();
                        }
                        break;
                    case "r_withdrawal":
                        ARouter.getInstance().build("/interevent/WithDrawActivity")
                                .navigation();
                        break;
                    case "r_cert":
                        // Opened with a plain Intent instead of ARouter so the authorize type
                        // extra (1) can be attached. The context must be able to start activities.
                        Intent intent = new Intent(context, MyAuthorizeActivity.class);
                        intent.putExtra("key_input_info_author_type", 1);
                        context.startActivity(intent);
                        break;
                    case "r_video_cert":
                        ARouter.getInstance().build("/commonlibrary/auth/VideoAuthorizeActivity")
                                .navigation();
                        break;
                    case "r_edit_profile":
                        ARouter.getInstance().build("/app/FixPersonDetailsActivity")
                                .navigation();
                        break;
                    case "r_video_match":
                        context.startActivity(new Intent(context, QuickMatchActivity.class));
                        break;
                }
            }
        } catch (Exception e) {
            // Errors are only logged, so the caller gets no signal that navigation failed.
            e.printStackTrace();
        }

    }
}
