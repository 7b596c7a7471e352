/*
 * Converts between dp, sp and pixels and reports screen dimensions. The conversions and the
 * getSystem* sizes read Resources.getSystem() display metrics. getRealScreen* and isLongScreen
 * instead query the default display through the context held by AppComponentHolder. isLongScreen
 * computes its answer once and caches it in two static volatile flags for all later calls.
 */
package com.pelnotor.downloader.tools;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.ttvideodownload.jess.arms.integration.AppComponentHolder;

public class ScreenUtils {

    private static volatile boolean initialized = false;
    private static volatile boolean isLongScreen = false;

    public static int dpToPx(float dp) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel; for example, 10 dp at
        // density 2.75 gives 27.5 + 0.5, which becomes 28.
        return (int) (dp * scale + 0.5f);
    }

    public static int getSystemScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getRealScreenHeight() {

        WindowManager systemService = (WindowManager) AppComponentHolder.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = systemService.getDefaultDisplay();
        Point point = new Point();
        // On API 19 and above, getRealSize reports the full display size. Below that, getSize
        // reports the area available to the app, which can be smaller.
        if (Build.VERSION.SDK_INT >= 19) {
            display.getRealSize(point);
        } else {
            display.getSize(point);
        }
        return point.y;

    }

    public static int getRealScreenWidth() {

        WindowManager systemService = (WindowManager) AppComponentHolder.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = systemService.getDefaultDisplay();
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= 19) {
            display.getRealSize(point);
        } else {
            display.getSize(point);
        }
        return point.x;

    }

    public static int getSystemScreenWidth() {

        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // getIdentifier returns 0 when the platform dimen is not found, so the height stays 0 in
        // that case.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            try {
                result = context.getResources().getDimensionPixelSize(resourceId);
            } catch (Throwable e) {

            }
        }
        return result;
    }

    public static boolean isLongScreen() {
        if (initialized) {
            return isLongScreen;
        }
        // The flag is set before the size check, so the first computed answer is cached. This
        // includes the false returned on devices below Lollipop.
        initialized = true;
        isLongScreen = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        WindowManager wm = (WindowManager) AppComponentHolder.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);
        if (null != wm) {
            Display disp = wm.getDefaultDisplay();
            Point realSize = new Point();
            disp.getRealSize(realSize);
            int a, b;
            // Orders the sides so the ratio is always long over short, whatever the orientation;
            // for example, 1080×2340 gives 2340 / 1080 ≈ 2.17, which counts as long.
            if (realSize.x < realSize.y) {
                a = realSize.x;
                b = realSize.y;
            } else {
                a = realSize.y;
                b = realSize.x;
            }
            // an aspect ratio of at least 1.97 counts as a long screen
            if ((float) b / (float) a >= 1.97f) {
                isLongScreen = true;
            }
        }
        return isLongScreen;
    }

    public static float pxToDp(float px) {
        // This is the inverse of dpToPx but without rounding, so the result keeps its fraction.
        float densityDpi = Resources.getSystem().getDisplayMetrics().density;
        return px / densityDpi;
    }

    public static int spToPx(float sp) {
        float fontScale = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (int) (sp * fontScale + 0.5f);
    }

}
