/*
 * Serializable holder for one flag, read with isCalling and written with setCalling.
 */
package com.fentavo.commonlibrary.bean;

import java.io.Serializable;

public class AgoraIsCalling implements Serializable {

    /**
     * 声网对方是否通话中
     */
    private boolean isCalling;

    public boolean isCalling() {
        return isCalling;
    }

    public void setCalling(boolean calling) {
        isCalling = calling;
    }
}
