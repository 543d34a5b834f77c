/*
 * Keeps one process-wide base URL, set by the first getInstance call; later calls ignore their
 * argument and return that same object.
 */
package com.fentavo.commonlibrary.base;

public class ApiConfig {

    /**
     * volatile makes the double-checked locking below publish a fully built config to other
     * threads.
     */
    private static volatile ApiConfig instance;

    private String baseUrl;

    private ApiConfig() {
    }

    public static ApiConfig getInstance(String baseUrl) {
        if (instance == null) {
            synchronized (ApiConfig.class) {
                if (instance == null) {
                    ApiConfig config = new ApiConfig();
                    config.baseUrl = baseUrl;
                    instance = config;
                }
            }
        }
        return instance;
    }

    public static String getApiUrl() {
        // Needs getInstance to have run first, since instance is null until then; a base URL
        // ending in a slash yields that URL followed by api/.
        return instance.baseUrl + "api/";
    }

    public static String getServerUrl() {
        return instance.baseUrl;
    }

}
