/*
 * Runs a user search by keyword and delivers the matches to a UserListView. searchUsers passes 0
 * as the first argument together with the key. A successful result goes to showUserList, while an
 * unsuccessful result or a transport failure goes to onError with its message and code.
 */
package com.dranerix.miyi.msg.contact;

import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.HomeUserListBean;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;
import com.dranerix.miyi.msg.search.UserSearchApi;
import com.dranerix.miyi.msg.search.view.UserListView;

public class UserSearchPresenter extends BasePresenter<UserListView> {


    public void searchUsers(String key) {
        addSubScription(RetrofitClient.getRetrofit().create(UserSearchApi.class).searchUser(0, key), new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                // The payload is cast unchecked to BaseResult<HomeUserListBean>, and any other
                // type would throw ClassCastException.
                handleResult((BaseResult<HomeUserListBean>) data);
            }

            private void handleResult(BaseResult<HomeUserListBean> result) {
                if (result.isSuccess()) {
                    getView().showUserList(result.data);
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
}
