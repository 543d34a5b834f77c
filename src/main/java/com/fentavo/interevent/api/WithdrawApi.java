package com.fentavo.interevent.api;

import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.bean.WithDrawBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 提现. Wallet, order and exchange calls are ChargeApi's.
 */
public interface WithdrawApi {

    /**
     * 可提现余额
     */
    @GET("withdraw/info")
    Observable<BaseResult<WithDrawBean>> withdrawInfo();

    /**
     * 申请提现, body {"money","type"}: type "0" 收益, "1" 礼物积分
     */
    @POST("withdraw/apply")
    Observable<BaseResult<WithDrawBean>> withdraw(@Body RequestBody body);
}
