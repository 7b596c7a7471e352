/*
 * Binds the views of the layout_common_msg_dialog layout to typed fields. Either inflate overload
 * builds the tree from that layout and passes its root to bind. bind looks up five child views by
 * ID and returns an instance only when all five exist, after which callers use the public fields
 * and getRoot.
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

public final class LayoutCommonMsgDialogBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts the root it receives to LinearLayout, so a root of another
   * type fails with a ClassCastException after the lookups pass.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llView;

  @NonNull
  public final TextView tvLeftBtn;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvRightBtn;

  @NonNull
  public final TextView tvTitle;

  private LayoutCommonMsgDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llView, @NonNull TextView tvLeftBtn, @NonNull TextView tvMsg,
      @NonNull TextView tvRightBtn, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llView = llView;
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

  @NonNull
  public static LayoutCommonMsgDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonMsgDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. parent is passed only to supply layout parameters
    // for the root, and the root is then added by hand, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_common_msg_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonMsgDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so breaking out leaves id on the first missing view. If
    // ll_view is found but tv_left_btn is not, the error names tv_left_btn and the later three are
    // never searched.
    missingId: {
      id = R.id.ll_view;
      LinearLayout llView = ViewBindings.findChildViewById(rootView, id);
      if (llView == null) {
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

      return new LayoutCommonMsgDialogBinding((LinearLayout) rootView, llView, tvLeftBtn, tvMsg,
          tvRightBtn, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
