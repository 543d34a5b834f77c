/*
 * Streams a Uri's content into a new cache file and returns it, or null on failure.
 */
package com.fentavo.commonlibrary.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies what a content:// Uri points at into the app's cache, so it can be read as a file.
 */
public class FileQUtil {

    public static File uriToFileApiQ(Context context, Uri uri) {
        // getName drops any path parts in the last segment; the time prefix keeps copies with the
        // same name apart.
        String name = uri.getLastPathSegment() == null ? "file" : new File(uri.getLastPathSegment()).getName();
        File file = new File(context.getCacheDir(), System.currentTimeMillis() + "_" + name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // A null stream leaves an empty file, which is still returned.
            while (in != null && (n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The partial copy is removed before returning null.
            file.delete();
            return null;
        }
        return file;
    }
}
