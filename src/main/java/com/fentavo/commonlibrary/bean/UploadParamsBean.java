/*
 * Holds two URL strings, finalUrl and signURL, each with a plain getter and setter; both start
 * null.
 */
package com.fentavo.commonlibrary.bean;

public class UploadParamsBean {
    private String finalUrl;
    private String signURL;

    public void setFinalUrl(String finalUrl) {
        this.finalUrl = finalUrl;
    }

    public String getFinalUrl() {
        return finalUrl;
    }

    public void setSignURL(String signURL) {
        this.signURL = signURL;
    }

    public String getSignURL() {
        return signURL;
    }
}
