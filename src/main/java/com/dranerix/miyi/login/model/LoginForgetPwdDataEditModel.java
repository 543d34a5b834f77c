/*
 * Holds a password-reset request (phone, new password and check code), which fastjson serializes
 * under the annotated keys.
 */
package com.dranerix.miyi.login.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class LoginForgetPwdDataEditModel implements Serializable {

    @JSONField(name = "phone")
    public String phone;
    @JSONField(name = "newPassword")
    public String newPassword;
    @JSONField(name = "checkcode")
    public String checkcode;

}
