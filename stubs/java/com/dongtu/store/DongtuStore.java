// Stand-in for the Dongtu sticker SDK: keeps the app's config and user, and loads sticker images by URL with Glide.
package com.dongtu.store;

import android.content.Context;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.dongtu.sdk.constant.DTGender;
import com.dongtu.sdk.widget.DTImageView;

import org.json.JSONObject;

public final class DongtuStore {
    private static String appId;
    private static String userId;

    private DongtuStore() {
    }

    public static void initConfig(Context context, String appId, String appSecret) {
        DongtuStore.appId = appId;
    }

    public static void setUserInfo(String userId, String userName, DTGender gender, String address,
                                   String email, String phone, JSONObject extra) {
        DongtuStore.userId = userId;
    }

    /** Shows the sticker image at image (a URL) in the view, sized width x height px. */
    public static void loadImageInto(DTImageView view, String image, String id, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }
        Glide.with(view).load(image).override(width, height).into(view);
    }
}
