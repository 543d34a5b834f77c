package io.agora.openduo.network.models;

/**
 * Data of user/agoraRTCToken; no caller reads a member of it yet.
 */
public class RtcTokenModel {
}
