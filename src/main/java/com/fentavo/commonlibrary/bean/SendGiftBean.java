/*
 * A gift record that, unlike the read-only beans, gives its fields setters, so code can build or
 * change one step by step. Every field starts at its default until a setter runs.
 */
package com.fentavo.commonlibrary.bean;

public class SendGiftBean {
    /**
     * giftId is held as a string here, not an int.
     */
    private String giftId;
    private String title;
    private String content;
    /**
     * price is also a string, so any total over giftNums has to parse it first.
     */
    private String price;
    private String image;
    /**
     * swf and identifier are stored as given and stay null until set.
     */
    private String swf;
    private String identifier;
    private boolean dialog;
    /**
     * giftNums is the int count, which is 0 until set.
     */
    private int giftNums;
    /**
     * account is a plain string, null until setAccount runs.
     */
    private String account;

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getTitle() {
        return title;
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

    public void setDialog(boolean dialog) {
        this.dialog = dialog;
    }

    public int getGiftNums() {
        return giftNums;
    }

    public void setGiftNums(int giftNums) {
        this.giftNums = giftNums;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
