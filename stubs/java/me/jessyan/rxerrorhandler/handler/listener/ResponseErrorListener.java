package me.jessyan.rxerrorhandler.handler.listener;

import android.content.Context;

/**
 * Stands in for RxErrorHandler's ResponseErrorListener (me.jessyan:rxerrorhandler), which no
 * registry serves.
 */
public interface ResponseErrorListener {
    void handleResponseError(Context context, Throwable t);
}
