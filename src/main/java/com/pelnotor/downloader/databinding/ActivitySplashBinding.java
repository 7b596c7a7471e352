/*
 * Binds the activity_splash layout, whose RelativeLayout root is returned by getRoot and also
 * stored as contentLayout. bind casts the root first, then looks up progress_bar and tv_time in
 * that order. It throws a NullPointerException naming the first one missing, or passes all of them
 * to the private constructor.
 */
package com.pelnotor.downloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.pelnotor.downloader.R;

public final class ActivitySplashBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout contentLayout;

    /**
     * Typed as the Lottie library's LottieAnimationView, so the view with id progress_bar must be
     * that class or a subclass.
     */
    @NonNull
    public final LottieAnimationView progressBar;

    @NonNull
    public final TextView tvTime;

    /**
     * rootView and contentLayout receive the same object from bind.
     */
    private ActivitySplashBinding(@NonNull RelativeLayout rootView,
                                  @NonNull RelativeLayout contentLayout,
                                  @NonNull LottieAnimationView progressBar, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, since addView is called on it directly.
     */
    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        // The root view itself is also exposed as contentLayout.
        RelativeLayout contentLayout = (RelativeLayout) rootView;

        // The cast above runs before any lookup, so a root of the wrong type fails with
        // ClassCastException even when both children exist.
        int id;
        missingId: {
            id = R.id.progress_bar;
            LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            // rootView and contentLayout are one object, so changes made through either field
            // affect the same view.
            return new ActivitySplashBinding((RelativeLayout) rootView, contentLayout, progressBar,
                    tvTime);
        }
        // The message names progress_bar or tv_time, whichever lookup failed first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
