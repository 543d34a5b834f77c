package com.dranerix.miyi.setting;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranerix.miyi.Host;
import com.dranerix.miyi.MainSteps;
import com.dranerix.miyi.R;
import com.dranerix.miyi.login.LoginSteps;
import com.dranerix.miyi.setting.view.SettingActivity;
import com.fentavo.commonlibrary.network.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import stubserver.Store;

/** Steps of the settings jobs as a user takes them: a signed-in start, the 我的 tab and its menus. */
public final class SettingSteps {

    private SettingSteps() {
    }

    /** A man signs up by SMS and completes his profile: the main screen; his account on the server. */
    public static Store.User logIn(String phone) {
        MainSteps.logInAsMan(phone);
        return LoginSteps.server().account(phone);
    }

    /** The 我的 tab, then the item of its menu grid with this title; the screen it opens. */
    public static Activity openMineItem(String title) {
        Host.tap("ll_mine");
        RecyclerView grid = Host.top().findViewById(R.id.recyclerViewOther);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (title.equals(((TextView) item.findViewById(R.id.mineTitle)).getText().toString())) {
                item.performClick();
                return Host.follow();
            }
        }
        throw new AssertionError("no item " + title + " on the 我的 tab");
    }

    /** 我的 → 通用设置: the settings screen. */
    public static Activity openSettings() {
        Activity settings = openMineItem("通用设置");
        if (!(settings instanceof SettingActivity)) {
            throw new AssertionError("通用设置 opened " + Host.describe());
        }
        return settings;
    }

    /** Taps the toolbar's menu item with this id (the 保存 of the editors). */
    public static Activity menu(int itemId) {
        Host.top().onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(itemId));
        return Host.follow();
    }

    private static final List<String> SENT = new ArrayList<>();
    private static final Interceptor RECORDER = chain -> {
        synchronized (SENT) {
            SENT.add(chain.request().method() + " " + chain.request().url().encodedPath());
        }
        return chain.proceed(chain.request());
    };

    /** From now on, records the app's requests, for {@link #sent}. */
    public static void recordRequests() {
        OkHttpClient client = (OkHttpClient) RetrofitClient.getRetrofit().callFactory();
        if (!client.interceptors().contains(RECORDER)) {
            RetrofitClient.retrofit = RetrofitClient.retrofit.newBuilder()
                    .client(client.newBuilder().addInterceptor(RECORDER).build()).build();
        }
        synchronized (SENT) {
            SENT.clear();
        }
    }

    /** How often the app sent this request ("POST /setting/set") since recordRequests. */
    public static int sent(String request) {
        synchronized (SENT) {
            int n = 0;
            for (String r : SENT) {
                n += r.endsWith(request.substring(request.indexOf(' ') + 1)) && r.startsWith(request.substring(0, request.indexOf(' '))) ? 1 : 0;
            }
            return n;
        }
    }

    /** The installed app's version (what a device reports; the manifest names none). */
    public static void installedVersion(String versionName) {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = versionName;
    }

    /**
     * Sets a field of the server's update record (data.json "version") and returns the old value. The
     * store lives outside the test's class loader, so its JSON is reached by reflection.
     */
    public static Object serverUpdate(String key, Object value) {
        try {
            java.lang.reflect.Field data = Store.class.getDeclaredField("data");
            data.setAccessible(true);
            Object root = data.get(LoginSteps.server());
            Object version = root.getClass().getMethod("getAsJsonObject", String.class).invoke(root, "version");
            Object old = version.getClass().getMethod("get", String.class).invoke(version, key);
            Class<?> type = value instanceof Boolean ? Boolean.class : String.class;
            version.getClass().getMethod("addProperty", String.class, type).invoke(version, key, value);
            return value instanceof Boolean ? Boolean.valueOf(old.toString()) : old.toString().replace("\"", "");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void type(int id, String text) {
        ((EditText) Host.top().findViewById(id)).setText(text);
    }

    public static String text(int id) {
        return ((TextView) Host.top().findViewById(id)).getText().toString();
    }
}
