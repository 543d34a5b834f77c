package com.fentavo.commonlibrary.util;

import android.text.TextUtils;

/**
 * String checks.
 */
public class StrUtils {

    /**
     * True for an http or https address, e.g. "https://cdn.example/gift.svga"; false for a plain
     * name, an empty string or null.
     */
    public static boolean isUrl(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        String lower = text.trim().toLowerCase();
        return (lower.startsWith("http://") || lower.startsWith("https://")) && lower.indexOf("://") + 3 < lower.length();
    }
}
