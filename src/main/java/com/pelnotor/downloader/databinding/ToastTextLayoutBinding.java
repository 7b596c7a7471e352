/*
 * Wraps a LinearLayout root holding one TextView with id text. inflate creates the layout, and
 * bind resolves that single child or throws NullPointerException naming it.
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

public final class ToastTextLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView text;

  private ToastTextLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. A null parent with attachToParent true makes addView
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.toast_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastTextLayoutBinding bind(@NonNull View rootView) {
    // With a single lookup there is no labeled block or id variable; the failure path below names
    // R.id.text directly.
    TextView text = ViewBindings.findChildViewById(rootView, R.id.text);
    if (text == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.text);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayout, or this cast throws ClassCastException after the text view
    // was found.
    return new ToastTextLayoutBinding((LinearLayout) rootView, text);
  }
}
