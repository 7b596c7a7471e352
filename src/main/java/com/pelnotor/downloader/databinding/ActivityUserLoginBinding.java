/*
 * Holds direct references to the login layout's root LinearLayout, its close image and its sign-in
 * row, so callers need no repeated id lookups. Both inflate overloads end in bind, which finds
 * each required child and builds the holder; the root is reached through getRoot.
 */
package com.pelnotor.downloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnotor.downloader.R;

public final class ActivityUserLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llSignGoogle;

  private ActivityUserLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull LinearLayout llSignGoogle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llSignGoogle = llSignGoogle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams, so whoever
    // adds the root must size it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies LayoutParams here; attaching is done by hand below,
    // and passing true needs a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.activity_user_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserLoginBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the first id that was not found;
    // later lookups are skipped.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_sign_google;
      LinearLayout llSignGoogle = ViewBindings.findChildViewById(rootView, id);
      if (llSignGoogle == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityUserLoginBinding((LinearLayout) rootView, ivClose, llSignGoogle);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
