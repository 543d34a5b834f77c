package com.fentavo.commonlibrary.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fentavo.commonlibrary.bean.ThemeBean;

/**
 * App-wide key-value store. A value is kept with the type it was put with; get returns it as that
 * type, or the default when the key is absent.
 */
public class SP {

    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("app_sp", Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static Object get(String key, Object defaultValue) {
        if (!sp.contains(key)) {
            return defaultValue;
        }
        return sp.getAll().get(key);
    }

    public static boolean contain(String key) {
        return sp.contains(key);
    }

    public static void remove(String key) {
        sp.edit().remove(key).apply();
    }

    /**
     * The app theme that the main screen stores as JSON under "theme"; null before it is loaded.
     */
    public static ThemeBean getTheme() {
        String json = (String) get("theme", "");
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, ThemeBean.class);
    }
}
