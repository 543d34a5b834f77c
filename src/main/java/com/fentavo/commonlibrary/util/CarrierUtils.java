package com.fentavo.commonlibrary.util;

import android.os.Build;

/**
 * The device maker as the system reports it, e.g. "vivo", "OPPO" or "Xiaomi"; callers pick
 * maker-specific notification guidance from it.
 */
public class CarrierUtils {

    public static String getCarrier() {
        return Build.MANUFACTURER;
    }
}
