// Stand-in for Agora RTM: connection events of one RtmClient.
package io.agora.rtm;

public interface RtmClientListener {
    /** state: RtmClient.CONNECTION_STATE_*; reason: RtmClient.CONNECTION_CHANGE_REASON_*. */
    void onConnectionStateChanged(int state, int reason);
}
