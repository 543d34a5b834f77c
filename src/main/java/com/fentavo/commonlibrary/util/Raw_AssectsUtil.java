/*
 * Reads a file from the app's assets into a string, copying it in 4 KB chunks through an in-memory
 * buffer.
 */
package com.fentavo.commonlibrary.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class Raw_AssectsUtil {

    /**
     * The text of an asset file, read as UTF-8; "" when it can't be read.
     */
    public static String getFromAssets(Context context, String fileName) {
        // try-with-resources closes the asset stream on both the normal and the failing path.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
