/*
 * Plain holder for one update record: description, version, package URL and a forceUpdate int.
 */
package com.pelnotor.downloader.mvp.m.entity;

public class AppUpdateInfo {

    private String  desc;
    private String version;
    private String packageUrl;
    private int forceUpdate;

    /**
     * Leaves the strings null and forceUpdate 0 until the setters run.
     */
    public AppUpdateInfo() {

    }


    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public void setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
}
