/*
 * Serializable event carrying one int, fromType, which the only constructor sets; its codes are
 * listed on the field.
 */
package com.pelnotor.downloader.mvp.m.entity;

import java.io.Serializable;

public class AutoCheckLinkEvent implements Serializable {

    //0 ：首页
    //1：下载页
    private int fromType = 0;

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public AutoCheckLinkEvent(int fromType) {
        this.fromType = fromType;
    }
}
