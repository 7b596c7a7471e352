/*
 * Carries one int fromCode, readable either directly as a public field or through its getter and
 * setter.
 */
package com.pelnotor.downloader.mvp.m.entity;

import java.io.Serializable;

public class UpdateNativeEvent implements Serializable {
    public int fromCode;

    public UpdateNativeEvent(int fromCode) {
        this.fromCode = fromCode;
    }

    public int getFromCode() {
        return fromCode;
    }

    public void setFromCode(int fromCode) {
        this.fromCode = fromCode;
    }
}
