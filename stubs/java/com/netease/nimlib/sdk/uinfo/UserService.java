// Stand-in for the NIM SDK's UserService: reads IM user profiles from the in-process IM stand-in.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.ImCore;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public class UserService {
    /** Every account the app's server hands out exists on the IM side; null only for an empty account. */
    public NimUserInfo getUserInfo(String account) {
        return ImCore.user(account);
    }
}
