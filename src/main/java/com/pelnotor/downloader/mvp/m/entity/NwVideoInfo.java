/*
 * Sugar ORM record for one saved item: its source url, text, cover and cover file, platform,
 * wmVideoUrl, file name, path and size, and create and download times. Fields marked @Ignore are
 * kept only on the in-memory object and are not stored in the table. Some getters (cover,
 * fileName, text, url) normalize empty values to "", while the rest return the raw field. The
 * no-argument constructor serves records built by Sugar ORM; the long constructor fills everything
 * stored except createTime and downloadSuccess.
 */
package com.pelnotor.downloader.mvp.m.entity;

import com.google.android.gms.ads.nativead.NativeAd;
import com.orm.SugarRecord;
import com.ttvideodownload.jess.arms.utils.ObjectUtils;

import java.io.Serializable;

import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

public class NwVideoInfo extends SugarRecord implements Serializable {
    /**
     * Sugar ORM puts a unique constraint on this column, so two stored rows cannot share a url.
     */
    @Unique
    String url;//视频或动图链接
    String text;//标题/描述
    String cover;//封面缩略图
    String coverName;//封面名称
    String coverPath;//封面地址
    String platform;//平台
    String wmVideoUrl;//添加水印视频链接 或 图片压缩包
    long fileSize;
    /**
     * No constructor sets createTime; it stays 0 until setCreateTime is called.
     */
    long createTime;
    long downloadTime;
    String fileName;
    String filePath;

    /**
     * Not stored by Sugar ORM, so a record read back from the table has false here.
     */
    @Ignore
    boolean isShowInterstitialAd;

    //下载成功标识: 1-下载成功 0-下载失败
    int downloadSuccess = 1;

    /**
     * An ad object cannot be a table column, so this is ignored by Sugar ORM; it lives only on
     * this instance and is null on a record read back.
     */
    @Ignore
    NativeAd nativeAd;

    /**
     * Sugar ORM needs a public no-argument constructor to build records read from the table.
     */
    public NwVideoInfo() {
    }

    public String getCover() {
        // Falls back to "" when ObjectUtils.isNotEmpty is false for cover; coverName and coverPath
        // get no such fallback.
        return ObjectUtils.isNotEmpty(cover) ? cover : "";
    }

    public String getCoverName() {
        return coverName;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getDownloadSuccess() {
        return downloadSuccess;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public String getFileName() {
        // Falls back to "" while filePath below returns the raw field, which may be null.
        return ObjectUtils.isNotEmpty(fileName) ? fileName : "";
    }

    public String getFilePath() {
        return filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public String getPlatform() {
        return platform;
    }

    public String getText() {
        return ObjectUtils.isNotEmpty(text) ? text : "";
    }

    public String getUrl() {
        return ObjectUtils.isNotEmpty(url) ? url : "";
    }

    public String getWmVideoUrl() {
        return wmVideoUrl;
    }

    public boolean isShowInterstitialAd() {
        return isShowInterstitialAd;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCoverName(String coverName) {
        this.coverName = coverName;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDownloadSuccess(int downloadSuccess) {
        this.downloadSuccess = downloadSuccess;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setShowInterstitialAd(boolean showInterstitialAd) {
        isShowInterstitialAd = showInterstitialAd;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWmVideoUrl(String wmVideoUrl) {
        this.wmVideoUrl = wmVideoUrl;
    }

    /**
     * Sets every stored field but createTime, which stays 0, and downloadSuccess, which stays 1;
     * the two ignored fields start as false and null.
     */
    public NwVideoInfo(String url, String text, String cover, String coverName, String coverPath, String platform, String wmVideoUrl, long fileSize, long downloadTime, String fileName, String filePath) {
        this.url = url;
        this.text = text;
        this.cover = cover;
        this.coverName = coverName;
        this.coverPath = coverPath;
        this.platform = platform;
        this.wmVideoUrl = wmVideoUrl;
        this.fileSize = fileSize;
        this.downloadTime = downloadTime;
        this.fileName = fileName;
        this.filePath = filePath;
    }

    @Override
    public String toString() {
        return "";
    }
}
