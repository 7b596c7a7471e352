/*
 * Wraps AnalyticsHelper behind one lazily created shared instance, and both methods swallow any
 * Throwable raised inside them, so a failing analytics call does not reach the caller.
 */
package com.pelnotor.downloader.managers;

import android.content.Context;

import com.pelnotor.downloader.tools.AnalyticsHelper;
import com.pelnotor.downloader.tools.Logger;

/**
 * Firebase相关使用
 */
public class FirebaseLogManager {
    private static final String TAG = "LogFirebaseManager";
    // 单例实例
    private static FirebaseLogManager instance;

    /**
     * 获取单例实例
     */
    public static FirebaseLogManager getInstance() {
        if (instance == null) {
            synchronized (FirebaseLogManager.class) {
                if (instance == null) {
                    instance = new FirebaseLogManager();
                }
            }
        }
        return instance;
    }


    /**
     * 初始化Firebase
     */
    public void initFirebase(Context context, boolean isEnabled, String reportHead) throws Throwable {
        // The log line sits inside the try as well, so a logging failure is swallowed like an init
        // failure; nothing thrown in this block reaches the caller despite the throws clause.
        try {
            Logger.logTagged(TAG, "初始化Firebase isEnabled " + isEnabled);
            AnalyticsHelper.getInstance().init(context, isEnabled, reportHead);
        } catch (Throwable e) {
            // 忽略异常
        }
    }

    /**
     * 发送Firebase事件
     */
    public FirebaseLogManager logEvent(String event, String eventId, String itemName, String contentType) {
        try {
            AnalyticsHelper.getInstance().logEvent(event, eventId, itemName, contentType);
        } catch (Throwable e) {
            // 忽略异常
        }
        // Returns the shared instance so calls can be chained, as in
        // getInstance().logEvent(...).logEvent(...).
        return getInstance();
    }
}
