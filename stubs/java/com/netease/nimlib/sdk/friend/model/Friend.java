// Stand-in for the NIM SDK's Friend: the logged-in account's record of another account, with its remark.
package com.netease.nimlib.sdk.friend.model;

public class Friend {
    private final String account;
    private String alias;

    public Friend(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
