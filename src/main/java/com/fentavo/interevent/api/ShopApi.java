/*
 * Retrofit endpoints for the gift shop. Each is a no-argument GET that returns an RxJava
 * Observable of the server's BaseResult wrapper: one for the gift catalogue, one for the backpack
 * as a list.
 */
package com.fentavo.interevent.api;

import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.bean.BackPackListBean;
import com.fentavo.commonlibrary.bean.GiftListBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;

public interface ShopApi {

    /**
     * 礼物列表
     */
    @GET("gift/list")
    Observable<BaseResult<GiftListBean>> getGiftList();

    /**
     * 背包
     */
    @GET("gift/backpack")
    Observable<BaseResult<List<BackPackListBean>>> getBackpackList();
}
