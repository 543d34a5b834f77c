/*
 * Animated sticker message with a single content string under the key "content". It has the
 * DT_STICK_STICK type and is drawn by DongTuViewHolderStick, as registered in SessionHelper.
 */
package com.netease.nim.uikit.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 自定义消息: 动图表情
 */
public class DongTuStickAttachment extends CustomAttachment {

    private String content;

    public DongTuStickAttachment() {
        super(CustomAttachmentType.DT_STICK_STICK);
    }

    @Override
    protected void parseData(JSONObject data) {
        // Null when the key is absent.
        content = data.getString("content");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("content", content);
        return data;
    }

    public String getContent() {
        return content;
    }
}
