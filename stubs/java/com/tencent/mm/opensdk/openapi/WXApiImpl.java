// Stand-in for the WeChat open SDK: WeChat counts as installed when its package is; it takes no money and answers a payment with ERR_USER_CANCEL through <app package>.wxapi.WXPayEntryActivity.
package com.tencent.mm.opensdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

class WXApiImpl implements IWXAPI {
    static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String EXTRA_TYPE = "_wxapi_command_type", EXTRA_ERR_CODE = "_wxapi_baseresp_errcode",
            EXTRA_ERR_STR = "_wxapi_baseresp_errstr", EXTRA_PREPAY_ID = "_wxapi_payresp_prepayid";
    /** The answer to a payment; only tests (same package) may change it. */
    static int payErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;

    private final Context context;

    WXApiImpl(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public boolean isWXAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean sendReq(BaseReq req) {
        // Only payment requests get through; the real SDK also sends other requests, such as
        // SendMessageToWX shares, which return false here.
        if (!isWXAppInstalled() || !(req instanceof PayReq) || !req.checkArgs()) {
            return false;
        }
        // WeChat is never opened and no money moves: the answer, payErrCode, is sent straight to
        // the app's own entry activity.
        Intent answer = new Intent()
                .setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(EXTRA_TYPE, ConstantsAPI.COMMAND_PAY_BY_WX)
                .putExtra(EXTRA_ERR_CODE, payErrCode)
                .putExtra(EXTRA_ERR_STR, payErrCode == BaseResp.ErrCode.ERR_OK ? "" : "未支付")
                .putExtra(EXTRA_PREPAY_ID, ((PayReq) req).prepayId);
        try {
            context.startActivity(answer);
        } catch (ActivityNotFoundException e) {
            Log.w("WXApi", "the app has no WXPayEntryActivity to hear the answer");
        }
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || intent.getIntExtra(EXTRA_TYPE, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return false;
        }
        PayResp resp = new PayResp();
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
        resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
        resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
        handler.onResp(resp);
        return true;
    }
}
