package com.pelnotor.downloader.tools;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * Shows a detached view as a centred toast and hides it after the given time. Works from any
 * thread; a new call replaces the toast still on screen.
 */
public class ViewDelayHelper {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Toast current;

    public static void delay(final View layout, final int millis) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (current != null) {
                    current.cancel();
                }
                final Toast toast = new Toast(layout.getContext().getApplicationContext());
                toast.setView(layout);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
                current = toast;
                HANDLER.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toast.cancel();
                    }
                }, millis);
            }
        });
    }
}
