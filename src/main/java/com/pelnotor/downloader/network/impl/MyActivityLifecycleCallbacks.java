/*
 * Logs each activity lifecycle transition through Timber. On an activity's first start, it also
 * installs a view with id toolbar as the action bar with the title hidden, and makes a
 * toolbar_back view act as the back button. A boolean "isInitToolbar" extra on the activity's own
 * intent marks that setup as done, so later starts skip it; onActivityDestroyed removes the extra.
 * Most callbacks swallow any Throwable, so logging or view lookup failures do not escape into the
 * framework callback.
 */
package com.pelnotor.downloader.network.impl;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pelnotor.downloader.R;

import java.util.Objects;

import timber.log.Timber;

/**
 * 记录 Activity 生命周期并初始化 Toolbar
 */

public class MyActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        try {
            Timber.i("%s - onActivityCreated", activity);

        } catch (Throwable e) {
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        try {
            Timber.i("%s - onActivityStarted", activity);
            // The marker lives on the activity's Intent object, so repeated stop/start cycles of
            // the same activity skip setup instead of calling setSupportActionBar and adding the
            // click listener again.
            if (!activity.getIntent().getBooleanExtra("isInitToolbar", false)) {
                // The marker is set before any lookup, so if a later step throws, setup is not
                // retried on the next start.
                activity.getIntent().putExtra("isInitToolbar", true);
                if (activity.findViewById(R.id.toolbar) != null) {
                    // AppCompat activities take the androidx Toolbar, and other activities on API
                    // 21 and up take the platform android.widget.Toolbar. Below API 21 nothing is
                    // attached. A view of the other Toolbar type throws ClassCastException, which
                    // the outer catch absorbs.
                    if (activity instanceof AppCompatActivity) {
                        ((AppCompatActivity) activity).setSupportActionBar((Toolbar) activity.findViewById(R.id.toolbar));
                        // requireNonNull throws if no action bar ended up installed; the outer
                        // catch absorbs that and the title stays visible.
                        Objects.requireNonNull(((AppCompatActivity) activity).getSupportActionBar()).setDisplayShowTitleEnabled(false);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        activity.setActionBar((android.widget.Toolbar) activity.findViewById(R.id.toolbar));
                        Objects.requireNonNull(activity.getActionBar()).setDisplayShowTitleEnabled(false);
                    }
                }
                if (activity.findViewById(R.id.toolbar_back) != null) {
                    // The back view triggers the same onBackPressed path as the system back key.
                    activity.findViewById(R.id.toolbar_back).setOnClickListener(view -> activity.onBackPressed());
                }

            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        try {
            Timber.i("%s - onActivityResumed", activity);
        } catch (Throwable e) {
        }

    }

    @Override
    public void onActivityPaused(Activity activity) {
        Timber.i("%s - onActivityPaused", activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        try {

            Timber.i("%s - onActivityStopped", activity);


        } catch (Throwable e) {
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        try {
            Timber.i("%s - onActivitySaveInstanceState", activity);
        } catch (Throwable e) {
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        try {
            Timber.i("%s - onActivityDestroyed", activity);
            // Undoes the change made in onActivityStarted, so the intent no longer claims the
            // toolbar was set up.
            activity.getIntent().removeExtra("isInitToolbar");
        } catch (Throwable e) {
        }
    }

}
