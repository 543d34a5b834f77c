// Stand-in for the NIM SDK's NimUserInfo: an account's IM profile (the app writes no profile fields to the IM side).
package com.netease.nimlib.sdk.uinfo.model;

import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;

public class NimUserInfo {
    private final String account;

    public NimUserInfo(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    /** No nickname is ever set, so the name is the account. */
    public String getName() {
        return account;
    }

    /** No avatar is ever set. */
    public String getAvatar() {
        return null;
    }

    public GenderEnum getGenderEnum() {
        return GenderEnum.UNKNOWN;
    }
}
