/*
 * Holds three remaining counts, for text, audio and video, as plain ints with getters and setters.
 * All three are 0 until set, so an unfilled object reads as nothing remaining.
 */
package com.fentavo.commonlibrary.bean;

public class CountStatInfo {

    private int textRemainCount;
    private int audioRemainCount;
    private int videoRemainCount;

    public int getTextRemainCount() {
        return textRemainCount;
    }

    public void setTextRemainCount(int textRemainCount) {
        this.textRemainCount = textRemainCount;
    }

    public int getAudioRemainCount() {
        return audioRemainCount;
    }

    public void setAudioRemainCount(int audioRemainCount) {
        this.audioRemainCount = audioRemainCount;
    }

    public int getVideoRemainCount() {
        return videoRemainCount;
    }

    public void setVideoRemainCount(int videoRemainCount) {
        this.videoRemainCount = videoRemainCount;
    }
}
