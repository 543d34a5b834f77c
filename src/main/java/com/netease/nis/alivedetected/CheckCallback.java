/*
 * Handles the HTTP result of the check call and reports the liveness verdict to the listener. The
 * body is parsed as CheckResponse and its result is AES-decrypted with the request's aesKey. A
 * code of 200 with decrypted status 1 yields onPassed(true), and any other status yields
 * onPassed(false). Parse failures, non-200 codes and decryption errors go to onError and are
 * reported through EventReporter with the request token.
 */
package com.netease.nis.alivedetected;

import com.netease.nis.alivedetected.entity.CheckResponse;
import com.netease.nis.alivedetected.report.EventReporter;
import com.netease.nis.basesdk.EncryptUtil;
import com.netease.nis.basesdk.HttpUtil;
import com.netease.nis.basesdk.Logger;

public class CheckCallback implements HttpUtil.ResponseCallBack {

    public final AliveDetectedRequest request;
    public final AliveDetectedListener listener;

    public CheckCallback(AliveDetectedRequest request, AliveDetectedListener aliveDetectedListener) {
        this.request = request;
        this.listener = aliveDetectedListener;
    }

    @Override
    public void onSuccess(String content) {
        CheckResponse checkResponse;
        try {
            checkResponse = this.request.gson.fromJson(content, CheckResponse.class);
        } catch (Exception e) {
            this.listener.onError(2, e.toString());
            EventReporter.getInstance().report("1", this.request.token, "", "");
            return;
        }
        if (checkResponse != null) {
            String result = checkResponse.getResult();
            try {
                // Decryption runs before the code check, so a decryption failure reports error 1
                // even when the response code is not 200.
                String AESDecrypt = EncryptUtil.AESDecrypt(result, this.request.aesKey);
                // On a non-200 code the decrypted text becomes the error message, and the code
                // goes into the event report.
                if (checkResponse.getCode() != 200) {
                    this.listener.onError(2, AESDecrypt);
                    EventReporter.getInstance().report("4", this.request.token, String.valueOf(checkResponse.getCode()), "");
                } else if (this.request.gson.fromJson(AESDecrypt, CheckResponse.Result.class).getStatus() == 1) {
                    this.listener.onPassed(true);
                } else {
                    this.listener.onPassed(false);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                this.listener.onError(1, e2.toString());
                EventReporter.getInstance().report("1", this.request.token, "", "");
            }
        } else {
            this.listener.onError(2, content);
            EventReporter.getInstance().report("4", this.request.token, "", "");
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        this.listener.onError(errorCode, errorMsg);
        Logger.e("AliveDetectedHelper", "调用check接口检测出错:" + errorMsg);
        EventReporter.getInstance().report("4", this.request.token, String.valueOf(errorCode), "");
    }
}
