/*
 * Red-packet message whose two fields travel under JSON keys that differ from their field names:
 * rpId as "redPacketId" and rpTitle as "title". Renaming a key would stop messages already sent
 * from decoding.
 */
package com.netease.nim.uikit.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 自定义消息: 红包
 */
public class RedPacketAttachment extends CustomAttachment {

    private String rpId;
    private String rpTitle;

    public RedPacketAttachment() {
        super(CustomAttachmentType.RedPacket);
    }

    @Override
    protected void parseData(JSONObject data) {
        rpId = data.getString("redPacketId");
        rpTitle = data.getString("title");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("redPacketId", rpId);
        data.put("title", rpTitle);
        return data;
    }
}
