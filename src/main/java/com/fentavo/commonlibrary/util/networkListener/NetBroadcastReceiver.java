/*
 * Forwards connectivity-change broadcasts to a NetChangeListener with the state code from
 * NetUtil.getNetWorkState. The owner must register the receiver; broadcasts with another action,
 * and any broadcast when the listener is null, are ignored.
 */
package com.fentavo.commonlibrary.util.networkListener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * Hands each connectivity broadcast on to the listener with the current network state.
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    public interface NetChangeListener {
        /**
         * status is one of NetUtil's NETWORK_NONE, NETWORK_MOBILE or NETWORK_WIFI.
         */
        void onChangeListener(int status);
    }

    private final NetChangeListener listener;

    public NetBroadcastReceiver(NetChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && listener != null) {
            listener.onChangeListener(NetUtil.getNetWorkState(context));
        }
    }
}
