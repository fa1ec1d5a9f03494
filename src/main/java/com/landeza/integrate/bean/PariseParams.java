/*
 * Carries a title and content for ShareComponent.parise; the fields can only be set, and toString
 * is the only code here that reads them back.
 */
package com.landeza.integrate.bean;

public class PariseParams {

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
        return "PariseParams{title=" + title + ", content=" + content + "}";
    }
}
