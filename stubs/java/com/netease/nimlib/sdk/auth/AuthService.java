// Stand-in for the NIM SDK's AuthService: logs an account into the in-process IM stand-in and out again.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.ImCore;
import com.netease.nimlib.sdk.AbortableFuture;

public class AuthService {
    /** Runs on the main thread after this returns; fails with RES_EUIDPASS when the account or token is empty. */
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        return ImCore.login(info);
    }

    public void logout() {
        ImCore.logout();
    }
}
