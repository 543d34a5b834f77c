/*
 * Runs the home screen's network calls and routes each reply to HomeContentView: dialog data, app
 * theme, task reward, sign-in message, greeting list, private settings, own profile and batch
 * greeting. Each public load method subscribes a Retrofit call through addSubScription. onSuccess
 * casts the reply to the type that call returns and passes it to a private handler, while
 * onFailure forwards the message and code to the view. Two handlers parse a raw ResponseBody as
 * JSON by hand. handleDialogData also stores an expiry time in SP for each popup type, so a type
 * stays suppressed until its stored time has passed.
 */
package com.dranerix.miyi.home.presenter;

import com.fentavo.commonlibrary.api.HomeApi;
import com.fentavo.commonlibrary.api.MineApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.SayHelloListBean;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.bean.UserInfoBean;
import com.fentavo.commonlibrary.dialog.TodayLuckDialog;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;
import com.fentavo.commonlibrary.util.SP;
import com.dranerix.miyi.home.view.callback.HomeContentView;
import com.dranerix.miyi.setting.b.PrivateSettingApi;
import com.dranerix.miyi.setting.bean.PrivateSettingBean;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * @description 首页弹窗、签到、打招呼等业务逻辑
 */
public class HomeActivityPresenter extends BasePresenter<HomeContentView> {


    /**
     * 弹窗数据
     */
    public void loadDialogData() {
        // getDialogData replies with a raw ResponseBody rather than a BaseResult, so all parsing
        // is left to handleDialogData.
        addSubScription(RetrofitClient.getRetrofit().create(HomeApi.class).getDialogData(),
                new ApiCallback() {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(Object res) {
                        ResponseBody result = (ResponseBody) res;
                        handleDialogData(result);
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        getView().onError(msg, code);
                    }
                });
    }

    /**
     * Reads the body and requires a JSON object whose "data" is not JSON null and whose "code" is
     * 0. It then branches on data.type among register_task, update, sign_in and poster, and
     * ignores any other type. Any parse error, missing key or wrong cast ends in the catch, where
     * it is only printed.
     */
    private void handleDialogData(ResponseBody res) {
        Object result = null;
        try {
            // bytes() reads the whole body into memory, and an OkHttp body can be consumed only
            // once.
            result = new JSONTokener(new String(res.bytes())).nextValue();
            if (result instanceof JSONObject) {
                JSONObject object = (JSONObject) result;
                JSONObject data;
                JSONObject data1;
                // JSONObject.NULL prints as "null", so this test skips a reply whose data is JSON
                // null before the cast to JSONObject below could fail.
                if (!"null".contentEquals(object.get("data").toString())) {
                    data = (JSONObject) object.get("data");
                    // Casting get() to int needs the parser to have produced an Integer; any other
                    // numeric type throws ClassCastException into the catch.
                    int code = (int) object.get("code");
                    if (code != 0) {
                        return;
                    }
                    if (data == null) {
                        return;
                    }
                    //判断过期时间
                    int expireTime = (int) data.get("expired_time");
                    if (data.get("type").equals("register_task")) {

                        int register_task_type = (int) SP.get("expired_time_register_task", 0);
                        // The stored expiry is compared in whole seconds. The popup shows when
                        // nothing is stored (0) or when the current time is later. Example: stored
                        // 1000 and now 1500 s shows it and saves the new expired_time; now 900 s
                        // suppresses it.
                        if (register_task_type == 0 || System.currentTimeMillis() / 1000L > (register_task_type)) {
                            JSONObject dataorg = (JSONObject) data.get("data");
                            getView().showJsonResult(dataorg);
                            SP.put("expired_time_register_task", (int) (expireTime));
                        }
                    } else if (data.get("type").equals("update")) {
                        data1 = (JSONObject) data.get("data");
                        // A forced update always reaches the view and neither checks nor updates
                        // expired_time_update. A non-forced one follows the same expiry rule as
                        // the other types.
                        if (((boolean) data1.get("force"))) {
                            getView().handleJsonData(data1);
                        } else {
                            //判断时间
                            int register_task_type = (int) SP.get("expired_time_update", 0);
                            if (register_task_type == 0 || System.currentTimeMillis() / 1000L > (register_task_type)) {
                                getView().handleJsonData(data1);
                                SP.put("expired_time_update", (int) (expireTime));
                            }
                        }
                    } else if (data.get("type").equals("sign_in")) {
                        //签到弹窗
                        int register_task_type = (int) SP.get("expired_time_sign_in", 0);
                        if (register_task_type == 0 || System.currentTimeMillis() / 1000L > (register_task_type)) {
                            // sign_in data goes to handleConfig and poster data to handleExtra, so
                            // the view method names do not match the popup type names.
                            getView().handleConfig(((JSONObject) data.get("data")));
                            SP.put("expired_time_sign_in", (int) (expireTime));
                        }

                    } else if (data.get("type").equals("poster")) {
                        int register_task_type = (int) SP.get("expired_time_poster", 0);
                        if (register_task_type == 0 || System.currentTimeMillis() / 1000L > (register_task_type)) {
                            getView().handleExtra(((JSONObject) data.get("data")));
                            SP.put("expired_time_poster", (int) (expireTime));
                        }
                    }

                }

            } else if (result instanceof JSONArray) {
                JSONArray resultArray = (JSONArray) result;
                // A top-level array matters only when it is empty; then the view is told
                // refreshing is done. A non-empty array is ignored.
                if (resultArray.length() < 1) {
                    getView().onRefreshDone();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求获取app的主题配色相关
     */
    public void loadAppTheme() {
        addSubScription(RetrofitClient.getRetrofit().create(HomeApi.class).appTheme(),
                new ApiCallback() {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(Object res) {
                        // The unchecked cast holds only if appTheme yields BaseResult<ThemeBean>.
                        // A failed result reports its desc and code through onError.
                        BaseResult<ThemeBean> result = (BaseResult<ThemeBean>) res;
                        handleAppTheme(result);
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        getView().onError(msg, code);
                    }
                });
    }

    private void handleAppTheme(BaseResult<ThemeBean> result) {
        if (result.isSuccess()) {
            getView().showTheme(result.data);
        } else {
            getView().onError(result.desc, result.code);
        }
    }

    /**
     * 领取任务奖励
     */
    public void receiveTaskReward(int id) {
        // id is sent unchanged to getTaskRaward. A successful reply carries no data the view
        // needs, so the view only gets showEmpty.
        addSubScription(RetrofitClient.getRetrofit().create(HomeApi.class).getTaskRaward(id),
                new ApiCallback() {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(Object res) {
                        BaseResult result = (BaseResult) res;
                        handleTaskReward(result);
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        getView().onError(msg, code);
                    }
                });
    }

    private void handleTaskReward(BaseResult result) {
        if (result.isSuccess()) {
            getView().showEmpty();
        } else {
            getView().onError(result.desc, result.code);
        }
    }

    /**
     * 签到弹框
     */
    public void loadSignIn() {
        addSubScription(RetrofitClient.getRetrofit().create(HomeApi.class).signInData(), new ApiCallback() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(Object res) {
                ResponseBody result = (ResponseBody) res;
                handleSignIn(result);
            }

            @Override
            public void onFailure(String msg, int code) {
                getView().onError(msg, code);
            }
        });
    }

    /**
     * Parses the sign-in reply in the same way as the dialog data. code must be 0, and then only
     * types NORMAL and RANDOM pass data.content and the type string to showMessage. There is no
     * JSON-null check on data here, so a null data fails the cast and is caught.
     */
    private void handleSignIn(ResponseBody result) {
        Object res = null;
        try {
            res = new JSONTokener(new String(result.bytes())).nextValue();
            if (res instanceof JSONObject) {
                JSONObject data;
                JSONObject jsonObject = (JSONObject) res;
                data = (JSONObject) jsonObject.get("data");
                int code = (int) jsonObject.get("code");
                if (code != 0) {
                    return;
                }
                if (data == null) {
                    return;
                }
                if (data.get("type").equals("NORMAL")) {
                    getView().showMessage((String) data.get("content"), (String) data.get("type"));
                } else if (data.get("type").equals("RANDOM")) {
                    getView().showMessage((String) data.get("content"), (String) data.get("type"));
                }

            } else if (res instanceof JSONArray) {
                JSONArray resultArray = (JSONArray) res;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * refresh is carried to the view on success and on failure alike, so the view can tell a
     * refresh from another load.
     */
    public void loadSayHelloList(final boolean refresh) {
        addSubScription(RetrofitClient.getRetrofit().create(HomeApi.class)
                .getSayHelloListData(), new ApiCallback() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Object res) {
                BaseResult<SayHelloListBean> result = (BaseResult<SayHelloListBean>) res;
                handleSayHelloList(result, refresh);
            }

            @Override
            public void onFailure(String msg, int code) {
                // Failures here go to showStatusResult with the refresh flag, not to onError as in
                // the other calls of this class.
                getView().showStatusResult(msg, code, refresh);
            }
        });
    }

    /**
     * Only a non-null successful result goes to showSayHelloList. Otherwise the result's
     * description is shown.
     */
    private void handleSayHelloList(BaseResult<SayHelloListBean> result, boolean refresh) {

        if (result != null && result.isSuccess()) {
            getView().showSayHelloList(result.data, refresh);
        } else {
            // A null result is reported as an empty message. Either way the code passed is 0, not
            // result.code.
            getView().showStatusResult(result == null ? "" : result.desc, 0, refresh);
        }
    }

    /**
     * showDialog is not sent with the request. It is only returned with the settings, so the view
     * decides whether to open a dialog.
     */
    public void loadPrivateSetting(final boolean showDialog) {
        addSubScription(RetrofitClient.getRetrofit().create(PrivateSettingApi.class)
                .getPrivateSetting(), new ApiCallback() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Object res) {
                BaseResult<PrivateSettingBean> result = (BaseResult<PrivateSettingBean>) res;
                handlePrivateSetting(result, showDialog);
            }

            @Override
            public void onFailure(String msg, int code) {
                getView().onError(msg, code);
            }
        });
    }

    private void handlePrivateSetting(BaseResult<PrivateSettingBean> result, boolean showDialog) {
        if (result.isSuccess()) {
            getView().showPrivateSettingState(result.data, showDialog);
        } else {
            getView().onError(result.desc, result.code);
        }
    }

    public void loadMyInfo() {
        addSubScription(RetrofitClient.getRetrofit().create(MineApi.class)
                .getMyInfo(), new ApiCallback() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(Object res) {
                BaseResult<UserInfoBean> result = (BaseResult<UserInfoBean>) res;
                handleMyInfo(result);
            }

            @Override
            public void onFailure(String msg, int code) {
                getView().onError(msg, code);
            }
        });
    }

    /**
     * 批量打招呼
     */
    public void sendSayHelloToUsers(String[] ids, final TodayLuckDialog dialog, final boolean isScroll) {
        // The body is a JSON object holding the ids under the "uids" key, sent as UTF-8
        // application/json.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("uids", ids);
        String s = new JSONObject(map).toString();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);

        addSubScription(RetrofitClient.getRetrofit().create(HomeApi.class).sayHelloData(requestBody), new ApiCallback() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Object res) {
                BaseResult result = (BaseResult) res;
                // dialog and isScroll are held by the callback and given back to the view through
                // showDialog only after a successful reply.
                handleSayHelloToUsers(result, dialog, isScroll);
            }

            @Override
            public void onFailure(String msg, int code) {
                getView().onError(msg, code);
            }
        });
    }

    private void handleMyInfo(BaseResult<UserInfoBean> result) {
        if (result.isSuccess()) {
            getView().showUserInfo(result.data);
        } else {
            getView().onError(result.desc, result.code);
        }
    }

    private void handleSayHelloToUsers(BaseResult result, TodayLuckDialog dialog, boolean isScroll) {
        if (result.isSuccess()) {
            getView().showDialog(dialog, isScroll);
        } else {
            getView().onError(result.desc, result.code);
        }
    }


}
