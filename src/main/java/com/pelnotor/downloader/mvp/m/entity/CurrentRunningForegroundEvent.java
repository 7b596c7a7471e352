/*
 * Serializable event holding one boolean that reports whether the app is running in the
 * foreground; the only constructor sets it, so the true initializer is always overwritten.
 */
package com.pelnotor.downloader.mvp.m.entity;

import java.io.Serializable;

public class CurrentRunningForegroundEvent implements Serializable {
    private boolean isCurrentRunningForeground = true;

    public boolean isCurrentRunningForeground() {
        return this.isCurrentRunningForeground;
    }

    public void setCurrentRunningForeground(boolean currentRunningForeground) {
        this.isCurrentRunningForeground = currentRunningForeground;
    }

    public CurrentRunningForegroundEvent(boolean isCurrentRunningForeground) {
        this.isCurrentRunningForeground = isCurrentRunningForeground;
    }
}
