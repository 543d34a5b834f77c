package com.fentavo.commonlibrary.util;

import java.util.Map;
import java.util.TreeMap;

/**
 * Joins request parameters as "key=value&key=value", keys in ascending order, for the request
 * signature.
 */
public class SortHeaderUtil {

    public static String getSortMapByKey(Map<String, Object> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : new TreeMap<>(map).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        return sb.toString();
    }
}
