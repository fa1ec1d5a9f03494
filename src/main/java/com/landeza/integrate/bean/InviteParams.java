/*
 * Holds an invite title and content. There are no getters, and toString prints null for any field
 * left unset.
 */
package com.landeza.integrate.bean;

public class InviteParams {

    private String title;
    private String content;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "InviteParams{title=" + title + ", content=" + content + "}";
    }
}
