/*
 * Forwards messages to android.util.Log at debug, error, info or verbose level, under either the
 * fixed tag or one the caller gives.
 */
package com.pelnotor.downloader.tools;

import android.util.Log;

/**
 * Static logging through android.util.Log. The untagged forms use one app tag.
 */
public class Logger {

    private static final String TAG = "Downloader";

    public static void logDebug(String msg) {
        // String.valueOf turns a null message into "null", so Log always gets a string.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void trace(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    /**
     * The tag also goes through String.valueOf, so a null tag is logged as "null".
     */
    public static void logTagged(String tag, String msg) {
        Log.d(String.valueOf(tag), String.valueOf(msg));
    }

    public static void logTaggedInfo(String tag, String msg) {
        Log.i(String.valueOf(tag), String.valueOf(msg));
    }

    public static void logTaggedError(String tag, String msg) {
        Log.e(String.valueOf(tag), String.valueOf(msg));
    }
}
