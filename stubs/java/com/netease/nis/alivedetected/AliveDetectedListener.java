// Stand-in for NetEase YiDun: results of the SDK's config and check requests (used by the SDK's own request classes).
package com.netease.nis.alivedetected;

import com.netease.nis.alivedetected.entity.GetConfigResponse;

public interface AliveDetectedListener {
    void onGetConfigSuccess(String token, String actions, boolean asyncUploadImage, boolean needCloudCheck,
                            String hdActions, GetConfigResponse.NosConfig nosConfig);

    void onPassed(boolean isPassed);

    void onError(int errorCode, String message);
}
