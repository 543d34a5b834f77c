package com.dranerix.miyi.login;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dranerix.miyi.Host;
import com.dranerix.miyi.R;
import com.dranerix.miyi.login.view.InputInfoActivity;
import com.dranerix.miyi.login.view.InputInfoNewActivity;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.util.SP;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;

import stubserver.Store;
import stubserver.StubServer;

/** The login screens' steps as a user takes them, for the tests of the login jobs. */
public final class LoginSteps {

    private LoginSteps() {
    }

    /** The server stand-in's data: what the user's phone receives, and what the server keeps. */
    public static Store server() {
        return StubServer.get(URI.create(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).getPort()).store;
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text of the toast shown last (the app's own toast view, or a plain one), or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        TextView text = toast.getView().findViewById(R.id.toast_text);
        return text == null ? null : text.getText().toString();
    }

    /** Follows the app until this screen is on top (requests to the server take their time). */
    public static Activity reach(Class<? extends Activity> screen) {
        try {
            Host.waitFor(screen.getSimpleName(), () -> screen.isInstance(Host.follow()));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + ", still on " + Host.describe() + " (last toast: " + toast() + ")");
        }
        return Host.top();
    }

    /** Launcher, terms accepted, then 其他手机号登录: the login screen on its code tab. */
    public static Activity openPhoneLogin(ThemeBean earlierTheme) {
        Host.start();
        if (earlierTheme != null) {
            // the theme an earlier session of the app kept
            SP.put("theme", JSON.toJSONString(earlierTheme));
        }
        Host.tap("tvAgreeUseful");
        return Host.tap("rlOtherPhone");
    }

    /** Logs in on the code tab with the code the server texted; a new number registers. */
    public static Activity logInWithSms(String phone, ThemeBean earlierTheme) {
        Activity login = openPhoneLogin(earlierTheme);
        type(login, R.id.etPhone, phone);
        Host.tap("tvGetCode");
        Host.waitFor("the SMS", () -> server().smsCode(phone) != null);
        type(login, R.id.etCode, server().smsCode(phone));
        Host.tap("ivSelected");
        Host.tap("tvLogin");
        return Host.top();
    }

    /** Profile input: nickname, gender and the birthday the wheel opens on, then 下一步. */
    public static void completeProfile(boolean man) {
        Activity info = Host.top();
        type(info, R.id.ed_nickname, man ? "阿强" : "小美");
        Host.tap(man ? "tv_man" : "tv_woman");
        Host.tap("selectLL");
        Host.tap("tvSure");
        Host.tap("iv_btn_LL");
    }

    /** A new woman at the real-person check, her name and a valid ID number typed in. */
    public static Activity realPersonCheck(String phone) {
        logInWithSms(phone, null);
        reach(InputInfoActivity.class);
        completeProfile(false);
        Activity check = reach(InputInfoNewActivity.class);
        Host.waitFor("the form", () -> check.findViewById(R.id.inputNewLL).getVisibility() == View.VISIBLE);
        type(check, R.id.etAliveName, "张小美");
        type(check, R.id.etAliveCardId, "110105199003071239");
        return check;
    }
}
