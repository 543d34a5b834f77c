/*
 * Issues the network requests behind the contact list screen and routes each answer to a
 * ContactFriendView. Every method creates a Retrofit service, registers the call through
 * addSubScription, and in its callback hands successful data to the matching view method. A result
 * whose isSuccess is false goes to onError with its desc and code, and a transport failure goes to
 * onError with the failure message and code. The fragment calls loadTheme first and starts
 * loadContacts from onThemeLoaded.
 */
package com.dranerix.miyi.msg.contact;

import com.fentavo.commonlibrary.api.HomeApi;
import com.fentavo.commonlibrary.api.MsgApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.ContactBean;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;
import com.dranerix.miyi.msg.ContactFriendView;

import java.util.LinkedHashMap;

public class ContactPresenter extends BasePresenter<ContactFriendView> {


    /**
     * isRefresh is not sent to the server; the callback captures it and hands it back to
     * showContacts so the view knows whether to replace or append.
     */
    public void loadContacts(int tagId, int offset, boolean isRefresh) {
        addSubScription(RetrofitClient.getRetrofit().create(MsgApi.class).contactData(tagId, offset), new ApiCallback() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(Object data) {
                // The payload is cast unchecked to BaseResult<ContactBean>; any other type would
                // throw ClassCastException here.
                handleResult((BaseResult<ContactBean>) data);
            }

            private void handleResult(BaseResult<ContactBean> result) {
                if (result.isSuccess()) {
                    getView().showContacts(result.data,isRefresh);
                } else {
                    getView().onError(result.desc, result.code);
                }
            }

            @Override
            public void onFailure(String error, int code) {
                getView().onError(error, code);
            }

        });

    }


    public void deleteSweetLog(Integer targetId) {

        // The map keeps insertion order and is passed through buildBody to form the request body,
        // with the id under the key "targetID".
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("targetID", targetId);

        addSubScription(RetrofitClient.getRetrofit().create(MsgApi.class).sweetLogDel(buildBody(params)), new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleResult((BaseResult) data);
            }

            private void handleResult(BaseResult result) {
                if (result.isSuccess()) {
                    getView().onDeleteSuccess();
                } else {
                    getView().onError(result.desc, result.code);
                }
            }

            @Override
            public void onFailure(String error, int code) {
                getView().onError(error, code);
            }

            @Override
            public void onFinish() {

            }
        });
    }


    public void loadTheme() {
        addSubScription(RetrofitClient.getRetrofit().create(HomeApi.class).appTheme(), new ApiCallback() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(Object data) {
                handleResult((BaseResult<ThemeBean>) data);
            }

            private void handleResult(BaseResult<ThemeBean> result) {
                if (result.isSuccess()) {
                    // result.data may be null; onThemeLoaded treats a null theme as showing level
                    // badges.
                    getView().onThemeLoaded(result.data);
                } else {
                    getView().onError(result.desc, result.code);
                }
            }

            @Override
            public void onFailure(String error, int code) {
                getView().onError(error, code);
            }

        });

    }

}
