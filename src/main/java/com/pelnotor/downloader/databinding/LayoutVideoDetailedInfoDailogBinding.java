/*
 * Binds layout_video_detailed_info_dailog to typed final fields: a LinearLayout root holding an
 * ImageView, a nested LinearLayout and six TextViews. The inflate overloads create the tree and
 * pass it to bind. bind resolves the eight ids in a fixed order, from iv_copy_path to tv_text, and
 * constructs the binding only when each one is found. A missing view aborts with a
 * NullPointerException naming that id, so callers never receive a partly bound object.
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

public final class LayoutVideoDetailedInfoDailogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCopyPath;

  /**
   * This is the container found under ll_copy_url; it is typed LinearLayout because bind looks it
   * up as one.
   */
  @NonNull
  public final LinearLayout llCopyUrl;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvFilePath;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvFileTitle;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvText;

  /**
   * Private; bind is the only caller, and it passes views it has already checked for null.
   */
  private LayoutVideoDetailedInfoDailogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCopyPath, @NonNull LinearLayout llCopyUrl, @NonNull TextView tvDuration,
      @NonNull TextView tvFilePath, @NonNull TextView tvFileSize, @NonNull TextView tvFileTitle,
      @NonNull TextView tvFrom, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.ivCopyPath = ivCopyPath;
    this.llCopyUrl = llCopyUrl;
    this.tvDuration = tvDuration;
    this.tvFilePath = tvFilePath;
    this.tvFileSize = tvFileSize;
    this.tvFileTitle = tvFileTitle;
    this.tvFrom = tvFrom;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoDetailedInfoDailogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach; the returned root stays detached until a caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoDetailedInfoDailogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in the inflate call; a true attachToParent adds the root afterwards,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_video_detailed_info_dailog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoDetailedInfoDailogBinding bind(@NonNull View rootView) {
    // Every required child view must be present; otherwise the missing id is reported below.
    int id;
    // Lookups run in declaration order and stop at the first absence; if tv_file_size is missing,
    // tv_file_title, tv_from and tv_text are never looked up.
    missingId: {
      id = R.id.iv_copy_path;
      ImageView ivCopyPath = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyPath == null) {
        break missingId;
      }

      id = R.id.ll_copy_url;
      LinearLayout llCopyUrl = ViewBindings.findChildViewById(rootView, id);
      if (llCopyUrl == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_file_path;
      TextView tvFilePath = ViewBindings.findChildViewById(rootView, id);
      if (tvFilePath == null) {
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

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new LayoutVideoDetailedInfoDailogBinding((LinearLayout) rootView, ivCopyPath,
          llCopyUrl, tvDuration, tvFilePath, tvFileSize, tvFileTitle, tvFrom, tvText);
    }
    // id still holds the failed lookup, so getResourceName reports its full resource name in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
