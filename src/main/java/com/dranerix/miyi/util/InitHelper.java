package com.dranerix.miyi.util;

import android.app.Application;

import com.fentavo.commonlibrary.CachePath;

/**
 * Start-up set-up of the libraries that need the application.
 */
public class InitHelper {

    private static final InitHelper INSTANCE = new InitHelper();

    public static InitHelper getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        // The cache path falls back to the app's cache dir when no external storage is mounted.
        CachePath.application = application;
    }
}
