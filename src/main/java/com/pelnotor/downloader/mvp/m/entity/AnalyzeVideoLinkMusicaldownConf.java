/*
 * Holds page scripts and markup lookup strings for one link-analysis page, each with a default
 * that a setter can replace. Three values are JavaScript snippets: one fills the page's link
 * field, one submits its form, and one reads the whole body HTML back. The rest are class names,
 * attribute names, a CSS selector and a URL fragment, all used to pick data out of that returned
 * HTML.
 */
package com.pelnotor.downloader.mvp.m.entity;

public class AnalyzeVideoLinkMusicaldownConf {
    /**
     * The snippet stops right after an opening single quote. A caller must append the link and
     * then close the quote and statement before running it.
     */
    private String pasteLink = "document.getElementById('link_url').value = '";  //粘贴链接js
    /**
     * This submits the form directly by id instead of clicking a button.
     */
    private String sendCheckLink = "document.getElementById('submit-form').submit();";  //触发分析链接js
    private String resData = "document.body.innerHTML";  //获取返回的js

    /**
     * These two form a pair: a class name for the cover image element, then the attribute read
     * from it.
     */
    private String getCoverImg = "responsive-img";
    private String getCoverImgSrc = "src";

    /**
     * This value holds three space-separated class names in one string, followed by the href
     * attribute read from the matching link.
     */
    private String getGetVideoUrlA = "btn waves-effect waves-light orange";
    private String getGetGetVideoUrlAHref = "href";

    /**
     * This is a fragment of a URL query, not a selector.
     */
    private String getBackupVideoUrlFlag = "type=mp4";
    /**
     * This is a CSS child selector that matches b elements directly inside an h2.
     */
    private String getGetTextStrContent = "h2>b";

    public String getGetBackupVideoUrlFlag() {
        return getBackupVideoUrlFlag;
    }

    public String getGetCoverImg() {
        return getCoverImg;
    }

    public String getGetCoverImgSrc() {
        return getCoverImgSrc;
    }

    public String getGetGetGetVideoUrlAHref() {
        return getGetGetVideoUrlAHref;
    }

    public String getGetGetTextStrContent() {
        return getGetTextStrContent;
    }

    public String getGetGetVideoUrlA() {
        return getGetVideoUrlA;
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

    public void setGetCoverImg(String getCoverImg) {
        this.getCoverImg = getCoverImg;
    }

    public void setGetCoverImgSrc(String getCoverImgSrc) {
        this.getCoverImgSrc = getCoverImgSrc;
    }

    public void setGetGetGetVideoUrlAHref(String getGetGetVideoUrlAHref) {
        this.getGetGetVideoUrlAHref = getGetGetVideoUrlAHref;
    }

    public void setGetGetTextStrContent(String getGetTextStrContent) {
        this.getGetTextStrContent = getGetTextStrContent;
    }

    public void setGetGetVideoUrlA(String getGetVideoUrlA) {
        this.getGetVideoUrlA = getGetVideoUrlA;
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
