/*
 * Carries a single flag, isAnalyticPriority, set at construction; a setter lets a holder change it
 * afterwards.
 */
package com.pelnotor.downloader.mvp.m.entity;

public class PurchaseVideoDownloadNum {
    boolean isAnalyticPriority;

    public PurchaseVideoDownloadNum(boolean isAnalyticPriority) {
        this.isAnalyticPriority = isAnalyticPriority;
    }

    public boolean isAnalyticPriority() {
        return isAnalyticPriority;
    }

    public void setAnalyticPriority(boolean analyticPriority) {
        isAnalyticPriority = analyticPriority;
    }
}
