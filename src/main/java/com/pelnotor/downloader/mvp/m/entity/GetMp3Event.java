/*
 * Serializable event that carries one NwVideoInfo, set by the only constructor and replaceable
 * through the setter.
 */
package com.pelnotor.downloader.mvp.m.entity;

import java.io.Serializable;

public class GetMp3Event implements Serializable {

    NwVideoInfo nwVideoInfo;

    public NwVideoInfo getNwVideoInfo() {
        return nwVideoInfo;
    }

    public void setNwVideoInfo(NwVideoInfo nwVideoInfo) {
        this.nwVideoInfo = nwVideoInfo;
    }

    public GetMp3Event(NwVideoInfo nwVideoInfo) {
        this.nwVideoInfo = nwVideoInfo;
    }
}
