/*
 * Holds one url string, which callers may also overwrite through setUrl.
 */
package com.fentavo.commonlibrary.bean;

public class H5UrlBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
