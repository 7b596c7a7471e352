/*
 * Carries one flag, isAutoDownload, fixed at construction and changeable through its setter.
 */
package com.pelnotor.downloader.mvp.m.entity;

public class VideoDownloadEvent {
    private boolean isAutoDownload;

    public VideoDownloadEvent(boolean isAutoDownload) {
        this.isAutoDownload = isAutoDownload;
    }

    public boolean isAutoDownload() {
        return isAutoDownload;
    }

    public void setAutoDownload(boolean autoDownload) {
        isAutoDownload = autoDownload;
    }
}
