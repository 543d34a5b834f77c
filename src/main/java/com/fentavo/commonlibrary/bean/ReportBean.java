/*
 * One report option with an id and content, plus a ConfigBean holding two flags, showContent and
 * showUploadImage. config is null when absent, so reading either flag needs a check first.
 */
package com.fentavo.commonlibrary.bean;

public class ReportBean {
    private int id;
    private String content;
    private ConfigBean config;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public ConfigBean getConfig() {
        return config;
    }

    public static class ConfigBean {
        private boolean showContent;
        private boolean showUploadImage;

        public boolean isShowContent() {
            return showContent;
        }

        public boolean isShowUploadImage() {
            return showUploadImage;
        }
    }
}
