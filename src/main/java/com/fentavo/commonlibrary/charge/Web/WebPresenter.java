/*
 * Fetches the invite image for sharing. shareInviteImage requests the image with the user's token
 * and uid, decodes the response bytes into a Bitmap, and hands it with the platform tag to the
 * attached WebView2. Request failures go to the view's onError instead.
 */
package com.fentavo.commonlibrary.charge.Web;

import android.graphics.Bitmap;

import com.fentavo.commonlibrary.base.ApiConfig;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.charge.api.ChargeApi;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;
import com.fentavo.commonlibrary.util.WxShareUtil;

import okhttp3.ResponseBody;

public class WebPresenter extends BasePresenter<WebView2> {

    /**
     * 分享邀请
     *
     * @param token
     * @param uid
     */
    public void shareInviteImage(String token, String uid, String platform) {
        // The full address is the configured server URL plus the invite-image path. The request
        // and its callback are handed to addSubScription.
        addSubScription(
                RetrofitClient.getRetrofit().create(ChargeApi.class).fetchUrl(ApiConfig.getServerUrl() + "web/invite/image", token, uid),
                new ApiCallback() {

                    @Override
                    public void onSuccess(Object model) {
                        // The success model is cast to ResponseBody. If reading or decoding fails,
                        // the error is only printed, so the view gets neither shareImage nor
                        // onError.
                        decodeAndShare((ResponseBody) model);
                    }

                    private void decodeAndShare(ResponseBody responseBody) {
                        try {
                            Bitmap bmp = WxShareUtil.bytesToBitmap(responseBody.bytes());
                            getView().shareImage(bmp, platform);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg, int code) {
                        // Passes the message and code through unchanged.
                        getView().onError(errorMsg, code);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }


}
