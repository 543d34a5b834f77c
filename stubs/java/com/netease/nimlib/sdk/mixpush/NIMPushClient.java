// Stand-in for the NIM SDK's NIMPushClient: keeps the app's vendor-push handler (no vendor push reaches this stand-in).
package com.netease.nimlib.sdk.mixpush;

public class NIMPushClient {
    private static MixPushMessageHandler handler;

    public static void registerMixPushMessageHandler(MixPushMessageHandler messageHandler) {
        handler = messageHandler;
    }
}
