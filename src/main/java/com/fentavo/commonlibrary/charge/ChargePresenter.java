/*
 * Fetches the current user's info through MineApi and passes it to ChargeView. A BaseResult that
 * reports success goes to showUserInfo; otherwise onError gets the server's desc and code. A
 * failed request also goes to onError with the transport message and code.
 */
package com.fentavo.commonlibrary.charge;

import com.fentavo.commonlibrary.api.MineApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.UserInfoBean;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;

public class ChargePresenter extends BasePresenter<ChargeView> {
    public void loadUserInfo() {
        addSubScription(RetrofitClient.getRetrofit().create(MineApi.class).getMyInfo(), new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleResult((BaseResult) data);
            }
            @Override
            public void onFailure(String msg, int code) {
                getView().onError(msg, code);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * isSuccess alone picks the branch. On success result.data may be null, and showUserInfo then
     * leaves the screen unchanged.
     */
    private void handleResult(BaseResult<UserInfoBean> result) {
        if (result.isSuccess()) {
            getView().showUserInfo(result.data);
        } else {
            getView().onError(result.desc, result.code);
        }
    }
}
