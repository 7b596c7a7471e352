package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Replacement for the StatusBarUtil library class, under the short names its callers use: F sets
 * a translucent status bar over the content, u turns on light mode (dark status icons), j sets the
 * status bar colour. Platform window calls only.
 */
public class StatusBarUtil {
    private static final int TAG_KEY_OFFSET = -123;

    private StatusBarUtil() {
    }

    /**
     * Translucent status bar over an image: the content is laid out under the status bar, which is
     * drawn black at statusBarAlpha (0 to 255), and needOffsetView is moved down by the status bar
     * height once.
     */
    public static void F(Activity activity, int statusBarAlpha, View needOffsetView) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.argb(statusBarAlpha, 0, 0, 0));
        if (needOffsetView != null && needOffsetView.getTag(TAG_KEY_OFFSET) == null
                && needOffsetView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            layoutParams.topMargin += getStatusBarHeight(activity);
            needOffsetView.setLayoutParams(layoutParams);
            needOffsetView.setTag(TAG_KEY_OFFSET, true);
        }
    }

    /**
     * Light mode: dark icons and text on the status bar.
     */
    public static void u(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Colours the status bar with color darkened by statusBarAlpha (0 keeps the colour as it is).
     */
    public static void j(Activity activity, int color, int statusBarAlpha) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        float keep = 1 - statusBarAlpha / 255f;
        window.setStatusBarColor(Color.rgb((int) (Color.red(color) * keep + 0.5),
                (int) (Color.green(color) * keep + 0.5), (int) (Color.blue(color) * keep + 0.5)));
    }

    private static int getStatusBarHeight(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
