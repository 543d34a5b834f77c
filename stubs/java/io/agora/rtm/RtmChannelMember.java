// Stand-in for Agora RTM: a member of an RTM channel (the app only passes it through its listeners).
package io.agora.rtm;

public class RtmChannelMember {
}
