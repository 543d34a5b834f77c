/*
 * Builds the directory path for cached files, preferring external storage when it is mounted and
 * otherwise falling back to the app's internal cache directory.
 */
package com.fentavo.commonlibrary;

import android.app.Application;
import android.os.Environment;

public class CachePath {

    /**
     * Must be assigned before getCachePath runs without mounted storage; otherwise the resulting
     * exception is caught and an empty path is returned.
     */
    public static Application application;


    public static String getCachePath() {
        String cachePath = "";
        try {
            //SD卡是否存在
            boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            if (sdCardExist) {
                cachePath = Environment.getExternalStorageDirectory() + "/miyi/";
            } else {
                cachePath = application.getCacheDir() + "/miyi/";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cachePath;

    }

}
