/*
 * Loads pages of users and sends single greetings for HomeUserView. loadUserList passes startPage
 * and size to the API and returns the list together with the refresh flag. sendSayHello posts the
 * target id. On success it asks the view to adjust the given avatar, using the position and index
 * the caller supplied.
 */
package com.dranerix.miyi.home.presenter;

import android.widget.ImageView;

import com.fentavo.commonlibrary.api.HomeApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.HomeUserListBean;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;
import com.dranerix.miyi.home.view.callback.HomeUserView;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * @description 用户列表业务
 */
public class HomeUserPresenter extends BasePresenter<HomeUserView> {

    /**
     * 加载用户列表
     */
    public void loadUserList(int startPage, int size, final boolean refresh) {
        // startPage and size go to the API unchanged; this class applies no paging rules of its
        // own.
        addSubScription(RetrofitClient.getRetrofit().create(HomeApi.class).userListData(startPage, size),
                new ApiCallback() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(Object res) {
                        BaseResult<HomeUserListBean> result = (BaseResult<HomeUserListBean>) res;
                        handleUserList(result, refresh);
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        getView().onError(msg, code);
                    }
                });
    }

    /**
     * refresh is only passed through, so the view can tell a reload from another load.
     */
    private void handleUserList(BaseResult<HomeUserListBean> result, boolean refresh) {
        if (result.isSuccess()) {
            getView().showUserList(result.data, refresh);
        } else {
            getView().onError(result.desc, result.code);
        }
    }

    /**
     * avatar, position and index are not sent to the server. The callback keeps them so the view
     * can update the same row once the greeting succeeds.
     */
    public void sendSayHello(final ImageView avatar, final int position, String targetId, final int index) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("targetId", targetId);
        String s = new JSONObject(map).toString();
        // The body is the JSON object {"targetId": id}, encoded as UTF-8 by the charset in the
        // media type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);

        addSubScription(RetrofitClient.getRetrofit().create(HomeApi.class).sayHelloDataIndex(requestBody), new ApiCallback() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(Object res) {
                BaseResult result = (BaseResult) res;
                handleSayHello(result, avatar, position, index);
            }

            @Override
            public void onFailure(String msg, int code) {
                getView().onError(msg, code);
            }
        });
    }

    private void handleSayHello(BaseResult result, ImageView avatar, int position, int index) {
        if (result.isSuccess()) {
            // The view changes the avatar only after a successful reply; a failure leaves it
            // untouched and reports desc and code instead.
            getView().adjustImage(avatar, position, index);
        } else {
            getView().onError(result.desc, result.code);
        }

    }


}
