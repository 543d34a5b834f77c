package com.dranerix.miyi.app;

import com.fentavo.commonlibrary.LibraryContext;
import com.fentavo.commonlibrary.base.ApiConfig;
import com.fentavo.commonlibrary.util.ColorUtils;
import com.fentavo.commonlibrary.util.ResourcesUtil;
import com.fentavo.commonlibrary.util.SP;
import com.dranerix.miyi.util.InitHelper;
import com.dranerix.miyi.util.OaidHelper;

public class AppContext extends NIMBaseApplication {


    public static boolean sdkLogsEnabled = true;

    public static String extraText = "";

    public static boolean debugEnabled = false;
    @Override
    public void onCreate() {
        super.onCreate();
        initLibraries();
    }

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
        return "";
    }



    private void initLibraries() {
        SP.init(this);
        ColorUtils.application=this;
        ResourcesUtil.application=this;
        LibraryContext.application=this;
        InitHelper.getInstance().init(this);
        ApiConfig.getInstance("");
    }


    private OaidHelper.OaidCallback tokenListener = new OaidHelper.OaidCallback() {
        @Override
        public void onResult(String token) {
            currentToken = token;
        }
    };
    private static String currentToken;

}
