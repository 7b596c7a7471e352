/*
 * Exposes only the root LinearLayout of the custom notification item layout, with no child views
 * looked up. inflate builds the view tree and passes it to bind, which checks the root for null
 * and casts it.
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

public final class CustomNotificationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Private, so instances are made only by bind after the null check.
   */
  private CustomNotificationItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomNotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomNotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for LayoutParams only; adding it is done by the next step when requested.
    View root = inflater.inflate(R.layout.custom_notification_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomNotificationItemBinding bind(@NonNull View rootView) {
    // The only guard in bind, because there are no child lookups that would otherwise fail on a
    // null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root type other than LinearLayout throws ClassCastException here.
    return new CustomNotificationItemBinding((LinearLayout) rootView);
  }
}
