/*
 * Carries one flag, isRewarded, set at construction and readable through isRewarded(); it is
 * Serializable.
 */
package com.pelnotor.downloader.mvp.m.entity;

import java.io.Serializable;

public class ShowAnalysisResult implements Serializable {
    boolean isRewarded;

    public ShowAnalysisResult(boolean isRewarded) {
        this.isRewarded = isRewarded;
    }

    public boolean isRewarded() {
        return isRewarded;
    }

    public void setRewarded(boolean rewarded) {
        isRewarded = rewarded;
    }
}
