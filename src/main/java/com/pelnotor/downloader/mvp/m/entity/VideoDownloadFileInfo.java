/*
 * Serializable snapshot of one download: total size, progress value, bytes so far, video url, task
 * code and a finished flag. Nothing derives the progress value from the two sizes, so whoever
 * updates downloadingFileSize must also set downloadingPb.
 */
package com.pelnotor.downloader.mvp.m.entity;

import java.io.Serializable;

public class VideoDownloadFileInfo implements Serializable {
    long fileSize;//文件大小
    /**
     * The = 0 initializers only matter for the no-argument constructor; the three-argument one
     * overwrites both.
     */
    int downloadingPb = 0;//下载进度
    long downloadingFileSize = 0;//已下载多大
    String videoUrl;
    int taskCode;

    boolean isDownloaded;

    /**
     * Leaves videoUrl null, taskCode 0 and isDownloaded false; setters fill them later.
     */
    public VideoDownloadFileInfo(long fileSize, int downloadingPb, long downloadingFileSize) {
        this.fileSize = fileSize;
        this.downloadingPb = downloadingPb;
        this.downloadingFileSize = downloadingFileSize;
    }

    public int getTaskCode() {
        return taskCode;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public VideoDownloadFileInfo() {
    }

    public long getDownloadingFileSize() {
        return downloadingFileSize;
    }

    public int getDownloadingPb() {
        return downloadingPb;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }

    public void setDownloadingFileSize(long downloadingFileSize) {
        this.downloadingFileSize = downloadingFileSize;
    }

    public void setDownloadingPb(int downloadingPb) {
        this.downloadingPb = downloadingPb;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setTaskCode(int taskCode) {
        this.taskCode = taskCode;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
