// Stand-in for the NIM SDK's LoginInfo: the IM account and token the app's server hands out.
package com.netease.nimlib.sdk.auth;

public class LoginInfo {
    private final String account;
    private final String token;

    public LoginInfo(String account, String token) {
        this(account, token, null, 0);
    }

    /** appKey and customClientType are not used by the stand-in. */
    public LoginInfo(String account, String token, String appKey, int customClientType) {
        this.account = account;
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }
}
