/*
 * Animated-image message that carries content text, an id and a pixel size. SessionHelper
 * registers it with DongTuViewHolderGif.
 */
package com.netease.nim.uikit.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 自定义消息: 动图 (GIF), 带原始宽高
 */
public class DongTuAttachment extends CustomAttachment {

    private String content;
    private String id;
    private int width;
    private int height;

    public DongTuAttachment() {
        // Uses the DT_STICK type number, while the sticker variant uses DT_STICK_STICK.
        super(CustomAttachmentType.DT_STICK);
    }

    @Override
    protected void parseData(JSONObject data) {
        content = data.getString("content");
        id = data.getString("id");
        // getIntValue gives 0 for a missing key, so a payload without size info reaches the view
        // holder as 0 by 0.
        width = data.getIntValue("width");
        height = data.getIntValue("height");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("content", content);
        data.put("id", id);
        data.put("width", width);
        data.put("height", height);
        return data;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
