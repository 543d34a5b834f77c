// Stand-in for the NIM UI kit's UIKitOptions: where the UI kit keeps its files.
package com.netease.nim.uikit.api;

public class UIKitOptions {
    /** Picked and taken photos are copied here before they are sent. */
    public String appCacheDir;
}
