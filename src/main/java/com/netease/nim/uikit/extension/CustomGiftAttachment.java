/*
 * Gift message payload. Eight string fields are copied one-to-one to and from the data object
 * under the same key names. SessionHelper binds this class to MsgViewHolderCustomGift, and
 * DemoPushContentProvider gives it a fixed push text.
 */
package com.netease.nim.uikit.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 自定义消息: 礼物
 */
public class CustomGiftAttachment extends CustomAttachment {

    private String giftId;
    private String title;
    private String content;
    private String price;
    private String image;
    private String swf;
    private String identifier;
    /**
     * Public, and also reachable through getNums and setNums.
     */
    public String nums;

    /**
     * The CustomGift type number is what the parser matches to rebuild this class on the receiving
     * side.
     */
    public CustomGiftAttachment() {
        super(CustomAttachmentType.CustomGift);
    }

    @Override
    protected void parseData(JSONObject data) {
        // getString yields null for a key absent from data, so a partial payload leaves those
        // fields null instead of failing.
        giftId = data.getString("giftId");
        title = data.getString("title");
        content = data.getString("content");
        // Price and nums stay strings, so callers must parse them before doing any arithmetic.
        price = data.getString("price");
        image = data.getString("image");
        swf = data.getString("swf");
        identifier = data.getString("identifier");
        nums = data.getString("nums");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("giftId", giftId);
        data.put("title", title);
        data.put("content", content);
        data.put("price", price);
        data.put("image", image);
        data.put("swf", swf);
        data.put("identifier", identifier);
        data.put("nums", nums);
        return data;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSwf() {
        return swf;
    }

    public void setSwf(String swf) {
        this.swf = swf;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }
}
