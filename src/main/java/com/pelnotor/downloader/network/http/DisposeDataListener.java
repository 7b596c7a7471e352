package com.pelnotor.downloader.network.http;

import android.os.Message;

/**
 * 请求回数据成功、失败 的接口回调
 */
public interface DisposeDataListener {
    /**
     * 请求成功回调事件处理
     * @param data
     * @param event
     */
    void onSuccess(Message data, long event);

    /**
     * 请求失败回调事件处理
     */
    void onFailure(Message msg,long event);

    /**
     * NewOkHttp relays these callbacks, with their long code, to a ResDataListener.
     */
    void onError(Message data,long qrsCode);

    void onStart(long qrsCode);
}
