/*
 * Flat holder of the privacy switches, one public boolean per JSON key, with each key fixed by a
 * fastjson @JSONField name; PrivateSettingPresenter both shows a loaded bean and sends a whole
 * bean back when saving.
 */
package com.dranerix.miyi.setting.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Every field is a primitive boolean, so a switch absent from the data stays false, and a field
 * can be renamed without changing its JSON key only because the annotation pins the key.
 */
public class PrivateSettingBean {

    /**
     * 隐藏我的活跃状态-是否开启
     */
    @JSONField(name = "invisible")
    public boolean invisible;

    /**
     * 免打扰-是否开启
     */
    @JSONField(name = "night")
    public boolean night;

    /**
     * 亲密度-是否开启
     */
    @JSONField(name = "sweet")
    public boolean sweet;

    /**
     * 通过手机号搜索到我和手机号推荐我-是否开启
     */
    @JSONField(name = "strange")
    public boolean strange;

    /**
     * 等级排名-是否开启
     */
    @JSONField(name = "hide_rank")
    public boolean hide_rank;

    /**
     * 等级-是否开启
     */
    @JSONField(name = "hide_level")
    public boolean hide_level;

    /**
     * 位置信息-是否开启
     */
    @JSONField(name = "hide_location")
    public boolean hide_location;

    /**
     * 手机通讯录-是否开启
     */
    @JSONField(name = "hide_contacts")
    public boolean hide_contacts;

    /**
     * 接收陌生人私信-是否开启
     */
    @JSONField(name = "receive_strange")
    public boolean receive_strange;

    /**
     * 接收私信视频-是否开启
     */
    @JSONField(name = "receive_video")
    public boolean receive_video;
    /**
     * 接收私密语音-是否开启
     */
    @JSONField(name = "receive_audio")
    public boolean receive_audio;

    /**
     * 通过聊天页面给对方抽奖(是否开启)
     */
    @JSONField(name = "open_luck")
    public boolean open_luck;


}
