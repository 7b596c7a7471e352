/*
 * Sends app analytics events to Firebase through one shared helper. init must run first: it stores
 * the context, the on/off switch and an optional name prefix, and obtains the FirebaseAnalytics
 * instance. logEvent and logSimpleEvent build a Bundle and pass it to sendEvent, which forwards it
 * only while enabled is true and otherwise just logs. The send step swallows every failure, so
 * callers never see an analytics exception from it.
 */
package com.pelnotor.downloader.tools;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ttvideodownload.jess.arms.utils.ObjectUtils;

public class AnalyticsHelper {
    private static volatile AnalyticsHelper instance;

    /**
     * Static, like enabled, while context and eventPrefix live on the singleton instance;
     * setFirebaseAnalytics can replace it after init.
     */
    private static FirebaseAnalytics firebaseAnalytics;
    public Context context;
    private String eventPrefix = "";
    /**
     * Starts false, so events are only logged locally until init passes true.
     */
    private static boolean enabled = false;

    //私有构造
    private AnalyticsHelper() {
    }

    //单例
    public static AnalyticsHelper getInstance() {
        if (instance == null) {
            instance = new AnalyticsHelper();
        }
        return instance;
    }

    public FirebaseAnalytics getFirebaseAnalytics() throws Throwable {
        if (firebaseAnalytics == null) {
            // Only logs: before init the returned value is null.
            Log.e("", "请先进行初始化");
        }
        return firebaseAnalytics;
    }

    /**
     * 控制类
     *
     * @param isEnabled 是否开启Firebase数据采集
     */
    public void init(Context context, boolean isEnabled, String prefix) {
        // A null context leaves every field unchanged, so sending stays disabled unless an earlier
        // init succeeded.
        if (context != null) {
            this.context = context;
            enabled = isEnabled;
            // A null or empty prefix keeps whatever prefix was set before.
            if (ObjectUtils.isNotEmpty(prefix)) {
                this.eventPrefix = prefix;
            }
            firebaseAnalytics = FirebaseAnalytics.getInstance(this.context);
        } else {
            Logger.logTaggedError("ContentValues", "请先进行初始化");
        }
    }

    public void logEvent(String eventName, String activityName, String modulePageName, String clickButtonName) {
        Bundle bundle = new Bundle();
        // Each event carries the send time in epoch milliseconds plus the app version code and
        // name.
        bundle.putLong("time", System.currentTimeMillis());
        bundle.putString("event_id", activityName);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, modulePageName);
        bundle.putString("class_name", clickButtonName);
        bundle.putInt("appVersionCode", AppUtils.getVersionCode());
        bundle.putString("appVersionName", AppUtils.getVersionName());
        Logger.logError("firebase : " + eventPrefix + eventName + " " + bundle.toString());
        try {
            // Only this path adds the prefix: with prefix "tt_" and name "open", Firebase receives
            // "tt_open"; logSimpleEvent sends the bare name.
            sendEvent(eventPrefix + eventName, bundle);
        } catch (Throwable e1) {
        }
    }

    public void logSimpleEvent(String eventName) {
        try {
            sendEvent(eventName, null);
        } catch (Throwable e1) {
        }
    }

    public void sendEvent(String eventName, Bundle bundle) throws Throwable {
        if (null == bundle) {
            // Firebase's logEvent gets an empty Bundle rather than null.
            bundle = new Bundle();
        }
        if (enabled) {
            try {
                getFirebaseAnalytics().logEvent(eventName, bundle);
            } catch (Throwable e1) {
            }
        } else {
            Logger.logError("isEnabled : " + enabled);
        }
    }

    public void setFirebaseAnalytics(FirebaseAnalytics firebaseAnalytics) {
        this.firebaseAnalytics = firebaseAnalytics;
    }
}
