package io.agora.openduo.activities;

import android.content.Context;

/**
 * What the incoming-call banner asks of a call screen: accept, reject, or go on to the talk screen.
 * Screens that are not asked (the talk screens) keep these empty.
 */
public interface FlagCallInterface {

    default void acceptWindowBtn(Context context) {
    }

    default void rejectWindowBtn() {
    }

    default void gotoVideoActivity(String channelName, String peerUid) {
    }
}
