/*
 * Binds layout_video_download to fourteen typed fields: a RoundImage cover, two ImageViews, three
 * LinearLayouts, a ProgressBar and seven TextViews. The inflate overloads build the tree and hand
 * it to bind. bind resolves each id in a fixed order and breaks to a NullPointerException naming
 * the first id not found. One field, llRootContainer, is not looked up at all; it is the root view
 * itself, so it and getRoot refer to the same object, and every field of a returned binding is
 * non-null.
 */
package com.pelnotor.downloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnotor.downloader.R;
import com.pelnotor.downloader.mvp.v.view.RoundImage;

public final class LayoutVideoDownloadBinding implements ViewBinding {
  /**
   * The root LinearLayout; the same instance is also stored in llRootContainer.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as RoundImage; bind's generic lookup casts whatever view carries iv_cover to this type.
   */
  @NonNull
  public final RoundImage ivCover;

  @NonNull
  public final ImageView ivRetryDownload;

  @NonNull
  public final ImageView ivVideoPlayer;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final LinearLayout llTvPb;

  /**
   * This is an alias of the root rather than a child, so it needs no id lookup and can never be
   * missing.
   */
  @NonNull
  public final LinearLayout llRootContainer;

  @NonNull
  public final ProgressBar pvDownloading;

  @NonNull
  public final TextView tvMp3Download;

  @NonNull
  public final TextView tvPbSize;

  @NonNull
  public final TextView tvShareVideoLink;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvVideoDownload;

  @NonNull
  public final TextView tvVideoDownloadedFlg;

  @NonNull
  public final TextView tvVideoPlay;

  /**
   * Private, so the only path to an instance is bind after all thirteen child lookups pass.
   */
  private LayoutVideoDownloadBinding(@NonNull LinearLayout rootView, @NonNull RoundImage ivCover,
      @NonNull ImageView ivRetryDownload, @NonNull ImageView ivVideoPlayer,
      @NonNull LinearLayout llBtn, @NonNull LinearLayout llTvPb,
      @NonNull LinearLayout llRootContainer, @NonNull ProgressBar pvDownloading,
      @NonNull TextView tvMp3Download, @NonNull TextView tvPbSize,
      @NonNull TextView tvShareVideoLink, @NonNull TextView tvText,
      @NonNull TextView tvVideoDownload, @NonNull TextView tvVideoDownloadedFlg,
      @NonNull TextView tvVideoPlay) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivRetryDownload = ivRetryDownload;
    this.ivVideoPlayer = ivVideoPlayer;
    this.llBtn = llBtn;
    this.llTvPb = llTvPb;
    this.llRootContainer = llRootContainer;
    this.pvDownloading = pvDownloading;
    this.tvMp3Download = tvMp3Download;
    this.tvPbSize = tvPbSize;
    this.tvShareVideoLink = tvShareVideoLink;
    this.tvText = tvText;
    this.tvVideoDownload = tvVideoDownload;
    this.tvVideoDownloadedFlg = tvVideoDownloadedFlg;
    this.tvVideoPlay = tvVideoPlay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the result is detached and the root has no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here; when attachToParent is true the root is added below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_video_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoDownloadBinding bind(@NonNull View rootView) {
    // Every required child view must be present; otherwise the missing id is reported below.
    int id;
    // id is set before each lookup, so after a break it names the view that was absent.
    missingId: {
      id = R.id.iv_cover;
      RoundImage ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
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

      id = R.id.ll_btn;
      LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.ll_tv_pb;
      LinearLayout llTvPb = ViewBindings.findChildViewById(rootView, id);
      if (llTvPb == null) {
        break missingId;
      }

      // Takes the root itself by cast instead of searching for it; id is left at ll_tv_pb, which
      // does not matter because no break follows before the next assignment.
      LinearLayout llRootContainer = (LinearLayout) rootView;

      id = R.id.pv_downloading;
      ProgressBar pvDownloading = ViewBindings.findChildViewById(rootView, id);
      if (pvDownloading == null) {
        break missingId;
      }

      id = R.id.tv_mp3_download;
      TextView tvMp3Download = ViewBindings.findChildViewById(rootView, id);
      if (tvMp3Download == null) {
        break missingId;
      }

      id = R.id.tv_pb_size;
      TextView tvPbSize = ViewBindings.findChildViewById(rootView, id);
      if (tvPbSize == null) {
        break missingId;
      }

      id = R.id.tv_share_video_link;
      TextView tvShareVideoLink = ViewBindings.findChildViewById(rootView, id);
      if (tvShareVideoLink == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tv_video_download;
      TextView tvVideoDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDownload == null) {
        break missingId;
      }

      id = R.id.tv_video_downloaded_flg;
      TextView tvVideoDownloadedFlg = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDownloadedFlg == null) {
        break missingId;
      }

      id = R.id.tv_video_Play;
      TextView tvVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoPlay == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field, so both root and llRootContainer
      // receive the same LinearLayout.
      return new LayoutVideoDownloadBinding((LinearLayout) rootView, ivCover, ivRetryDownload,
          ivVideoPlayer, llBtn, llTvPb, llRootContainer, pvDownloading, tvMp3Download, tvPbSize,
          tvShareVideoLink, tvText, tvVideoDownload, tvVideoDownloadedFlg, tvVideoPlay);
    }
    // For instance, if tv_pb_size is missing, the message carries its full resource name and none
    // of the later ids are checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
