/*
 * Wraps the inflated menu layout and gives typed references to its nine LinearLayout rows. Both
 * inflate overloads end in bind. bind looks up every row by id in a fixed order. It then either
 * builds the binding with nine non-null references or throws NullPointerException naming the first
 * id it could not find. References are resolved once, so callers reuse the binding instead of
 * searching the view tree again.
 */
package com.pelnotor.downloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnotor.downloader.R;

public final class LayoutVideoFileMoreMenusBinding implements ViewBinding {
  /**
   * Root of the layout and the value getRoot returns. bind casts the supplied view to
   * LinearLayout, so a root of any other type fails with ClassCastException, but only after all
   * nine rows have been found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCopyAllStr;

  @NonNull
  public final LinearLayout llCopyUrl;

  @NonNull
  public final LinearLayout llDel;

  @NonNull
  public final LinearLayout llGetMp3;

  @NonNull
  public final LinearLayout llOpenCatalogue;

  @NonNull
  public final LinearLayout llOpenCover;

  @NonNull
  public final LinearLayout llSeeDetails;

  @NonNull
  public final LinearLayout llShareVideo;

  @NonNull
  public final LinearLayout llSyncAlbum;

  /**
   * Private, so bind is the only way to build an instance, and bind passes only references it has
   * already checked for null.
   */
  private LayoutVideoFileMoreMenusBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCopyAllStr, @NonNull LinearLayout llCopyUrl,
      @NonNull LinearLayout llDel, @NonNull LinearLayout llGetMp3,
      @NonNull LinearLayout llOpenCatalogue, @NonNull LinearLayout llOpenCover,
      @NonNull LinearLayout llSeeDetails, @NonNull LinearLayout llShareVideo,
      @NonNull LinearLayout llSyncAlbum) {
    this.rootView = rootView;
    this.llCopyAllStr = llCopyAllStr;
    this.llCopyUrl = llCopyUrl;
    this.llDel = llDel;
    this.llGetMp3 = llGetMp3;
    this.llOpenCatalogue = llOpenCatalogue;
    this.llOpenCover = llOpenCover;
    this.llSeeDetails = llSeeDetails;
    this.llShareVideo = llShareVideo;
    this.llSyncAlbum = llSyncAlbum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoFileMoreMenusBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoFileMoreMenusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params for
    // that parent without adding it; attaching happens separately below. When attachToParent is
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_video_file_more_menus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoFileMoreMenusBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // A failed lookup breaks out of this block with id still holding the id just tried, and the
    // lookups after it are skipped. For example, if ll_copy_url is absent, id equals
    // R.id.ll_copy_url at the break, and the exception names that view.
    missingId: {
      id = R.id.ll_copy_all_str;
      LinearLayout llCopyAllStr = ViewBindings.findChildViewById(rootView, id);
      if (llCopyAllStr == null) {
        break missingId;
      }

      id = R.id.ll_copy_url;
      LinearLayout llCopyUrl = ViewBindings.findChildViewById(rootView, id);
      if (llCopyUrl == null) {
        break missingId;
      }

      id = R.id.ll_del;
      LinearLayout llDel = ViewBindings.findChildViewById(rootView, id);
      if (llDel == null) {
        break missingId;
      }

      id = R.id.ll_getMp3;
      LinearLayout llGetMp3 = ViewBindings.findChildViewById(rootView, id);
      if (llGetMp3 == null) {
        break missingId;
      }

      id = R.id.ll_open_catalogue;
      LinearLayout llOpenCatalogue = ViewBindings.findChildViewById(rootView, id);
      if (llOpenCatalogue == null) {
        break missingId;
      }

      id = R.id.ll_open_cover;
      LinearLayout llOpenCover = ViewBindings.findChildViewById(rootView, id);
      if (llOpenCover == null) {
        break missingId;
      }

      id = R.id.ll_see_details;
      LinearLayout llSeeDetails = ViewBindings.findChildViewById(rootView, id);
      if (llSeeDetails == null) {
        break missingId;
      }

      id = R.id.ll_share_video;
      LinearLayout llShareVideo = ViewBindings.findChildViewById(rootView, id);
      if (llShareVideo == null) {
        break missingId;
      }

      id = R.id.ll_sync_album;
      LinearLayout llSyncAlbum = ViewBindings.findChildViewById(rootView, id);
      if (llSyncAlbum == null) {
        break missingId;
      }

      return new LayoutVideoFileMoreMenusBinding((LinearLayout) rootView, llCopyAllStr, llCopyUrl,
          llDel, llGetMp3, llOpenCatalogue, llOpenCover, llSeeDetails, llShareVideo, llSyncAlbum);
    }
    // Reached only through a break. getResourceName turns the recorded int into the full
    // package:type/entry name, such as one ending in id/ll_copy_url, and the message appends it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
