package me.jessyan.rxerrorhandler.core;

import android.content.Context;

import me.jessyan.rxerrorhandler.handler.ErrorHandlerFactory;
import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

/**
 * Stands in for RxErrorHandler (me.jessyan:rxerrorhandler), which no registry serves. Holds the
 * factory that hands each request error to the app's ResponseErrorListener.
 */
public class RxErrorHandler {
    private final ErrorHandlerFactory mHandlerFactory;

    public RxErrorHandler(Context context, ResponseErrorListener listener) {
        mHandlerFactory = new ErrorHandlerFactory(context, listener);
    }

    public ErrorHandlerFactory getHandlerFactory() {
        return mHandlerFactory;
    }
}
