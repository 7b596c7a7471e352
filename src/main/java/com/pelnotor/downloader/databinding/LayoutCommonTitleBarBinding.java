/*
 * Binds the layout_common_title_bar layout to typed fields for two TextViews, three ImageViews, a
 * RelativeLayout, a plain View and the root. inflate builds the tree, and bind resolves seven
 * child IDs in order. titleBarLayout is not looked up but is the root itself, so it and getRoot
 * return the same object.
 */
package com.pelnotor.downloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnotor.downloader.R;

public final class LayoutCommonTitleBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView centerTitle;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView ivMsg;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final TextView rightTitle;

  @NonNull
  public final RelativeLayout rlBack;

  /**
   * This is the same LinearLayout as rootView under a second name, so changes made through either
   * one affect both.
   */
  @NonNull
  public final LinearLayout titleBarLayout;

  @NonNull
  public final View viewLine;

  private LayoutCommonTitleBarBinding(@NonNull LinearLayout rootView,
      @NonNull TextView centerTitle, @NonNull ImageView imgBack, @NonNull ImageView ivMsg,
      @NonNull ImageView ivShare, @NonNull TextView rightTitle, @NonNull RelativeLayout rlBack,
      @NonNull LinearLayout titleBarLayout, @NonNull View viewLine) {
    this.rootView = rootView;
    this.centerTitle = centerTitle;
    this.imgBack = imgBack;
    this.ivMsg = ivMsg;
    this.ivShare = ivShare;
    this.rightTitle = rightTitle;
    this.rlBack = rlBack;
    this.titleBarLayout = titleBarLayout;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The root is added below when asked, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.layout_common_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonTitleBarBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the code after this block with id set to the ID just searched. For
    // example, a layout lacking iv_share still finds center_title, img_back and iv_msg first, then
    // reports iv_share.
    missingId: {
      id = R.id.center_title;
      TextView centerTitle = ViewBindings.findChildViewById(rootView, id);
      if (centerTitle == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.iv_msg;
      ImageView ivMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivMsg == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.right_title;
      TextView rightTitle = ViewBindings.findChildViewById(rootView, id);
      if (rightTitle == null) {
        break missingId;
      }

      id = R.id.rl_back;
      RelativeLayout rlBack = ViewBindings.findChildViewById(rootView, id);
      if (rlBack == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only below rootView, so the root is taken by cast
      // instead of by ID. A root that is not a LinearLayout throws ClassCastException here, before
      // view_line is checked.
      LinearLayout titleBarLayout = (LinearLayout) rootView;

      id = R.id.view_line;
      // This is typed as a plain View, so any widget class carrying view_line satisfies the
      // lookup.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new LayoutCommonTitleBarBinding((LinearLayout) rootView, centerTitle, imgBack, ivMsg,
          ivShare, rightTitle, rlBack, titleBarLayout, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
