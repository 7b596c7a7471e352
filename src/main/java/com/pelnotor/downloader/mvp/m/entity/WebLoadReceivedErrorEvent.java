package com.pelnotor.downloader.mvp.m.entity;

/**
 * EventBus event for a page that failed to load. Code 512 means the TikTok app is not installed.
 */
public class WebLoadReceivedErrorEvent {

    private final int errorCode;
    private final String description;
    private final String failingUrl;

    public WebLoadReceivedErrorEvent(int errorCode, String description, String failingUrl) {
        this.errorCode = errorCode;
        this.description = description;
        this.failingUrl = failingUrl;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getDescription() {
        return description;
    }

    public String getFailingUrl() {
        return failingUrl;
    }
}
