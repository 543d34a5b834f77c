/*
 * Loads the list of selectable person tags and submits the user's profile data, each as one server
 * call through a LoginApi proxy registered with addSubScription. A successful result goes to
 * onPersonTagsLoaded or onPersonTagsEmpty. Server refusals and transport failures both reach
 * onError with a message and a code.
 */
package com.dranerix.miyi.login.presenter;

import com.fentavo.commonlibrary.api.LoginApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.PersonTagBean;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;
import com.dranerix.miyi.login.model.UserDataEditModel;
import com.dranerix.miyi.login.view.contract.PersonTagView;

import java.util.List;

public class PersonTagPresenter extends BasePresenter<PersonTagView> {

    public void requestPersonTags() {
        addSubScription(RetrofitClient.getRetrofit().create(LoginApi.class).personTagData(), new ApiCallback<BaseResult<List<PersonTagBean>>>() {
            @Override
            public void onSuccess(BaseResult<List<PersonTagBean>> model) {
                handleResult(model);
            }

            public void handleResult(BaseResult<List<PersonTagBean>> model) {
                if (model.isSuccess()) {
                    // model.data is forwarded to the view as received, with no null or empty check
                    // here.
                    getView().onPersonTagsLoaded(model.data);
                }else {
                    getView().onError(model.desc, model.code);
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                // Network-level failures take the same onError path as server refusals, so the
                // view can tell them apart only by the code.
                getView().onError(msg, code);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void submitUserInfo(UserDataEditModel userData) {
        // The profile model is serialised by the inherited buildBody and sent to userPerfect, the
        // same endpoint UserInfoPresenter.submitUserInfo uses.
        addSubScription(RetrofitClient.getRetrofit().create(LoginApi.class).userPerfect(buildBody(userData)), new ApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult model) {
                handleResult(model);
            }

            public void handleResult(BaseResult model) {
                if (model.isSuccess()) {
                    // A successful profile submit is reported through onPersonTagsEmpty, which
                    // carries no data.
                    getView().onPersonTagsEmpty();
                }else {
                    getView().onError(model.desc, model.code);
                }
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
}
