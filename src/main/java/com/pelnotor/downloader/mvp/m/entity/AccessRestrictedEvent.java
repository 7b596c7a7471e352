/*
 * A LiveEventBus event with two Integer flags, isIpBan and isDeviceBan. Both start at 0 and the
 * getters return whatever value was last stored.
 */
package com.pelnotor.downloader.mvp.m.entity;

import com.jeremyliao.liveeventbus.core.LiveEvent;

public class AccessRestrictedEvent implements LiveEvent {

    private Integer isIpBan  = 0;
    private Integer isDeviceBan  = 0;

    /**
     * This constructor overwrites both defaults, and a null argument is stored as given. After
     * that the getters can return null, which the no-argument constructor never causes.
     */
    public AccessRestrictedEvent(Integer isIpBan, Integer isDeviceBan) {
        this.isIpBan = isIpBan;
        this.isDeviceBan = isDeviceBan;
    }

    public Integer getIsDeviceBan() {
        return isDeviceBan;
    }

    public Integer getIsIpBan() {
        return isIpBan;
    }

    public void setIsDeviceBan(Integer isDeviceBan) {
        this.isDeviceBan = isDeviceBan;
    }

    public void setIsIpBan(Integer isIpBan) {
        this.isIpBan = isIpBan;
    }

    public AccessRestrictedEvent() {
    }
}
