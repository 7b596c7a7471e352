/*
 * Process-wide singleton that holds the Application for code without a context of its own, plus a
 * clipboard helper. getContext returns null until init has been called.
 */
package com.ttvideodownload.jess.arms.integration;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Gives code without a context of its own the application. BaseApplication sets it in onCreate.
 */
public final class AppComponentHolder {
    private static final AppComponentHolder INSTANCE = new AppComponentHolder();
    private Application mApplication;

    private AppComponentHolder() {
    }

    public static AppComponentHolder getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        mApplication = application;
    }

    public Context getContext() {
        return mApplication;
    }

    /**
     * Uses the context passed in, not the stored application, and gives the clip a null label.
     */
    public void copyToClipboard(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
