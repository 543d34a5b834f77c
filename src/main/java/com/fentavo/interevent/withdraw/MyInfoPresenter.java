/*
 * Requests the current user's info from MineApi and delivers it to an IMyInfoView such as
 * ChargeActivity. A successful BaseResult passes its UserInfoBean to showUserInfo; an unsuccessful
 * result or a failed call goes to onError, where ChargeActivity hides its loading state.
 */
package com.fentavo.interevent.withdraw;

import com.fentavo.commonlibrary.api.MineApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.UserInfoBean;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;
import com.fentavo.interevent.view.IMyInfoView;

public class MyInfoPresenter extends BasePresenter<IMyInfoView> {
    public void loadMyInfo() {

        MineApi balanceApi = RetrofitClient.getRetrofit().create(MineApi.class);
        addSubScription(balanceApi.getMyInfo(), new ApiCallback() {


            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(Object data) {
                handleSuccess((BaseResult<UserInfoBean>) data);
            }

            public void handleSuccess(BaseResult<UserInfoBean> response) {
                if (response.isSuccess()) {
                    // A successful result may still carry null data; ChargeActivity.showUserInfo
                    // checks for that.
                    getView().showUserInfo(response.data);

                }else {
                    getView().onError(response.desc,response.code);
                }

            }

            @Override
            public void onFailure(String errMsg, int code) {
                getView().onError(errMsg,code);
            }


        });
    }
}
