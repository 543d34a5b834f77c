/*
 * Answers location requests at once from the longitude, latitude and city saved in UserPrefs,
 * without querying the device.
 */
package com.netease.nim.session;

import android.content.Context;
import android.text.TextUtils;

import com.fentavo.commonlibrary.cache.UserPrefs;
import com.netease.nim.uikit.api.model.location.LocationProvider;

/**
 * 位置提供者: 使用应用已保存的定位(经纬度与城市)
 */
public class NimDemoLocationProvider implements LocationProvider {

    @Override
    public void requestLocation(Context context, Callback callback) {
        callback.onSuccess(parse(UserPrefs.getLongitude()), parse(UserPrefs.getLatitude()), UserPrefs.getCity());
    }

    /**
     * Null, empty or non-numeric text gives 0, so "116.4" yields 116.4 but "abc" yields 0.
     */
    private static double parse(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
