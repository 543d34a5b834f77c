/*
 * Publishes a new story and loads a list of PermissionStoryBean entries for a
 * PermissionSettingView. createStory sends content, images, isTop, visible and location as one
 * JSON body to StoryApi and then reports onCreateSuccess. loadPermissionStories fetches the list
 * and passes it, with the caller's refresh flag, to showPermissionStories. Both calls are
 * registered with addSubScription, and a failed call or an unsuccessful reply goes to onError with
 * a message and a code.
 */
package com.dranerix.miyi.story.presenter;

import com.fentavo.commonlibrary.api.StoryApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.feature.LoginPresenter;
import com.fentavo.commonlibrary.bean.PermissionStoryBean;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;
import com.dranerix.miyi.story.contract.view.PermissionSettingView;

import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class StoryPublishPresenter extends LoginPresenter<PermissionSettingView> {

    public void createStory(String content, String[] images, int isTop, int visible,String location) {
        // The map keeps its keys in insertion order: content, images, isTop, visible, location.
        // All five values go in as passed.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("content", content);
        map.put("images", images);
        map.put("isTop", isTop);
        map.put("visible", visible);
        map.put("location", location);
        JSONObject object = new JSONObject(map);
        RequestBody requestBody = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        addSubScription(RetrofitClient.getRetrofit().create(StoryApi.class).createStoryData(requestBody), new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((BaseResult) o);
            }

            @Override
            public void onFailure(String msg, int code) {
                getView().onError(msg, code);
            }

            @Override
            public void onFinish() {

            }

            public void handleResult(BaseResult result) {
                if (result.isSuccess()) {
                    // onCreateSuccess carries no data; only the success flag of the reply is used.
                    getView().onCreateSuccess();
                }else{
                    getView().onError(result.desc, result.code);
                }
            }
        });
    }

    public void loadPermissionStories(final boolean isRefresh) {
        // The request takes no parameters.
        addSubScription(RetrofitClient.getRetrofit().create(StoryApi.class).permissionStoryData(), new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((BaseResult) o);
            }

            @Override
            public void onFailure(String msg, int code) {
                getView().onError(msg, code);
            }

            @Override
            public void onFinish() {

            }

            public void handleResult(BaseResult<List<PermissionStoryBean>> result) {
                if (result.isSuccess()) {
                    // result.data is the whole list, and isRefresh is returned as passed.
                    getView().showPermissionStories(result.data, isRefresh);
                }else{
                    getView().onError(result.desc, result.code);
                }
            }
        });
    }

}
