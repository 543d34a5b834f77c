// Stand-in for the NIM UI kit's MsgViewHolderText: a text bubble for text messages, call records and unknown custom messages.
package com.netease.nim.uikit.business.session.viewholder;

import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.msg.attachment.NetCallAttachment;

public class MsgViewHolderText extends MsgViewHolderBase {
    private TextView text;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        // Returns 0 here, unlike the UI kit's holder, which returns its text layout resource; this
        // stub builds its view in code in inflateContentView instead.
        return 0;
    }

    @Override
    protected void inflateContentView() {
        text = new TextView(context);
        text.setTextSize(15);
        text.setTextColor(0xff222222);
        text.setPadding(24, 16, 24, 16);
        contentContainer.addView(text);
    }

    @Override
    protected void bindContentView() {
        text.setBackgroundColor(isReceivedMessage() ? 0xffeeeeee : 0xffc8e6c9);
        if (message.getAttachment() instanceof NetCallAttachment) {
            NetCallAttachment call = (NetCallAttachment) message.getAttachment();
            long seconds = call.getDurations().isEmpty() ? 0 : call.getDurations().get(0).getDuration();
            text.setText((call.getType() == ChannelType.VIDEO.getValue() ? "视频通话" : "语音通话")
                    + (call.getStatus() == 1 ? " 通话时长 " + seconds / 60 + ":" + String.format("%02d", seconds % 60) : " 未接通"));
        } else {
            text.setText(message.getContent());
        }
    }
}
