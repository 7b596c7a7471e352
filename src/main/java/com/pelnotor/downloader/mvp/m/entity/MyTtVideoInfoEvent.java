/*
 * Value object carrying a list of video strings, a user id, an image url, a des text and a success
 * flag, set through either constructor and changed later through setters. It can be written by
 * Java serialization because it implements Serializable.
 */
package com.pelnotor.downloader.mvp.m.entity;

import java.io.Serializable;
import java.util.List;

public class MyTtVideoInfoEvent implements Serializable {

    /**
     * Stored by reference, so later changes the caller makes to the list show through
     * getVideoList.
     */
    private List<String> videoList;
    private String userId;
    private String imgUrl;
    private String des;
    private boolean isSuccess;

    /**
     * Leaves isSuccess at its default false, so isSuccess() reports false unless setSuccess(true)
     * follows.
     */
    public MyTtVideoInfoEvent(List<String> videoList, String userId, String imgUrl, String des) {
        this.videoList = videoList;
        this.userId = userId;
        this.imgUrl = imgUrl;
        this.des = des;
    }

    /**
     * Same four values as the shorter form, with the flag set explicitly.
     */
    public MyTtVideoInfoEvent(boolean isSuccess, List<String> videoList, String userId, String imgUrl, String des) {
        this.isSuccess = isSuccess;
        this.videoList = videoList;
        this.userId = userId;
        this.imgUrl = imgUrl;
        this.des = des;
    }

    public String getDes() {
        return des;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUserId() {
        return userId;
    }

    public List<String> getVideoList() {
        return videoList;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVideoList(List<String> videoList) {
        this.videoList = videoList;
    }
}
