/*
 * Abstract application base that prepares process-wide services: its static block registers
 * default pull-to-refresh header and footer factories when the class loads, attachBaseContext
 * installs MultiDex, and onCreate records the singleton, initializes ARouter and registers an
 * activity lifecycle callback. Static helpers expose the instance, a debug switch and a gender
 * check read from UserPrefs.
 */
package com.fentavo.commonlibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.fentavo.commonlibrary.bean.GenderEnum;
import com.fentavo.commonlibrary.bean.UserInfoBean;
import com.fentavo.commonlibrary.cache.UserPrefs;
import com.fentavo.commonlibrary.ui.widget.MyRefreshLottieHeader;
import com.fentavo.commonlibrary.util.ActivityBackgroundLifecycle;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class BaseApp extends Application {

    protected static final String TAG = BaseApp.class.getSimpleName();


    private static BaseApp instance;
    private static Activity topActivity;
    public static UserInfoBean data = null;

    static {
        // Runs once when the class loads, which is before onCreate, so every SmartRefreshLayout
        // created later gets this header without any setup of its own.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, refreshLayout) -> {
            //设置全局的Header构建器
            MyRefreshLottieHeader lottieHeader = new MyRefreshLottieHeader(context);

            lottieHeader.setAnimationViewJson("anim1.json");

            return lottieHeader;
        });


        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, refreshLayout) -> {
            //指定为经典Footer
            return new ClassicsFooter(context).setDrawableSize(20.0F);
        });
    }


    public static BaseApp getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, ahead of onCreate, so that classes kept in secondary
        // dex files can be loaded.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before initRouter so that code reached during router setup can already use
        // getInstance; before this line getInstance returns null.
        instance = this;
        initRouter();

        registerActivityLifecycleCallbacks(new ActivityBackgroundLifecycle());

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        com.alibaba.android.arouter.launcher.ARouter.getInstance().destroy();
    }

    private void initRouter() {
        // isDebug returns false, so router logging and debug mode stay off; if it is turned on,
        // both calls must come before init to take effect.
        if (BaseApp.isDebug()) {
            com.alibaba.android.arouter.launcher.ARouter.openLog();
            com.alibaba.android.arouter.launcher.ARouter.openDebug();
        }
        com.alibaba.android.arouter.launcher.ARouter.init(this);
    }

    public static boolean isIsMan() {
        // A null stored gender gives false, because equals on the enum's string with a null
        // argument returns false.
        return GenderEnum.MALE.toString().equals(UserPrefs.getGender());
    }

    public static boolean isDebug() {
        return false;
    }
}
