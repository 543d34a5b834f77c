/*
 * Turns a message attachment's JSON text into a CustomAttachment subclass and builds that text
 * back. parse reads the integer "type" to pick the subclass and hands the "data" object to it. The
 * static packData writes the same two-key envelope, so both sides must agree on the keys "type"
 * and "data".
 */
package com.netease.nim.uikit.extension;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 自定义消息解析器
 */
public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        // Stays null if reading the envelope fails, for example when the text can't be parsed or
        // lacks "type" (unboxing a null Integer throws), so callers can receive null.
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            int type = object.getInteger(KEY_TYPE);
            JSONObject data = object.getJSONObject(KEY_DATA);
            switch (type) {
                case CustomAttachmentType.SnapChat:
                    // The snap-chat attachment takes data in its constructor and is returned at
                    // once, skipping the fromJson call below.
                    return new SnapChatAttachment(data);
                case CustomAttachmentType.DT_STICK:
                    attachment = new DongTuAttachment();
                    break;
                case CustomAttachmentType.DT_STICK_STICK:
                    attachment = new DongTuStickAttachment();
                    break;
                case CustomAttachmentType.ReportMessage: //芝麻认证进度条
                    attachment = new DefaultCustomAttachment();
                    break;
                case CustomAttachmentType.REPORT_ENTER:  //用户标签
                    attachment = new DefaultCustomAttachment();
                    break;
                case CustomAttachmentType.CustomGift:  //礼物弹窗
                    attachment = new CustomGiftAttachment();
                    break;
                case CustomAttachmentType.PERSON_STICK:  //个人名片
                    attachment = new PersonAttachment();
                    break;
                // Unlisted types fall back to DefaultCustomAttachment.
                default:
                    attachment = new DefaultCustomAttachment();
                    break;
            }
            // Runs for every other type; if it throws, the exception is logged and the attachment
            // already created is still returned.
            attachment.fromJson(data);
        } catch (Exception e) {
            Log.e("CustomAttachParser", "parse attachment failed: " + json, e);
        }
        return attachment;
    }

    /**
     * Example: packData(117, data) gives {"type":117,"data":{...}}; with null data only "type" is
     * written, and parse would then hand a null data object to fromJson.
     */
    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }
}
