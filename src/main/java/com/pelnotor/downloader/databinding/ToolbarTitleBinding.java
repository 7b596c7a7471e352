/*
 * Binds the views of the toolbar_title layout, whose root is a Toolbar, to typed final fields so
 * callers avoid repeated lookups. The inflate overloads build the view tree from the layout and
 * hand it to bind. bind finds each required child by ID and constructs the binding only when all
 * eight children are present. A missing child stops binding with a NullPointerException naming
 * that child's resource ID, so the layout and this class must keep the same set of IDs.
 */
package com.pelnotor.downloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnotor.downloader.R;

/**
 * 对应布局: toolbar_title.xml
 */
public final class ToolbarTitleBinding implements ViewBinding {
    @NonNull
    private final Toolbar rootView;

    @NonNull
    public final ImageView ivLeft;
    @NonNull
    public final ImageView ivRight;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final RelativeLayout toolbarBack;
    @NonNull
    public final LinearLayout toolbarRight;
    @NonNull
    public final TextView toolbarTitle;
    @NonNull
    public final TextView tvLeft;
    @NonNull
    public final TextView tvRight;
    @NonNull
    public final View vLine;

    private ToolbarTitleBinding(@NonNull Toolbar rootView,
            @NonNull ImageView ivLeft,
            @NonNull ImageView ivRight,
            @NonNull Toolbar toolbar,
            @NonNull RelativeLayout toolbarBack,
            @NonNull LinearLayout toolbarRight,
            @NonNull TextView toolbarTitle,
            @NonNull TextView tvLeft,
            @NonNull TextView tvRight,
            @NonNull View vLine) {
        this.rootView = rootView;
        this.ivLeft = ivLeft;
        this.ivRight = ivRight;
        this.toolbar = toolbar;
        this.toolbarBack = toolbarBack;
        this.toolbarRight = toolbarRight;
        this.toolbarTitle = toolbarTitle;
        this.tvLeft = tvLeft;
        this.tvRight = tvRight;
        this.vLine = vLine;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container until it
        // is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false even when attaching, so the call returns the inflated
        // root instead of parent; parent, if given, still supplies layout params. When
        // attachToParent is true, parent must be non-null, since it is dereferenced below.
        View root = inflater.inflate(R.layout.toolbar_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarTitleBinding bind(@NonNull View rootView) {
        // id always holds the ID being looked up, so when a check fails the exception below names
        // the first missing child; for example, if iv_left is found but iv_right is not, id is
        // R.id.iv_right when control falls through.
        int id;
        id = R.id.iv_left;
        ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
        if (ivLeft != null) {
            id = R.id.iv_right;
            ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
            if (ivRight != null) {
                // The root itself is taken as the toolbar; a root that is not a Toolbar throws
                // ClassCastException here.
                Toolbar toolbar = (Toolbar) rootView;
                id = R.id.toolbar_back;
                RelativeLayout toolbarBack = ViewBindings.findChildViewById(rootView, id);
                if (toolbarBack != null) {
                    id = R.id.toolbar_right;
                    LinearLayout toolbarRight = ViewBindings.findChildViewById(rootView, id);
                    if (toolbarRight != null) {
                        id = R.id.toolbar_title;
                        TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
                        if (toolbarTitle != null) {
                            id = R.id.tv_left;
                            TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
                            if (tvLeft != null) {
                                id = R.id.tv_right;
                                TextView tvRight = ViewBindings.findChildViewById(rootView, id);
                                if (tvRight != null) {
                                    id = R.id.v_line;
                                    View vLine = ViewBindings.findChildViewById(rootView, id);
                                    if (vLine != null) {
                                        return new ToolbarTitleBinding(toolbar, ivLeft, ivRight, toolbar,
                                                toolbarBack, toolbarRight, toolbarTitle, tvLeft, tvRight, vLine);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
