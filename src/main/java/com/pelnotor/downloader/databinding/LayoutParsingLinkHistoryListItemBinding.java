/*
 * Binds layout_parsing_link_history_list_item to five required TextView fields plus its
 * LinearLayout root. The inflate overloads build the view tree and then hand it to bind, which
 * resolves tv_link_url, tv_status, tv_time, tv_to_del and tv_to_parsing in that order and stops at
 * the first one absent. An instance therefore exists only when all five were found, and it holds
 * just those references with no other state.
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

public final class LayoutParsingLinkHistoryListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLinkUrl;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvToDel;

  @NonNull
  public final TextView tvToParsing;

  /**
   * Private, so each instance comes from bind after all five lookups have succeeded.
   */
  private LayoutParsingLinkHistoryListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvLinkUrl, @NonNull TextView tvStatus, @NonNull TextView tvTime,
      @NonNull TextView tvToDel, @NonNull TextView tvToParsing) {
    this.rootView = rootView;
    this.tvLinkUrl = tvLinkUrl;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
    this.tvToDel = tvToDel;
    this.tvToParsing = tvToParsing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutParsingLinkHistoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root keeps no parent layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutParsingLinkHistoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach false lets the parent set the layout parameters, while
    // addView below does the attaching when asked; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_parsing_link_history_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutParsingLinkHistoryListItemBinding bind(@NonNull View rootView) {
    // Every required child view must be present; otherwise the missing id is reported below.
    int id;
    // Each step sets id before the lookup, so breaking out carries the missing id to the error
    // path; for example, an absent tv_time stops the chain before tv_to_del and tv_to_parsing are
    // tried.
    missingId: {
      id = R.id.tv_link_url;
      TextView tvLinkUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkUrl == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_to_del;
      TextView tvToDel = ViewBindings.findChildViewById(rootView, id);
      if (tvToDel == null) {
        break missingId;
      }

      id = R.id.tv_to_parsing;
      TextView tvToParsing = ViewBindings.findChildViewById(rootView, id);
      if (tvToParsing == null) {
        break missingId;
      }

      return new LayoutParsingLinkHistoryListItemBinding((LinearLayout) rootView, tvLinkUrl,
          tvStatus, tvTime, tvToDel, tvToParsing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
