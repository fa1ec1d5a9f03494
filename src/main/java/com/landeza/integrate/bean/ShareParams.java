/*
 * Carries a share's title, content and link for ShareComponent.share; the fields are write-only
 * here, and only toString reads them.
 */
package com.landeza.integrate.bean;

public class ShareParams {

    private String title;
    private String content;
    private String url;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "ShareParams{title=" + title + ", content=" + content + ", url=" + url + "}";
    }
}
