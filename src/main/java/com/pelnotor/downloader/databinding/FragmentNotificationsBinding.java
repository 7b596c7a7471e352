/*
 * Binds the notifications fragment layout, a LinearLayout root with one required TextView. Both
 * inflate overloads end in bind. bind returns a binding if text_notifications is found beneath the
 * root; otherwise it throws a NullPointerException carrying that id's resource name.
 */
package com.pelnotor.downloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnotor.downloader.R;

/**
 * A view binding class for the layout file res/layout/fragment_notifications.xml.
 */
public final class FragmentNotificationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null for every constructed instance, since bind refuses to construct one without it.
   */
  @NonNull
  public final TextView textNotifications;

  private FragmentNotificationsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textNotifications) {
    this.rootView = rootView;
    this.textNotifications = textNotifications;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; parent only provides layout params. A true
    // attachToParent requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the required view when it is missing.
    int id;
    missingId: {
      id = R.id.text_notifications;
      TextView textNotifications = ViewBindings.findChildViewById(rootView, id);
      if (textNotifications == null) {
        break missingId;
      }

      return new FragmentNotificationsBinding((LinearLayout) rootView, textNotifications);
    }
    // With a single lookup, id here can only be R.id.text_notifications.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
