// Stand-in for the NIM SDK's NimUserInfo: an account's IM profile, as the app's server registers it with the IM side.
package com.netease.nimlib.sdk.uinfo.model;

import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;

public class NimUserInfo {
    private final String account, name, avatar;

    /** An account whose profile nobody registered: its name is the account, and it has no avatar. */
    public NimUserInfo(String account) {
        this(account, account, null);
    }

    public NimUserInfo(String account, String name, String avatar) {
        this.account = account;
        this.name = name;
        this.avatar = avatar;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public GenderEnum getGenderEnum() {
        return GenderEnum.UNKNOWN;
    }
}
