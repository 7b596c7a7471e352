/*
 * Static helpers that read device and package facts, read, replace or clear the primary clipboard,
 * and count substrings. The version name and code both come from getPackageInfo on the application
 * context. When the package manager cannot find the app's own package, they fall back to "" and 0.
 */
package com.pelnotor.downloader.tools;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.pelnotor.downloader.app.TtdApplication;

import java.util.Locale;

/**
 * App, language, clipboard and package helpers.
 */
public class AppUtils {

    /**
     * Two-letter language of the device. The old code "in" for Indonesian is given as "id".
     */
    public static String getLanguage3() {
        // Locale.getLanguage can report Indonesian under its legacy code, so the check below maps
        // that one value and passes every other language through unchanged.
        String language = Locale.getDefault().getLanguage();
        if ("in".equals(language)) {
            return "id";
        }
        return language;
    }

    public static String getPackageName2(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        // A failed lookup yields "" rather than null.
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        // 0 marks a failed lookup.
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Uses the application object rather than a caller's context, so it needs no context argument
     * but depends on TtdApplication already existing.
     */
    private static PackageInfo getPackageInfo() {
        Context context = TtdApplication.getApplication();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 ask for no extra data, because only the existence check matters: the
            // exception is the "not installed" answer.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics includes the system bars, so this is the full display height, not the app
        // window's.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * Text of the primary clip, or null when the clipboard holds no text.
     */
    public static String getClipboardText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || !clipboard.hasPrimaryClip()) {
            return null;
        }
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        // Only the first item is read, and coerceToText also turns a URI or intent item into text.
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? null : text.toString();
    }

    public static void clearClipboard(Activity activity) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // An empty plain-text clip replaces the old one, so getClipboardText afterwards
            // returns "" rather than null.
            clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
        }
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("link", text));
        }
    }

    /**
     * Non-overlapping occurrences of sub in text.
     */
    public static int countOccurrences(String text, String sub) {
        int count = 0;
        int index = text.indexOf(sub);
        while (index >= 0) {
            count++;
            // The search resumes after the whole match, so overlaps are not counted: "aaaa" with
            // "aa" matches at 0 and 2, giving 2.
            index = text.indexOf(sub, index + sub.length());
        }
        return count;
    }

    /**
     * Store page of this app.
     */
    public static String getShareLink(Activity activity) {
        // The app's own package name becomes the id parameter of the store page address.
        return "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
    }
}
