/*
 * Holds a msg string, the showBtn and isDialog flags, and a list of UsersBean entries, each an id
 * with a head image; users is null when absent.
 */
package com.fentavo.commonlibrary.bean;

import java.util.List;

public class SayHelloListBean {
    private boolean showBtn;
    private boolean isDialog;
    private String msg;
    private List<UsersBean> users;

    public boolean isShowBtn() {
        return showBtn;
    }

    /**
     * The isDialog flag is read through isIsDialog.
     */
    public boolean isIsDialog() {
        return isDialog;
    }

    public String getMsg() {
        return msg;
    }

    public List<UsersBean> getUsers() {
        return users;
    }

    public static class UsersBean {
        private int id;
        private String headImage;

        public int getId() {
            return id;
        }

        public String getHeadImage() {
            return headImage;
        }
    }
}
