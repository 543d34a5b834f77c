/*
 * Sets up chat sessions for the IM UIKit. init registers the parser that turns incoming custom
 * JSON into attachment objects, binds each attachment class to the view holder that draws it, and
 * installs one set of input-panel buttons for every one-to-one chat. The start methods only open a
 * chat screen. init must run before any chat is shown, or custom messages cannot be decoded or
 * drawn.
 */
package com.netease.nim.session;

import android.content.Context;

import com.netease.nim.session.action.AVChatAction;
import com.netease.nim.session.action.GiftChatAction;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.actions.ImageFromAlbumAction;
import com.netease.nim.uikit.business.session.actions.ImageTakePhotoAction;
import com.netease.nim.uikit.business.session.viewholder.DongTuViewHolderGif;
import com.netease.nim.uikit.business.session.viewholder.DongTuViewHolderStick;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderPersonCustom;
import com.netease.nim.uikit.extension.CustomAttachParser;
import com.netease.nim.uikit.extension.CustomGiftAttachment;
import com.netease.nim.uikit.extension.DongTuAttachment;
import com.netease.nim.uikit.extension.DongTuStickAttachment;
import com.netease.nim.uikit.extension.PersonAttachment;
import com.netease.nim.viewholder.MsgViewHolderCustomGift;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.msg.MsgService;

import java.util.ArrayList;

/**
 * 会话窗口的定制: 自定义消息解析、消息显示和输入面板的按钮
 */
public class SessionHelper {

    public static void init() {
        // Registered first, because the view holders below are keyed by the attachment classes
        // this parser produces.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());

        // Only the four attachment classes below get a custom view holder from this method.
        NimUIKit.registerMsgItemViewHolder(CustomGiftAttachment.class, MsgViewHolderCustomGift.class);
        NimUIKit.registerMsgItemViewHolder(DongTuAttachment.class, DongTuViewHolderGif.class);
        NimUIKit.registerMsgItemViewHolder(DongTuStickAttachment.class, DongTuViewHolderStick.class);
        NimUIKit.registerMsgItemViewHolder(PersonAttachment.class, MsgViewHolderPersonCustom.class);

        ArrayList<BaseAction> actions = new ArrayList<>();
        actions.add(new ImageFromAlbumAction());
        actions.add(new ImageTakePhotoAction());
        actions.add(new GiftChatAction());
        // Audio and video calls are two instances of one action that differ only in channel type.
        actions.add(new AVChatAction(ChannelType.AUDIO));
        actions.add(new AVChatAction(ChannelType.VIDEO));
        SessionCustomization p2pCustomization = new SessionCustomization();
        p2pCustomization.actions = actions;
        // Applies to every P2P chat; team chats get no customization here.
        NimUIKit.setCommonP2PSessionCustomization(p2pCustomization);
    }

    public static void startP2PSession(Context context, String account) {
        NimUIKit.startP2PSession(context, account);
    }

    public static void startTeamSession(Context context, String tid) {
        NimUIKit.startTeamSession(context, tid);
    }
}
