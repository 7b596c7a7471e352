/*
 * Wraps the activity_share_landing layout and exposes only its LinearLayout root, because no child
 * views are looked up. The inflate overloads build the tree and call bind, which checks for null
 * and casts.
 */
package com.pelnotor.downloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelnotor.downloader.R;

public final class ActivityShareLandingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ActivityShareLandingBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityShareLandingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityShareLandingBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_share_landing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityShareLandingBinding bind(@NonNull View rootView) {
        // With no lookups, nothing else would touch rootView. Casting null succeeds in Java, so
        // without this check a binding with a null root could be returned.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the layout's root is not a LinearLayout.
        return new ActivityShareLandingBinding((LinearLayout) rootView);
    }
}
