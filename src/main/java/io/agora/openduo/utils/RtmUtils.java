/*
 * Logs the shared RTM client in with a token fetched from the server, then retries or renews
 * depending on the login error. initAgoraRtm fetches a token through AgoraPresenter, stores the
 * uid and token via SPUtils, and calls login on the application's rtmClient. On some errors it
 * schedules itself again; on others it hands off to agoraRtmRenew, which fetches a fresh token and
 * calls renewToken instead. The static loginCount is the only state shared between attempts.
 */
package io.agora.openduo.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.fentavo.commonlibrary.base.model.BaseModel;
import com.fentavo.commonlibrary.cache.UserPrefs;
import com.fentavo.commonlibrary.CallState;
import com.fentavo.commonlibrary.util.ToastHelper;

import io.agora.openduo.OpenDuoApplication;
import io.agora.openduo.network.models.RtmTokenModel;
import io.agora.openduo.network.presenter.AgoraPresenter;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

public class RtmUtils {
    private static final String TAG = "RtmUtils";
    /**
     * Upper bound that loginCount is checked against before each delayed retry.
     */
    private static final int loginRetryCount = 5;//当登录抛出异常后，尝试登录rtm的次数
    private static final int loginTimeoutInterval = 1000;//当登录抛出异常后，延迟重新尝试登录rtm的时间
    /**
     * A static counter shared by every initAgoraRtm call in the process. A successful login resets it.
     */
    private static int loginCount;//尝试登录rtm的次数

    public static void initAgoraRtm(final Context context) {
        // Skips everything, including the token request, when no account is stored.
        if (TextUtils.isEmpty(UserPrefs.getAccountYx())) {//如果账号为空，则不初始化rtm
            return;
        }
        AgoraPresenter agoraPresenter = new AgoraPresenter<>();
        agoraPresenter.getRtmToken(new BaseModel.ResultCallback2<RtmTokenModel>() {
            @Override
            public void successCallback(RtmTokenModel rtmTokenModel) {
                // Counted once per token received, not per login result, so the retry check sees
                // how many logins have been started.
                loginCount ++;
                final String token = rtmTokenModel.getToken();
                final String uid = String.valueOf(rtmTokenModel.getUid());
                OpenDuoApplication application = (OpenDuoApplication) OpenDuoApplication.getInstance();
                SPUtils.saveUserId(context, uid);
                SPUtils.saveRtmToken(context, token);

                application.rtmClient().login(token, uid, new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // A successful login restarts the retry budget for later failures.
                        loginCount = 0;
                        CallState.getInstance().setMuted(true);
                        Log.i(TAG, "rtm client login success");
                    }

                    @Override
                    public void onFailure(ErrorInfo errorInfo) {
                        Log.i(TAG, "rtm client login failed:" + errorInfo.getErrorDescription());
                        switch (errorInfo.getErrorCode()) {
                            // Codes 5, 7 and 9 fall through to a single delayed rerun of the whole
                            // token-and-login sequence, posted loginTimeoutInterval ms later on
                            // the main thread.
                            case 5:
                                //LOGIN_ERR_UNKNOWN = 5;
                            case 7:
                                //LOGIN_ERR_INVALID_TOKEN = 7;
                            case 9:
                                //LOGIN_ERR_NOT_INITIALIZED = 9;
                                //延迟后尝试让用户进行再次登录
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The first attempt makes loginCount 1, and each failure
                                        // reschedules while the count is below 5, so the fifth
                                        // failed attempt (count 5) ends the retries: at most five
                                        // logins are tried.
                                        if(loginCount < loginRetryCount) {
                                            initAgoraRtm(context);                                        }
                                    }
                                }, loginTimeoutInterval);
                                break;
                            // Codes 6 and 8 do not retry login; instead they fetch a new token and
                            // renew it on the client.
                            case 6:
                                //LOGIN_ERR_TOKEN_EXPIRED = 6;
                            case 8:
                                //LOGIN_ERR_REJECTED = 8;
                                agoraRtmRenew(context);
                                break;
                            // Any other error code is only logged above.
                            default:
                        }
                    }
                });
            }

            @Override
            public void failureCallback(String s, int i) {
                // A failed token request shows a toast and is not retried, and loginCount is not
                // reset here.
                Log.e(TAG, "failureCallback: code:" + i + ",msg:" + s);
                ToastHelper.showToast(context, "rtm 登录失败");
            }
        });
    }

    /**
     * Unlike initAgoraRtm, this neither checks the stored account nor touches loginCount, and a
     * failed renew is only logged.
     */
    public static void agoraRtmRenew(final Context context) {
        AgoraPresenter agoraPresenter = new AgoraPresenter<>();
        agoraPresenter.getRtmToken(new BaseModel.ResultCallback2<RtmTokenModel>() {
            @Override
            public void successCallback(RtmTokenModel rtmTokenModel) {
                final String token = rtmTokenModel.getToken();
                final String uid = String.valueOf(rtmTokenModel.getUid());
                OpenDuoApplication application = (OpenDuoApplication) OpenDuoApplication.getInstance();
                SPUtils.saveUserId(context, uid);
                SPUtils.saveRtmToken(context, token);

                application.rtmClient().renewToken(token, new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Log.i(TAG, "rtm client login renew success");
                    }

                    @Override
                    public void onFailure(ErrorInfo errorInfo) {
                        Log.i(TAG, "rtm client login renew failed:" + errorInfo.getErrorDescription());
                    }
                });
            }

            @Override
            public void failureCallback(String s, int i) {
                Log.e(TAG, "failureCallback: code:" + i + ",msg:" + s);
                ToastHelper.showToast(context, "rtm renew 登录失败");
            }
        });
    }
}
