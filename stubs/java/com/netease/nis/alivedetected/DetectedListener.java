// Stand-in for NetEase YiDun: what the liveness detector reports to the app.
package com.netease.nis.alivedetected;

public interface DetectedListener {
    void onReady(boolean isReady);

    /** The actions to perform, in order; the first is always straight ahead. */
    void onActionCommands(ActionType[] actionTypes);

    /** The action to perform now, or ACTION_PASSED when the current one is done. */
    void onStateTipChanged(ActionType actionType, String stateTip);

    /** The outcome; the token is what the app's server checks. */
    void onPassed(boolean isPassed, String token);

    /** All actions done, the result is being checked. */
    void onCheck();

    void onError(int errorCode, String message, String token);

    void onOverTime();
}
