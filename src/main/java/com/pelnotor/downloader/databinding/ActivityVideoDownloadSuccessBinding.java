/*
 * Holds references to the download-success layout's root LinearLayout and 22 views below it,
 * covering ads, cover and player images, progress, toolbar, buttons and share texts. Both inflate
 * overloads end in bind, which looks each child up by id in a fixed order, stops at the first
 * missing one and throws with its resource name. Every field is final and set once by the private
 * constructor, so one binding always points into a single inflated tree.
 */
package com.pelnotor.downloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnotor.downloader.R;

public final class ActivityVideoDownloadSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flAdBanner;

  /**
   * Typed as LinearLayout despite its name, so bind needs a LinearLayout, or a subclass of it,
   * under fl_ads.
   */
  @NonNull
  public final LinearLayout flAds;

  @NonNull
  public final FrameLayout flDfAdLoadFlag;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivVideoPlayer;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final LinearLayout llTvPb;

  @NonNull
  public final LinearLayout llVideoInfo;

  @NonNull
  public final ProgressBar pvDownloading;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final RelativeLayout rlToolbarBack;

  @NonNull
  public final LinearLayout toolbarRight;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvPbSize;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvShareTips;

  @NonNull
  public final TextView tvShareVideoLink;

  @NonNull
  public final TextView tvVideoPlay;

  /**
   * Typed as plain View, so any kind of view carrying v_line satisfies bind.
   */
  @NonNull
  public final View vLine;

  /**
   * Private, so instances come only from bind, and only after all 22 lookups have succeeded.
   */
  private ActivityVideoDownloadSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flAdBanner, @NonNull LinearLayout flAds,
      @NonNull FrameLayout flDfAdLoadFlag, @NonNull ImageView ivCover, @NonNull ImageView ivLeft,
      @NonNull ImageView ivRight, @NonNull ImageView ivVideoPlayer, @NonNull LinearLayout llBtn,
      @NonNull LinearLayout llTvPb, @NonNull LinearLayout llVideoInfo,
      @NonNull ProgressBar pvDownloading, @NonNull RelativeLayout rlBack,
      @NonNull RelativeLayout rlToolbarBack, @NonNull LinearLayout toolbarRight,
      @NonNull TextView toolbarTitle, @NonNull TextView tvLeft, @NonNull TextView tvPbSize,
      @NonNull TextView tvRight, @NonNull TextView tvShareTips, @NonNull TextView tvShareVideoLink,
      @NonNull TextView tvVideoPlay, @NonNull View vLine) {
    this.rootView = rootView;
    this.flAdBanner = flAdBanner;
    this.flAds = flAds;
    this.flDfAdLoadFlag = flDfAdLoadFlag;
    this.ivCover = ivCover;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.ivVideoPlayer = ivVideoPlayer;
    this.llBtn = llBtn;
    this.llTvPb = llTvPb;
    this.llVideoInfo = llVideoInfo;
    this.pvDownloading = pvDownloading;
    this.rlBack = rlBack;
    this.rlToolbarBack = rlToolbarBack;
    this.toolbarRight = toolbarRight;
    this.toolbarTitle = toolbarTitle;
    this.tvLeft = tvLeft;
    this.tvPbSize = tvPbSize;
    this.tvRight = tvRight;
    this.tvShareTips = tvShareTips;
    this.tvShareVideoLink = tvShareVideoLink;
    this.tvVideoPlay = tvVideoPlay;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoDownloadSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no LayoutParams from a container; the caller supplies
    // them when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoDownloadSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply LayoutParams without adding the
    // view twice when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_video_download_success, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here, since addView is
      // called on parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoDownloadSuccessBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out of this block leaves id naming
    // the view that was not found.
    missingId: {
      id = R.id.fl_ad_banner;
      // findChildViewById searches the views at any depth below rootView, not rootView itself; a
      // view of another class under this id fails the assignment with ClassCastException instead
      // of returning null.
      FrameLayout flAdBanner = ViewBindings.findChildViewById(rootView, id);
      if (flAdBanner == null) {
        break missingId;
      }

      id = R.id.fl_ads;
      LinearLayout flAds = ViewBindings.findChildViewById(rootView, id);
      if (flAds == null) {
        break missingId;
      }

      id = R.id.fl_df_ad_load_flag;
      FrameLayout flDfAdLoadFlag = ViewBindings.findChildViewById(rootView, id);
      if (flDfAdLoadFlag == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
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

      id = R.id.ll_video_info;
      LinearLayout llVideoInfo = ViewBindings.findChildViewById(rootView, id);
      if (llVideoInfo == null) {
        break missingId;
      }

      // Worked case: if ll_video_info is found but pv_downloading is not, id equals
      // R.id.pv_downloading when the break runs, and the exception below names that resource.
      id = R.id.pv_downloading;
      ProgressBar pvDownloading = ViewBindings.findChildViewById(rootView, id);
      if (pvDownloading == null) {
        break missingId;
      }

      id = R.id.rl_back;
      RelativeLayout rlBack = ViewBindings.findChildViewById(rootView, id);
      if (rlBack == null) {
        break missingId;
      }

      id = R.id.rl_toolbar_back;
      RelativeLayout rlToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbar_right;
      LinearLayout toolbarRight = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRight == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_pb_size;
      TextView tvPbSize = ViewBindings.findChildViewById(rootView, id);
      if (tvPbSize == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_shareTips;
      TextView tvShareTips = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTips == null) {
        break missingId;
      }

      id = R.id.tv_share_video_link;
      TextView tvShareVideoLink = ViewBindings.findChildViewById(rootView, id);
      if (tvShareVideoLink == null) {
        break missingId;
      }

      id = R.id.tv_video_Play;
      TextView tvVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoPlay == null) {
        break missingId;
      }

      // The last of the 22 checks; only when it passes does control reach the constructor call.
      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters; many share a type, such as the
      // TextViews and ImageViews, so swapping two of them would still compile but bind the wrong
      // views.
      return new ActivityVideoDownloadSuccessBinding((LinearLayout) rootView, flAdBanner, flAds,
          flDfAdLoadFlag, ivCover, ivLeft, ivRight, ivVideoPlayer, llBtn, llTvPb, llVideoInfo,
          pvDownloading, rlBack, rlToolbarBack, toolbarRight, toolbarTitle, tvLeft, tvPbSize,
          tvRight, tvShareTips, tvShareVideoLink, tvVideoPlay, vLine);
    }
    // Reached only through a break; getResourceName turns id into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so callers catching ClassCastException
    // for a wrong root type will not see it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
