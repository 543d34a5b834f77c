/*
 * An input-panel action that, on click, builds a gift attachment with fixed id, title, content,
 * price and image values and sends it as a custom message to the current session.
 */
package com.netease.nim.session.action;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.extension.CustomGiftAttachment;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.dranerix.miyi.R;

public class GiftChatAction extends BaseAction {

    public GiftChatAction() {
        super(R.drawable.message_plus_giftbox_selector, R.string.mp_input_panel_gift);
    }

    @Override
    public void onClick() {
        CustomGiftAttachment gift = new CustomGiftAttachment();
        gift.setGiftId("1");
        gift.setTitle("Ta送你的礼物");
        gift.setContent("丘比特 +1");
        gift.setPrice("+200梨花");
        gift.setImage("https://cdn.example/timg.jpeg");

        // The session account and type come from the panel's container, so the gift goes to the
        // chat currently open.
        IMMessage msg = MessageBuilder.createCustomMessage(getAccount(), getSessionType(), "送礼物",gift);

        // Subtype 100 is set before sending so it travels with the message.
        msg.setSubtype(100);

        sendMessage(msg);

    }

}
