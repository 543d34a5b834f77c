/*
 * Checks the app version and tells the attached VersionView whether to show an update. The raw
 * response body is parsed into a VersionBean. Only a bean with non-null data and code 0 reaches
 * showVersion; every other parsed reply calls dismissUpdate. A read or parse exception and a
 * failed request both end in onError.
 */
package com.dranerix.miyi.home.presenter;

import com.alibaba.fastjson.JSONObject;
import com.fentavo.commonlibrary.api.HomeApi;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;
import com.dranerix.miyi.bean.VersionBean;
import com.dranerix.miyi.home.view.callback.VersionView;

import okhttp3.ResponseBody;

public class VersionPresenter extends BasePresenter<VersionView> {

    /**
     * 检查版本
     */
    public void checkVersion() {
        addSubScription(RetrofitClient.getRetrofit().create(HomeApi.class).checkVersion(), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                // The success result is treated as an unparsed ResponseBody, so the JSON is
                // decoded here rather than by the network layer.
                handleVersion((ResponseBody) result);
            }

            public void handleVersion(ResponseBody result) {
                try {
                    // The raw body is read and parsed here. A read or parse error is logged
                    // below and passed to the view as an error.
                    VersionBean bean = JSONObject.parseObject(result.bytes(), VersionBean.class);
                    // Both conditions are needed: code 0 with null data, or data with a non-zero
                    // code, is treated as no update and dismisses the prompt.
                    if (bean.data != null && bean.code == 0) {
                        VersionPresenter.this.getView().showVersion(bean);
                    } else {
                        VersionPresenter.this.getView().dismissUpdate();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The fixed code 25001 lets the view tell a local parse failure apart from
                    // codes passed up by onFailure; a null body ends here too, with the
                    // exception's message.
                    VersionPresenter.this.getView().onError(e.getMessage(), 25001);
                }
            }


            @Override
            public void onFailure(String msg, int code) {
                VersionPresenter.this.getView().onError(msg, code);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
