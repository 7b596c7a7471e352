/*
 * LiveEvent that reports the state of a video download: a status code, the download type, progress
 * as a number and as text, the source URL, an error message and, when given, the downloaded
 * NwVideoInfo. It has only the default constructor, so a sender fills it through setters; the
 * three strings start empty. Unlike the BaseBean subclasses, it implements LiveEvent only and is
 * not Serializable.
 */
package com.pelnotor.downloader.mvp.m.entity;

import com.jeremyliao.liveeventbus.core.LiveEvent;

public class DownloadVideoEvent implements LiveEvent {

    private int code;
    private int downloadType;
    private int progress;
    private String progressText = "";
    private String videoUrl = "";
    private String error = "";

    /**
     * Package-private and null until setVideoDownloaded runs, so readers should check it for null.
     */
    NwVideoInfo videoDownloaded;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getProgressText() {
        return progressText;
    }

    public void setProgressText(String progressText) {
        this.progressText = progressText;
    }

    public NwVideoInfo getVideoDownloaded() {
        return videoDownloaded;
    }

    public void setVideoDownloaded(NwVideoInfo videoDownloaded) {
        this.videoDownloaded = videoDownloaded;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
