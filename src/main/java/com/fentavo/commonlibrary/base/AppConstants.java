/*
 * Collects the status codes and user-facing strings of the network layer as public static fields.
 */
package com.fentavo.commonlibrary.base;

/**
 * describe：全局常量
 *
 */

public class AppConstants {

    public static int SUCCESS_CODE = 200;//接口返回成功码

    public static int UNAUTHORIZED_CODE = 401;//token未授权

    /**
     * Same value, 401, as UNAUTHORIZED_CODE, so comparing a code cannot tell an expired login from
     * an unauthorized token.
     */
    public static int LOGIN_EXPIRED_CODE = 401;//登录过期

    public static String WX_APP_ID="YOUR_WX_APP_ID";//微信appid

    public static int GATEWAY_TIMEOUT_CODE=504;

    public static int BAD_GATEWAY_CODE=502;

    public static int NOT_FOUND_CODE=404;

    public static int SERVER_ERROR_CODE=10000;

    public static int PARAM_ERROR_CODE=10001;

    public static int DATA_ERROR_CODE=10002;

    public static int ACCOUNT_ERROR_CODE=44003;

    public static int ACCOUNT_LOCKED_CODE=44004;

    public static int VERSION_ERROR_CODE=90001;

    /**
     * Same text as the literal that BaseModel and BasePresenter put in the Throwable they pass to
     * onError when offline.
     */
    public static String NETWORK_UNAVAILABLE_MESSAGE="当前网络不可用";

}
