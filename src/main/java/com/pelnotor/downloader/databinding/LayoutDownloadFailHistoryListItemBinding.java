/*
 * Binds one row of the layout_download_fail_history_list_item layout: three ImageViews, a
 * RoundImage, a LinearLayout and six TextViews, all found by ID below a LinearLayout root. The
 * inflate overloads create the row and call bind. bind checks the eleven IDs one by one and either
 * returns a populated instance or throws on the first gap. The instance holds only final view
 * references fixed at construction.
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
import com.pelnotor.downloader.mvp.v.view.RoundImage;

public final class LayoutDownloadFailHistoryListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as RoundImage, so the view found under iv_center must be that class or a subclass.
   * Otherwise the implicit cast from the generic lookup throws ClassCastException.
   */
  @NonNull
  public final RoundImage ivCenter;

  @NonNull
  public final ImageView ivMoreOrder;

  @NonNull
  public final ImageView ivRetryDownload;

  @NonNull
  public final ImageView ivVideoPlayer;

  @NonNull
  public final LinearLayout llPlayer;

  @NonNull
  public final TextView tvDownloadTime;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvFileTitle;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvTest;

  @NonNull
  public final TextView tvToParsing;

  /**
   * Private, because every field is non-null only when bind reaches this call after all eleven
   * lookups succeed.
   */
  private LayoutDownloadFailHistoryListItemBinding(@NonNull LinearLayout rootView,
      @NonNull RoundImage ivCenter, @NonNull ImageView ivMoreOrder,
      @NonNull ImageView ivRetryDownload, @NonNull ImageView ivVideoPlayer,
      @NonNull LinearLayout llPlayer, @NonNull TextView tvDownloadTime,
      @NonNull TextView tvFileSize, @NonNull TextView tvFileTitle, @NonNull TextView tvFrom,
      @NonNull TextView tvTest, @NonNull TextView tvToParsing) {
    this.rootView = rootView;
    this.ivCenter = ivCenter;
    this.ivMoreOrder = ivMoreOrder;
    this.ivRetryDownload = ivRetryDownload;
    this.ivVideoPlayer = ivVideoPlayer;
    this.llPlayer = llPlayer;
    this.tvDownloadTime = tvDownloadTime;
    this.tvFileSize = tvFileSize;
    this.tvFileTitle = tvFileTitle;
    this.tvFrom = tvFrom;
    this.tvTest = tvTest;
    this.tvToParsing = tvToParsing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDownloadFailHistoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false). The root gets no parent, so layout parameters
    // from a parent are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDownloadFailHistoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent never reaches the inflater, and the root is added by hand below. A true flag
    // with a null parent therefore throws at addView.
    View root = inflater.inflate(R.layout.layout_download_fail_history_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDownloadFailHistoryListItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups proceed in order down to tv_to_parsing, and the first null lookup jumps past the
    // return with id unchanged. If only tv_from is absent, eight views are found, tv_from's ID is
    // named in the exception, and tv_test and tv_to_parsing are not searched.
    missingId: {
      id = R.id.iv_center;
      RoundImage ivCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivCenter == null) {
        break missingId;
      }

      id = R.id.iv_more_order;
      ImageView ivMoreOrder = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreOrder == null) {
        break missingId;
      }

      id = R.id.iv_retry_download;
      ImageView ivRetryDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivRetryDownload == null) {
        break missingId;
      }

      id = R.id.iv_video_player;
      ImageView ivVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPlayer == null) {
        break missingId;
      }

      id = R.id.ll_player;
      LinearLayout llPlayer = ViewBindings.findChildViewById(rootView, id);
      if (llPlayer == null) {
        break missingId;
      }

      id = R.id.tv_download_time;
      TextView tvDownloadTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadTime == null) {
        break missingId;
      }

      id = R.id.tv_file_size;
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tv_file_title;
      TextView tvFileTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFileTitle == null) {
        break missingId;
      }

      id = R.id.tv_from;
      TextView tvFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tv_test;
      TextView tvTest = ViewBindings.findChildViewById(rootView, id);
      if (tvTest == null) {
        break missingId;
      }

      id = R.id.tv_to_parsing;
      TextView tvToParsing = ViewBindings.findChildViewById(rootView, id);
      if (tvToParsing == null) {
        break missingId;
      }

      // The root is cast, not looked up, because findChildViewById searches only its descendants.
      // A root that is not a LinearLayout throws ClassCastException here.
      return new LayoutDownloadFailHistoryListItemBinding((LinearLayout) rootView, ivCenter,
          ivMoreOrder, ivRetryDownload, ivVideoPlayer, llPlayer, tvDownloadTime, tvFileSize,
          tvFileTitle, tvFrom, tvTest, tvToParsing);
    }
    // Reached only through a break. getResourceName yields the package:type/name form used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
