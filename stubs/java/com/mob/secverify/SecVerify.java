// Stand-in for MobTech SecVerify: carrier one-tap sign-in that reads the SIM's own number and operator and, on the auth page's login button, hands back that number as the token.
package com.mob.secverify;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.mob.MobSDK;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.ui.component.AuthPageActivity;
import com.mob.secverify.ui.component.LoginAdapter;

public class SecVerify {
    /** Failure code when no carrier number can be verified on this device. */
    public static final int ERR_NOT_SUPPORTED = 6119002;

    private static UiSettings uiSettings = new UiSettings.Builder().build();
    private static Class<? extends LoginAdapter> adapterClass = LoginAdapter.class;
    private static OAuthPageEventCallback pageEventCallback;

    /** True when a SIM of a supported carrier is ready and its number can be read. */
    public static boolean isVerifySupport() {
        return simLine(MobSDK.getContext()) != null;
    }

    public static void setUiSettings(UiSettings settings) {
        uiSettings = settings;
    }

    public static void setAdapterClass(Class<? extends LoginAdapter> adapter) {
        adapterClass = adapter;
    }

    /** How long the carrier may take, in ms; the stand-in answers at once, so it never times out. */
    public static void setTimeOut(int millis) {
    }

    public static void OtherOAuthPageCallBack(OAuthPageEventCallback callback) {
        pageEventCallback = callback;
    }

    /** Opens the auth page; the token arrives through tokenCallback when its login button is used. */
    public static void verify(PageCallback pageCallback, GetTokenCallback tokenCallback) {
        Context context = MobSDK.getContext();
        String[] line = simLine(context);
        if (line == null) {
            tokenCallback.onFailure(new VerifyException(ERR_NOT_SUPPORTED, "no verifiable carrier number on this device", null));
            return;
        }
        AuthPageActivity.open(context, uiSettings, adapterClass, pageEventCallback, line[0], line[1], pageCallback, tokenCallback);
    }

    public static void finishOAuthPage() {
        AuthPageActivity.close();
    }

    /** {number, operator} of the ready SIM, or null. */
    private static String[] simLine(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return null;
        }
        String operator = operatorOf(tm.getSimOperator());
        String number;
        try {
            number = tm.getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
        number = number == null ? "" : number.replaceAll("\\D", "");
        if (number.length() == 13 && number.startsWith("86")) {
            number = number.substring(2);
        }
        return operator == null || !number.matches("1\\d{10}") ? null : new String[]{number, operator};
    }

    /** The carrier of a mainland MCC+MNC, or null. */
    private static String operatorOf(String mccMnc) {
        switch (mccMnc == null ? "" : mccMnc) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return "CMCC";
            case "46001": case "46006": case "46009":
                return "CUCC";
            case "46003": case "46005": case "46011":
                return "CTCC";
            default:
                return null;
        }
    }
}
