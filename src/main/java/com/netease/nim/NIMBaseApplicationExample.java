/*
 * Base Application that starts the NetEase IM SDK in every process of the app. Only in the main
 * process does it also set up pinyin lookup, Heytap push, the UIKit, the notification switches and
 * the init manager. Saved account and token preferences give the login info handed to the SDK at
 * init. Subclasses supply the Activity opened from a notification and the small icon. From Android
 * P on, each process also gets its own WebView data directory suffix.
 */
package com.netease.nim;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.heytap.msp.push.HeytapPushManager;
import com.fentavo.commonlibrary.cache.UserPrefs;
import com.netease.nim.event.DemoOnlineStateContentProvider;
import com.netease.nim.mixpush.DemoPushContentProvider;
import com.netease.nim.preference.UserPreferences;
import com.netease.nim.session.NimDemoLocationProvider;
import com.netease.nim.session.SessionHelper;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.business.contact.core.query.PinYin;
import com.netease.nim.uikit.business.preference.DemoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.util.NIMUtil;

import java.util.List;

/**
 * <p>
 * 网易云信UIKit组件的上层Application基类，所有使用UIKit的工程，都需要在Manifest文件中
 * 创建一个Application的子类，子类继承自该类并实现通知栏入口与小图标方法。
 * </p>
 */
public abstract class NIMBaseApplicationExample extends Application {

    // log tag
    private static final String TAG = NIMBaseApplicationExample.class.getSimpleName();

    @Override
    public void onCreate() {
        // The framework's onCreate runs first, so the Application is fully set up before any SDK
        // uses it as a Context.
        super.onCreate();
        // init nim sdk
        initNIM();
    }

    /**
     * DemoCache gets its context before NIMClient.init, because getLoginInfo, called to build that
     * init's arguments, writes the account into DemoCache.
     */
    private void initNIM() {

        // init demo cache
        DemoCache.setContext(this);

        // init nim SDK

        NIMClient.init(this, getLoginInfo(), NimSDKOptionConfig.getSDKOptions(this));

        // The SDK itself is initialised in every process, but pinyin, push, UIKit and notification
        // setup run only in the main process.
        if (NIMUtil.isMainProcess(this)) {
            // init pin yin
            PinYin.init(this);
            PinYin.validate();

            HeytapPushManager.init(this, true);
            // 初始化UIKit模块
            initUIKit();

            // 初始化消息提醒配置
            NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

            // 关闭撤回消息的通知
            NIMClient.toggleRevokeMessageNotification(false);

            NIMInitManager.getInstance().init(true);

        }
        // 每个进程使用独立的 WebView 数据目录
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From Android P on, processes may not share one WebView data directory. The process
            // name suffix gives each process its own, stable across launches.
            String processName = getProcessName(this);
            // A null name, meaning no running process matched this pid, skips the suffix and
            // leaves the default directory.
            if (!TextUtils.isEmpty(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    /**
     * Walks the running app processes and returns the name of the one whose pid equals this
     * process's pid. It returns null for a null context or when no entry matches.
     */
    private String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
            if (info.pid == android.os.Process.myPid()) {
                return info.processName;
            }
        }
        return null;
    }

    /**
     * Subclasses return the Activity to open from a notification, and below, the drawable id for
     * its small icon.
     */
    public abstract Class<? extends Activity> getNotificationEntrance();
    public abstract int getNotificationSmallIconId();

    // 没有保存的云信账号或 token 时返回 null
    public static LoginInfo getLoginInfo() {
        String account = UserPrefs.getAccountYx();
        String token = UserPrefs.getTokenYx();

        // Both values must be non-empty; one missing value alone is enough to return null.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            // Only the cached copy is lowercased, while LoginInfo keeps the stored case: account
            // "Alice" is cached as "alice" but logs in as "Alice".
            DemoCache.setAccount(account.toLowerCase());
            return new LoginInfo(account, token);
        } else {
            return null;
        }
    }

    /**
     * 初始化UIKit模块
     */
    private void initUIKit() {
        // 初始化，使用uikit默认的用户信息提供者
        NimUIKit.init(this, buildUIKitOptions());
        // 设置地理位置提供者。如果需要发送地理位置消息，该参数必须提供。如果不需要，可以忽略。
        NimUIKit.setLocationProvider(new NimDemoLocationProvider());

        // IM 会话窗口的定制初始化。
        SessionHelper.init();
        // 添加自定义推送文案以及选项，请开发者在各端（Android、IOS、PC、Web）消息发送时保持一致，以免出现通知不一致的情况
        NimUIKit.setCustomPushContentProvider(new DemoPushContentProvider());

        // 添加在线状态订阅与配置
        // 在线状态内容管理页相关配置，为 demo 显示方面考虑
        NimUIKit.setOnlineStateContentProvider(new DemoOnlineStateContentProvider());
    }

    /**
     * Starts from UIKit's default options and changes only the cache directory, a subdirectory
     * named app under the SDK's cache directory.
     */
    private UIKitOptions buildUIKitOptions() {
        UIKitOptions options = new UIKitOptions();
        // 设置app图片/音频/日志等缓存目录
        options.appCacheDir =  NimSDKOptionConfig.getAppCacheDir(this) + "/app";
        return options;
    }
}
