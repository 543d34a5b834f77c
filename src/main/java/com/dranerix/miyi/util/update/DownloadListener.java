/*
 * Callbacks reporting download start, percent progress, and errors by exception name.
 */
package com.dranerix.miyi.util.update;

public interface DownloadListener {
    void onStart();
    void onProgress(int progress);
    void onError(String ex);
}
