/*
 * Fetches a user's details by id through BaseModel.addSubScription and reports to a
 * ResultCallback2 instead of a view. The caller chooses the payload type T. A successful envelope
 * passes its data to successCallback; a transport failure or a nonzero code goes to
 * failureCallback with the message and code.
 */
package com.fentavo.commonlibrary.remote;

import com.fentavo.commonlibrary.api.UserApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BaseModel;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;

public class UserDetailModel<T> extends BaseModel<T> {
    /**
     * userId is sent unchanged; the callback must not be null, since every outcome calls it.
     */
    public void getUserDetails(String userId, final ResultCallback2<T> callback) {
        UserApi api = RetrofitClient.getRetrofit().create(UserApi.class);
        addSubScription(api.userDetailsData(userId), new ApiCallback<BaseResult<T>>() {
            @Override
            public void onSuccess(BaseResult<T> result) {
                handleResult(result);
            }

            @Override
            public void onFailure(String msg, int code) {
                callback.failureCallback(msg, code);
            }

            @Override
            public void onFinish() {

            }

            private void handleResult(BaseResult<T> response) {
                // Success means a zero code, so a non-success envelope reports the server's
                // description and code, not a transport error.
                if (response.isSuccess()) {
                    callback.successCallback(response.data);
                } else {
                    //业务异常
                    callback.failureCallback(response.desc, response.code);
                }
            }

        });
    }
}
