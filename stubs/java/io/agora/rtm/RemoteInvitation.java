// Stand-in for Agora RTM: a call invitation as its callee receives it.
package io.agora.rtm;

public class RemoteInvitation {
    private final String callerId;
    final LocalInvitation local;
    /** The caller's call manager, which hears the answer, and the callee's, which hears a cancel. */
    final RtmCallManager caller, callee;
    private String response = "";

    RemoteInvitation(String callerId, LocalInvitation local, RtmCallManager caller, RtmCallManager callee) {
        this.callerId = callerId;
        this.local = local;
        this.caller = caller;
        this.callee = callee;
    }

    public String getCallerId() {
        return callerId;
    }

    public String getContent() {
        return local.getContent();
    }

    public String getChannelId() {
        return local.getChannelId();
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
