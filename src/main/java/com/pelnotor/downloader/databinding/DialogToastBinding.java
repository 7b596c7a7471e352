/*
 * Binds a toast-style layout with a LinearLayout root, an icon ImageView and a content TextView.
 * Both inflate overloads route the inflated root into bind. bind resolves iv_icon before
 * tv_content and constructs the binding only after both are non-null.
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
 * A view binding class for the layout file res/layout/dialog_toast.xml.
 */
public final class DialogToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names differ from the ids: icon is found through R.id.iv_icon and content through
   * R.id.tv_content. Renaming an id in the layout therefore means changing bind, not these fields.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView content;

  private DialogToastBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView content) {
    this.rootView = rootView;
    this.icon = icon;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogToastBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The root is cast rather than looked up. If the layout's root is not a LinearLayout, this
      // throws ClassCastException after both children were already found.
      return new DialogToastBinding((LinearLayout) rootView, icon, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
