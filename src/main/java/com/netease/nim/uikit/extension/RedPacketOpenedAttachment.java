/*
 * Notice that a red packet was opened. It holds the sender, the opener and the packet id, and
 * builds a readable summary from them.
 */
package com.netease.nim.uikit.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * 自定义消息: 红包已被领取
 */
public class RedPacketOpenedAttachment extends CustomAttachment {

    private String sendAccount;
    private String openAccount;
    private String redPacketId;

    public RedPacketOpenedAttachment() {
        super(CustomAttachmentType.OpenedRedPacket);
    }

    @Override
    protected void parseData(JSONObject data) {
        // These keys hold the sender's and the opener's accounts, which getDesc turns into display
        // names.
        sendAccount = data.getString("sendPacketId");
        openAccount = data.getString("openPacketId");
        redPacketId = data.getString("redPacketId");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("sendPacketId", sendAccount);
        data.put("openPacketId", openAccount);
        data.put("redPacketId", redPacketId);
        return data;
    }

    /**
     * 会话列表里的摘要, 如 "你领取了A的红包"; 当前账号写作 "你", 其他人用备注或账号
     */
    public String getDesc(SessionTypeEnum sessionType, String targetId) {
        // Example: if the opener is bob with no alias and the sender is the current user, this
        // gives bob领取了你的红包.
        return name(openAccount) + "领取了" + name(sendAccount) + "的红包";
    }

    private static String name(String account) {
        if (account != null && account.equals(NimUIKit.getAccount())) {
            return "你";
        }
        String alias = NimUIKit.getContactProvider().getAlias(account);
        // Falls back to the raw account when no alias is set.
        return alias != null ? alias : account;
    }
}
