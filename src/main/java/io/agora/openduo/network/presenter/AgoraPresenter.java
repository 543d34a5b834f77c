/*
 * Requests RTM and RTC tokens through AgoraApi and reduces each response to one ResultCallback2
 * call. Each method builds a fresh Retrofit proxy and hands the Observable to the inherited
 * addSubScription. A BaseResult that reports success delivers its data. A BaseResult that does not
 * report success delivers its desc and code as a failure. A transport error forwards its message
 * and code the same way.
 */
package io.agora.openduo.network.presenter;

import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BaseModel;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;

import io.agora.openduo.network.api.AgoraApi;

import java.util.HashMap;
import java.util.Map;

public class AgoraPresenter<T> extends BaseModel<T> {

    public void getRtmToken(final ResultCallback2<T> action) {
        AgoraApi agoraApi = RetrofitClient.getRetrofit().create(AgoraApi.class);
        addSubScription(agoraApi.getRtmToken(), new ApiCallback<BaseResult<T>>() {
            @Override
            public void onSuccess(BaseResult<T> t) {
                if (t.isSuccess()) {
                    action.successCallback(t.data);
                } else {
                    action.failureCallback(t.desc, t.code);
                }
            }

            @Override
            public void onFailure(String s, int code) {
                action.failureCallback(s, code);
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * The channel name goes into a one-entry map, which buildBody turns into the POST body; a null
     * channel is still put under the channel key.
     */
    public void getRtcToken(String channel, final ResultCallback2<T> action) {
        Map<String, Object> map = new HashMap<>();
        map.put("channel", channel);
        AgoraApi agoraApi = RetrofitClient.getRetrofit().create(AgoraApi.class);
        addSubScription(agoraApi.getRtcToken(buildBody(map)), new ApiCallback<BaseResult<T>>() {
            @Override
            public void onSuccess(BaseResult<T> t) {
                if (t.isSuccess()) {
                    action.successCallback(t.data);
                } else {
                    action.failureCallback(t.desc, t.code);
                }
            }

            @Override
            public void onFailure(String s, int code) {
                action.failureCallback(s, code);
            }

            @Override
            public void onFinish() {

            }
        });

    }
}
