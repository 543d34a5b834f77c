/*
 * Every method returns a string built from the server URL in ApiConfig in one of three styles.
 * Single-page routes use the H5 base plus a hash route. Agreement pages use the server root,
 * trailing slashes removed, plus a /web/ path. Sample files use the oss folder plus a file path.
 * Several routes also branch on BaseApp.isIsMan(), and isAppPage compares a URL against the same
 * server.
 */
package com.fentavo.commonlibrary.util;

import android.net.Uri;
import android.text.TextUtils;

import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.base.ApiConfig;
import com.fentavo.commonlibrary.bean.EnvConfig;

/**
 * Builds web page URLs on the app's server (ApiConfig). The H5 path and the OSS sample folders
 * switch between debug and release according to EnvConfig.isDebug().
 */
public class H5RouterUtil {

    /**
     * Appends "oss" directly to the server URL, so it forms its own path segment only when that
     * URL ends in a slash; callers add their own leading slash after it.
     */
    private static String ossBaseUrl() {
        return ApiConfig.getServerUrl() + "oss";
    }

    public static String getBaseUrl() {
        return ApiConfig.getServerUrl() + (EnvConfig.isDebug() ? "h5-dev/" : "h5/");
    }

    /**
     * True only for a page on the app's server (same scheme, host and port): the pages that may
     * read the account through the web bridge.
     */
    public static boolean isAppPage(String url) {
        // String.valueOf keeps a null url from reaching Uri.parse; the encoded authority also
        // includes any user-info part, so a difference there makes the result false too.
        Uri page = Uri.parse(String.valueOf(url));
        Uri server = Uri.parse(ApiConfig.getServerUrl());
        return TextUtils.equals(page.getScheme(), server.getScheme()) && TextUtils.equals(page.getEncodedAuthority(), server.getEncodedAuthority());
    }

    public static String getAgreementBaseUrl() {
        // Strips every trailing slash, so server URLs ending in "//", "/" or no slash all give the
        // same root before a "/web/..." path is added.
        return ApiConfig.getServerUrl().replaceAll("/+$", "");
    }

    public static String getHelpCenterUrl() {
        // The route depends on BaseApp.isIsMan(): true selects the _male page, false the _female
        // one; getEarningsUrl and getEvelUrl follow the same pattern.
        return getBaseUrl() + (BaseApp.isIsMan() ? "#/helpCenter_male" : "#/helpCenter_female");
    }

    public static String getUserPrivaryUrl() {
        return getAgreementBaseUrl() + (BaseApp.isIsMan() ? "/web/user/payAgreement" : "/web/user/payAgreement");
    }

    public static String getWalletDetailUrl() {
        return getBaseUrl() + (BaseApp.isIsMan() ? "#/walletDetail" : "#/walletDetail");
    }

    public static String getExchangeUrl() {
        return getBaseUrl() + (BaseApp.isIsMan() ? "#/exchange" : "#/exchange");
    }

    public static String getNvshenbangUrl() {
        return getBaseUrl() + (BaseApp.isIsMan() ? "#/ranking_female" : "#/ranking_female");
    }

    public static String getFuhaobangUrl() {
        return getBaseUrl() + (BaseApp.isIsMan() ? "#/ranking_male" : "#/ranking_male");
    }

    public static String getWalletHelpUrl() {
        return getBaseUrl() + (BaseApp.isIsMan() ? "#/walletHelp" : "#/walletHelp");
    }

    public static String getFpCenterUrl() {
        return getBaseUrl() + (BaseApp.isIsMan() ? "#/prevention" : "#/prevention");
    }

    public static String getEarningsUrl() {
        return getBaseUrl() + (BaseApp.isIsMan() ? "#/earnings_male" : "#/earnings_female");
    }

    public static String getSigninUrl() {
        return getBaseUrl() + (BaseApp.isIsMan() ? "#/signin" : "#/signin");
    }

    public static String getEvelUrl() {
        return getBaseUrl() + (BaseApp.isIsMan() ? "#/level_male" : "#/level_female");
    }

    public static String getInviteUrl() {
        return getBaseUrl() + (BaseApp.isIsMan() ? "#/invite" : "#/invite");
    }

    public static String getMyCoinUrl() {
        return getBaseUrl() + "#/cash/coin";
    }

    public static String getMyDiamondUrl() {
        return getBaseUrl() + "#/cash/diamond";
    }

    public static String getMyIntegralUrl() {
        return getBaseUrl() + "#/cash/integral";
    }

    public static String getVideoPriceUrl() {
        return getBaseUrl() + (BaseApp.isIsMan() ? "#/video" : "#/video");
    }

    public static String getUserAgreementUrl() {
        return getAgreementBaseUrl() + "/web/user/userAgreement";
    }

    public static String getOptimizeHeadImage() {
        return getAgreementBaseUrl() + "/web/page/youhuatouxiang";
    }

    public static String getUserPrivateUrl() {
        return getAgreementBaseUrl() + "/web/user/privacy_agreement";
    }

    public static String getPermission() {
        return getAgreementBaseUrl() + "/web/user/permission";
    }

    public static String getCertVideoLeftUrl() {
        return ossBaseUrl() + (EnvConfig.isDebug() ? "/mh_dev/app_pic/example/avatar.png" : "/mh_prod/app_pic/example/avatar.png");
    }

    public static String getCertVideoRightUrl() {
        // Returns the same address as getCertVideoLeftUrl, not a separate image.
        return getCertVideoLeftUrl();
    }

    public static String getCertVideoRightVideoUrl() {
        return ossBaseUrl() + (EnvConfig.isDebug() ? "/mh_dev/app_pic/example/8.7mb.MOV" : "/mh_prod/app_pic/example/8.7mb.MOV");
    }

    public static String getIdCarIdLeftUrl() {
        return ossBaseUrl() + (EnvConfig.isDebug() ? "/mh_dev/app_pic/example/idcard_and_user.png" : "/mh_prod/app_pic/example/idcard_and_user.png");
    }

    public static String getIdCarIdRightUrl() {
        return ossBaseUrl() + (EnvConfig.isDebug() ? "/mh_dev/app_pic/example/idcard2.png" : "/mh_prod/app_pic/example/idcard2.png");
    }
}
