/*
 * Handles errors from the RxErrorHandler pipeline. It logs each Throwable with Timber under the
 * Catch-Error tag, then maps some types to a message that is written to the Android error log only
 * when non-empty. HTTP errors go through convertStatusCode, which also notifies a registered
 * login-expired listener for status 2002. Timeouts, JSON parse errors and any unlisted type map to
 * empty text, so only Timber records them.
 */
package com.pelnotor.downloader.network.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ParseException;
import android.text.TextUtils;
import android.util.Log;

import com.pelnotor.downloader.network.listener.OnLoginExpiredCallBackListener;
import com.pelnotor.downloader.tools.Logger;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

import org.json.JSONException;

import retrofit2.HttpException;

import timber.log.Timber;

public class MyResponseErrorListener implements ResponseErrorListener {

    /**
     * Null until setOnLoginExpiredListener is called; convertStatusCode checks it before use.
     */
    private OnLoginExpiredCallBackListener loginExpiredCallBack;

    @SuppressLint("LongLogTag")
    @Override
    public void handleResponseError(Context context, Throwable t) {
        Timber.tag("Catch-Error").w(t);
        String msg = "";
        // Name resolution failures, as when the device is offline, get the "network unavailable"
        // text.
        if (t instanceof UnknownHostException) {
            msg = "网络不可用";
        } else if (t instanceof SocketTimeoutException) {
            msg = "";
        } else if (t instanceof HttpException) {
            msg = convertStatusCode((HttpException) t);
        } else if (t instanceof JsonParseException || t instanceof ParseException || t instanceof JSONException
                || t instanceof JsonIOException) {
            msg = "";
        }

        if (!TextUtils.isEmpty(msg)) {
            Log.e("wdd== MyResponseErrorListener", msg);
        }
    }

    private String convertStatusCode(HttpException httpException) {
        String msg = "";

        // For example, 500 gives the server-error text and 404 the missing-address text. 403 and
        // 307 give empty text, so nothing reaches the error log. Any other code, e.g. 401, gives
        // the exception's own message.
        if (httpException.code() == 500) {
            msg = "服务器发生错误";
            Logger.logDebug("服务器发生错误 : " + httpException.message());
        } else if (httpException.code() == 404) {
            msg = "请求地址不存在";
        } else if (httpException.code() == 403 || httpException.code() == 307) {
            msg = "";
        } else if (httpException.code() == 2002) {//用户未登录(token失效)
            // The callback runs synchronously, before the message is returned and logged.
            if (loginExpiredCallBack != null) {
                loginExpiredCallBack.onLogin();
            }
            msg = "登录过期,请重新登录";

        } else {
            msg = httpException.message();
        }

        return msg;
    }


    /**
     * Replaces any previous listener; passing null turns the login-expired callback off.
     */
    public void setOnLoginExpiredListener (OnLoginExpiredCallBackListener loginExpiredCallBackListener){
        loginExpiredCallBack = loginExpiredCallBackListener;
    }



}
