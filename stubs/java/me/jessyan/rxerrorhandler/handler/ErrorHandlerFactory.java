package me.jessyan.rxerrorhandler.handler;

import android.content.Context;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

/**
 * Stands in for RxErrorHandler's ErrorHandlerFactory (me.jessyan:rxerrorhandler), which no
 * registry serves. Passes every error on to the listener with the context it was built with.
 */
public class ErrorHandlerFactory {
    private final Context mContext;
    private final ResponseErrorListener mResponseErrorListener;

    public ErrorHandlerFactory(Context context, ResponseErrorListener listener) {
        mContext = context;
        mResponseErrorListener = listener;
    }

    public void handleError(Throwable throwable) {
        mResponseErrorListener.handleResponseError(mContext, throwable);
    }
}
