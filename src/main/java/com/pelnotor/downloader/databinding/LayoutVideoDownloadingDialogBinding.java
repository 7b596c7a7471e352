/*
 * Binds layout_video_downloading_dialog to eleven typed child views on a LinearLayout root: two
 * FrameLayouts, three LinearLayouts, an ImageView, three ProgressBars and two TextViews. Both
 * inflate overloads end in bind, which finds fl_ad_banner through tv_title in a fixed order. bind
 * throws a NullPointerException naming the first id it cannot find. Only a full set of lookups
 * reaches the private constructor, so every field of a returned binding is non-null and fixed for
 * its life.
 */
package com.pelnotor.downloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnotor.downloader.R;

public final class LayoutVideoDownloadingDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flAdBanner;

  /**
   * Typed LinearLayout, matching how bind looks up fl_ads, whereas the two fields beside it are
   * FrameLayouts.
   */
  @NonNull
  public final LinearLayout flAds;

  @NonNull
  public final FrameLayout flDfAdLoadFlag;

  @NonNull
  public final ImageView ivCenter;

  @NonNull
  public final LinearLayout llH;

  @NonNull
  public final LinearLayout llV;

  /**
   * Three ProgressBars are bound separately (loading_bar, loading_bar_v and pv_downloading), and
   * each must exist in the layout.
   */
  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final ProgressBar loadingBarV;

  @NonNull
  public final ProgressBar pvDownloading;

  @NonNull
  public final TextView tvDownloadProgress;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; only bind calls it, with eleven references already checked for null.
   */
  private LayoutVideoDownloadingDialogBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flAdBanner, @NonNull LinearLayout flAds,
      @NonNull FrameLayout flDfAdLoadFlag, @NonNull ImageView ivCenter, @NonNull LinearLayout llH,
      @NonNull LinearLayout llV, @NonNull ProgressBar loadingBar,
      @NonNull ProgressBar loadingBarV, @NonNull ProgressBar pvDownloading,
      @NonNull TextView tvDownloadProgress, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flAdBanner = flAdBanner;
    this.flAds = flAds;
    this.flDfAdLoadFlag = flDfAdLoadFlag;
    this.ivCenter = ivCenter;
    this.llH = llH;
    this.llV = llV;
    this.loadingBar = loadingBar;
    this.loadingBarV = loadingBarV;
    this.pvDownloading = pvDownloading;
    this.tvDownloadProgress = tvDownloadProgress;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoDownloadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the root is returned detached and without parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoDownloadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent shape the layout parameters; the
    // explicit addView then runs only when attachToParent is true, and it needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.layout_video_downloading_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoDownloadingDialogBinding bind(@NonNull View rootView) {
    // Every required child view must be present; otherwise the missing id is reported below.
    int id;
    // The chain stops at the first absent view; if ll_v is missing, the three ProgressBars and
    // both TextViews after it are never looked up.
    missingId: {
      id = R.id.fl_ad_banner;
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

      id = R.id.iv_center;
      ImageView ivCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivCenter == null) {
        break missingId;
      }

      id = R.id.ll_h;
      LinearLayout llH = ViewBindings.findChildViewById(rootView, id);
      if (llH == null) {
        break missingId;
      }

      id = R.id.ll_v;
      LinearLayout llV = ViewBindings.findChildViewById(rootView, id);
      if (llV == null) {
        break missingId;
      }

      id = R.id.loading_bar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.loading_bar_v;
      ProgressBar loadingBarV = ViewBindings.findChildViewById(rootView, id);
      if (loadingBarV == null) {
        break missingId;
      }

      id = R.id.pv_downloading;
      ProgressBar pvDownloading = ViewBindings.findChildViewById(rootView, id);
      if (pvDownloading == null) {
        break missingId;
      }

      id = R.id.tv_download_progress;
      TextView tvDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadProgress == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new LayoutVideoDownloadingDialogBinding((LinearLayout) rootView, flAdBanner, flAds,
          flDfAdLoadFlag, ivCenter, llH, llV, loadingBar, loadingBarV, pvDownloading,
          tvDownloadProgress, tvTitle);
    }
    // id holds the failing lookup at this point, and getResourceName expands it to the full
    // resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
