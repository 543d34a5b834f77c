/*
 * Declares the Retrofit endpoints for account settings and single profile fields: logout, city
 * list, birthday, height, signature, question answers, city and account cancellation. Each field
 * edit is a POST of a caller-built RequestBody, and most results carry untyped data.
 */
package com.fentavo.commonlibrary.api;

import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.bean.CityListBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface SettingApi {
    /**
     * 退出登录
     */
    @GET("login/logout")
    Observable<BaseResult<Object>> loginOut();

    /**
     * 资料修改城市
     */
    @POST("me/edit_profile/edit")
    Observable<BaseResult<Object>> edithCity(@Body RequestBody requestBody);

    /**
     * 城市列表
     */
    @GET("me/city/list")
    Observable<BaseResult<List<CityListBean>>> cityList();

    /**
     * 保存出生日期
     */
    @POST("me/edit_profile/birthday")
    Observable<BaseResult<Object>> editBirthday(@Body RequestBody requestBody);

    /**
     * 保存身高
     */
    @POST("me/edit_profile/height")
    Observable<BaseResult<Object>> editHeight(@Body RequestBody requestBody);

    /**
     * 修改签名
     */
    @POST("me/edit_profile/signature")
    Observable<BaseResult<Object>> editSign(@Body RequestBody requestBody);

    /**
     * 交友资料稍后设置(24小时)
     */
    @POST("me/edit_profile/userAnswer")
    Observable<BaseResult<Object>> editToMe(@Body RequestBody requestBody);

    /**
     * 注销账户
     */
    @POST("user/write_off")
    Observable<BaseResult<Object>> cancelAccount();

    /**
     * 保存城市
     */
    @POST("me/edit_profile/city")
    Observable<BaseResult<String>> editProfileCity(@Body RequestBody requestBody);

}
