/*
 * Message item whose public itemType, 0 by default, is returned by getItemType.
 */
package com.dranerix.miyi.bean;

public class MsgBean {
    public int itemType = 0;

    public int getItemType() {
        return itemType;
    }
}
