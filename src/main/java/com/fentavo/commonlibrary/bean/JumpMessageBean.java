/*
 * Carries an index plus, depending on the constructor used, a hang-up countdown or a session id;
 * the other one stays 0 or null.
 */
package com.fentavo.commonlibrary.bean;

public class JumpMessageBean {

    /**
     * The initializer is always overwritten, since each constructor assigns index.
     */
    public int index = 0;
    public int hangUpCountDown;

    public JumpMessageBean(int index) {
        this.index = index;
    }

    public JumpMessageBean(int index, int hangUpCountDown) {
        this.index = index;
        this.hangUpCountDown = hangUpCountDown;
    }

    public String sessionId; //会话id

    public JumpMessageBean(int index, String sessionId) {
        this.index = index;
        this.sessionId = sessionId;
    }

    /**
     * An annotation type used only as a constant holder: its members are implicitly public static
     * final ints 1 to 13, and nothing checks index against them.
     */
    public @interface JumpMessageFlag {
        int messageFromFlag = 1;
        int mineFromFlag = 2;
        int homeFromFlag = 3;
        int videoFromFlag = 4;
        int audioFromFlag = 5;
        int timeOutFromFlag = 6;
        int splashFromFlag = 7;
        int agoraRTCFromFlag = 8;
        int privateFromFlag = 9;      // 发送私信 id
        int matchFromFlag = 10;      // 新手匹配 status 0：不显示 1：语音 2：视频
        int networkCheckFromFlag = 11;      // 网络点击 唤起 弹框

        // 未回复了的p2p消息标志
        int P2PMessageFlag = 12;
        // 未回复的新人私信标志
        int PersonNewFlag = 13;
    }
}
