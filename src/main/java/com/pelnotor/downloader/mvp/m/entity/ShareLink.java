package com.pelnotor.downloader.mvp.m.entity;

/**
 * EventBus event carrying a link to parse.
 */
public class ShareLink {

    private final String link;

    public ShareLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }
}
