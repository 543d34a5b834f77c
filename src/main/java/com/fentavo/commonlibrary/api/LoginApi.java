/*
 * Declares the Retrofit endpoints for login, password handling, file upload and first-time profile
 * setup, each returning an RxJava 2 Observable. Calls that carry parameters do so in three ways.
 * smsData turns a LinkedHashMap into query parameters in insertion order. smsLoginData sends a map
 * as a form-encoded body. Most others post a RequestBody the caller builds. Retrofit rejects null
 * keys or values in the query and field maps.
 */
package com.fentavo.commonlibrary.api;

import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.bean.BlackBean;
import com.fentavo.commonlibrary.bean.PersonTagBean;
import com.fentavo.commonlibrary.bean.RandMarryBean;
import com.fentavo.commonlibrary.bean.SmsLoginBean;
import com.fentavo.commonlibrary.bean.UploadParamsBean;

import io.reactivex.Observable;

import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * uploadParams returns UploadParamsBean for a given type string. getSignUrlData sends a PUT to
 * whatever absolute URL it is given, bypassing the base URL, and returns the raw response body
 * rather than a BaseResult. blackData pages the block list with an offset query.
 */
public interface LoginApi {
    /**
     * 一键登录
     */
    @POST("login/oauth")
    Observable<BaseResult<SmsLoginBean>> oneLogin(@Body RequestBody requestBody);

    /**
     * 随机结婚
     */
    @GET("rand/marry")
    Observable<BaseResult<RandMarryBean>> randMarry();

    /**
     * 获取验证码
     */
    @GET("login/phone/send")
    Observable<BaseResult> smsData(@QueryMap LinkedHashMap<String, Object> map);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("login/captcha_login")
    Observable<BaseResult<SmsLoginBean>> smsLoginData(@FieldMap LinkedHashMap<String, Object> map);

    /**
     * 登录
     */
    @POST("login/phone_login")
    Observable<BaseResult<SmsLoginBean>> loginByPwdData(@Body RequestBody requestBody);

    /**
     * 忘记密码
     */
    @POST("user/forgetPasswd")
    Observable<BaseResult<String>> loginForgetPwd(@Body RequestBody requestBody);

    /**
     * 修改密码
     */
    @POST("user/modifyPasswd")
    Observable<BaseResult> fixLoginPwd(@Body RequestBody requestBody);

    /**
     * 设置登录密码
     */
    @POST("user/addPasswd")
    Observable<BaseResult> setPwd(@Body RequestBody requestBody);


    /**
     * 获取自己服务器返回的路经
     */
    @GET("upload/getUploadParams")
    Observable<BaseResult<UploadParamsBean>> uploadParams(@Query("type") String type);


    /**
     * 按签名地址上传
     */
    @PUT
    Observable<ResponseBody> getSignUrlData(@Url String url, @Body RequestBody requestBody);


    /**
     * 用户完善信息
     */
    @POST("user/userPerfect")
    Observable<BaseResult> userPerfect(@Body RequestBody body);

    /**
     * 回音音频
     */
    @POST("me/edit_profile/speedShow")
    Observable<BaseResult> userAudioShow(@Body RequestBody requestBody);

    /**
     * 用户标签
     */
    @GET("user/skills")
    Observable<BaseResult<List<PersonTagBean>>> personTagData();

    /**
     * 拉黑列表
     */
    @GET("user/blackList")
    Observable<BaseResult<BlackBean>> blackData(@Query("offset") int offset);
}
