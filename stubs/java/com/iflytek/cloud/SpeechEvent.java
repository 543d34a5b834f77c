// Stand-in for iFlytek MSC: extra session events.
package com.iflytek.cloud;

public final class SpeechEvent {
    /** A session has started; its id is under KEY_EVENT_SESSION_ID. */
    public static final int EVENT_SESSION_ID = 20001;
    public static final String KEY_EVENT_SESSION_ID = "session_id";

    private SpeechEvent() {
    }
}
