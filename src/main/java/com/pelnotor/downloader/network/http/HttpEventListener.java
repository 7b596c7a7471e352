/*
 * Prints a timeline for OkHttp calls. At callStart, dnsStart, dnsEnd and callEnd it writes the
 * seconds elapsed since the last callStart, so the gap between dnsStart and dnsEnd shows lookup
 * time and callEnd shows the whole call. The other overridden hooks only delegate to EventListener
 * and print nothing. The single timestamp field is shared state, so every figure is relative to
 * the latest callStart this instance saw.
 */
package com.pelnotor.downloader.network.http;

import androidx.annotation.Nullable;

import java.net.InetAddress;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

/**
 * 在 EventListener 能知道请求三个过程,都耗时多久了
 */
public class HttpEventListener extends EventListener {

    private long callStartNanos;

    /**
     * Takes the current nanoTime and resets the base when the event is callStart, so that event
     * prints 0.000. It then prints the elapsed nanoseconds divided by 1e9 to three decimals,
     * followed by the event name: 12,345,678 ns prints as "0.012 dnsEnd".
     */
    private void printEvent(String name) {
        long nowNanos = System.nanoTime();
        if (name.equals("callStart")) {
            callStartNanos = nowNanos;
        }
        long elapsedNanos = nowNanos - callStartNanos;
        System.out.printf("%.3f %s%n", elapsedNanos / 1000000000d, name);
    }

    @Override
    public void callEnd(Call call) {
        printEvent("callEnd");
    }

    @Override
    public void callStart(Call call) {
        printEvent("callStart");
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        printEvent("dnsEnd");
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        printEvent("dnsStart");
    }

    /**
     * From here down the hooks pass straight to the base class and produce no timing output.
     */
    @Override
    public void requestBodyEnd(@NotNull Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
    }

    @Override
    public void requestBodyStart(@NotNull Call call) {
        super.requestBodyStart(call);
    }

    @Override
    public void requestHeadersEnd(@NotNull Call call, @NotNull Request request) {
        super.requestHeadersEnd(call, request);
    }

    @Override
    public void requestHeadersStart(@NotNull Call call) {
        super.requestHeadersStart(call);
    }

    @Override
    public void responseBodyEnd(@NotNull Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
    }

    @Override
    public void responseBodyStart(@NotNull Call call) {
        super.responseBodyStart(call);
    }

    @Override
    public void responseHeadersEnd(@NotNull Call call, @NotNull Response response) {
        super.responseHeadersEnd(call, response);
    }

    @Override
    public void responseHeadersStart(@NotNull Call call) {
        super.responseHeadersStart(call);
    }

    @Override
    public void secureConnectEnd(@NotNull Call call, @Nullable Handshake handshake) {
        super.secureConnectEnd(call, handshake);
    }

    @Override
    public void secureConnectStart(@NotNull Call call) {
        super.secureConnectStart(call);
    }
}
