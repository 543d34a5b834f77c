/*
 * Receives WeChat's callback intents, turns a pay result into an app-wide event and then closes.
 * The API object is created in onCreate with the app id and reused in onNewIntent, so a callback
 * sent to an instance that is already running is handled too. onResp finishes the activity for
 * every response type, but only pay responses are posted.
 */
package com.dranerix.miyi.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fentavo.commonlibrary.base.AppConstants;
import com.fentavo.commonlibrary.bean.WxEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调页：WeChat returns here after a PayReq; the result goes to the charge screens as
 * a WxEvent (fromFlag 0 paid, 1 not paid), and the server's payCheck decides the order.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppConstants.WX_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Any nonzero errCode maps to 1, so a cancelled payment and a failed one look the same
            // to listeners.
            EventBus.getDefault().post(new WxEvent(resp.errCode == 0 ? 0 : 1, resp.errStr));
        }
        finish();
    }
}
