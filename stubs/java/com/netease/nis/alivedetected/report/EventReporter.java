// Stand-in for NetEase YiDun: the SDK's event report, written to the log.
package com.netease.nis.alivedetected.report;

import com.netease.nis.basesdk.Logger;

public final class EventReporter {
    private static final EventReporter INSTANCE = new EventReporter();

    private EventReporter() {
    }

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public void report(String type, String token, String code, String message) {
        Logger.d("EventReporter", "event " + type + " token=" + token + " code=" + code + " " + message);
    }
}
