/*
 * Serializable holder for one item's cover, images, url, oldUrl, platform, text, an int type and a
 * nested VideoInfo with its own urls and cover. Every field has a plain getter and setter, except
 * getText, which normalizes an empty value to "".
 */
package com.pelnotor.downloader.mvp.m.entity;

import com.ttvideodownload.jess.arms.utils.ObjectUtils;

import java.io.Serializable;
import java.util.List;

public class NewNwVideoInfo implements Serializable {
    /**
     * Starts as "", so getCover returns a non-null value until setCover stores something else,
     * which may be null.
     */
    private String cover = "";

    /**
     * Kept by reference, so later changes to the caller's list show through getImages.
     */
    private List<String> images;
    private String oldUrl;
    private String platform;
    private String text;

    private int type;
    private String url;
    private VideoInfo videoInfo;

    public String getCover() {
        return cover;
    }

    public List<String> getImages() {
        return images;
    }

    public String getOldUrl() {
        return oldUrl;
    }

    public String getPlatform() {
        return platform;
    }

    public String getText() {
        // Returns "" whenever ObjectUtils.isNotEmpty is false for text, so callers of getText can
        // skip a null check; the other getters return the raw field.
        return ObjectUtils.isNotEmpty(text) ? text : "";
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }


    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setOldUrl(String oldUrl) {
        this.oldUrl = oldUrl;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    /**
     * Nested holder for a primary url, a backup url and a cover kept apart from the outer cover.
     * It implements Serializable as well, which Java serialization requires before an outer object
     * holding a videoInfo can be serialized.
     */
    public static class VideoInfo implements Serializable {
        private String backupVideoUrl;
        private String cover;
        private String url;

        public String getBackupVideoUrl() {
            return backupVideoUrl;
        }

        public String getCover() {
            return cover;
        }

        public String getUrl() {
            return url;
        }

        public void setBackupVideoUrl(String backupVideoUrl) {
            this.backupVideoUrl = backupVideoUrl;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
