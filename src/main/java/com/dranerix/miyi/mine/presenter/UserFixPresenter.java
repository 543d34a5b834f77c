/*
 * Edits the signed-in user's profile through the mine API and reports each outcome to an
 * EditInfoView. Each public method builds its own request, registers it with addSubScription and
 * maps success to one view method. Those are: profile data to showUserFix, an added picture to
 * showLoading3, an avatar change to hideLoading2, an image delete to onSaveSuccess, and a skills
 * update to onSubmitFinish. Every server rejection and transport failure goes to onError. The
 * methods share no state, so they can run in any order or overlap.
 */
package com.dranerix.miyi.mine.presenter;

import com.fentavo.commonlibrary.api.MineApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.feature.LoginPresenter;
import com.fentavo.commonlibrary.bean.UserFixBean;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;
import com.dranerix.miyi.mine.view.EditInfoView;

import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class UserFixPresenter extends LoginPresenter<EditInfoView> {

    /**
     * Fetches the current editable profile with no parameters, and the resulting bean goes to
     * showUserFix.
     */
    public void loadFixInfo() {

        MineApi mineApi = RetrofitClient.getRetrofit().create(MineApi.class);
        addSubScription(mineApi.getFixInfo(), new ApiCallback() {
            @Override
            public void onSuccess(Object model) {
                handleResult((BaseResult<UserFixBean>) model);
            }

            public void handleResult(BaseResult<UserFixBean> baseResult) {
                if (baseResult.isSuccess()) {
                    getView().showUserFix(baseResult.data);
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

    /**
     * Sends one already-hosted image address under the key image, one picture per call.
     */
    public void uploadPictures(String imgUrl) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("image", imgUrl);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        MineApi mineApi = RetrofitClient.getRetrofit().create(MineApi.class);
        addSubScription(mineApi.uploadPics(requestBody), new ApiCallback() {
            @Override
            public void onSuccess(Object model) {
                handleResult((BaseResult) model);
            }

            public void handleResult(BaseResult baseResult) {
                if (baseResult.isSuccess()) {
                    // Success calls showLoading3 with no response data.
                    getView().showLoading3();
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

    /**
     * Sends the new avatar address under headImage. On success the view gets hideLoading2 and no
     * data.
     */
    public void updateAvatar(String url) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("headImage", url);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        MineApi mineApi = RetrofitClient.getRetrofit().create(MineApi.class);
        addSubScription(mineApi.fixAvatar(requestBody), new ApiCallback() {
            @Override
            public void onSuccess(Object model) {
                handleResult((BaseResult) model);
            }

            public void handleResult(BaseResult baseResult) {
                if (baseResult.isSuccess()) {
                    getView().hideLoading2();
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

    /**
     * The image id is sent under targetId. A successful delete is reported through onSaveSuccess.
     */
    public void deleteUserImage(int imageId) {
        LinkedHashMap<String, Integer> map = new LinkedHashMap<>();
        map.put("targetId", imageId);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        MineApi mineApi = RetrofitClient.getRetrofit().create(MineApi.class);
        addSubScription(mineApi.delUserImg(requestBody), new ApiCallback() {
            @Override
            public void onSuccess(Object model) {
                handleResult((BaseResult) model);
            }

            public void handleResult(BaseResult baseResult) {
                if (baseResult.isSuccess()) {
                    getView().onSaveSuccess();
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

    /**
     * The whole skills id array is sent under the key skills in one request. The order the caller
     * used is kept.
     */
    public void updateLoveSkills(int[] firstArray) {
        LinkedHashMap<String, int[]> map = new LinkedHashMap<>();
        map.put("skills", firstArray);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        MineApi mineApi = RetrofitClient.getRetrofit().create(MineApi.class);
        addSubScription(mineApi.fixLoveSkill(requestBody), new ApiCallback() {
            @Override
            public void onSuccess(Object model) {
                handleResult((BaseResult) model);
            }

            public void handleResult(BaseResult baseResult) {
                if (baseResult.isSuccess()) {
                    // Success returns no data. The view only learns that the submission ended.
                    getView().onSubmitFinish();
                } else {
                    getView().onError(baseResult.desc, baseResult.code);
                }
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                getView().onError(msg, errorCode);
            }

            // onFinish does nothing here or in the other calls, so any loading indicator must be
            // cleared by the success and error handlers.
            @Override
            public void onFinish() {

            }
        });
    }
}
