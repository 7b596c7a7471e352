/*
 * Holds page scripts and markup lookup strings for a second link-analysis page, each with a
 * default that a setter can replace. Three JavaScript snippets fill the link field by id, click
 * the send button and read back only the download-section element's HTML. The remaining values
 * form short chains, each a container class, then an element or class inside it, then the
 * attribute to read. These chains locate the cover image, the video link and the title text in
 * that returned fragment.
 */
package com.pelnotor.downloader.mvp.m.entity;

public class AnalyzeVideoLinkTikmateConf {
    /**
     * As with the other page, the snippet ends after an opening quote. The caller must append the
     * link and close the quote and statement.
     */
    private String pasteLink = "document.getElementById('url').value = '";  //粘贴链接js
    /**
     * This clicks the button with id send rather than submitting a form.
     */
    private String sendCheckLink = "document.getElementById('send').click();";  //触发分析链接js
    /**
     * Only the inner HTML of the download-section element is returned, not the whole body. The
     * lookups below therefore apply within that fragment.
     */
    private String resData = "document.getElementById('download-section').innerHTML";  //获取返回的js

    /**
     * Cover chain: the container class, then the img tag name, then the src attribute.
     */
    private String getCover = "videotikmate-left left";
    private String getCoverImg = "img";
    private String getCoverImgSrc = "src";

    /**
     * Video chain: the container class, which holds four space-separated class names, then the
     * link's class string, then its href attribute.
     */
    private String getVideoUrl = "videotikmate-right is-desktop-only right";
    private String getGetVideoUrlA = "abutton is-success is-fullwidth";
    private String getGetGetVideoUrlAHref = "href";

    /**
     * This is part of a URL path and query, not a selector.
     */
    private String getBackupVideoUrlFlag = "download.php?";
    /**
     * Title chain: the middle container class, then the title element class, then the title
     * attribute.
     */
    private String getTextStr = "videotikmate-middle center";
    private String getGetTextStrTitle = "hover-underline";
    private String getGetGetTextStrTitleTitle = "title";

    /**
     * This is a CSS child selector that matches span elements directly inside a p.
     */
    private String getGetTextStrContent = "p>span";

    public String getGetBackupVideoUrlFlag() {
        return getBackupVideoUrlFlag;
    }

    public String getGetCover() {
        return getCover;
    }

    public String getGetCoverImg() {
        return getCoverImg;
    }

    public String getGetCoverImgSrc() {
        return getCoverImgSrc;
    }

    public String getGetGetGetTextStrTitleTitle() {
        return getGetGetTextStrTitleTitle;
    }

    public String getGetGetGetVideoUrlAHref() {
        return getGetGetVideoUrlAHref;
    }

    public String getGetGetTextStrContent() {
        return getGetTextStrContent;
    }

    public String getGetGetTextStrTitle() {
        return getGetTextStrTitle;
    }

    public String getGetGetVideoUrlA() {
        return getGetVideoUrlA;
    }

    public String getGetTextStr() {
        return getTextStr;
    }

    public String getGetVideoUrl() {
        return getVideoUrl;
    }

    public String getPasteLink() {
        return pasteLink;
    }

    public String getResData() {
        return resData;
    }

    public String getSendCheckLink() {
        return sendCheckLink;
    }

    public void setGetBackupVideoUrlFlag(String getBackupVideoUrlFlag) {
        this.getBackupVideoUrlFlag = getBackupVideoUrlFlag;
    }

    public void setGetCover(String getCover) {
        this.getCover = getCover;
    }

    public void setGetCoverImg(String getCoverImg) {
        this.getCoverImg = getCoverImg;
    }

    public void setGetCoverImgSrc(String getCoverImgSrc) {
        this.getCoverImgSrc = getCoverImgSrc;
    }

    public void setGetGetGetTextStrTitleTitle(String getGetGetTextStrTitleTitle) {
        this.getGetGetTextStrTitleTitle = getGetGetTextStrTitleTitle;
    }

    public void setGetGetGetVideoUrlAHref(String getGetGetVideoUrlAHref) {
        this.getGetGetVideoUrlAHref = getGetGetVideoUrlAHref;
    }

    public void setGetGetTextStrContent(String getGetTextStrContent) {
        this.getGetTextStrContent = getGetTextStrContent;
    }

    public void setGetGetTextStrTitle(String getGetTextStrTitle) {
        this.getGetTextStrTitle = getGetTextStrTitle;
    }

    public void setGetGetVideoUrlA(String getGetVideoUrlA) {
        this.getGetVideoUrlA = getGetVideoUrlA;
    }

    public void setGetTextStr(String getTextStr) {
        this.getTextStr = getTextStr;
    }

    public void setGetVideoUrl(String getVideoUrl) {
        this.getVideoUrl = getVideoUrl;
    }

    public void setPasteLink(String pasteLink) {
        this.pasteLink = pasteLink;
    }

    public void setResData(String resData) {
        this.resData = resData;
    }

    public void setSendCheckLink(String sendCheckLink) {
        this.sendCheckLink = sendCheckLink;
    }
}
