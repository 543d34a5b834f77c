// Stand-in for Agora RTM: a call invitation as its caller holds it.
package io.agora.rtm;

public class LocalInvitation {
    static final int PENDING = 0, ACCEPTED = 1, REFUSED = 2, CANCELED = 3, FAILED = 4;

    private final String calleeId;
    private String content = "";
    private String channelId = "";
    int state = PENDING;
    /** The callee's copy, once sent. */
    RemoteInvitation remote;

    LocalInvitation(String calleeId) {
        this.calleeId = calleeId;
    }

    public String getCalleeId() {
        return calleeId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
