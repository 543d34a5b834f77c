/*
 * Holds an avatar, two tip strings and a list of tip lines, all read and written through plain
 * accessors.
 */
package com.fentavo.commonlibrary.bean;

import java.util.ArrayList;
import java.util.List;

public class QuickMatchBean {

    private String avatar;
    private String tips_chatting;
    private String tips_title;
    /**
     * Starts as an empty list, so a fresh bean returns an empty list, not null; setTips_content
     * can still store null.
     */
    private List<String> tips_content = new ArrayList<>();

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTips_chatting() {
        return tips_chatting;
    }

    public void setTips_chatting(String tips_chatting) {
        this.tips_chatting = tips_chatting;
    }

    public String getTips_title() {
        return tips_title;
    }

    public void setTips_title(String tips_title) {
        this.tips_title = tips_title;
    }

    /**
     * Returns the stored list itself, so a caller adding lines changes this bean.
     */
    public List<String> getTips_content() {
        return tips_content;
    }

    public void setTips_content(List<String> tips_content) {
        this.tips_content = tips_content;
    }
}
