/*
 * Binds the downloaded-files screen: a LinearLayout root with three FrameLayouts, three
 * LinearLayout sections, two history lists, a NestedScrollView and two size text views. Both
 * inflate overloads produce a root and pass it to bind. bind resolves the eleven children in the
 * alphabetical order of their ids and stops at the first one that is absent. Each field is final
 * and is assigned a non-null view once construction succeeds, so callers need no null checks on
 * them.
 */
package com.pelnotor.downloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnotor.downloader.R;
import com.pelnotor.downloader.mvp.v.view.ListViewInScrollView;

/**
 * A view binding class for the layout file res/layout/fragment_downloaded.xml.
 */
public final class FragmentDownloadedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flAdBanner;

  @NonNull
  public final FrameLayout flAds;

  @NonNull
  public final FrameLayout flDfAdLoadFlag;

  @NonNull
  public final LinearLayout llDownload;

  @NonNull
  public final LinearLayout llDownloadFailure;

  @NonNull
  public final LinearLayout llLlDownloadSuccess;

  /**
   * Both history lists are typed as ListViewInScrollView. The generic findChildViewById result is
   * cast to that type on assignment, so a view of another type at these ids throws
   * ClassCastException.
   */
  @NonNull
  public final ListViewInScrollView lvDownloadHistory;

  @NonNull
  public final ListViewInScrollView lvDownloadHistoryFailure;

  /**
   * nsv is a child separate from the root; the root stays the LinearLayout returned by getRoot,
   * not this scroll view.
   */
  @NonNull
  public final NestedScrollView nsv;

  @NonNull
  public final TextView tvDownloadFailureSize;

  @NonNull
  public final TextView tvHistoryVideoSize;

  /**
   * Parameter order matches the field order and the argument order in bind, so adding a view means
   * updating all three together.
   */
  private FragmentDownloadedBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flAdBanner, @NonNull FrameLayout flAds,
      @NonNull FrameLayout flDfAdLoadFlag, @NonNull LinearLayout llDownload,
      @NonNull LinearLayout llDownloadFailure, @NonNull LinearLayout llLlDownloadSuccess,
      @NonNull ListViewInScrollView lvDownloadHistory,
      @NonNull ListViewInScrollView lvDownloadHistoryFailure, @NonNull NestedScrollView nsv,
      @NonNull TextView tvDownloadFailureSize, @NonNull TextView tvHistoryVideoSize) {
    this.rootView = rootView;
    this.flAdBanner = flAdBanner;
    this.flAds = flAds;
    this.flDfAdLoadFlag = flDfAdLoadFlag;
    this.llDownload = llDownload;
    this.llDownloadFailure = llDownloadFailure;
    this.llLlDownloadSuccess = llLlDownloadSuccess;
    this.lvDownloadHistory = lvDownloadHistory;
    this.lvDownloadHistoryFailure = lvDownloadHistoryFailure;
    this.nsv = nsv;
    this.tvDownloadFailureSize = tvDownloadFailureSize;
    this.tvHistoryVideoSize = tvHistoryVideoSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root and not parent. The addView below
    // performs the attach and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_downloaded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup reassigns id before searching, so when a break fires, the id left behind is
      // exactly the one that failed.
      id = R.id.fl_ad_banner;
      FrameLayout flAdBanner = ViewBindings.findChildViewById(rootView, id);
      if (flAdBanner == null) {
        break missingId;
      }

      id = R.id.fl_ads;
      FrameLayout flAds = ViewBindings.findChildViewById(rootView, id);
      if (flAds == null) {
        break missingId;
      }

      id = R.id.fl_df_ad_load_flag;
      FrameLayout flDfAdLoadFlag = ViewBindings.findChildViewById(rootView, id);
      if (flDfAdLoadFlag == null) {
        break missingId;
      }

      id = R.id.ll_download;
      LinearLayout llDownload = ViewBindings.findChildViewById(rootView, id);
      if (llDownload == null) {
        break missingId;
      }

      id = R.id.ll_download_failure;
      LinearLayout llDownloadFailure = ViewBindings.findChildViewById(rootView, id);
      if (llDownloadFailure == null) {
        break missingId;
      }

      id = R.id.ll_ll_download_success;
      LinearLayout llLlDownloadSuccess = ViewBindings.findChildViewById(rootView, id);
      if (llLlDownloadSuccess == null) {
        break missingId;
      }

      id = R.id.lv_download_history;
      ListViewInScrollView lvDownloadHistory = ViewBindings.findChildViewById(rootView, id);
      if (lvDownloadHistory == null) {
        break missingId;
      }

      id = R.id.lv_download_history_failure;
      ListViewInScrollView lvDownloadHistoryFailure = ViewBindings.findChildViewById(rootView, id);
      if (lvDownloadHistoryFailure == null) {
        break missingId;
      }

      // findChildViewById searches the whole subtree below rootView, so views are found however
      // deeply they are nested in the layout.
      id = R.id.nsv;
      NestedScrollView nsv = ViewBindings.findChildViewById(rootView, id);
      if (nsv == null) {
        break missingId;
      }

      id = R.id.tv_download_failure_size;
      TextView tvDownloadFailureSize = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadFailureSize == null) {
        break missingId;
      }

      id = R.id.tv_history_video_size;
      TextView tvHistoryVideoSize = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryVideoSize == null) {
        break missingId;
      }

      return new FragmentDownloadedBinding((LinearLayout) rootView, flAdBanner, flAds,
          flDfAdLoadFlag, llDownload, llDownloadFailure, llLlDownloadSuccess, lvDownloadHistory,
          lvDownloadHistoryFailure, nsv, tvDownloadFailureSize, tvHistoryVideoSize);
    }
    // Example: if the first ten views exist but tv_history_video_size does not, the message is
    // built from that id. If several are missing, only the earliest in the sequence above is
    // named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
