// Stand-in for the NIM UI kit's LocationProvider: the app's source of the user's position.
package com.netease.nim.uikit.api.model.location;

import android.content.Context;

public interface LocationProvider {
    void requestLocation(Context context, Callback callback);

    interface Callback {
        void onSuccess(double longitude, double latitude, String address);
    }
}
