/*
 * Wraps the inflated layout_parsing_history layout and exposes its three required child views as
 * typed final fields. Both inflate methods end in bind, which can also be called on an existing
 * view. bind looks up each id in a fixed order and constructs the instance only when all are
 * found, so every public field of a returned object is non-null.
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
import com.pelnotor.downloader.mvp.v.view.ListViewInScrollView;

public final class LayoutParsingHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListViewInScrollView lvDownloadHistory;

  @NonNull
  public final TextView tvFailureLinkSize;

  @NonNull
  public final TextView tvSuccessLinkSize;

  private LayoutParsingHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull ListViewInScrollView lvDownloadHistory, @NonNull TextView tvFailureLinkSize,
      @NonNull TextView tvSuccessLinkSize) {
    this.rootView = rootView;
    this.lvDownloadHistory = lvDownloadHistory;
    this.tvFailureLinkSize = tvFailureLinkSize;
    this.tvSuccessLinkSize = tvSuccessLinkSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutParsingHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no parent layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutParsingHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attachToParent is true, so the parent only supplies layout
    // parameters and the add below does the attaching; a true flag with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.layout_parsing_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutParsingHistoryBinding bind(@NonNull View rootView) {
    // Every required child view must be present; otherwise the missing id is reported below.
    int id;
    // A break leaves id at the lookup that failed, and the code after the block reports that id.
    missingId: {
      id = R.id.lv_download_history;
      ListViewInScrollView lvDownloadHistory = ViewBindings.findChildViewById(rootView, id);
      if (lvDownloadHistory == null) {
        break missingId;
      }

      id = R.id.tv_failure_link_size;
      TextView tvFailureLinkSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFailureLinkSize == null) {
        break missingId;
      }

      id = R.id.tv_success_link_size;
      TextView tvSuccessLinkSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessLinkSize == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new LayoutParsingHistoryBinding((LinearLayout) rootView, lvDownloadHistory,
          tvFailureLinkSize, tvSuccessLinkSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
