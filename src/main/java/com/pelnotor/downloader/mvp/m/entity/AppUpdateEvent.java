/*
 * Event bean holding an update URL and whether the update should run automatically; extending
 * BaseBean makes it Serializable and a LiveEvent.
 */
package com.pelnotor.downloader.mvp.m.entity;

public class AppUpdateEvent extends BaseBean {

    /**
     * Package-private with a default of true, but the only constructor always overwrites it.
     */
    boolean mIsAutoUpdateApp = true;
    private String updateUrl;

    public boolean ismIsAutoUpdateApp() {
        return mIsAutoUpdateApp;
    }

    public void setmIsAutoUpdateApp(boolean mIsAutoUpdateApp) {
        this.mIsAutoUpdateApp = mIsAutoUpdateApp;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public AppUpdateEvent(boolean mIsAutoUpdateApp, String updateUrl) {
        this.mIsAutoUpdateApp = mIsAutoUpdateApp;
        this.updateUrl = updateUrl;
    }
}
