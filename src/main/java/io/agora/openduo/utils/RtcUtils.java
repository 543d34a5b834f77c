/*
 * Builds call channel names whose prefix encodes the media type, and maps a name back to the
 * activity that shows it.
 */
package io.agora.openduo.utils;

import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;

import io.agora.openduo.activities.AudioActivity;
import io.agora.openduo.activities.VideoActivity;

import java.util.concurrent.TimeUnit;

/**
 * 音视频频道名相关的工具方法
 */
public class RtcUtils {
    public static final String TYPE_AUDIO = "audio";
    public static final String TYPE_VIDEO = "video";

    public static String channelName(String callerId, String calleeId, ChannelType type) {
        // The time is in seconds since the epoch, so two calls between the same ids in the same
        // second get the same name; for example, AUDIO, "12", "34" at 1000 s gives
        // audio_12_34_1000.
        String time = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
        return String.format("%s_%s_%s_%s",
            type == ChannelType.AUDIO ? TYPE_AUDIO : TYPE_VIDEO,
            callerId, calleeId, time);
    }

    public static String channelName(String callerId, String calleeId, ChannelType type,boolean boolIsTrueRtc) {
        String time = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
        // Appends the flag as "true" or "false", for example video_12_34_1000_true.
        return String.format("%s_%s_%s_%s_%s",
            type == ChannelType.AUDIO ? TYPE_AUDIO : TYPE_VIDEO,
            callerId, calleeId, time,boolIsTrueRtc);
    }

    public static boolean isVideo(String channelName) {
        // Any name that does not start with "video" counts as audio, whether or not it starts with
        // "audio".
        return channelName.startsWith(TYPE_VIDEO);
    }

    public static Class<?> getVideoAudioClass(String channelName) {
        boolean isVideo = isVideo(channelName);
        return isVideo ? VideoActivity.class : AudioActivity.class;
    }
}
