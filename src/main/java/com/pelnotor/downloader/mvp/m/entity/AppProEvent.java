/*
 * Serializable event carrying one flag, isShowFreeLout, which the only constructor sets and the
 * setter can change.
 */
package com.pelnotor.downloader.mvp.m.entity;

import java.io.Serializable;

public class AppProEvent implements Serializable {
    private boolean isShowFreeLout;

    public boolean isShowFreeLout() {
        return isShowFreeLout;
    }

    public void setShowFreeLout(boolean showFreeLout) {
        isShowFreeLout = showFreeLout;
    }

    public AppProEvent(boolean isShowFreeLout) {
        this.isShowFreeLout = isShowFreeLout;
    }
}
