/*
 * A link url together with the url of its image, both plain strings.
 */
package com.fentavo.commonlibrary.bean;

public class BannerBean {
    private String url;
    private String img_url;

    public String getUrl() {
        return url;
    }

    public String getImg_url() {
        return img_url;
    }
}
