/*
 * Global mutable environment name; isDebug is true only when it equals TEST ignoring case, so the
 * PROD default gives false.
 */
package com.fentavo.commonlibrary.bean;

public class EnvConfig {

    public static String env = "PROD";

    public static boolean isDebug() {
        return "TEST".equalsIgnoreCase(env);
    }
}
