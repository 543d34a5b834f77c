// Stand-in for Agora RTM: media messages received in a channel.
package io.agora.rtm;

public interface RtmChannelListener {
    void onImageMessageReceived(RtmImageMessage message, RtmChannelMember fromMember);

    void onFileMessageReceived(RtmFileMessage message, RtmChannelMember fromMember);
}
