/*
 * Fetches the user's name and video verification states through a Retrofit-created AuthorizeApi
 * and passes each one to the attached AuthorizeView. Each load method registers its request with
 * addSubScription and an ApiCallback. On success the raw payload goes to a handler that either
 * shows the state or reports the server's description and code. Transport failures go straight to
 * onError. The two loads run independently and share no state.
 */
package com.fentavo.commonlibrary.auth;

import com.fentavo.commonlibrary.api.AuthorizeApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.AuthoBean;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;

public class AuthorizePresenter extends BasePresenter<AuthorizeView> {

    public void loadNameAuthoState() {
        addSubScription(RetrofitClient.getRetrofit()
                .create(AuthorizeApi.class)
                .nameAuthoState(), new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                // The callback delivers Object, so this is an unchecked cast. The payload must be
                // a BaseResult whose data is an AuthoBean.
                handleNameResult((BaseResult<AuthoBean>) data);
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

    private void handleNameResult(BaseResult<AuthoBean> result) {
        // A response can arrive and still be a business failure. Its desc and code then go through
        // the same onError path as network failures.
        if (result.isSuccess()) {
            getView().showNameState(result.data);
        } else {
            getView().onError(result.desc, result.code);
        }
    }

    public void loadVideoAuthoState() {
        addSubScription(RetrofitClient.getRetrofit()
                .create(AuthorizeApi.class)
                .videoAuthoState(), new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                // Same unchecked cast as the name load: the payload must be a BaseResult carrying
                // an AuthoBean.
                handleVideoResult((BaseResult<AuthoBean>) data);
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
     * Mirrors handleNameResult but delivers to showVideoState.
     */
    private void handleVideoResult(BaseResult<AuthoBean> result) {
        if (result.isSuccess()) {
            getView().showVideoState(result.data);
        } else {
            getView().onError(result.desc, result.code);
        }
    }
}
