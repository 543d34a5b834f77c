/*
 * Downloads an invite image for a code and wxCode pair and gives it to an InviteImageView as a
 * Bitmap. The request goes through ChargeApi.fetchUrl with a URL built from ApiConfig and the
 * web/invite/image path, and WxShareUtil turns the raw ResponseBody into the Bitmap. The caller's
 * tag is handed back unchanged with the bitmap.
 */
package com.fentavo.interevent.withdraw;

import android.graphics.Bitmap;

import com.fentavo.commonlibrary.base.ApiConfig;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;
import com.fentavo.commonlibrary.util.WxShareUtil;
import com.fentavo.commonlibrary.charge.api.ChargeApi;
import com.fentavo.interevent.view.InviteImageView;

import okhttp3.ResponseBody;

public class InviteImagePresenter extends BasePresenter<InviteImageView> {
    public void loadInviteImage(String code, String wxCode,String tag) {

        ChargeApi balanceApi = RetrofitClient.getRetrofit().create(ChargeApi.class);
        addSubScription(balanceApi.fetchUrl(ApiConfig.getServerUrl() + "web/invite/image", code, wxCode), new ApiCallback() {


            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(Object data) {
                handleSuccess((ResponseBody) data);
            }

            public void handleSuccess(ResponseBody response) {
                // Read or decode failures are printed and reported to the view through onError.
                try {
                    // bytes() reads the whole body into memory before decoding.
                    Bitmap bitmap = WxShareUtil.bytesToBitmap(response.bytes());
                    getView().onInviteImageLoaded(bitmap,tag);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Local failures use code -1, and the exception message may be null.
                    getView().onError(e.getMessage(), -1);
                }

            }

            @Override
            public void onFailure(String errMsg, int code) {
                getView().onError(errMsg, code);
            }


        });
    }
}
