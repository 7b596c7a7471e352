/*
 * An OkHttp interceptor that lets the GlobalHttpHandler rewrite each request before it is sent and
 * each response after it comes back. It also logs both through Timber at the configured level.
 * JSON and text bodies are read with a peek, so whoever reads the body later still gets all of it.
 */
package com.ttvideodownload.jess.arms.http.log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ttvideodownload.jess.arms.http.GlobalHttpHandler;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

/**
 * Runs the GlobalHttpHandler before and after each request and logs as much as the level asks.
 */
public class RequestInterceptor implements Interceptor {

    /**
     * REQUEST logs only outgoing requests and RESPONSE only responses; ALL logs both and NONE logs
     * neither.
     */
    public enum Level {
        NONE,
        REQUEST,
        RESPONSE,
        ALL
    }

    private static final String TAG = "RequestInterceptor";
    private final GlobalHttpHandler mHandler;
    private final Level printLevel;

    public RequestInterceptor(@Nullable GlobalHttpHandler handler, @NonNull Level printLevel) {
        mHandler = handler;
        this.printLevel = printLevel;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        if (mHandler != null) {
            // The handler's returned request replaces the chain's one; it is the request that is
            // logged and sent.
            request = mHandler.onHttpRequestBefore(chain, request);
        }
        if (printLevel == Level.REQUEST || printLevel == Level.ALL) {
            Timber.tag(TAG).d("%s %s %s", request.method(), request.url(), request.headers());
        }
        Response response = chain.proceed(request);
        String httpResult = null;
        // A response with no body gives a null content type, so nothing is peeked and httpResult
        // stays null.
        MediaType contentType = response.body() == null ? null : response.body().contentType();
        if (isJson(contentType) || (contentType != null && "text".equals(contentType.type()))) {
            // The whole body is copied into memory. For example, "text/html" passes through the
            // type check and "application/problem+json" through isJson.
            httpResult = response.peekBody(Long.MAX_VALUE).string();
        }
        if (printLevel == Level.RESPONSE || printLevel == Level.ALL) {
            Timber.tag(TAG).d("%d %s %s", response.code(), request.url(), httpResult);
        }
        if (mHandler != null) {
            // The handler's return value replaces the response handed on.
            return mHandler.onHttpResultResponse(httpResult, chain, response);
        }
        return response;
    }

    public static boolean isJson(@Nullable MediaType mediaType) {
        // Case-insensitive substring match, so both "json" and "vnd.api+JSON" count as JSON.
        return mediaType != null && mediaType.subtype().toLowerCase().contains("json");
    }
}
