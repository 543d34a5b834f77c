/*
 * Burn-after-reading image message holding one url, built straight from a data object.
 */
package com.netease.nim.uikit.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 自定义消息: 阅后即焚图片
 */
public class SnapChatAttachment extends CustomAttachment {

    private String url;

    public SnapChatAttachment(JSONObject data) {
        super(CustomAttachmentType.SnapChat);
        // Parses at construction; null data leaves url null.
        fromJson(data);
    }

    @Override
    protected void parseData(JSONObject data) {
        url = data.getString("url");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("url", url);
        return data;
    }
}
