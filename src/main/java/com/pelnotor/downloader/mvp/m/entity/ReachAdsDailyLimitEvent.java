/*
 * Carries one int, adsType, given at construction; its meaning is left to the code that reads it.
 */
package com.pelnotor.downloader.mvp.m.entity;

import java.io.Serializable;

public class ReachAdsDailyLimitEvent implements Serializable {
    private int adsType;

    public ReachAdsDailyLimitEvent(int adsType) {
        this.adsType = adsType;
    }

    public int getAdsType() {
        return adsType;
    }

    public void setAdsType(int adsType) {
        this.adsType = adsType;
    }
}
