package com.pelnotor.downloader.network.http;

/**
 * HTTP method of a NewOkHttp request.
 */
public enum RequestType {
    GET("GET"),
    POST("POST"),
    PUT("PUT"),
    DELETE("DELETE");

    public final String requestType;

    RequestType(String requestType) {
        this.requestType = requestType;
    }
}
