// Stand-in for the NIM SDK's NetCallAttachment: the record of an audio or video call written into the chat.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries only a call's type, status and per-account durations, set through the builder, and
 * writes them as JSON under the keys that Duration.fromJson reads back.
 */
public class NetCallAttachment implements MsgAttachment {
    private int type;
    private int status;
    private List<Duration> durations = new ArrayList<>();

    /** ChannelType value: 1 audio, 2 video. */
    public int getType() {
        return type;
    }

    /** 1 complete, 2 cancelled, 3 rejected, 4 timed out, 5 busy. */
    public int getStatus() {
        return status;
    }

    public List<Duration> getDurations() {
        return durations;
    }

    @Override
    public String toJson(boolean send) {
        JSONArray list = new JSONArray();
        try {
            for (Duration d : durations) {
                list.put(new JSONObject().put("accid", d.account).put("duration", d.duration));
            }
            return new JSONObject().put("type", type).put("status", status).put("durations", list).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    public static class Duration {
        private String account;
        private long duration;

        /** Reads "accid" and "duration" (seconds). */
        public static Duration fromJson(JSONObject json) {
            Duration d = new Duration();
            d.account = json.optString("accid");
            d.duration = json.optLong("duration");
            return d;
        }

        public long getDuration() {
            return duration;
        }
    }

    public static class NetCallAttachmentBuilder {
        private final NetCallAttachment attachment = new NetCallAttachment();

        public NetCallAttachmentBuilder withType(int type) {
            attachment.type = type;
            return this;
        }

        public NetCallAttachmentBuilder withStatus(int status) {
            attachment.status = status;
            return this;
        }

        public NetCallAttachmentBuilder withDurations(List<Duration> durations) {
            attachment.durations = durations;
            return this;
        }

        public NetCallAttachment build() {
            return attachment;
        }
    }
}
