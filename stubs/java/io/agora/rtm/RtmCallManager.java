// Stand-in for Agora RTM: sends, answers and cancels call invitations between the clients logged in within this process.
package io.agora.rtm;

public class RtmCallManager {
    public static final int LOCAL_INVITATION_ERR_PEER_OFFLINE = 1;

    private final RtmClient client;
    private RtmCallEventListener listener;

    RtmCallManager(RtmClient client) {
        this.client = client;
    }

    public void setEventListener(RtmCallEventListener listener) {
        this.listener = listener;
    }

    public LocalInvitation createLocalInvitation(String calleeId) {
        return new LocalInvitation(calleeId);
    }

    public void sendLocalInvitation(LocalInvitation invitation, ResultCallback<Void> callback) {
        String callerId = client.userId();
        if (callerId == null) {
            RtmClient.fail(callback, RtmClient.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (invitation.remote != null || invitation.state != LocalInvitation.PENDING) {
            RtmClient.fail(callback, RtmClient.ERR_INVITATION_STATE, "invitation already sent");
            return;
        }
        // The callee is looked up only among clients logged in within this process, unlike Agora
        // RTM, which reaches callees on any device.
        RtmClient callee = RtmClient.online(invitation.getCalleeId());
        RtmClient.succeed(callback, null);
        if (callee == null) {
            invitation.state = LocalInvitation.FAILED;
            RtmClient.post(() -> {
                if (listener != null) listener.onLocalInvitationFailure(invitation, LOCAL_INVITATION_ERR_PEER_OFFLINE);
            });
            return;
        }
        RtmCallManager peer = callee.getRtmCallManager();
        RemoteInvitation remote = new RemoteInvitation(callerId, invitation, this, peer);
        invitation.remote = remote;
        // Unlike Agora RTM, a pending invitation never expires here, so a call nobody answers or
        // cancels stays pending.
        RtmClient.post(() -> {
            if (listener != null) listener.onLocalInvitationReceived(invitation);
            if (peer.listener != null) peer.listener.onRemoteInvitationReceived(remote);
        });
    }

    public void acceptRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        if (answer(invitation, LocalInvitation.ACCEPTED, callback)) {
            RtmClient.post(() -> {
                if (listener != null) listener.onRemoteInvitationAccepted(invitation);
                if (invitation.caller.listener != null) {
                    invitation.caller.listener.onLocalInvitationAccepted(invitation.local, invitation.getResponse());
                }
            });
        }
    }

    public void refuseRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        if (answer(invitation, LocalInvitation.REFUSED, callback)) {
            RtmClient.post(() -> {
                if (listener != null) listener.onRemoteInvitationRefused(invitation);
                if (invitation.caller.listener != null) {
                    invitation.caller.listener.onLocalInvitationRefused(invitation.local, invitation.getResponse());
                }
            });
        }
    }

    public void cancelLocalInvitation(LocalInvitation invitation, ResultCallback<Void> callback) {
        RemoteInvitation remote = invitation.remote;
        if (remote == null || invitation.state != LocalInvitation.PENDING) {
            RtmClient.fail(callback, RtmClient.ERR_INVITATION_STATE, "invitation is not pending");
            return;
        }
        invitation.state = LocalInvitation.CANCELED;
        RtmClient.succeed(callback, null);
        RtmClient.post(() -> {
            if (listener != null) listener.onLocalInvitationCanceled(invitation);
            if (remote.callee.listener != null) remote.callee.listener.onRemoteInvitationCanceled(remote);
        });
    }

    /** Moves a pending invitation to its answer; false (and a failure) when it is no longer pending. */
    private boolean answer(RemoteInvitation invitation, int state, ResultCallback<Void> callback) {
        if (invitation == null || invitation.local.state != LocalInvitation.PENDING) {
            RtmClient.fail(callback, RtmClient.ERR_INVITATION_STATE, "invitation is not pending");
            return false;
        }
        invitation.local.state = state;
        RtmClient.succeed(callback, null);
        return true;
    }
}
