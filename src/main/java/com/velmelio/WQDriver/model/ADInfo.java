/*
 * Plain data holder with a getter and setter for each of four string fields. adv_url keeps its
 * underscore in its accessor names, and nothing validates or normalises the values.
 */
package com.velmelio.WQDriver.model;

/**
 * 首页轮播图的一项：图片地址、内容、标题和点击跳转的链接。
 */
public class ADInfo {

    private String url;
    private String content;
    private String title;
    private String adv_url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAdv_url() {
        return adv_url;
    }

    public void setAdv_url(String adv_url) {
        this.adv_url = adv_url;
    }
}
