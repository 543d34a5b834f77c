package com.fentavo.commonlibrary.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fentavo.commonlibrary.cache.UserPrefs;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;

import java.util.HashMap;

/**
 * 美洽客服: opens the customer-service conversation, with the signed-in user as the visitor.
 */
public class MeiQiaUtil {

    public static void start(Context context) {
        start(context, false);
    }

    /**
     * anonymous: opened before login (the login screens), so no account is passed and the visitor
     * stays anonymous.
     */
    public static void start(Context context, boolean anonymous) {
        MQIntentBuilder builder = new MQIntentBuilder(context);
        String account = UserPrefs.getAccountYx();
        if (!anonymous && !TextUtils.isEmpty(account)) {
            HashMap<String, String> clientInfo = new HashMap<>();
            clientInfo.put("name", UserPrefs.getNickname());
            clientInfo.put("gender", UserPrefs.getGender());
            builder.setCustomizedId(account).setClientInfo(clientInfo);
        }
        Intent intent = builder.build();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
