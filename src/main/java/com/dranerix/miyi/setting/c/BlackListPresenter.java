/*
 * Backs the blacklist screen with two requests. loadBlackData fetches the blacklist data for one
 * target through LoginApi.blackData. updateBlack posts the operation named by opType for a target
 * through MineApi.addBlack. Both carry caller-supplied values that are never sent (the black flag,
 * the CompoundButton and item id) into their callbacks and give them back to the view on success,
 * so the presenter keeps no state of its own. Any rejection or failure goes to onError.
 */
package com.dranerix.miyi.setting.c;

import android.widget.CompoundButton;

import com.fentavo.commonlibrary.api.LoginApi;
import com.fentavo.commonlibrary.api.MineApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.BlackBean;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;
import com.dranerix.miyi.setting.view.contract.BlackListView;

import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 黑名单
 */
public class BlackListPresenter extends BasePresenter<BlackListView> {



    /**
     * black is not part of the request; it is only captured by the callback so updateBlackItem
     * receives it alongside the BlackBean from model.data.
     */
    public void loadBlackData(int targetId, boolean black) {
        //将订阅事件进行管理
        addSubScription(RetrofitClient.getRetrofit()
                .create(LoginApi.class)
                .blackData(targetId), new ApiCallback() {
                    @Override
                    public void onSuccess(Object model) {
                        handleResult((BaseResult) model);
                    }

                    @SuppressWarnings("unchecked")
                    public void handleResult(BaseResult<BlackBean> model) {
                        if (model.isSuccess()) {
                            getView().updateBlackItem(model.data,black);
                        } else {
                            getView().onError(model.desc, model.code);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        getView().onError(msg, code);
                    }
                });
    }

    /**
     * compoundButton and itemId are not sent either; they are held by the callback so the view
     * learns which switch the accepted change belongs to.
     */
    public void updateBlack(String opType,
                            Integer targetId,
                            int itemId,
                            CompoundButton compoundButton) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("opType", opType);
        // Both values go into one JSON object; for opType "x" and targetId 12 it holds opType "x"
        // and targetId 12 as a number.
        params.put("targetId", targetId);
        JSONObject object = new JSONObject(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),object.toString());

        //将订阅事件进行管理
        addSubScription(RetrofitClient.getRetrofit()
                .create(MineApi.class)
                .addBlack(requestBody), new ApiCallback() {
                    @Override
                    public void onSuccess(Object model) {
                        handleResult((BaseResult) model);
                    }

                    @SuppressWarnings("unchecked")
                    public void handleResult(BaseResult model) {
                        if (model.isSuccess()) {
                            // onSwitchChanged is reached only after the server reports success; on
                            // a rejected or failed call only onError runs.
                            getView().onSwitchChanged(compoundButton, itemId);
                        } else {
                            getView().onError(model.desc, model.code);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        getView().onError(msg, code);
                    }
                });
    }
}
