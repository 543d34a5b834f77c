// Stand-in for Agora RTM: an image message received in a channel (the app only passes it through its listeners).
package io.agora.rtm;

public class RtmImageMessage {
}
