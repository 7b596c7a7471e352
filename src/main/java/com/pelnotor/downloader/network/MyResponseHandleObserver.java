/*
 * Turns each MyResponse envelope from an RxJava stream into a single onResponse callback that
 * subclasses implement. onNext unpacks the code, the detail message and the payload, and reports
 * success when the code is zero. onError prints the stack trace and passes the error to the
 * handler factory taken from RxErrorHandler at construction. onSubscribe and onComplete do
 * nothing.
 */
package com.pelnotor.downloader.network;

import android.text.TextUtils;

import com.pelnotor.downloader.mvp.m.entity.MyResponse;
import com.ttvideodownload.jess.arms.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandlerFactory;

public abstract class MyResponseHandleObserver<T> implements Observer<MyResponse> {
    /**
     * Equals the literal code that onNext compares against to decide success.
     */
    public static final int SUCCESS = 0;
    private ErrorHandlerFactory mHandlerFactory;

    public MyResponseHandleObserver(RxErrorHandler handler) {
        mHandlerFactory = handler.getHandlerFactory();
    }

    private static void logLines(MyResponse response) {
        LogUtils.logInfo("HFB_LOG ", "-------------------START---------------------------");
        try {
            if (response.getResponse() != null) {
                String reString = response.getResponse().toString();
                if (!TextUtils.isEmpty(reString)) {
                    int i;
                    int len = reString.length();
                    for (i = 0; i <= len / 120; i++) {
                        int start = i * 120;
                        int end = (i + 1) * 120;
                        end = end > reString.length() ? reString.length() : end;
                        String line = reString.substring(start, end);
                        LogUtils.logInfo("HFB_LOG ", line);
                    }
                }
            }
        } catch (Throwable t) {
        }
        LogUtils.logInfo("HFB_LOG ", "-------------------END---------------------------");
    }

    @Override // io.reactivex.Observer
    public void onComplete() {
    }

    @Override // io.reactivex.Observer
    public void onError(@NonNull Throwable e) {
        e.printStackTrace();
        // The RxErrorHandler factory taken in the constructor decides how the error is shown or
        // reported.
        mHandlerFactory.handleError(e);
    }

    @Override // io.reactivex.Observer
    public void onNext(MyResponse responses) {
        // A null envelope is dropped without calling onResponse.
        if (responses != null) {
            int code = responses.getCode();
            String msg = responses.getDetail();
            // Unchecked cast: if the payload is not a T, the ClassCastException shows up in the
            // subclass when it uses the value.
            T response = (T) responses.getResponse();
            LogUtils.logDebug("lank", "code : " + code + "    response  " + responses.getResponse());
            // Success means exactly code 0; the raw code is still passed so subclasses can tell
            // failure codes apart.
            onResponse(code == 0, code, response, msg);
        }

    }

    @Override // io.reactivex.Observer
    public void onSubscribe(@NonNull Disposable d) {
    }

    public abstract void onResponse(boolean isSuccess, int code, T response, String detail);
}
