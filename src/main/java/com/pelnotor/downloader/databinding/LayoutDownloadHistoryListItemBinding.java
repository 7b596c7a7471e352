/*
 * Binds one row of the layout_download_history_list_item layout to ten typed child views under a
 * LinearLayout root: a RoundImage, two ImageViews, two LinearLayouts and five TextViews. The
 * inflate overloads produce the row and defer to bind. bind searches the IDs in a fixed order and
 * either returns a fully populated instance or throws naming the first ID it could not find.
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

public final class LayoutDownloadHistoryListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Must be a RoundImage or a subclass, because the generic lookup's result is cast on assignment
   * in bind.
   */
  @NonNull
  public final RoundImage ivCenter;

  @NonNull
  public final ImageView ivMoreOrder;

  @NonNull
  public final ImageView ivVideoPlayer;

  @NonNull
  public final LinearLayout llPlayer;

  @NonNull
  public final LinearLayout llVideo;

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

  private LayoutDownloadHistoryListItemBinding(@NonNull LinearLayout rootView,
      @NonNull RoundImage ivCenter, @NonNull ImageView ivMoreOrder,
      @NonNull ImageView ivVideoPlayer, @NonNull LinearLayout llPlayer,
      @NonNull LinearLayout llVideo, @NonNull TextView tvDownloadTime,
      @NonNull TextView tvFileSize, @NonNull TextView tvFileTitle, @NonNull TextView tvFrom,
      @NonNull TextView tvTest) {
    this.rootView = rootView;
    this.ivCenter = ivCenter;
    this.ivMoreOrder = ivMoreOrder;
    this.ivVideoPlayer = ivVideoPlayer;
    this.llPlayer = llPlayer;
    this.llVideo = llVideo;
    this.tvDownloadTime = tvDownloadTime;
    this.tvFileSize = tvFileSize;
    this.tvFileTitle = tvFileTitle;
    this.tvFrom = tvFrom;
    this.tvTest = tvTest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDownloadHistoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that uses a null parent and does no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDownloadHistoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag is kept from the inflater so that attachment happens separately below. parent still
    // informs the root's layout parameters, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.layout_download_history_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDownloadHistoryListItemBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for the error: the first null result breaks out with id still set. With
    // ll_video missing, iv_center through ll_player are found, the exception names ll_video, and
    // the five TextViews are never searched.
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

      id = R.id.ll_video;
      LinearLayout llVideo = ViewBindings.findChildViewById(rootView, id);
      if (llVideo == null) {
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

      // rootView is cast rather than searched, because findChildViewById looks only at
      // descendants. A non-LinearLayout root throws ClassCastException.
      return new LayoutDownloadHistoryListItemBinding((LinearLayout) rootView, ivCenter, ivMoreOrder,
          ivVideoPlayer, llPlayer, llVideo, tvDownloadTime, tvFileSize, tvFileTitle, tvFrom,
          tvTest);
    }
    // getResourceName converts the int ID into package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
