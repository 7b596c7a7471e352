/*
 * Small helpers for activity views: hiding the soft keyboard and padding a view below the status
 * bar.
 */
package com.ttvideodownload.jess.arms.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class ViewUtils {

    private ViewUtils() {
    }

    public static void hideSoftInput(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard even when it was shown explicitly. A detached view has no
        // window token, and then nothing is hidden.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Moves the view's content down by the status bar's height, for a view drawn under a
     * transparent status bar.
     */
    public static void addStatusBarOffset(Activity activity, View view) {
        // Looks up the framework's dimension by name; when it is missing, the id is 0 and the
        // offset becomes 0.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
        // Adds to the existing top padding, so a second call adds the height again: with a 24px
        // bar and 8px padding, the first call gives 32 and the second 56.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
