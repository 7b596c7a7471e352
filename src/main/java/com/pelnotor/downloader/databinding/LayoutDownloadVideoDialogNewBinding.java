/*
 * Binds the layout_download_video_dialog_new layout, whose root is a RelativeLayout, to a
 * CheckBox, an ImageButton and four TextViews. inflate builds the tree, and bind finds all six
 * child views by ID. It then either returns an instance or throws naming the first missing ID.
 */
package com.pelnotor.downloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnotor.downloader.R;

public final class LayoutDownloadVideoDialogNewBinding implements ViewBinding {
  /**
   * getRoot returns this with a RelativeLayout type, unlike the LinearLayout roots in the other
   * dialog bindings.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under R.id.cb_, not an ID matching the field name, so a search for the field name in the
   * layout resources will not find it.
   */
  @NonNull
  public final CheckBox cbCheck;

  @NonNull
  public final ImageButton ibClosure;

  @NonNull
  public final TextView tvLeftBtn;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvRightBtn;

  @NonNull
  public final TextView tvTitle;

  private LayoutDownloadVideoDialogNewBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbCheck, @NonNull ImageButton ibClosure, @NonNull TextView tvLeftBtn,
      @NonNull TextView tvMsg, @NonNull TextView tvRightBtn, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbCheck = cbCheck;
    this.ibClosure = ibClosure;
    this.tvLeftBtn = tvLeftBtn;
    this.tvMsg = tvMsg;
    this.tvRightBtn = tvRightBtn;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDownloadVideoDialogNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDownloadVideoDialogNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. The root is added below only when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_download_video_dialog_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDownloadVideoDialogNewBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks here with id set to the ID searched. For example, a layout without
    // ib_closure finds cb_ first, then the exception names ib_closure and the four TextViews go
    // unsearched.
    missingId: {
      id = R.id.cb_;
      CheckBox cbCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbCheck == null) {
        break missingId;
      }

      id = R.id.ib_closure;
      ImageButton ibClosure = ViewBindings.findChildViewById(rootView, id);
      if (ibClosure == null) {
        break missingId;
      }

      id = R.id.tv_left_btn;
      TextView tvLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftBtn == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_right_btn;
      TextView tvRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvRightBtn == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout. Any other type throws
      // ClassCastException after all six lookups succeed.
      return new LayoutDownloadVideoDialogNewBinding((RelativeLayout) rootView, cbCheck, ibClosure,
          tvLeftBtn, tvMsg, tvRightBtn, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
