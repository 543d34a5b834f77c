// Stand-in for the NetEase media library's StringUtils: string checks.
package com.netease.lava.base.util;

public class StringUtils {
    /** True for null, empty or whitespace only. */
    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }
}
