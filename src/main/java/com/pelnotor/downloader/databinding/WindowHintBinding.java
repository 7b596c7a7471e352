/*
 * Binds the window_hint layout, a LinearLayout root with an icon image and a message text, to
 * typed fields. Both children use the platform IDs android.R.id.icon and android.R.id.message
 * rather than app IDs, so the layout must declare them with those framework IDs. The inflate
 * overloads build the tree and pass it to bind, which returns a binding only if both children
 * exist.
 */
package com.pelnotor.downloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnotor.downloader.R;

/**
 * 对应布局: window_hint.xml
 */
public final class WindowHintBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView message;

    private WindowHintBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView icon,
            @NonNull TextView message) {
        this.rootView = rootView;
        this.icon = icon;
        this.message = message;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WindowHintBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WindowHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the returned root is the layout's own LinearLayout; parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.window_hint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WindowHintBinding bind(@NonNull View rootView) {
        int id;
        id = android.R.id.icon;
        ImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = android.R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message != null) {
                return new WindowHintBinding((LinearLayout) rootView, icon, message);
            }
        }
        // Reached only when a lookup failed; id still holds that lookup's ID, so the message names
        // the missing view.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
