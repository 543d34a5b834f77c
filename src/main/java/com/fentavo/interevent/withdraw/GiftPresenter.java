/*
 * Fetches the gift list from ShopApi and hands it to an IGiftListView. A successful BaseResult
 * passes its GiftListBean to onGiftListLoaded, an unsuccessful one passes its desc and code to
 * onError, and a failed call passes the error text and code to onError.
 */
package com.fentavo.interevent.withdraw;

import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.GiftListBean;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;
import com.fentavo.interevent.api.ShopApi;
import com.fentavo.interevent.view.IGiftListView;

/**
 * 礼物列表
 */
public class GiftPresenter extends BasePresenter<IGiftListView> {
    public void loadGiftList() {

        ShopApi api = RetrofitClient.getRetrofit().create(ShopApi.class);
        addSubScription(api.getGiftList(), new ApiCallback() {


            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(Object data) {
                handleSuccess((BaseResult<GiftListBean>) data);
            }

            // response.data is handed over as it is, with no null check.
            public void handleSuccess(BaseResult<GiftListBean> response) {
                if (response.isSuccess()) {
                    getView().onGiftListLoaded(response.data);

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
