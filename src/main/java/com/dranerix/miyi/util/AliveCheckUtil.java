/*
 * Puts actions behind a server-side liveness check and starts the detection screen. Both check
 * methods dismiss and clear any existing LoadingDialog singleton, get a new one, and ask
 * ImApiRepository.checkLiving for the user's livingType. The success callback then branches on
 * that value; a failure is logged and shown as a toast without calling the AliveCallback.
 * checkAliveAndProceed handles zero, positive and negative types differently, while
 * checkAliveForInput only separates zero from everything else. startAliveDetect builds the intent
 * that opens YiDunMainActivity.
 */
package com.dranerix.miyi.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.fentavo.commonlibrary.base.model.BaseModel;
import com.fentavo.commonlibrary.bean.AliveCheckBean;
import com.fentavo.commonlibrary.bean.GenderEnum;
import com.fentavo.commonlibrary.cache.UserPrefs;
import com.fentavo.commonlibrary.dialog.YidunAliveDialog;
import com.fentavo.commonlibrary.remote.ImApiRepository;
import com.fentavo.commonlibrary.ui.widget.LoadingDialog;
import com.fentavo.commonlibrary.util.MeiQiaUtil;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.dranerix.miyi.aliveDetected.YiDunMainActivity;
import com.dranerix.miyi.login.view.InputInfoNewActivity;

import java.util.List;

/**
 * 实名（活体）校验流程
 */
public class AliveCheckUtil {

    /**
     * Holds the dialog obtained for the most recent check; it is static, so all callers share it.
     */
    protected static LoadingDialog loadingDialog;

    /**
     * Compares className with the class name of the top activity in the first task that
     * getRunningTasks(1) returns. A null context, an empty name or an empty task list all give
     * false.
     */
    public static boolean isActivityOnTop(Context mContext, String className) {
        if (mContext == null || TextUtils.isEmpty(className))
            return false;
        ActivityManager m = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = m.getRunningTasks(1);
        if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
            ComponentName cn = runningTaskInfos.get(0).topActivity;
            if (className.equals(cn.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The two flags are put first and the optional bundle is merged afterwards, so a bundle key
     * with the same name replaces a flag. With isFinish set, the calling activity is finished
     * right after the start request.
     */
    public static void startAliveDetect(Activity activity, boolean isFinish, Bundle bundle, int livingType, int uploadImageOrInput) {
        Intent it = new Intent(activity, YiDunMainActivity.class);
        it.putExtra("activity_from_to_flag", uploadImageOrInput);
        it.putExtra("alive_type_flag", livingType);
        if (bundle != null)
            it.putExtras(bundle);
        activity.startActivity(it);
        if (isFinish)
            activity.finish();
    }

    /**
     * 检查实名状态后执行操作
     */
    public static void checkAliveAndProceed(Activity activity, int fromFlag, Bundle bundle, boolean isShow, AliveCallback callback) {
        // The previous dialog is dismissed and its static reference cleared before getInstance is
        // called, so an earlier dialog is not left showing.
        if (LoadingDialog.instance != null) {
            if (LoadingDialog.instance.isShowing())
                LoadingDialog.instance.dismiss();
            LoadingDialog.instance = null;
        }
        loadingDialog = LoadingDialog.getInstance(activity);
        //获取活体检测状态并判断
        ImApiRepository<AliveCheckBean> imApiRepository = new ImApiRepository<>();
        imApiRepository.checkLiving(isShow, new BaseModel.ResultCallback2() {
            @Override
            public void successCallback(Object o) {
                handleResult((AliveCheckBean) o);
            }

            public void handleResult(AliveCheckBean bean) {
                // A livingType of 0 sends the user to InputInfoNewActivity with fromFlag under
                // yidun_input_new_error; both gender branches start the same screen with the same
                // extra.
                if (bean.getLivingType() == 0) {
                    if (GenderEnum.MALE.toString().equals(UserPrefs.getGender())) {
                        Intent intent = new Intent(activity, InputInfoNewActivity.class);
                        intent.putExtra("yidun_input_new_error", fromFlag);
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, InputInfoNewActivity.class);
                        intent.putExtra("yidun_input_new_error", fromFlag);
                        activity.startActivity(intent);
                    }
                } else if (bean.getLivingType() > 0) {
                    if (YidunAliveDialog.instance != null) {
                        if (YidunAliveDialog.instance.isShowing()) {
                            YidunAliveDialog.instance.dismiss();
                        }
                        YidunAliveDialog.instance = null;
                    }
                    YidunAliveDialog dialog = YidunAliveDialog.getInstance(activity, fromFlag);
                    dialog.show();
                    dialog.getButtonLayout().setOnClickListener(view -> startAlive(fromFlag, activity, bundle, bean, dialog, view));
                    dialog.getServiceLayout().setOnClickListener(view -> openMeiQia(activity, dialog, view));
                } else {
                    // In this method, only a negative livingType reaches callback.proceed.
                    callback.proceed();
                }
            }

            // fromFlag is passed on as activity_from_to_flag and the calling activity is not
            // finished; both branches of the flag test make the same call.
            private void startAlive(int fromFlag, Activity activity, Bundle bundle, AliveCheckBean bean, YidunAliveDialog dialog, View view) {
                if (1 == fromFlag) {
                    startAliveDetect(activity, false, bundle, bean.getLivingType(), fromFlag);
                } else {
                    startAliveDetect(activity, false, bundle, bean.getLivingType(), fromFlag);
                }
                dialog.dismiss();
            }

            private void openMeiQia(Activity activity, YidunAliveDialog dialog, View view) {
                MeiQiaUtil.start(activity);
                dialog.dismiss();
            }

            @Override
            public void failureCallback(String errorMsg, int code) {
                // On failure the code and message are logged and the message is shown as a toast;
                // neither the dialog nor the callback is used.
                Log.e("TAG", "failureCallback: code:" + code + ",msg:" + errorMsg);
                ToastUtil.s(activity, errorMsg + "");
            }
        });

    }

    /**
     * 实名回调接口
     */
    public interface AliveCallback {
        /**
         * Invoked only from the success callback of a check, never from failureCallback.
         */
        void proceed();
    }

    public static void checkAliveForInput(Activity activity, int fromFlag, Bundle bundle, boolean isShow, AliveCallback callback) {
        if (LoadingDialog.instance != null) {
            if (LoadingDialog.instance.isShowing())
                LoadingDialog.instance.dismiss();
            LoadingDialog.instance = null;
        }
        loadingDialog = LoadingDialog.getInstance(activity);
        //获取活体检测状态并判断
        ImApiRepository<AliveCheckBean> imApiRepository = new ImApiRepository<>();
        imApiRepository.checkLiving(isShow, new BaseModel.ResultCallback2() {
            @Override
            public void successCallback(Object o) {
                handleResult((AliveCheckBean) o);
            }

            public void handleResult(AliveCheckBean bean) {
                // Here only a livingType of 0 is intercepted, and it opens InputInfoNewActivity
                // without the yidun_input_new_error extra; positive and negative types both call
                // proceed.
                if (bean.getLivingType() == 0) {
                    if(GenderEnum.MALE.toString().equals(UserPrefs.getGender())){
                        Intent intent = new Intent(activity, InputInfoNewActivity.class);
                        activity.startActivity(intent);
                    }else {
                        Intent intent = new Intent(activity, InputInfoNewActivity.class);
                        activity.startActivity(intent);
                    }
                } else {
                    callback.proceed();
                }
            }

            @Override
            public void failureCallback(String errorMsg, int code) {
                Log.e("TAG", "failureCallback: code:" + code + ",msg:" + errorMsg);
                ToastUtil.s(activity, errorMsg + "");
            }
        });

    }
}
