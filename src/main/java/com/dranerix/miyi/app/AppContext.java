/*
 * Application entry point that, after the parent startup chain has run, hands this Application to
 * the shared library's static holders and sets the API base URL from resources. It also keeps
 * process-wide static flags, text and a counter that other code reads and writes directly.
 */
package com.dranerix.miyi.app;

import com.fentavo.commonlibrary.LibraryContext;
import com.fentavo.commonlibrary.base.ApiConfig;
import com.fentavo.commonlibrary.util.ColorUtils;
import com.fentavo.commonlibrary.util.ResourcesUtil;
import com.fentavo.commonlibrary.util.SP;
import com.dranerix.miyi.util.InitHelper;
import com.dranerix.miyi.util.OaidHelper;
import com.dranerix.miyi.R;

public class AppContext extends NIMBaseApplication {


    public static boolean sdkLogsEnabled = true;

    public static String extraText = "";

    /** Invite code read from the clipboard, sent with the login. */
    public static String lastTag = "";

    /** True until the main screen is first paused. */
    public static boolean isColdStart = true;

    public static boolean debugEnabled = false;
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after super.onCreate, so the parent messaging and call setup is finished before the
        // libraries are wired.
        initLibraries();
    }

    /**
     * Returns count as decimal text, which is 0 until setEnabledAndCount stores another value.
     */
    public static String getCountText() {
        return String.valueOf(count);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    private static boolean enabled = true;
    private static int count;

    public static void setEnabled(boolean enabled) {
        AppContext.enabled = enabled;
    }

    public static void setEnabledAndCount(boolean enabled, int count) {
        AppContext.enabled = enabled;
        AppContext.count = count;
    }


    @Override
    protected String getAgoraAppId() {
        if (isDebug()) {
        }
        return getString(R.string.agora_app_id);
    }



    private void initLibraries() {
        SP.init(this);
        ColorUtils.application=this;
        ResourcesUtil.application=this;
        LibraryContext.application=this;
        InitHelper.getInstance().init(this);
        ApiConfig.getInstance(getString(R.string.api_base_url));
    }


    /**
     * Stores each token delivered through this callback in the static currentToken, so the latest
     * value outlives this instance.
     */
    private OaidHelper.OaidCallback tokenListener = new OaidHelper.OaidCallback() {
        @Override
        public void onResult(String token) {
            currentToken = token;
        }
    };
    private static String currentToken;

}
