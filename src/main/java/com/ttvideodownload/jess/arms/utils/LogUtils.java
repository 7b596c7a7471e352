/*
 * Writes info-level and debug-level messages to Logcat under the caller's tag, one method for each
 * level.
 */
package com.ttvideodownload.jess.arms.utils;

import android.util.Log;

public final class LogUtils {

    private LogUtils() {
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }
}
