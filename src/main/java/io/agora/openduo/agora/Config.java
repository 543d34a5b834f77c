package io.agora.openduo.agora;

import android.content.Context;

import io.agora.openduo.utils.SPUtils;

/**
 * The calling user's settings.
 */
public class Config {

    private final Context context;

    public Config(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The user id this device signs in to the call signalling with (numeric).
     */
    public String getUserId() {
        return SPUtils.getUserId(context);
    }

    /**
     * Calls show the app's own screens, not the system's call interface.
     */
    public boolean useSystemCallInterface() {
        return false;
    }
}
