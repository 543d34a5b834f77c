/*
 * Starts the instant-messaging SDK in every process of the app. Only in the main process does it
 * also start the push channels, pinyin search, chat UI kit and notification setting. onCreate
 * calls initNim after the parent call setup. initNim passes the saved credentials from
 * buildLoginInfo to NIMClient.init, then runs initPush, PinYin, initUIKit, the notification toggle
 * and the init manager, in that order.
 */
package com.dranerix.miyi.app;

import android.text.TextUtils;

import com.heytap.msp.push.HeytapPushManager;
import com.huawei.hms.support.common.ActivityMgr;
import com.fentavo.commonlibrary.cache.UserPrefs;
import com.netease.nim.NIMInitManager;
import com.netease.nim.NimSDKOptionConfig;
import com.netease.nim.event.DemoOnlineStateContentProvider;
import com.netease.nim.mixpush.DemoMixPushMessageHandler;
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
import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.netease.nimlib.sdk.util.NIMUtil;

import io.agora.openduo.OpenDuoApplication;

abstract public class NIMBaseApplication extends OpenDuoApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        this.initNim();
    }

    private void initNim() {
        DemoCache.setContext(this);
        // A null LoginInfo, returned when no credentials are saved, starts the SDK without an
        // automatic login.
        NIMClient.init(this, this.buildLoginInfo(), NimSDKOptionConfig.getSDKOptions(this));
        // Other processes of the app stop here, so push handlers and the UI kit exist only in the
        // main one.
        if (NIMUtil.isMainProcess(this)) {
            this.initPush();
            PinYin.init(this);
            PinYin.validate();
            this.initUIKit();
            NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
            NIMInitManager.getInstance().init(true);
        }
    }


    public void initPush() {
        ActivityMgr.INST.init(this);

        HeytapPushManager.init(this ,true);

        NIMPushClient.registerMixPushMessageHandler(new DemoMixPushMessageHandler());
    }

    // 未保存账号或令牌时返回 null
    private LoginInfo buildLoginInfo() {
        String account = UserPrefs.getAccountYx();
        String token = UserPrefs.getTokenYx();

        // Both values must be non-empty; an account with a blank token, for example, yields null.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            // The cache keeps a lower-case copy, so "Alice" becomes "alice", while LoginInfo gets
            // the account exactly as stored.
            DemoCache.setAccount(account.toLowerCase());
            return new LoginInfo(account, token);
        } else {
            return null;
        }
    }

    private void initUIKit() {
        // 初始化
        NimUIKit.init(this, buildUIKitOptions());

        // 设置地理位置提供者
        NimUIKit.setLocationProvider(new NimDemoLocationProvider());
        // 会话窗口的定制初始化。
        SessionHelper.init();

        // 添加自定义推送文案
        NimUIKit.setCustomPushContentProvider(new DemoPushContentProvider());
        // 在线状态自定义配置
        NimUIKit.setOnlineStateContentProvider(new DemoOnlineStateContentProvider());
    }

    private UIKitOptions buildUIKitOptions() {
        UIKitOptions options = new UIKitOptions();
        // 设置app缓存目录
        options.appCacheDir = NimSDKOptionConfig.getAppCacheDir(this) + "/" + "app";
        return options;
    }
}
