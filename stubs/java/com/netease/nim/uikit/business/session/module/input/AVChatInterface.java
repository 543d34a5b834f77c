// Stand-in for the NIM UI kit's AVChatInterface: an input-panel action that starts a call.
package com.netease.nim.uikit.business.session.module.input;

import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;

public interface AVChatInterface {
    void startAudioVideoCall(ChannelType avChatType);
}
