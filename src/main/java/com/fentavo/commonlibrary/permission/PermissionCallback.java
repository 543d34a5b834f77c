package com.fentavo.commonlibrary.permission;

import java.util.List;

/**
 * The answer to a PermissionRequest.
 */
public interface PermissionCallback {

    /**
     * @param granted the permissions granted; all is true when every one asked for is granted
     */
    void hasPermission(List<String> granted, boolean all);

    /**
     * @param denied the permissions refused; quick is true when one of them is refused for good
     *               ("don't ask again"), so only the settings page can grant it
     */
    default void noPermission(List<String> denied, boolean quick) {
    }
}
