// Stand-in for Agora RTM: a file message received in a channel (the app only passes it through its listeners).
package io.agora.rtm;

public class RtmFileMessage {
}
