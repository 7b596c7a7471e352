package com.pelnotor.downloader.network.listener;

/**
 * Told when the server reports that the login has expired.
 */
public interface OnLoginExpiredCallBackListener {
    void onLogin();
}
