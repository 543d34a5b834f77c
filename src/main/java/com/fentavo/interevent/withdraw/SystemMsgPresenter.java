/*
 * Loads one page of system messages from MsgApi for a SystemMessageView. The refresh flag is not
 * sent to the server; the callback captures it and passes it back to onSystemMsgLoaded with the
 * data. An unsuccessful result or a failed call goes to onError, which does not receive the flag.
 */
package com.fentavo.interevent.withdraw;

import com.fentavo.commonlibrary.api.MsgApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.SystemMSgBean;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;
import com.fentavo.interevent.view.SystemMessageView;

public class SystemMsgPresenter extends BasePresenter<SystemMessageView> {
    public void loadSystemMsg(int page,boolean refresh) {

        MsgApi balanceApi = RetrofitClient.getRetrofit().create(MsgApi.class);
        // page is the only request parameter.
        addSubScription(balanceApi.systemMSgData(page), new ApiCallback() {


            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(Object data) {
                handleSuccess((BaseResult<SystemMSgBean>) data);
            }

            public void handleSuccess(BaseResult<SystemMSgBean> response) {
                if (response.isSuccess()) {
                    getView().onSystemMsgLoaded(response.data,refresh);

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
