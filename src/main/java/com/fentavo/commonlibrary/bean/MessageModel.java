/*
 * A serializable holder for a friend flag and a session id, both plain getter-setter pairs with no
 * checks.
 */
package com.fentavo.commonlibrary.bean;

import java.io.Serializable;

public class MessageModel implements Serializable {

    /**
     * The flag starts false and the session id null until they are set.
     */
    private boolean messageImFriend;
    private String sessionId;

    public boolean isMessageImFriend() {
        return messageImFriend;
    }

    public void setMessageImFriend(boolean messageImFriend) {
        this.messageImFriend = messageImFriend;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
