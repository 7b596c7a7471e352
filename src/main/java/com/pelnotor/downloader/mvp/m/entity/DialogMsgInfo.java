/*
 * Holds four text fields with plain getters and setters and no logic. Each field starts null and
 * stays null until its setter runs, so a reader must allow for a missing title, content or button
 * label.
 */
package com.pelnotor.downloader.mvp.m.entity;

/**
 * Dialog text for one language, parsed from the config (title, content, leftBtn, rightBtn).
 */
public class DialogMsgInfo extends BaseBean {

    private String title;
    private String content;
    private String leftBtn;
    private String rightBtn;

    /**
     * Sets nothing; the object gets its values only through the setters.
     */
    public DialogMsgInfo() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLeftBtn() {
        return leftBtn;
    }

    public void setLeftBtn(String leftBtn) {
        this.leftBtn = leftBtn;
    }

    public String getRightBtn() {
        return rightBtn;
    }

    public void setRightBtn(String rightBtn) {
        this.rightBtn = rightBtn;
    }
}
