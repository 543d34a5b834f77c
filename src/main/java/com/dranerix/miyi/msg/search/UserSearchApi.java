/*
 * Declares a Retrofit GET to home/searchUser that sends offset and keyword as query parameters and
 * emits the parsed HomeUserListBean result through an RxJava Observable.
 */
package com.dranerix.miyi.msg.search;

import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.bean.HomeUserListBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UserSearchApi {

    /**
     * 用户搜索
     */
    @GET("home/searchUser")
    Observable<BaseResult<HomeUserListBean>> searchUser(@Query(value = "offset") int offset,
                                               @Query(value = "keyword") String keyword);
}
