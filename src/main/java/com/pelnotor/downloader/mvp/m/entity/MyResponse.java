/*
 * Generic reply wrapper holding an int code, a detail string and a payload of type T, exposed only
 * through getters.
 */
package com.pelnotor.downloader.mvp.m.entity;

public class MyResponse<T> {
    private int code;
    private String detail;
    private T response;

    public int getCode() {
        return code;
    }

    public String getDetail() {
        return detail;
    }

    public T getResponse() {
        return response;
    }
}
