package com.ttvideodownload.jess.arms.http;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's hook around every request the framework's client sends.
 */
public interface GlobalHttpHandler {

    /**
     * The returned request is the one sent.
     */
    @NonNull
    Request onHttpRequestBefore(@NonNull Interceptor.Chain chain, @NonNull Request request);

    /**
     * httpResult is the body text when the body is JSON or text, otherwise null. The returned
     * response is the one handed on.
     */
    @NonNull
    Response onHttpResultResponse(@Nullable String httpResult, @NonNull Interceptor.Chain chain, @NonNull Response response);
}
