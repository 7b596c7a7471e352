/*
 * A Sugar ORM record that stores one analyzed link per row, together with an earlier URL, a second
 * video URL, a cover path, a time, a status and a platform. Sugar maps these package-private
 * fields to columns, and saving and loading go through SugarRecord.
 */
package com.pelnotor.downloader.mvp.m.entity;

import com.orm.SugarRecord;

import com.orm.dsl.Unique;

/**
 * 已经解析的链接记录
 */
public class AnalyzedLink extends SugarRecord {
    @Unique
    String url;
    String oldUrl;
    String wmVideoUrl;
    String coverPath;  //封面图片路径
    /**
     * This is a primitive long, so an unset value reads as 0 rather than null.
     */
    long parsingTime; // 解析时间
    /**
     * This is a primitive int, so a record with no status set holds 0.
     */
    int parsingStatus;  // 解析状态
    String platform;

    public String getCoverPath() {
        return coverPath;
    }

    public String getOldUrl() {
        return oldUrl;
    }

    public int getParsingStatus() {
        return parsingStatus;
    }

    public long getParsingTime() {
        return parsingTime;
    }

    public String getPlatform() {
        return platform;
    }

    public String getUrl() {
        return url;
    }

    public String getWmVideoUrl() {
        return wmVideoUrl;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setOldUrl(String oldUrl) {
        this.oldUrl = oldUrl;
    }

    public void setParsingStatus(int parsingStatus) {
        this.parsingStatus = parsingStatus;
    }

    public void setParsingTime(long parsingTime) {
        this.parsingTime = parsingTime;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWmVideoUrl(String wmVideoUrl) {
        this.wmVideoUrl = wmVideoUrl;
    }
}
