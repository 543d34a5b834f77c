package com.fentavo.commonlibrary.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * Plays one audio clip (a URL or a file path) at a time and reports when it starts and ends.
 */
public class MediaPlayUtil {

    public enum PlayState {
        PLAYING, COMPLETE
    }

    public interface OnPlayState {
        void onPlayState(PlayState state);
    }

    private MediaPlayer player;
    private OnPlayState onPlayState;

    /**
     * Releases any clip still held, then prepares this one in the background; PLAYING is reported
     * once it starts, COMPLETE when it ends or cannot be played.
     */
    public void play(Context context, String url) {
        onRelease();
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mp.setOnPreparedListener(p -> {
            p.start();
            report(PlayState.PLAYING);
        });
        mp.setOnCompletionListener(p -> report(PlayState.COMPLETE));
        mp.setOnErrorListener((p, what, extra) -> {
            report(PlayState.COMPLETE);
            return true;
        });
        try {
            mp.setDataSource(url);
            mp.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            onRelease();
            report(PlayState.COMPLETE);
        }
    }

    public void setOnPlayState(OnPlayState onPlayState) {
        this.onPlayState = onPlayState;
    }

    private void report(PlayState state) {
        if (onPlayState != null) {
            onPlayState.onPlayState(state);
        }
    }

    public void onRelease() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            player.release();
            player = null;
        }
    }
}
