/*
 * Holds account data as plain private fields with matching getters and setters: ids, tokens,
 * profile strings and three flags. No constructor is declared, so a new instance starts with 0,
 * false and null until setters run.
 */
package com.fentavo.commonlibrary.bean;

public class SmsLoginBean {
    /**
     * g2_token and token are separate fields with separate accessors; setting one leaves the other
     * untouched.
     */
    private String g2_token;
    private String nickName;
    /**
     * A long, not an int, so ids beyond the int range are kept as received.
     */
    private long id;
    private String token;
    private String gender;
    /**
     * phone and shareUrl share one declaration; both start null.
     */
    private String phone, shareUrl;
    /**
     * The boolean getters are named getBindphone, getNoPassword and getRegisterFinish rather than
     * using an is prefix.
     */
    private boolean bindphone, noPassword, registerFinish;
    private String face;

    public String getG2_token() {
        return g2_token;
    }

    public void setG2_token(String g2_token) {
        this.g2_token = g2_token;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGender() {
        return gender;
    }

    public void setBindphone(boolean bindphone) {
        this.bindphone = bindphone;
    }

    public boolean getBindphone() {
        return bindphone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setNoPassword(boolean noPassword) {
        this.noPassword = noPassword;
    }

    public boolean getNoPassword() {
        return noPassword;
    }

    public void setRegisterFinish(boolean registerFinish) {
        this.registerFinish = registerFinish;
    }

    public boolean getRegisterFinish() {
        return registerFinish;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }
}
