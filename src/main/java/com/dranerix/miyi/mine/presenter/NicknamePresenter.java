/*
 * Submits a new nickname as a JSON body to the mine API and reports to an EmptyView. Success calls
 * showEmpty with no data, and a server rejection or a transport failure goes to onError with the
 * message and code.
 */
package com.dranerix.miyi.mine.presenter;

import com.fentavo.commonlibrary.api.MineApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;
import com.dranerix.miyi.mine.view.EmptyView;

import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class NicknamePresenter extends BasePresenter<EmptyView> {
    /**
     * The nickname is sent unchanged under the key nickName, with no length or empty check here.
     */
    public void updateNickname(String nickname) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("nickName", nickname);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        MineApi mineApi = RetrofitClient.getRetrofit().create(MineApi.class);
        addSubScription(mineApi.fixUserName(requestBody), new ApiCallback() {
            @Override
            public void onSuccess(Object model) {
                handleResult((BaseResult) model);
            }

            public void handleResult(BaseResult baseResult) {
                if (baseResult.isSuccess()) {
                    // Success only signals completion. The new name is not echoed back to the
                    // view.
                    getView().showEmpty();
                } else {
                    getView().onError(baseResult.desc, baseResult.code);
                }
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                getView().onError(msg, errorCode);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
