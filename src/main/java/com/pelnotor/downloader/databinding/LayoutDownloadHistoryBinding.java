/*
 * Binds the layout_download_history layout: its LinearLayout root, a ListViewInScrollView and one
 * TextView. inflate builds the tree, and bind requires both child IDs before constructing the
 * object.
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

public final class LayoutDownloadHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as ListViewInScrollView, so the view under lv_download_history must be that type or a
   * subclass, or the implicit cast in the lookup throws ClassCastException.
   */
  @NonNull
  public final ListViewInScrollView lvDownloadHistory;

  @NonNull
  public final TextView tvHistoryVideoSize;

  private LayoutDownloadHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull ListViewInScrollView lvDownloadHistory, @NonNull TextView tvHistoryVideoSize) {
    this.rootView = rootView;
    this.lvDownloadHistory = lvDownloadHistory;
    this.tvHistoryVideoSize = tvHistoryVideoSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDownloadHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDownloadHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually after inflation, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_download_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDownloadHistoryBinding bind(@NonNull View rootView) {
    int id;
    // If lv_download_history is missing, id names it and tv_history_video_size is never searched.
    // If only the second view is missing, the first result is dropped and the exception names
    // tv_history_video_size.
    missingId: {
      id = R.id.lv_download_history;
      ListViewInScrollView lvDownloadHistory = ViewBindings.findChildViewById(rootView, id);
      if (lvDownloadHistory == null) {
        break missingId;
      }

      id = R.id.tv_history_video_size;
      TextView tvHistoryVideoSize = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryVideoSize == null) {
        break missingId;
      }

      return new LayoutDownloadHistoryBinding((LinearLayout) rootView, lvDownloadHistory,
          tvHistoryVideoSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
