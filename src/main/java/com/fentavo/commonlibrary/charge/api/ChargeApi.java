/*
 * Declares the Retrofit endpoints for charging: creating a payment order, checking it, listing pay
 * types, loading wallet settings and a first-pay check, plus two calls whose URL the caller
 * supplies. Each method returns an RxJava Observable that performs the request when subscribed.
 */
package com.fentavo.commonlibrary.charge.api;

import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.bean.BalanceNewBean;
import com.fentavo.commonlibrary.bean.PayBean;
import com.fentavo.commonlibrary.bean.WalletInfoBean;
import com.fentavo.commonlibrary.bean.WxPayBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ChargeApi {
    /**
     * requestPay and requestWxPay post to the same path and differ only in the type the response
     * data is parsed into.
     */
    @POST("pay/index")
    Observable<BaseResult<PayBean>> requestPay(@Body RequestBody body);

    @POST("pay/index")
    Observable<BaseResult<WxPayBean>> requestWxPay(@Body RequestBody body);

    @POST("pay/payCheck")
    Observable<BaseResult> checkPay(@Body RequestBody body);

    @GET("pay/payType")
    Observable<BaseResult<List<String>>> getPayTypes();

    @GET("me/cash_setting_list")
    Observable<BaseResult<WalletInfoBean>> getWalletInfo();

    @GET
    Observable<ResponseBody> fetchUrl(@Url String path, @Query("token") String token, @Query("uid") String uid);

    /**
     * ExchangePresenter passes a full server URL here; the result is a raw BaseResult.
     */
    @POST
    Observable<BaseResult> postUrl(@Url String path, @Body RequestBody body);

    @POST("pay/isFirstPay")
    Observable<BaseResult<BalanceNewBean>> checkFirstPay(@Body RequestBody body);
}
