/*
 * Writes a debug-level message to Logcat under the given tag.
 */
package com.ttvideodownload.jess.arms.utils;

import android.util.Log;

public final class DebugLog {

    private DebugLog() {
    }

    public static void print(String tag, String message) {
        Log.d(tag, message);
    }
}
