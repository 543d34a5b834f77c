/*
 * Wraps backend HTTP calls for chat, real-time calls, gifts, greetings, recharge, story
 * permission, theme, matching, one-click login and live checks. A method first builds a JSON body
 * from its arguments (some calls have none), then creates a Retrofit service interface and passes
 * the call to the inherited addSubScription along with an ApiCallback. Most callbacks unwrap a
 * BaseResult: on isSuccess the data goes to the caller's successCallback, otherwise desc and code
 * go to failureCallback. Transport failures go straight to failureCallback. Most calls use the
 * shared RetrofitClient instance, but getAvForRealTimeLazy and spendMediaCoins share a Retrofit
 * that this object builds lazily in its own field.
 */
package com.fentavo.commonlibrary.remote;

import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.api.HomeApi;
import com.fentavo.commonlibrary.api.IMApi;
import com.fentavo.commonlibrary.api.LoginApi;
import com.fentavo.commonlibrary.api.MineApi;
import com.fentavo.commonlibrary.api.StoryApi;
import com.fentavo.commonlibrary.base.ApiConfig;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BaseModel;
import com.fentavo.commonlibrary.charge.api.ChargeApi;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.HeaderInterceptor;
import com.fentavo.commonlibrary.network.RetrofitClient;
import com.fentavo.commonlibrary.network.SslConfig;
import com.fentavo.commonlibrary.util.ToastUtil;

import java.net.Proxy;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Generic over T, the payload type the caller expects. Every method reports through
 * ResultCallback2<T>, passing either BaseResult.data or the typed response, so one instance serves
 * one result type.
 */
public class ImApiRepository<T> extends BaseModel<T> {


    /**
     * Call-type values sent in the type field; requestChatSpeed always sends TYPE_CHAT, which is
     * 1. They are public and not final, so any code can change what later requests send.
     */
    public static int TYPE_CHAT = 1;
    public static int TYPE_VIDEO = 2;
    public static int TYPE_AUDIO = 3;

    public static int CODE_UNUSED_207 = 207;
    public static int CODE_UNUSED_208 = 208;




    /**
     * Sends targetId to the chat-room endpoint. The map becomes JSON via org.json, and OkHttp
     * encodes the string as UTF-8 because the media type names that charset.
     */
    public void enterChatRoom(String targetId, ResultCallback2<T> callback) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("targetId", targetId);
        JSONObject jsonObject = new JSONObject(params);
        String jsonStr = jsonObject.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);


        // addSubScription from the base class runs the call and routes its outcome to this
        // callback. A new IMApi proxy is created from the shared Retrofit on every call.
        addSubScription(RetrofitClient.getRetrofit().create(IMApi.class).imChatRoom(body), new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                // The raw ApiCallback hands back an Object. The cast to BaseResult<T> only checks
                // the raw class: a non-BaseResult object throws ClassCastException here, while a
                // wrong T surfaces only where the caller uses the data.
                handleResult((BaseResult<T>) response);
            }

            @Override
            public void onFailure(String msg, int code) {
                // Network or parsing failures skip handleResult and reach the caller directly,
                // with the message and code that ApiCallback supplies.
                callback.failureCallback(msg, code);
            }

            @Override
            public void onFinish() {

            }

            // Splits a decoded reply by isSuccess. On success only data is passed on, so a
            // successful reply with null data reaches successCallback as null. Otherwise the
            // server's desc and code go to failureCallback, the same callback used for transport
            // errors.
            public void handleResult(BaseResult<T> response) {
                if (response.isSuccess()) {
                    callback.successCallback(response.data);
                } else {
                    // desc and code here come from the server's reply body, not from the transport
                    // layer.
                    callback.failureCallback(response.desc, response.code);
                }
            }
        });
    }

    /**
     * Sends targetId, msg and type to the IM check endpoint. type is passed through as a string,
     * unlike requestChatSpeed, which sends the integer TYPE_CHAT.
     */
    public void checkImMessage(String targetId,String type, String msg, ResultCallback2<T> callback) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("targetId", targetId);
        params.put("msg", msg);
        params.put("type", type);
        JSONObject jsonObject = new JSONObject(params);
        String jsonStr = jsonObject.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);


        addSubScription(RetrofitClient.getRetrofit().create(IMApi.class).imCheck(body), new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResult((BaseResult<T>) response);
            }

            @Override
            public void onFailure(String msg, int code) {
                callback.failureCallback(msg, code);
            }

            @Override
            public void onFinish() {

            }

            public void handleResult(BaseResult<T> response) {
                if (response.isSuccess()) {
                    callback.successCallback(response.data);
                } else {
                    callback.failureCallback(response.desc, response.code);
                }
            }
        });
    }

    /**
     * Like enterChatRoom, but adds type, fixed to TYPE_CHAT. Because the map holds an Integer, the
     * JSON carries the number 1, not the string "1".
     */
    public void requestChatSpeed(String targetId, ResultCallback2<T> callback) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("targetId", targetId);
        params.put("type", ImApiRepository.TYPE_CHAT);
        JSONObject jsonObject = new JSONObject(params);
        String jsonStr = jsonObject.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);


        addSubScription(RetrofitClient.getRetrofit().create(IMApi.class).imChatSpeed(body), new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResult((BaseResult<T>) response);
            }

            @Override
            public void onFailure(String msg, int code) {
                // A transport failure shows a toast with the message and is also passed to the
                // caller's failureCallback, as a server-side error is.
                ToastUtil.showToast(mContext, msg, 1000);
                callback.failureCallback(msg, code);
            }

            @Override
            public void onFinish() {

            }

            public void handleResult(BaseResult<T> response) {
                if (response.isSuccess()) {
                    callback.successCallback(response.data);
                } else {
                    callback.failureCallback(response.desc, response.code);
                }
            }
        });
    }




    /**
     * Requests a real-time audio or video session. type is any int the caller passes, for example
     * TYPE_VIDEO (2) or TYPE_AUDIO (3), and isMaster goes out as a JSON boolean.
     */
    public void getAvForRealTime(String targetId,int type,boolean isMaster, ResultCallback2<T> callback) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("targetId", targetId);
        params.put("type", type);
        params.put("isMaster", isMaster);
        JSONObject jsonObject = new JSONObject(params);
        String jsonStr = jsonObject.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);

        // Uses the shared RetrofitClient instance. getAvForRealTimeLazy hits the same endpoint
        // with the same body, but through this object's own client.
        addSubScription(RetrofitClient.getRetrofit().create(IMApi.class).imAvForRealTime(body), new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResult((BaseResult<T>) response);
            }

            @Override
            public void onFailure(String msg, int code) {
                callback.failureCallback(msg, code);
            }

            @Override
            public void onFinish() {

            }

            public void handleResult(BaseResult<T> response) {
                if (response.isSuccess()) {
                    callback.successCallback(response.data);
                } else {
                    callback.failureCallback(response.desc, response.code);
                }

            }
        });
    }


    /**
     * Lazily built Retrofit, used only by getAvForRealTimeLazy and spendMediaCoins. It is per
     * instance, so each new repository builds its own. Whichever of the two methods runs first
     * decides its settings, and the other reuses them unchanged.
     */
    private Retrofit retrofit;
    /**
     * Same request as getAvForRealTime, but sent through the cached client above. The first call
     * pays the cost of building OkHttp and Retrofit; later calls go straight to building the body.
     */
    public void getAvForRealTimeLazy(String targetId,int type,boolean isMaster, ResultCallback2<T> callback) {
        // Builds only when no instance exists yet. spendMediaCoins runs the same check on the same
        // field, and nothing resets it, so the client lives as long as this object.
        if (retrofit == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Body-level logging is added only in debug builds. It is added before
            // HeaderInterceptor, and application interceptors run in the order added, so logged
            // requests do not show headers that interceptor adds.
            if (BaseApp.isDebug()) {
                HttpLoggingInterceptor mLoggingInterceptor = new HttpLoggingInterceptor();
                mLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                builder.addInterceptor(mLoggingInterceptor);
            }
            // NO_PROXY makes requests ignore any system proxy. Connect waits 5 seconds, reads and
            // writes wait 30 seconds each, and connection failures are retried. These settings
            // stay on the builder and reach the client built further down.
            builder
                    .proxy(Proxy.NO_PROXY)
                    .retryOnConnectionFailure(true)
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            // The TLS socket factory, trust manager and hostname verifier all come from SslConfig,
            // so certificate handling for this client follows what that class supplies instead of
            // OkHttp's defaults.
            builder.sslSocketFactory(SslConfig.getSslSocketFactory(), SslConfig.getTrustManager());
            builder.hostnameVerifier(SslConfig.getHostnameVerifier());
            // HeaderInterceptor runs on every request this client sends; which headers it sets is
            // defined in that class.
            builder.addInterceptor(new HeaderInterceptor());
            // The client is built only after all builder calls, so the SSL, hostname and header
            // settings are included.
            OkHttpClient mOkHttpClient = builder.build();
            // The base URL is read once here, so later changes to what ApiConfig.getApiUrl returns
            // do not reach this cached instance. Gson decodes bodies and the RxJava2 adapter lets
            // IMApi methods return Rx types for addSubScription.
            retrofit = new Retrofit.Builder()
                    .baseUrl(ApiConfig.getApiUrl())
                    .addConverterFactory(GsonConverterFactory.create())//转换工厂
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(mOkHttpClient)
                    .build();
        }
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("targetId", targetId);
        params.put("type", type);
        params.put("isMaster", isMaster);
        JSONObject jsonObject = new JSONObject(params);
        String jsonStr = jsonObject.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);

        // Uses the cached instance instead of RetrofitClient, so the timeouts and proxy setting
        // above apply to this request.
        addSubScription(retrofit.create(IMApi.class).imAvForRealTime(body), new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResult((BaseResult<T>) response);
            }

            @Override
            public void onFailure(String msg, int code) {
                callback.failureCallback(msg, code);
            }

            @Override
            public void onFinish() {

            }

            public void handleResult(BaseResult<T> response) {
                if (response.isSuccess()) {
                    callback.successCallback(response.data);
                } else {
                    callback.failureCallback(response.desc, response.code);
                }
            }
        });
    }

    /**
     * Sends a gift to targetId. The server keys are lowercase giftid and giftnum, and giftNum
     * travels as a JSON string, not a number.
     */
    public void sendGift(String targetId,String giftId,String giftNum, ResultCallback2<T> callback) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("targetId", targetId);
        params.put("giftid", giftId);
        params.put("giftnum", giftNum);
        JSONObject jsonObject = new JSONObject(params);
        String jsonStr = jsonObject.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);

        addSubScription(RetrofitClient.getRetrofit().create(IMApi.class).giftSend(body), new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResult((BaseResult<T>) response);
            }

            @Override
            public void onFailure(String msg, int code) {
                callback.failureCallback(msg, code);
            }

            @Override
            public void onFinish() {

            }

            public void handleResult(BaseResult<T> response) {
                if (response.isSuccess()) {
                    callback.successCallback(response.data);
                } else {
                    callback.failureCallback(response.desc, response.code);
                }
            }
        });
    }


    /**
     * Reports media spending for a call identified by cid. Client setup matches
     * getAvForRealTimeLazy except for followRedirects(false). That setting takes effect only if
     * this method builds the shared field first; if getAvForRealTimeLazy built it, redirects are
     * followed here too.
     */
    public void spendMediaCoins( int type, String toUid, String cid, ResultCallback2<T> callback) {
        if(retrofit == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            if (BaseApp.isDebug()) {
                HttpLoggingInterceptor mLoggingInterceptor = new HttpLoggingInterceptor();
                mLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                builder.addInterceptor(mLoggingInterceptor);
            }
            builder
                    .proxy(Proxy.NO_PROXY)
                    .retryOnConnectionFailure(true)
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .followRedirects(false)
                    .build();
            builder.sslSocketFactory(SslConfig.getSslSocketFactory(), SslConfig.getTrustManager());
            builder.hostnameVerifier(SslConfig.getHostnameVerifier());
            builder.addInterceptor(new HeaderInterceptor());
            OkHttpClient mOkHttpClient = builder.build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(ApiConfig.getApiUrl())
                    .addConverterFactory(GsonConverterFactory.create())//转换工厂
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(mOkHttpClient)
                    .build();
        }
        // Keys use snake case (to_uid) here, unlike targetId elsewhere. buildBody from the base
        // class turns the map into the request body, replacing the inline JSONObject steps other
        // methods use.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("to_uid", toUid);
        params.put("type", type);
        params.put("cid",cid);
        RequestBody body = buildBody(params);

        // agoraimChatSpendMedia goes through the cached client, so this call gets the shared
        // timeouts and SslConfig settings.
        addSubScription(retrofit.create(IMApi.class).agoraimChatSpendMedia(body), new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((BaseResult<T>) o);
            }

            @Override
            public void onFailure(String msg, int code) {
                callback.failureCallback(msg, code);
            }

            @Override
            public void onFinish() {

            }

            public void handleResult(BaseResult<T> response) {
                if (response.isSuccess()) {
                    callback.successCallback(response.data);
                } else {
                    callback.failureCallback(response.desc, response.code);
                }

            }
        });


    }



    /**
     * Sends cid and duration via buildBody through the shared RetrofitClient, not through the
     * cached client that spendMediaCoins uses.
     */
    public void hangUpAv(String cid,int duration, ResultCallback2<T> callback) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("cid", cid);
        params.put("duration", duration);


        addSubScription(RetrofitClient.getRetrofit().create(IMApi.class).agoraimAvHangUp(buildBody(params)), new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((BaseResult<T>) o);
            }

            @Override
            public void onFailure(String msg, int code) {
                callback.failureCallback(msg, code);
            }

            @Override
            public void onFinish() {

            }

            public void handleResult(BaseResult<T> response) {
                if (response.isSuccess()) {
                    callback.successCallback(response.data);
                } else {
                    callback.failureCallback(response.desc, response.code);
                }

            }
        });

    }


    /**
     * Fetches greeting data with no request body. The decoded type T is whatever the caller's
     * callback expects.
     */
    public void getUserGreetData(ResultCallback2<T> callback) {


        addSubScription(RetrofitClient.getRetrofit().create(IMApi.class).userGreetData(), new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((BaseResult<T>) o);
            }

            @Override
            public void onFailure(String msg, int code) {
                callback.failureCallback(msg, code);
            }

            @Override
            public void onFinish() {

            }

            public void handleResult(BaseResult<T> response) {
                if (response.isSuccess()) {
                    callback.successCallback(response.data);
                } else {
                    callback.failureCallback(response.desc, response.code);
                }

            }
        });

    }


    /**
     * Add, edit and delete below share one pattern: build a small map, encode it with buildBody,
     * then unwrap the BaseResult. Only text is sent here.
     */
    public void addUserGreeting(String text,ResultCallback2<T> callback) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("text", text);

        addSubScription(RetrofitClient.getRetrofit().create(IMApi.class).userGreetAdd(buildBody(params)), new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((BaseResult<T>) o);
            }

            @Override
            public void onFailure(String msg, int code) {
                callback.failureCallback(msg, code);
            }

            @Override
            public void onFinish() {

            }

            public void handleResult(BaseResult<T> response) {
                if (response.isSuccess()) {
                    callback.successCallback(response.data);
                } else {
                    callback.failureCallback(response.desc, response.code);
                }

            }
        });

    }

    /**
     * Sends id and text together, both as JSON strings, through the same buildBody and BaseResult
     * flow.
     */
    public void editUserGreeting(String id,String text,ResultCallback2<T> callback) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("id", id);
        params.put("text", text);

        addSubScription(RetrofitClient.getRetrofit().create(IMApi.class).userGreetEdit(buildBody(params)), new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((BaseResult<T>) o);
            }

            @Override
            public void onFailure(String msg, int code) {
                callback.failureCallback(msg, code);
            }

            @Override
            public void onFinish() {

            }

            public void handleResult(BaseResult<T> response) {
                if (response.isSuccess()) {
                    callback.successCallback(response.data);
                } else {
                    callback.failureCallback(response.desc, response.code);
                }

            }
        });

    }

    /**
     * Only id is sent. On success the caller receives whatever data the server returns, which may
     * be null.
     */
    public void deleteUserGreeting(String id,ResultCallback2<T> callback) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("id", id);

        addSubScription(RetrofitClient.getRetrofit().create(IMApi.class).userGreetDel(buildBody(params)), new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((BaseResult<T>) o);
            }

            @Override
            public void onFailure(String msg, int code) {
                callback.failureCallback(msg, code);
            }

            @Override
            public void onFinish() {

            }

            public void handleResult(BaseResult<T> response) {
                if (response.isSuccess()) {
                    callback.successCallback(response.data);
                } else {
                    callback.failureCallback(response.desc, response.code);
                }

            }
        });

    }

    /***
     * 礼物推荐
     */
    public void getGiftRecommend( String targetId, ResultCallback2<T> callback) {
        // Requests gift recommendations for targetId through buildBody. Failure handling matches
        // the other BaseResult methods.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put( "targetId", targetId);

        addSubScription(RetrofitClient.getRetrofit().create(IMApi.class).giftRecommend(buildBody(params)), new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((BaseResult<T>) o);
            }

            @Override
            public void onFailure(String msg, int code) {
                callback.failureCallback(msg, code);
            }

            @Override
            public void onFinish() {

            }

            public void handleResult(BaseResult<T> response) {
                if (response.isSuccess()) {
                    callback.successCallback(response.data);
                } else {
                    callback.failureCallback(response.desc, response.code);
                }
            }
        });
    }



    /**
     * Starts a recharge order. money and pay_way are passed as strings unchanged, so any
     * formatting, such as decimal places, is up to the caller.
     */
    public void createRecharge(String money, String payWay, ResultCallback2<T> callback) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("money", money);
        params.put("pay_way", payWay);
        JSONObject jsonObject = new JSONObject(params);
        String jsonStr = jsonObject.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);

        addSubScription(RetrofitClient.getRetrofit().create(ChargeApi.class).requestPay(body), new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResult((BaseResult<T>) response);
            }

            @Override
            public void onFailure(String msg, int code) {
                callback.failureCallback(msg, code);
            }

            @Override
            public void onFinish() {

            }

            public void handleResult(BaseResult<T> response) {
                if (response.isSuccess()) {
                    callback.successCallback(response.data);
                } else {
                    callback.failureCallback(response.desc, response.code);
                }
            }
        });
    }

    /**
     * Builds the same money and pay_way body as createRecharge but posts it to requestWxPay; the
     * two methods differ only in endpoint.
     */
    public void submitRecharge(String money, String payWay, ResultCallback2<T> callback) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("money", money);
        params.put("pay_way", payWay);
        JSONObject jsonObject = new JSONObject(params);
        String jsonStr = jsonObject.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);

        addSubScription(RetrofitClient.getRetrofit().create(ChargeApi.class).requestWxPay(body), new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResult((BaseResult<T>) response);
            }

            @Override
            public void onFailure(String msg, int code) {
                callback.failureCallback(msg, code);
            }

            @Override
            public void onFinish() {

            }

            public void handleResult(BaseResult<T> response) {
                if (response.isSuccess()) {
                    callback.successCallback(response.data);
                } else {
                    callback.failureCallback(response.desc, response.code);
                }
            }
        });
    }

    /**
     * Checks an order by out_trade_no. This method uses a typed ApiCallback<T>, whose onSuccess
     * already receives T, so no isSuccess check happens here; whatever decides success happens
     * before onSuccess is called.
     */
    public void queryRechargeOrder(String outTradeNo, ResultCallback2<T> callback) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("out_trade_no", outTradeNo);
        JSONObject jsonObject = new JSONObject(params);
        String jsonStr = jsonObject.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);

        addSubScription(RetrofitClient.getRetrofit().create(ChargeApi.class).checkPay(body), new ApiCallback<T>() {
            @Override
            public void onSuccess(T response) {
                // Forwards the typed response unchanged, with no BaseResult unwrapping in this
                // method.
                callback.successCallback(response);
            }

            @Override
            public void onFailure(String msg, int code) {
                callback.failureCallback(msg, code);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Reads wallet info via getWalletInfo with no body and unwraps the BaseResult like the IM
     * methods.
     */
    public void getChargeOptions(ResultCallback2<T> callback) {
        addSubScription(RetrofitClient.getRetrofit().create(ChargeApi.class).getWalletInfo(), new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResult((BaseResult<T>) response);
            }

            @Override
            public void onFailure(String msg, int code) {
                callback.failureCallback(msg, code);
            }

            @Override
            public void onFinish() {

            }

            public void handleResult(BaseResult<T> response) {
                if (response.isSuccess()) {
                    callback.successCallback(response.data);
                } else {
                    callback.failureCallback(response.desc, response.code);
                }

            }
        });
    }

    /***
     * 充值配置
     */
    public void getChargeConfig(ResultCallback2<T> callback) {
        // Reads pay types using the same no-body, BaseResult-unwrapping flow as getChargeOptions.
        addSubScription(RetrofitClient.getRetrofit().create(ChargeApi.class).getPayTypes(), new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResult((BaseResult<T>) response);
            }

            @Override
            public void onFailure(String msg, int code) {
                callback.failureCallback(msg, code);
            }

            @Override
            public void onFinish() {

            }

            public void handleResult(BaseResult<T> response) {
                if (response.isSuccess()) {
                    callback.successCallback(response.data);
                } else {
                    callback.failureCallback(response.desc, response.code);
                }

            }
        });
    }

    /**
     * Reads story permission data from StoryApi. Nothing is sent, and the result is unwrapped from
     * BaseResult.
     */
    public void getStoryPermission( ResultCallback2<T> callback) {
        addSubScription(RetrofitClient.getRetrofit().create(StoryApi.class).permissionStoryData(), new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResult((BaseResult<T>) response);
            }

            @Override
            public void onFailure(String msg, int code) {
                callback.failureCallback(msg, code);
            }

            @Override
            public void onFinish() {

            }

            public void handleResult(BaseResult<T> response) {
                if (response.isSuccess()) {
                    callback.successCallback(response.data);
                } else {
                    callback.failureCallback(response.desc, response.code);
                }

            }
        });
    }


    /***
     * theme
     */
    public void getAppTheme(ResultCallback2<T> callback) {
        // Loads the app theme from HomeApi. onFinish is empty here as in every method, so the only
        // completion signal is one of the two callbacks.
        addSubScription(RetrofitClient.getRetrofit().create(HomeApi.class).appTheme(), new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResult((BaseResult<T>) response);
            }

            @Override
            public void onFailure(String msg, int code) {
                callback.failureCallback(msg, code);
            }

            @Override
            public void onFinish() {
            }

            public void handleResult(BaseResult<T> response) {
                if (response.isSuccess()) {
                    callback.successCallback(response.data);
                } else {
                    callback.failureCallback(response.desc, response.code);
                }
            }
        });
    }

    /**
     * 接单
     */
    public void acceptMatch(String matchUid, String type, ResultCallback2<T> callback) {
        // matchUid and type are both strings. The typed callback passes the response on without a
        // BaseResult check in this method, the same as rejectMatch.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("matchUid", matchUid);
        params.put("type", type);

        JSONObject jsonObject = new JSONObject(params);
        String jsonStr = jsonObject.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);

        addSubScription(RetrofitClient.getRetrofit().create(MineApi.class).matchReceive(body), new ApiCallback<T>() {
            @Override
            public void onSuccess(T response) {
                callback.successCallback(response);
            }

            @Override
            public void onFailure(String msg, int code) {
                callback.failureCallback(msg, code);
            }

            @Override
            public void onFinish() {

            }
        });
    }



    /**
     * 拒单
     */
    public void rejectMatch(String matchUid, String type, ResultCallback2<T> callback) {
        // Mirrors acceptMatch with the same body; only the MineApi endpoint, rejectReceive,
        // differs.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("matchUid", matchUid);
        params.put("type", type);

        JSONObject jsonObject = new JSONObject(params);
        String jsonStr = jsonObject.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);

        addSubScription(RetrofitClient.getRetrofit().create(MineApi.class).rejectReceive(body), new ApiCallback<T>() {
            @Override
            public void onSuccess(T response) {
                callback.successCallback(response);
            }

            @Override
            public void onFailure(String msg, int code) {
                callback.failureCallback(msg, code);
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Sends face data for a call. JSONObject wraps the String[] as a JSON array under data, so the
     * entries a and b go out as ["a","b"].
     */
    public void uploadAvFaceData(String toUid, String cid, int type, String[] data, ResultCallback2<T> callback) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("to_uid", toUid);
        params.put("cid", cid);
        params.put("type", type);
        params.put("data", data);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new JSONObject(params).toString());

        addSubScription(RetrofitClient.getRetrofit().create(MineApi.class).avFaceData(requestBody), new ApiCallback<T>() {
            @Override
            public void onSuccess(T response) {
                callback.successCallback(response);
            }

            @Override
            public void onFailure(String msg, int code) {
                callback.failureCallback(msg, code);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /***
     * 一键登录
     */
    public void oneClickLogin(String token, String opToken, String operator, String pid, ResultCallback2<T> callback) {
        // Sends the four login values as strings to LoginApi.oneLogin; the typed callback forwards
        // the response as T.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("token", token);
        params.put("opToken", opToken);
        params.put("operator", operator);
        params.put("pid", pid);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new JSONObject(params).toString());

        addSubScription(RetrofitClient.getRetrofit().create(LoginApi.class).oneLogin(requestBody), new ApiCallback<T>() {
            @Override
            public void onSuccess(T response) {
                callback.successCallback(response);
            }

            @Override
            public void onFailure(String msg, int code) {
                callback.failureCallback(msg, code);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /***
     * 更新首冲状态
     */
    public void updateChargeFlag(int flag, ResultCallback2<T> callback) {
        // Only flag is sent, as a JSON number, to checkFirstPay; for example, flag 1 yields
        // {"flag":1}.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();

        params.put("flag", flag);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new JSONObject(params).toString());

        addSubScription(RetrofitClient.getRetrofit().create(ChargeApi.class).checkFirstPay(requestBody), new ApiCallback<T>() {
            @Override
            public void onSuccess(T response) {
                callback.successCallback(response);
            }

            @Override
            public void onFailure(String msg, int code) {
                callback.failureCallback(msg, code);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /***
     * 检查开播
     */
    public void checkLiving(boolean isMaster, ResultCallback2<T> callback) {
        // isMaster goes out as a JSON boolean, for example {"isMaster":true}, and the reply is
        // unwrapped from BaseResult.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("isMaster",isMaster);
        JSONObject jsonObject = new JSONObject(params);
        String jsonStr = jsonObject.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);

        addSubScription(RetrofitClient.getRetrofit().create(IMApi.class).livingCheck(body), new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResult((BaseResult<T>) response);
            }

            @Override
            public void onFailure(String msg, int code) {
                callback.failureCallback(msg, code);
            }

            @Override
            public void onFinish() {

            }

            public void handleResult(BaseResult<T> response) {
                if (response.isSuccess()) {
                    callback.successCallback(response.data);
                } else {
                    callback.failureCallback(response.desc, response.code);
                }

            }
        });
    }

    /***
     * 开播认证状态
     */
    public void getLivingCertState(ResultCallback2<T> callback) {
        // Reads certification state with no request body. A non-success BaseResult passes desc and
        // code to failureCallback.
        addSubScription(RetrofitClient.getRetrofit().create(IMApi.class).livingCertState(), new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResult((BaseResult<T>) response);
            }

            @Override
            public void onFailure(String msg, int code) {
                callback.failureCallback(msg, code);
            }

            @Override
            public void onFinish() {

            }

            public void handleResult(BaseResult<T> response) {
                if (response.isSuccess()) {
                    callback.successCallback(response.data);
                } else {
                    callback.failureCallback(response.desc, response.code);
                }

            }
        });
    }
}
