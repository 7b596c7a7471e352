/*
 * Binds layout_prompt_list_item to an ImageView ivDel and a TextView tvMsg on a LinearLayout root.
 * Inflation goes through bind, which finds iv_del and then tv_msg. It throws a
 * NullPointerException naming the first id not found, so a returned binding always carries both
 * views.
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

public final class LayoutPromptListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final TextView tvMsg;

  private LayoutPromptListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDel,
      @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.ivDel = ivDel;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPromptListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPromptListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent only decides the explicit addView below; passing true with a null parent
    // throws there.
    View root = inflater.inflate(R.layout.layout_prompt_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPromptListItemBinding bind(@NonNull View rootView) {
    // Every required child view must be present; otherwise the missing id is reported below.
    int id;
    missingId: {
      id = R.id.iv_del;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutPromptListItemBinding((LinearLayout) rootView, ivDel, tvMsg);
    }
    // This is reached only by a break, with id at the lookup that failed; for example, it holds
    // tv_msg when iv_del was found but tv_msg was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
