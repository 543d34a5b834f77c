/*
 * Catch-all attachment with type 0. It keeps the data object as a JSON string and re-parses it
 * when packed, so an unrecognised payload survives a round trip.
 */
package com.netease.nim.uikit.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 未识别的自定义消息: 原样保存 data
 */
public class DefaultCustomAttachment extends CustomAttachment {

    private String content;

    public DefaultCustomAttachment() {
        super(0);
    }

    @Override
    protected void parseData(JSONObject data) {
        content = data.toJSONString();
    }

    @Override
    protected JSONObject packData() {
        // If no data was ever parsed, this gives null.
        return content == null ? null : JSON.parseObject(content);
    }

    public String getContent() {
        return content;
    }
}
