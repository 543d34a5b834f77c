package com.fentavo.commonlibrary.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 打开外部应用
 */
public class OpenLaunchUtil {

    /**
     * Opens the url in the phone's browser, which downloads the file.
     */
    public static void openBrowserToDownLoadUrl(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
