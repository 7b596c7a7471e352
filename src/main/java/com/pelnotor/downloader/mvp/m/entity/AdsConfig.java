/*
 * Holds ad count and timing settings, each with a built-in default, behind plain getters and
 * setters. The setters do no range checks, so zero or negative values are stored unchanged. The
 * class is Serializable with no declared serialVersionUID, so Java derives the ID from the class
 * shape. Adding, renaming or retyping a field therefore stops earlier serialized instances from
 * being read back.
 */
package com.pelnotor.downloader.mvp.m.entity;

import java.io.Serializable;

/**
 * 关于广告配置
 */
public class AdsConfig implements Serializable {
    /**
     * The Integer fields accept null through their setters. A caller that unboxes such a getter
     * result into an int would then get a NullPointerException.
     */
    private Integer openAdsTimes = 2;  //开屏广告展示次数
    private Integer openAdsRetryTimes = 0;  //开屏广告重试次数
    private Integer bannerClickTimes = 2;  //Banner广告点击次数
    private Integer interstitialAdsTimes = 2;  //插屏广告展示次数

    private Integer interstitialAdsStartTimes = 1;  //插屏广告从第几次开始
    /**
     * The Old start count is a separate field that also starts at 1. Nothing in this class copies
     * a value between it and interstitialAdsStartTimes, so each changes only through its own
     * setter.
     */
    private Integer interstitialAdsStartTimesOld = 1;  //插屏广告从第几次开始(旧)


    private Integer rewardAdsTimes = 2;  //激励广告展示次数
    private Integer rewardAdsStartTimes = 1;  //激励广告从第几次开始
    /**
     * Like the interstitial pair above, this Old value is kept apart from rewardAdsStartTimes and
     * is never synced by this class.
     */
    private Integer rewardAdsStartTimesOld = 1;  //激励广告从第几次开始(旧)

    /**
     * adsLoadTime is an Integer, while openAdsLoadTime and downloadSuccWaitTime below are
     * primitive ints. Only adsLoadTime can become null, and the int fields default to their
     * literal values even after deserializing data that lacks them.
     */
    private Integer adsLoadTime = 5;  //广告加载时间
    /**
     * This is a primitive int with default 1. The class gives no meaning to its other values, so
     * any int can be set.
     */
    private int rewardAdsTimesFlag = 1;  // 激励广告标志
    private int openAdsLoadTime = 5;  // 开屏广告加载时间
    private int downloadSuccWaitTime = 4;  // 下载成功后的等待时间

    public Integer getAdsLoadTime() {
        return adsLoadTime;
    }

    public Integer getBannerClickTimes() {
        return bannerClickTimes;
    }

    public int getDownloadSuccWaitTime() {
        return downloadSuccWaitTime;
    }

    public Integer getInterstitialAdsStartTimes() {
        return interstitialAdsStartTimes;
    }

    public Integer getInterstitialAdsStartTimesOld() {
        return interstitialAdsStartTimesOld;
    }

    public Integer getInterstitialAdsTimes() {
        return interstitialAdsTimes;
    }

    public int getOpenAdsLoadTime() {
        return openAdsLoadTime;
    }

    public Integer getOpenAdsRetryTimes() {
        return openAdsRetryTimes;
    }

    public Integer getOpenAdsTimes() {
        return openAdsTimes;
    }

    public Integer getRewardAdsStartTimes() {
        return rewardAdsStartTimes;
    }

    public Integer getRewardAdsStartTimesOld() {
        return rewardAdsStartTimesOld;
    }

    public Integer getRewardAdsTimes() {
        return rewardAdsTimes;
    }

    public int getRewardAdsTimesFlag() {
        return rewardAdsTimesFlag;
    }

    public void setAdsLoadTime(Integer adsLoadTime) {
        this.adsLoadTime = adsLoadTime;
    }

    public void setBannerClickTimes(Integer bannerClickTimes) {
        this.bannerClickTimes = bannerClickTimes;
    }

    public void setDownloadSuccWaitTime(int downloadSuccWaitTime) {
        this.downloadSuccWaitTime = downloadSuccWaitTime;
    }

    public void setInterstitialAdsStartTimes(Integer interstitialAdsStartTimes) {
        this.interstitialAdsStartTimes = interstitialAdsStartTimes;
    }

    public void setInterstitialAdsStartTimesOld(Integer interstitialAdsStartTimesOld) {
        this.interstitialAdsStartTimesOld = interstitialAdsStartTimesOld;
    }

    public void setInterstitialAdsTimes(Integer interstitialAdsTimes) {
        this.interstitialAdsTimes = interstitialAdsTimes;
    }

    public void setOpenAdsLoadTime(int openAdsLoadTime) {
        this.openAdsLoadTime = openAdsLoadTime;
    }

    public void setOpenAdsRetryTimes(Integer openAdsRetryTimes) {
        this.openAdsRetryTimes = openAdsRetryTimes;
    }

    public void setOpenAdsTimes(Integer openAdsTimes) {
        this.openAdsTimes = openAdsTimes;
    }

    public void setRewardAdsStartTimes(Integer rewardAdsStartTimes) {
        this.rewardAdsStartTimes = rewardAdsStartTimes;
    }

    public void setRewardAdsStartTimesOld(Integer rewardAdsStartTimesOld) {
        this.rewardAdsStartTimesOld = rewardAdsStartTimesOld;
    }

    public void setRewardAdsTimes(Integer rewardAdsTimes) {
        this.rewardAdsTimes = rewardAdsTimes;
    }

    public void setRewardAdsTimesFlag(int rewardAdsTimesFlag) {
        this.rewardAdsTimesFlag = rewardAdsTimesFlag;
    }
}
