/*
 * Result callbacks for one request, each tagged with the caller's qrsCode: payload text, error
 * text, raw failure Message, and start.
 */
package com.pelnotor.downloader.network.http;

import android.os.Message;

/**
 * 请求结果的回调
 */
public interface ResDataListener {
    void onSuccess(String response, long qrsCode);

    void onError(String data, long qrsCode);

    void onFailure(Message data, long qrsCode);

    void onStart(long qrsCode);
}
