/*
 * Fetches one user's details by id as BaseResult<UserDetailsBean>. MineApi calls the same path
 * with an int id, but this interface sends the id as a String query parameter.
 */
package com.fentavo.commonlibrary.api;

import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.bean.UserDetailsBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UserApi {

    /**
     * 获取用户详情
     */
    @GET("user/userDetail")
    Observable<BaseResult<UserDetailsBean>> userDetailsData(@Query("userId") String userId);
}
