/*
 * Detects the app moving between foreground and background by counting, across all its activities,
 * those currently between onStart and onStop. The listener hears when that count rises from 0 to 1
 * and when it falls from 1 to 0. It hears nothing while the user moves between the app's own
 * activities.
 */
package com.ttvideodownload.jess.arms.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * Tells when the app comes to the front (its first activity starts) and goes to the back (its
 * last started activity stops).
 */
public class AppLifecycleHelper {

    public interface ForegroundListener {
        void onBack();

        void onFront();
    }

    /**
     * Shared by every callback this helper registers. It is not synchronized and relies on
     * activity lifecycle callbacks arriving on the main thread.
     */
    private int startedActivities;

    public void register(Application application, ForegroundListener listener) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // Example: A starts (1, onFront), B starts (2), A stops (1), B stops (0, onBack);
                // the switch from A to B reports nothing.
                if (++startedActivities == 1) {
                    listener.onFront();
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                if (--startedActivities == 0) {
                    listener.onBack();
                }
            }

            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }
}
