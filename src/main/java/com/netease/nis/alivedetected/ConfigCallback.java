/*
 * Handles the HTTP result of the getConf call. A body with code 200 is parsed, its result is
 * AES-decrypted with the request's aesKey, and the decrypted text is parsed again into the config.
 * The config's token replaces the request token before the listener's onGetConfigSuccess receives
 * the actions, upload flags, HD actions and NOS config. Parse failures and non-200 codes report
 * error 2, and decryption failures report error 1; each of these is also sent to EventReporter.
 */
package com.netease.nis.alivedetected;

import com.netease.nis.alivedetected.entity.GetConfigResponse;
import com.netease.nis.alivedetected.report.EventReporter;
import com.netease.nis.basesdk.EncryptUtil;
import com.netease.nis.basesdk.HttpUtil;
import com.netease.nis.basesdk.Logger;

public class ConfigCallback implements HttpUtil.ResponseCallBack {

    public final AliveDetectedRequest request;
    public final AliveDetectedListener listener;

    public ConfigCallback(AliveDetectedRequest request, AliveDetectedListener aliveDetectedListener) {
        this.request = request;
        this.listener = aliveDetectedListener;
    }

    @Override
    public void onSuccess(String content) {
        GetConfigResponse getConfigResponse;
        try {
            getConfigResponse = this.request.gson.fromJson(content, GetConfigResponse.class);
        } catch (Exception e) {
            this.listener.onError(2, e.toString());
            EventReporter.getInstance().report("3", this.request.token, "", "");
            getConfigResponse = null;
            return;
        }
        // A null parse result and a non-200 code are handled alike, with the raw content as the
        // message.
        if (getConfigResponse == null) {
            this.listener.onError(2, content);
            EventReporter.getInstance().report("3", this.request.token, "", "");
        } else if (getConfigResponse.getCode() != 200) {
            this.listener.onError(2, content);
            EventReporter.getInstance().report("3", this.request.token, "", "");
        } else {
            String result = getConfigResponse.getResult();
            try {
                // From here on, content holds the decrypted JSON instead of the raw body.
                content = EncryptUtil.AESDecrypt(result, this.request.aesKey);
            } catch (Exception e2) {
                e2.printStackTrace();
                this.listener.onError(1, e2.toString());
                EventReporter.getInstance().report("1", this.request.token, "", "");
                return;
            }
            Logger.d("AliveDetectedHelper", "获取配置文件成功:" + content);
            GetConfigResponse.Result result2 = this.request.gson.fromJson(content, GetConfigResponse.Result.class);
            String actions = result2.getActions();
            boolean isAsyncUploadImage = result2.isAsyncUploadImage();
            boolean isNeedCloudCheck = result2.isNeedCloudCheck();
            boolean isNeedHdImage = result2.isNeedHdImage();
            String hdActions = result2.getHdActions();
            // HD actions are only passed on when an HD image is required
            String hdImageActions = null;
            if (isNeedHdImage) {
                // A "0" is always put in front: no HD actions gives "0", and "13" gives "013".
                // Without an HD image requirement the value stays null.
                if (hdActions == null) {
                    hdImageActions = "0";
                } else {
                    hdImageActions = "0" + hdActions;
                }
            }
            GetConfigResponse.NosConfig nosConfig = result2.getNosConfig();
            // The token is stored before the listener runs, so later getConf payloads and event
            // reports built from this request use it.
            this.request.token = result2.getToken();
            this.listener.onGetConfigSuccess(this.request.token, actions, isAsyncUploadImage, isNeedCloudCheck, hdImageActions, nosConfig);
        }
    }

    /**
     * HTTP errors report the same event code as a failed config parse, with the HTTP error code
     * attached.
     */
    @Override
    public void onError(int errorCode, String errorMsg) {
        this.listener.onError(errorCode, errorMsg);
        Logger.e("AliveDetectedHelper", String.format("获取配置文件失败，错误码:%d,原因:%s", Integer.valueOf(errorCode), errorMsg));
        EventReporter.getInstance().report("3", this.request.token, String.valueOf(errorCode), "");
    }
}
