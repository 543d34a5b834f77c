/*
 * Profile fields sent when user data is edited; fastjson maps each annotated field to the key
 * named in its annotation.
 */
package com.dranerix.miyi.login.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.fentavo.commonlibrary.bean.GenderEnum;

import java.io.Serializable;
import java.util.List;

public class UserDataEditModel implements Serializable {

    @JSONField(name = "birthday")
    public String birthday;
    @JSONField(name = "nickName")
    public String nickName;
    @JSONField(name = "headImage")
    public String headImage;
    @JSONField(name = "inviteCode")
    public String inviteCode;
    @JSONField(name = "gender")
    public GenderEnum gender;
    /**
     * Chosen tag ids. The tag screens fill it from PersonTagBean ids, and because it has no
     * annotation it serializes under its field name.
     */
    public List<Integer> skills;


}
