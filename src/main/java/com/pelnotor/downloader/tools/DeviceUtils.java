package com.pelnotor.downloader.tools;

import android.os.Build;

/**
 * Build information sent with requests and reports.
 */
public class DeviceUtils {

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * For example "Google Pixel 7 Android 14 (API 34) ".
     */
    public static String getDeviceInfo() {
        return getBrand() + " " + getModel() + " Android " + getOsVersion() + " (API " + getSdkVersion() + ") ";
    }
}
