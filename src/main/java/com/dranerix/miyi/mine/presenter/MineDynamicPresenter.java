/*
 * Presenter for a user's dynamics timeline. It loads the list and the app theme, and it sends
 * like, follow, pin, visibility and delete requests, reporting each outcome to the attached
 * DynamicView. Each method builds a Retrofit service through RetrofitClient and passes the call
 * and an ApiCallback to addSubScription. In onSuccess, the raw result is cast to a BaseResult of
 * the expected type. A successful result goes to the matching view callback; a rejected result or
 * a transport failure goes to onError with a message and code. The boolean arguments are never
 * sent to the server and are only echoed to the view on success.
 */
package com.dranerix.miyi.mine.presenter;

import com.fentavo.commonlibrary.api.HomeApi;
import com.fentavo.commonlibrary.api.MineApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.bean.UseDynamicBean;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;
import com.dranerix.miyi.mine.view.DynamicView;

import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class MineDynamicPresenter extends BasePresenter<DynamicView> {

    /**
     * 个人动态中心列表
     */
    public void loadUserDynamic(int targetId, int side, boolean isRefresh) {
        // A new service proxy is created on every call; the presenter caches no service.
        MineApi mineApi = RetrofitClient.getRetrofit().create(MineApi.class);
        addSubScription(mineApi.userDynamicData(targetId, side), new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                // Because of erasure, the cast checks only the raw BaseResult type, and data is
                // assumed to be a UseDynamicBean from here on.
                handleResult((BaseResult<UseDynamicBean>) object);
            }

            public void handleResult(BaseResult<UseDynamicBean> result) {
                if (result.isSuccess()) {
                    // isRefresh is passed through unchanged, so the view can tell a refresh from
                    // any other load.
                    getView().showDynamics(result.data, isRefresh);
                } else {
                    // A server-side rejection uses the same onError as a network failure, carrying
                    // the result's desc and code.
                    getView().onError(result.desc, result.code);
                }
            }

            @Override
            public void onFailure(String errorMsg, int code) {
                getView().onError(errorMsg, code);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 动态 点赞
     */
    public void likeDynamic(String opType, Integer targetId, boolean isLike) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("opType", opType);
        // With targetId 5 the body carries "targetId":5 as a JSON number next to the opType
        // string.
        map.put("targetId", targetId);
        //创建requestBody
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(map).toString());

        MineApi mineApi = RetrofitClient.getRetrofit().create(MineApi.class);
        addSubScription(mineApi.like(requestBody), new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                handleResult((BaseResult<Object>) object);
            }

            public void handleResult(BaseResult<Object> result) {
                if (result.isSuccess()) {
                    // isLike is the caller's own flag echoed back; nothing from the reply's data
                    // is read.
                    getView().onLikeResult(isLike);
                } else {
                    getView().onError(result.desc, result.code);
                }
            }

            @Override
            public void onFailure(String errorMsg, int code) {
                getView().onError(errorMsg, code);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 删除动态信息
     */
    public void deleteTimeline(Integer tid) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("tid", tid);

        MineApi mineApi = RetrofitClient.getRetrofit().create(MineApi.class);
        // buildBody, inherited from BasePresenter, turns the single-entry map into the request
        // body.
        addSubScription(mineApi.deleteTimeLine(buildBody(map)), new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                handleResult((BaseResult<Object>) object);
            }

            public void handleResult(BaseResult<Object> result) {
                if (result.isSuccess()) {
                    // No id comes back, so the view has to remember which item it asked to delete.
                    getView().onDeleteResult();
                } else {
                    getView().onError(result.desc, result.code);
                }
            }

            @Override
            public void onFailure(String errorMsg, int code) {
                getView().onError(errorMsg, code);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 动态 恢复或取消置顶
     */
    public void setDynamicTop(String opType, Integer timeId, boolean isTop) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("opType", opType);
        // The item key here is id, not targetId as in the like and follow requests.
        map.put("id", timeId);

        MineApi mineApi = RetrofitClient.getRetrofit().create(MineApi.class);
        addSubScription(mineApi.userDynamicTop(buildBody(map)), new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                handleResult((BaseResult<Object>) object);
            }

            public void handleResult(BaseResult<Object> result) {
                if (result.isSuccess()) {
                    // isTop is echoed back unchanged; the server receives only opType and id.
                    getView().onTopResult(isTop);
                } else {
                    getView().onError(result.desc, result.code);
                }
            }

            @Override
            public void onFailure(String errorMsg, int code) {
                getView().onError(errorMsg, code);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 隐私设置 -- 时间线
     */
    public void setVisiblePermission(Integer timelineId, int visibleType, boolean isVisible) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("id", timelineId);
        // visibleType is sent as a number under visible, while isVisible only reaches the view
        // after success.
        map.put("visible", visibleType);

        MineApi mineApi = RetrofitClient.getRetrofit().create(MineApi.class);
        addSubScription(mineApi.visiblePermission(buildBody(map)), new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                handleResult((BaseResult<Object>) object);
            }

            public void handleResult(BaseResult<Object> result) {
                if (result.isSuccess()) {
                    getView().onVisibilityResult(isVisible);
                } else {
                    getView().onError(result.desc, result.code);
                }
            }

            @Override
            public void onFailure(String errorMsg, int code) {
                getView().onError(errorMsg, code);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 获取应用主题
     */
    public void loadAppTheme() {
        HomeApi homeApi = RetrofitClient.getRetrofit().create(HomeApi.class);
        addSubScription(homeApi.appTheme(), new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                handleResult((BaseResult<ThemeBean>) object);
            }

            public void handleResult(BaseResult<ThemeBean> result) {
                if (result.isSuccess()) {
                    // Theme data goes to the same view as the timeline and shares its onError
                    // path.
                    getView().showTheme(result.data);
                } else {
                    getView().onError(result.desc, result.code);
                }
            }

            @Override
            public void onFailure(String errorMsg, int code) {
                getView().onError(errorMsg, code);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 动态 关注或取消关注
     */
    public void cancelAttention(String opType, String targetId, boolean isAttention) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("opType", opType);
        // targetId is a String here, so "5" is sent quoted as "targetId":"5", unlike the numeric
        // targetId in likeDynamic.
        map.put("targetId", targetId);
        //创建requestBody
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(map).toString());

        MineApi mineApi = RetrofitClient.getRetrofit().create(MineApi.class);
        addSubScription(mineApi.attentionCancel(requestBody), new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                handleResult((BaseResult<Object>) object);
            }

            public void handleResult(BaseResult<Object> result) {
                if (result.isSuccess()) {
                    // isAttention is echoed back unchanged once the server accepts the request.
                    getView().onAttentionResult(isAttention);
                } else {
                    getView().onError(result.desc, result.code);
                }
            }

            @Override
            public void onFailure(String errorMsg, int code) {
                getView().onError(errorMsg, code);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
