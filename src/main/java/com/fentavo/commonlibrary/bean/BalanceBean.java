/*
 * Two lists of display rows, one under myBalance and one under myIncome, each row holding icon,
 * name, num, desc and action strings. Rows of the first list also carry btnTxt, which the second
 * kind lacks. Every value is a string, num included, so any arithmetic needs parsing first, and
 * either list is null when absent.
 */
package com.fentavo.commonlibrary.bean;

import java.util.List;

public class BalanceBean {
    private List<MyThemeBean> myBalance;
    private List<MyColorBean> myIncome;

    public List<MyThemeBean> getMyBalance() {
        return myBalance;
    }

    public List<MyColorBean> getMyIncome() {
        return myIncome;
    }

    /**
     * Row type of the myBalance list.
     */
    public static class MyThemeBean {
        private String icon;
        private String num;
        private String name;
        private String desc;
        private String btnTxt;
        private String action;

        public String getIcon() {
            return icon;
        }

        public String getNum() {
            return num;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getBtnTxt() {
            return btnTxt;
        }

        public String getAction() {
            return action;
        }
    }

    /**
     * Row type of the myIncome list.
     */
    public static class MyColorBean {
        private String icon;
        private String name;
        private String num;
        private String desc;
        private String action;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }

        public String getDesc() {
            return desc;
        }

        public String getAction() {
            return action;
        }
    }
}
