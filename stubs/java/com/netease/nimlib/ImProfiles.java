// Stand-in for the NIM cloud's account profiles: the nickname and avatar the app's server registers for each IM account.
package com.netease.nimlib;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The IM cloud's data, not the app process's: a new start of the app keeps it. Plain Java, so a host that runs the
 * app in its own class loader can keep this one class outside it, shared with the server.
 */
public final class ImProfiles {
    private static final Map<String, String[]> PROFILES = new ConcurrentHashMap<>();

    private ImProfiles() {
    }

    /** The app's server registers or updates an account's profile. */
    public static void update(String account, String name, String avatar) {
        PROFILES.put(account, new String[]{name, avatar});
    }

    /** {nickname, avatar} of the account, or null when none was registered. */
    public static String[] get(String account) {
        return PROFILES.get(account);
    }
}
