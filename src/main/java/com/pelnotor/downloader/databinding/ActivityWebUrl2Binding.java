/*
 * Exposes only the root LinearLayout of the activity_web_url2 layout; no child views are looked
 * up. inflate builds the view tree and hands it to bind, which only checks and casts the root.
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

public final class ActivityWebUrl2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityWebUrl2Binding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebUrl2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebUrl2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_web_url2, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebUrl2Binding bind(@NonNull View rootView) {
    // With no child lookups to fail, this check is the only guard against a null root; the message
    // names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new ActivityWebUrl2Binding((LinearLayout) rootView);
  }
}
