package com.ttvideodownload.jess.arms.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.ttvideodownload.jess.arms.integration.AppComponentHolder;

/**
 * The bodies of IView's default methods. Loading, messages and closing are left to the pages, so
 * only launchActivity does something here.
 */
public final class MvpHelper {

    private MvpHelper() {
    }

    public static void showLoading(IView view) {
    }

    public static void hideLoading(IView view) {
    }

    public static void showMessage(IView view, String message) {
    }

    public static void killMyself(IView view) {
    }

    /**
     * Starts from the page's activity. A view with no activity starts from the application as a
     * new task.
     */
    public static void launchActivity(IView view, Intent intent) {
        Context context = view instanceof Fragment ? ((Fragment) view).getActivity()
                : view instanceof Activity ? (Activity) view : null;
        if (context == null) {
            context = AppComponentHolder.getInstance().getContext();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
