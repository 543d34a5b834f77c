/*
 * Copies plain text to the system clipboard and reads text back, using the application context.
 */
package com.fentavo.commonlibrary.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.fentavo.commonlibrary.BaseApp;

public class ClipboardUtil {

    private static ClipboardManager manager() {
        return (ClipboardManager) BaseApp.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static void copy(String text) {
        manager().setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * The text on the clipboard, or "" when it holds none.
     */
    public static String getParse() {
        ClipData clip = manager().getPrimaryClip();
        // Only the first item is read, and an item holding no text, such as a bare URI, also gives
        // "".
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        return clip.getItemAt(0).getText().toString();
    }
}
