/*
 * Reads the density and the pixel width and height from the display metrics of the context's
 * resources.
 */
package com.ttvideodownload.jess.arms.utils;

import android.content.Context;

/**
 * Screen figures of the display the context belongs to, in pixels.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * Dots per inch as a density bucket, for example 480 for xxhdpi.
     */
    public static int getDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * Follows the current orientation, so width and height swap when the screen rotates.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
