/*
 * Requests balance data from MineApi.getBalance through the shared Retrofit client and hands the
 * outcome to its BalanceView: a successful result's data goes to showBalance, and a failed result
 * or failed request goes to onError.
 */
package com.fentavo.commonlibrary.charge.chargeNew.balance;

import com.fentavo.commonlibrary.api.MineApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.BalanceBean;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;

public class BalancePresenter extends BasePresenter<BalanceView> {
    /**
     * 加载我的余额数据
     */
    public void loadBalance() {
        addSubScription(RetrofitClient.getRetrofit().create(MineApi.class).getBalance(),new ApiCallback(){
            @Override
            public void onSuccess(Object result) {
                // Unchecked cast: the callback receives Object, and the result is treated as a
                // BaseResult of BalanceBean.
                BaseResult<BalanceBean> configs= (BaseResult<BalanceBean>) result;
                handleResult(configs);
            }

            public void handleResult(BaseResult<BalanceBean> result) {
                if(result.isSuccess()) {
                    getView().showBalance(result.data);
                }else {
                    getView().onError(result.desc,result.code);
                }
            }

            @Override
            public void onFailure(String code,int info) {
                getView().onError(code,info);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
