// Stand-in for Alipay: the payment is never made; payV2 answers "6001" (not paid) for a signed order, "4000" for an empty one.
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** resultStatus of a signed order; only tests (same package) may change it. */
    static String orderStatus = "6001";

    /** activity: where Alipay's pay screen would show. */
    public PayTask(Activity activity) {
    }

    /** Returns resultStatus, result and memo; "9000" alone means paid. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        boolean valid = !TextUtils.isEmpty(orderInfo);
        String status = valid ? orderStatus : "4000";
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "9000".equals(status) ? "" : valid ? "用户中途取消" : "订单信息错误");
        return result;
    }
}
