/*
 * Binds the layout_common_msg_dialog_new layout to four typed TextView fields under a LinearLayout
 * root. The inflate overloads create the view tree and delegate to bind, which must find all four
 * IDs beneath the root before it builds an instance.
 */
package com.pelnotor.downloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnotor.downloader.R;

public final class LayoutCommonMsgDialogNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLeftBtn;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvRightBtn;

  @NonNull
  public final TextView tvTitle;

  private LayoutCommonMsgDialogNewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvLeftBtn, @NonNull TextView tvMsg, @NonNull TextView tvRightBtn,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvLeftBtn = tvLeftBtn;
    this.tvMsg = tvMsg;
    this.tvRightBtn = tvRightBtn;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The one-argument form uses no parent and attaches nothing, so the root gets no layout
   * parameters from a parent.
   */
  @NonNull
  public static LayoutCommonMsgDialogNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonMsgDialogNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here and the root is added afterwards. As a result, attachToParent
    // true with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.layout_common_msg_dialog_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonMsgDialogNewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first absent view, and id still holds that view's
    // ID when control leaves the block. For example, a missing tv_right_btn leaves tv_title
    // unsearched and is the name reported.
    missingId: {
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

      return new LayoutCommonMsgDialogNewBinding((LinearLayout) rootView, tvLeftBtn, tvMsg,
          tvRightBtn, tvTitle);
    }
    // getResourceName turns the numeric ID into its full package:type/name form for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
