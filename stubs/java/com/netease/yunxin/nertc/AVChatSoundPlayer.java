// Stand-in for NetEase's call-kit AVChatSoundPlayer: plays the call tones with the system tone generator.
package com.netease.yunxin.nertc;

import android.media.AudioManager;
import android.media.ToneGenerator;

public class AVChatSoundPlayer {
    public enum RingerTypeEnum {
        /** Incoming call, repeated until stopped. */
        RING(ToneGenerator.TONE_SUP_RINGTONE, -1),
        /** Outgoing call waiting for the peer, repeated until stopped. */
        CONNECTING(ToneGenerator.TONE_SUP_RINGTONE, -1),
        /** The peer did not answer. */
        NO_RESPONSE(ToneGenerator.TONE_SUP_BUSY, 3000);

        final int tone;
        final int durationMs;

        RingerTypeEnum(int tone, int durationMs) {
            this.tone = tone;
            this.durationMs = durationMs;
        }
    }

    private static AVChatSoundPlayer instance;
    private ToneGenerator generator;

    public static synchronized AVChatSoundPlayer instance() {
        if (instance == null) {
            instance = new AVChatSoundPlayer();
        }
        return instance;
    }

    /** Stops any tone playing and starts the one for type; peer is the account the call is with. */
    public synchronized void play(RingerTypeEnum type, String peer) {
        stop();
        try {
            generator = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, 80);
            generator.startTone(type.tone, type.durationMs);
        } catch (RuntimeException e) {
            generator = null;
        }
    }

    public synchronized void stop() {
        if (generator != null) {
            generator.stopTone();
            generator.release();
            generator = null;
        }
    }
}
