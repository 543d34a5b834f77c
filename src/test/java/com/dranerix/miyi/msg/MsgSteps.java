package com.dranerix.miyi.msg;

import android.app.Activity;
import android.os.Looper;

import com.dranerix.miyi.Host;
import com.dranerix.miyi.MainActivity;
import com.dranerix.miyi.login.LoginSteps;
import com.dranerix.miyi.login.view.InputInfoActivity;
import com.fentavo.commonlibrary.api.LoginApi;
import com.fentavo.commonlibrary.network.RetrofitClient;

import java.time.Duration;
import java.util.LinkedHashMap;

import stubserver.Store;

import static org.robolectric.Shadows.shadowOf;

/** Steps of the message and contact jobs, and the people they need on the server stand-in. */
final class MsgSteps {

    private MsgSteps() {
    }

    /** Someone else who signed up by SMS (through the app's own API client); the server's account. */
    static Store.User someone(String phone) {
        LoginApi api = RetrofitClient.getRetrofit().create(LoginApi.class);
        LinkedHashMap<String, Object> send = new LinkedHashMap<>();
        send.put("phone", phone);
        send.put("phoneCheckCodeType", "LOGIN");
        api.smsData(send).blockingFirst();
        LinkedHashMap<String, Object> login = new LinkedHashMap<>();
        login.put("phone", phone);
        login.put("checkcode", LoginSteps.server().smsCode(phone));
        login.put("pid", "");
        api.smsLoginData(login).blockingFirst();
        return LoginSteps.server().account(phone);
    }

    /** A man signs up by SMS in the app and completes his profile: the main screen; his account. */
    static Store.User logIn(String phone) {
        LoginSteps.logInWithSms(phone, null);
        LoginSteps.reach(InputInfoActivity.class);
        LoginSteps.completeProfile(true);
        LoginSteps.reach(MainActivity.class);
        return LoginSteps.server().account(phone);
    }

    /** The messages tab, then its contacts icon: the contacts screen. */
    static Activity openContacts() {
        Host.tap("rl_msg");
        Host.tap("ivContact");
        return LoginSteps.reach(ContactNewActivity.class);
    }

    /** Lets the requests come back and the screen be laid out. */
    static void layOut() {
        Host.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
