/*
 * Binds the index fragment layout: a LinearLayout root with a link EditText, three FrameLayouts, a
 * clear-link icon, a links layout, a download row and four text views. The inflate overloads pass
 * the new root to bind. bind resolves eleven children by id and also exposes the root a second
 * time as rootLayout. Construction happens only after every lookup succeeds; any absent id ends in
 * a NullPointerException naming it.
 */
package com.pelnotor.downloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnotor.downloader.R;

/**
 * A view binding class for the layout file res/layout/fragment_index.xml.
 */
public final class FragmentIndexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etVideoLink;

  @NonNull
  public final FrameLayout flAdBanner;

  @NonNull
  public final FrameLayout flAds;

  @NonNull
  public final FrameLayout flDfAdLoadFlag;

  @NonNull
  public final ImageView ivCleanLink;

  @NonNull
  public final LinearLayout llLinks;

  /**
   * rootLayout is the same object as rootView and getRoot(), not a separate child, so changing it
   * affects the whole bound layout.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RelativeLayout rlTvDownload;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvPaste;

  @NonNull
  public final TextView tvShareTipsStr;

  @NonNull
  public final TextView tvShowAds;

  private FragmentIndexBinding(@NonNull LinearLayout rootView, @NonNull EditText etVideoLink,
      @NonNull FrameLayout flAdBanner, @NonNull FrameLayout flAds,
      @NonNull FrameLayout flDfAdLoadFlag, @NonNull ImageView ivCleanLink,
      @NonNull LinearLayout llLinks, @NonNull LinearLayout rootLayout,
      @NonNull RelativeLayout rlTvDownload, @NonNull TextView tvDownload, @NonNull TextView tvPaste,
      @NonNull TextView tvShareTipsStr, @NonNull TextView tvShowAds) {
    this.rootView = rootView;
    this.etVideoLink = etVideoLink;
    this.flAdBanner = flAdBanner;
    this.flAds = flAds;
    this.flDfAdLoadFlag = flDfAdLoadFlag;
    this.ivCleanLink = ivCleanLink;
    this.llLinks = llLinks;
    this.rootLayout = rootLayout;
    this.rlTvDownload = rlTvDownload;
    this.tvDownload = tvDownload;
    this.tvPaste = tvPaste;
    this.tvShareTipsStr = tvShareTipsStr;
    this.tvShowAds = tvShowAds;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The three-argument form never lets the inflater attach. With attachToParent true, addView
    // attaches instead and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndexBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, starting from et_video_link. When several ids are absent, the
      // exception reports the earliest.
      id = R.id.et_video_link;
      EditText etVideoLink = ViewBindings.findChildViewById(rootView, id);
      if (etVideoLink == null) {
        break missingId;
      }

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

      id = R.id.iv_clean_link;
      ImageView ivCleanLink = ViewBindings.findChildViewById(rootView, id);
      if (ivCleanLink == null) {
        break missingId;
      }

      id = R.id.ll_links;
      LinearLayout llLinks = ViewBindings.findChildViewById(rootView, id);
      if (llLinks == null) {
        break missingId;
      }

      // findChildViewById searches only beneath rootView, so it cannot find the root's own id, and
      // rootLayout is taken by casting the root. No id is assigned at this step and no break is
      // possible here.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.rl_tv_download;
      RelativeLayout rlTvDownload = ViewBindings.findChildViewById(rootView, id);
      if (rlTvDownload == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_paste;
      TextView tvPaste = ViewBindings.findChildViewById(rootView, id);
      if (tvPaste == null) {
        break missingId;
      }

      id = R.id.tv_share_Tips_str;
      TextView tvShareTipsStr = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTipsStr == null) {
        break missingId;
      }

      id = R.id.tv_show_ads;
      TextView tvShowAds = ViewBindings.findChildViewById(rootView, id);
      if (tvShowAds == null) {
        break missingId;
      }

      // rootView is cast a second time for the rootView field. Both casts fail the same way if the
      // root is not a LinearLayout, but the earlier cast at rootLayout throws first, before the
      // remaining lookups run.
      return new FragmentIndexBinding((LinearLayout) rootView, etVideoLink, flAdBanner, flAds,
          flDfAdLoadFlag, ivCleanLink, llLinks, rootLayout, rlTvDownload, tvDownload, tvPaste,
          tvShareTipsStr, tvShowAds);
    }
    // Example: with et_video_link through tv_share_Tips_str present and tv_show_ads absent, id
    // holds R.id.tv_show_ads when the checks break out. The message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
