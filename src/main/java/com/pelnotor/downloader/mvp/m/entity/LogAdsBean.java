/*
 * Bean holding two ban flags that default to 0.
 */
package com.pelnotor.downloader.mvp.m.entity;

public class LogAdsBean extends BaseBean {
    private Integer isIpBan = 0;
    private Integer isDeviceBan = 0;


    /**
     * Returns 0 when the field is null, through optInteger, so callers never unbox a null.
     */
    public Integer getIsIpBan() {
        return optInteger(isIpBan);
    }

    public void setIsIpBan(Integer isIpBan) {
        this.isIpBan = isIpBan;
    }

    public Integer getIsDeviceBan() {
        return optInteger(isDeviceBan);
    }

    public void setIsDeviceBan(Integer isDeviceBan) {
        this.isDeviceBan = isDeviceBan;
    }
}
