/*
 * Holds the content of one welcome page: a title, explanation text, a next-button label, and an
 * image given either as a resource id or as an img string.
 */
package com.pelnotor.downloader.mvp.m.entity;

public class AppWelcomeInfo {
    String title;
    String explain;
    String btnNext;
    /**
     * The constructor does not set img, so it stays null until setImg is called; the constructor
     * fills only imgResId.
     */
    String img;
    int imgResId;


    /**
     * The argument order puts imgResId before btnNext, unlike the field order, so positional calls
     * must follow this signature.
     */
    public AppWelcomeInfo(String title, String explain, int imgResId, String btnNext) {
        this.title = title;
        this.explain = explain;
        this.imgResId = imgResId;
        this.btnNext = btnNext;
    }


    public String getBtnNext() {
        return btnNext;
    }

    public void setBtnNext(String btnNext) {
        this.btnNext = btnNext;
    }

    public int getImgResId() {
        return imgResId;
    }

    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
