// Stand-in for NetEase YiDun: the liveness actions and the detector's step states.
package com.netease.nis.alivedetected;

public enum ActionType {
    ACTION_STRAIGHT_AHEAD("0", "请正对手机屏幕"),
    ACTION_TURN_HEAD_TO_RIGHT("1", "慢慢右转头"),
    ACTION_TURN_HEAD_TO_LEFT("2", "慢慢左转头"),
    ACTION_OPEN_MOUTH("3", "张张嘴"),
    ACTION_BLINK_EYES("4", "眨眨眼"),
    ACTION_PASSED("5", "动作通过"),
    ACTION_ERROR("6", "请移动人脸到摄像头视野中间");

    private final String actionId;
    private final String actionTip;

    ActionType(String actionId, String actionTip) {
        this.actionId = actionId;
        this.actionTip = actionTip;
    }

    public String getActionID() {
        return actionId;
    }

    public String getActionTip() {
        return actionTip;
    }
}
