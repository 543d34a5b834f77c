// Stand-in for lzyzsd JsBridge: handles a call from the page and answers through the given function.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
