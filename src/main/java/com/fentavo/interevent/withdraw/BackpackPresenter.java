/*
 * Fetches the backpack list from ShopApi and hands it to an IGiftView. addSubScription runs the
 * request with the callback; a successful BaseResult goes to onGiftsLoaded, while an unsuccessful
 * result (isSuccess false) and a failed call both go to onError with a message and code.
 */
package com.fentavo.interevent.withdraw;

import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.BackPackListBean;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;
import com.fentavo.interevent.api.ShopApi;
import com.fentavo.interevent.view.IGiftView;

import java.util.List;

/**
 * 背包
 */
public class BackpackPresenter extends BasePresenter<IGiftView> {
    public void loadBackpackList() {

        ShopApi api = RetrofitClient.getRetrofit().create(ShopApi.class);
        addSubScription(api.getBackpackList(), new ApiCallback() {


            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(Object data) {
                // The generic cast is unchecked because of erasure, so a wrong payload type only
                // fails where its fields are used.
                handleSuccess((BaseResult<List<BackPackListBean>>) data);
            }

            public void handleSuccess(BaseResult<List<BackPackListBean>> response) {
                if (response.isSuccess()) {
                    getView().onGiftsLoaded(response.data);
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
