package com.dranerix.miyi.util;

/**
 * The device's advertising id (OAID), handed to a callback when it is known.
 */
public class OaidHelper {

    public interface OaidCallback {
        void onResult(String token);
    }
}
