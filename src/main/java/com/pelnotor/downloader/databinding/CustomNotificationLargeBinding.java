/*
 * Wraps an inflated notification layout whose root is a LinearLayout, handed back by getRoot, and
 * looks up no child views. Both inflate overloads end in bind, which rejects null and then casts
 * the root, so a root of any other type throws ClassCastException.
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

/**
 * A view binding class for the layout file
 * res/layout/custom_notification_large.xml.
 */
public final class CustomNotificationLargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private CustomNotificationLargeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomNotificationLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomNotificationLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attach=false even when attaching is wanted, and parent only supplies
    // layout params. The addView below does the attaching, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.custom_notification_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomNotificationLargeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CustomNotificationLargeBinding((LinearLayout) rootView);
  }
}
