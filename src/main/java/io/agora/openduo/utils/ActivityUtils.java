/*
 * Static UI helpers for a foreground check and for a liveness gate in front of an action.
 * startYiDunActivityInterface asks the server for a living type and branches on it: 0 routes to
 * the info-input screen, a positive value shows a dialog leading to the liveness screen or to
 * MeiQiaUtil, and a negative value calls the caller's YiDunAliveSuccess. The loading dialog it
 * prepares is kept in a static field that showLoading and hideLoading act on.
 */
package io.agora.openduo.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentavo.commonlibrary.base.model.BaseModel;
import com.fentavo.commonlibrary.bean.AliveCheckBean;
import com.fentavo.commonlibrary.bean.GenderEnum;
import com.fentavo.commonlibrary.cache.UserPrefs;
import com.fentavo.commonlibrary.remote.ImApiRepository;
import com.fentavo.commonlibrary.dialog.YidunAliveDialog;
import com.fentavo.commonlibrary.ui.widget.LoadingDialog;
import com.fentavo.commonlibrary.util.MeiQiaUtil;
import com.fentavo.commonlibrary.util.SP;
import com.fentavo.commonlibrary.util.ToastUtil;

import java.util.List;

public class ActivityUtils {
    /**
     * Shared by all callers: startYiDunActivityInterface replaces it, and the show and hide
     * helpers do nothing while it is null.
     */
    protected static LoadingDialog mLoadingDialog;

    /**
     * 判断Activity是否处于前台
     */
    public static boolean isForeground(Activity activity) {
        return isForeground(activity, activity.getClass().getName());
    }

    /**
     * 判断类名对应的Activity是否处于前台
     * @param className 类名（包括包名）
     */
    public static boolean isForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is requested, so the class name is compared with that task's top
        // activity alone, and an activity lower in the stack counts as not in the foreground.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            if (className.equals(cpn.getClassName())) {
                return true;
            }
        }
 
        return false;
    }
    /**
     * 易盾活体页面显示器
     */
    public static void startYiDunActivityInterface(Context mContext, int fromFlag, boolean checkLive, YiDunAliveSuccess yidunAliveSuccess) {
        // Any LoadingDialog instance held from before is dismissed and cleared before getInstance
        // is called with this context.
        if (LoadingDialog.instance != null) {
            if (LoadingDialog.instance.isShowing()) {
                LoadingDialog.instance.dismiss();
            }
            LoadingDialog.instance = null;
        }
        mLoadingDialog = LoadingDialog.getInstance(mContext);
        new ImApiRepository<AliveCheckBean>().checkLiving(checkLive, new BaseModel.ResultCallback2<AliveCheckBean>() {
            @Override
            public void successCallback(AliveCheckBean aliveCheckBean) {
                if (aliveCheckBean.getLivingType() == 0) {
                    GenderEnum.MALE.toString().equals(UserPrefs.getGender());
                    ARouter.getInstance().build("/app/InputInfoNewActivity").navigation();
                } else if (aliveCheckBean.getLivingType() > 0) {
                    YidunAliveDialog aliveDialog = new YidunAliveDialog(mContext, fromFlag);
                    aliveDialog.show();
                    aliveDialog.getButtonLayout().setOnClickListener(view -> {
                        // The needCloseRinging flag is stored as "1" before navigating, and the
                        // server's living type is passed on as alive_type_flag.
                        SP.put("needCloseRinging", "1");
                        ARouter.getInstance().build("/app/YiDunWelcomeActivity")
                                .withInt("alive_type_flag", aliveCheckBean.getLivingType()).navigation();
                        aliveDialog.dismiss();
                    });

                    aliveDialog.getServiceLayout().setOnClickListener(view -> {
                        MeiQiaUtil.start(mContext);
                        aliveDialog.dismiss();
                    });

                } else {
                    yidunAliveSuccess.aliveSuccess();
                }
            }

            @Override
            public void failureCallback(String msg, int code) {
                Log.e("TAG", "failureCallback: code:" + code + ",msg:" + msg);
                // Appending an empty string turns a null message into the text "null".
                ToastUtil.s(mContext, msg + "");
            }
        });
    }

    protected static void showLoading() {
        // Any exception from showing or dismissing is printed and swallowed, so callers never see
        // it.
        try {
            if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected static void hideLoading() {
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public interface YiDunAliveSuccess{
        void aliveSuccess();
    }
}
