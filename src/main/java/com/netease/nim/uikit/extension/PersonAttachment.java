/*
 * Profile-card custom message: holds a user's public details and converts them to and from the
 * data object of the attachment envelope. The constructor fixes the type to PERSON_STICK (117),
 * parseData copies keys into fields and packData writes the same keys back. A field added to one
 * of the two must be added to the other under the same key, or a round trip drops it. The
 * remaining members are plain getters and setters.
 */
package com.netease.nim.uikit.extension;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义消息: 个人名片
 */

public class PersonAttachment extends CustomAttachment {


    /**
     * uid and numId are separate integer keys, and parseData requires both.
     */
    private int uid; //用户id
    private int numId; //用户ID
    private String nickName; //昵称
    private String originalName; //原来的昵称
    private String headImage; //头像
    private String signature; //个性签名
    private String gender; //性别
    private String constellation; //星座
    private String birthday; //生日
    private int age;
    private boolean real; //是否真实人
    private boolean videoCert; //已认证

    private boolean realNew; //头像是否过期
    private String distance; //距离
    private String job; //职业
    private String loginLabel;

    private int level;  // 等级
    private boolean isHideLevel; //是否隐藏
    private boolean isSVip;
    private String priceStr;
    private boolean collected; //是否收藏用户

    /**
     * Stored and sent as one unsplit string; no code here separates its parts.
     */
    private String verfy_video; // 视频认证视频封面和链接 逗号 分割

    private String height; //身高
    private String city; //城市
    private String infoProgress; //资料完成度

    /**
     * Not read by parseData or written by packData, so it only holds what setPhotos put there; the
     * default is an empty list.
     */
    private List<String> photos = new ArrayList<>(); //相册列表

    private int status; //男女好友，亲友圈状态 0 ：点赞  1：取消赞
    /**
     * The initial 1 applies only until parseData runs, which overwrites it from "userStatus" with
     * no fallback.
     */
    private int userStatus = 1; // 在线状态

    public PersonAttachment() {
        // Passes 117 (PERSON_STICK) to the base class, the same value CustomAttachParser maps back
        // to this class when parsing.
        super(CustomAttachmentType.PERSON_STICK);
    }

    /**
     * Reads every key with no defaults: Strings become null when a key is absent, but each int and
     * boolean field is unboxed from fastjson's Integer or Boolean. A missing or null "uid", "age",
     * "real", "level", "status" or similar key therefore throws NullPointerException partway
     * through, leaving the earlier fields set.
     */
    @Override
    protected void parseData(JSONObject data) {
        // Example: {"uid":42} sets uid to 42; a non-numeric value such as "abc" makes fastjson's
        // conversion throw instead.
        uid = data.getInteger("uid");
        numId = data.getInteger("numId");
        nickName = data.getString("nickName");
        originalName = data.getString("originalName");
        headImage = data.getString("headImage");
        signature = data.getString("signature");
        gender = data.getString("gender");
        constellation = data.getString("constellation");
        birthday = data.getString("birthday");
        age = data.getInteger("age");
        real = data.getBoolean("real");
        videoCert = data.getBoolean("videoCert");

        realNew = data.getBoolean("realNew");
        distance = data.getString("distance");
        job = data.getString("job");
        loginLabel = data.getString("loginLabel");

        level = data.getInteger("level");
        // isHideLevel and isSVip are read from keys that keep the "is" prefix, matching the names
        // packData writes.
        isHideLevel = data.getBoolean("isHideLevel");
        collected = data.getBoolean("collected");

        verfy_video = data.getString("verfy_video");

        height = data.getString("height");
        city = data.getString("city");
        infoProgress = data.getString("infoProgress");

        // No range is checked; whatever integer arrives is stored, and packData writes it back
        // unchanged.
        status = data.getInteger("status");
        userStatus = data.getInteger("userStatus");
        isSVip = data.getBoolean("isSVip");
        this.priceStr = data.getString("priceStr");

    }

    /**
     * Builds a fresh object on every call with the same keys parseData reads, except photos, which
     * is never written. Null String fields are put as null values, which fastjson's default
     * toJSONString leaves out of the output text.
     */
    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("uid", uid);
        data.put("numId", numId);
        data.put("nickName", nickName);
        data.put("originalName", originalName);
        data.put("headImage", headImage);
        data.put("signature", signature);
        data.put("gender", gender);
        data.put("constellation", constellation);
        data.put("birthday", birthday);
        data.put("age", age);
        data.put("real", real);
        data.put("videoCert", videoCert);

        data.put("realNew", realNew);
        data.put("distance", distance);
        data.put("job", job);
        data.put("loginLabel", loginLabel);

        data.put("level", level);
        data.put("isHideLevel", isHideLevel);
        data.put("collected", collected);

        data.put("verfy_video", verfy_video);

        data.put("height", height);
        data.put("city", city);
        data.put("infoProgress", infoProgress);

        data.put("status",status);
        data.put("userStatus",userStatus);
        data.put("isSVip", isSVip);
        data.put("priceStr",priceStr);
        return data;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getNumId() {
        return numId;
    }

    public void setNumId(int numId) {
        this.numId = numId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOriginalName() {
        return originalName;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public boolean isReal() {
        return real;
    }

    public void setReal(boolean real) {
        this.real = real;
    }

    public boolean isVideoCert() {
        return videoCert;
    }

    public void setVideoCert(boolean videoCert) {
        this.videoCert = videoCert;
    }

    public boolean isRealNew() {
        return realNew;
    }

    public void setRealNew(boolean realNew) {
        this.realNew = realNew;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getLoginLabel() {
        return loginLabel;
    }

    public void setLoginLabel(String loginLabel) {
        this.loginLabel = loginLabel;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isHideLevel() {
        return isHideLevel;
    }

    /**
     * The setter and getter drop the "is" prefix, but the JSON key stays "isHideLevel"; the same
     * holds for setSVip and "isSVip".
     */
    public void setHideLevel(boolean hideLevel) {
        isHideLevel = hideLevel;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public String getVerfy_video() {
        return verfy_video;
    }

    public void setVerfy_video(String verfy_video) {
        this.verfy_video = verfy_video;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getInfoProgress() {
        return infoProgress;
    }

    public void setInfoProgress(String infoProgress) {
        this.infoProgress = infoProgress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    /**
     * Returns the live list; changes made through it alter this attachment's state but never reach
     * the JSON data.
     */
    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public boolean isSVip() {
        return isSVip;
    }

    public void setSVip(boolean SVip) {
        isSVip = SVip;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }
}
