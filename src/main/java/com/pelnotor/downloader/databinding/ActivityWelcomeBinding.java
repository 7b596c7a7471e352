/*
 * Holds references to the welcome layout's root LinearLayout and seven views below it: an image,
 * the app's ToolBar, an explanation text, three next texts and a title. Both inflate overloads
 * feed bind, which looks up the seven views in a fixed order and throws with the resource name of
 * the first one missing. The private constructor stores them in final fields, so callers reach
 * them only through a successful bind.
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
import com.pelnotor.downloader.mvp.v.view.ToolBar;

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImg;

  /**
   * The app's ToolBar under id tool, the same id ActivityWebUrlBinding uses in its layout.
   */
  @NonNull
  public final ToolBar toolBar;

  @NonNull
  public final TextView tvExplain;

  /**
   * tvNext1, tvNext2 and tvNext3 are separate views from ids tv_next1 to tv_next3, each looked up
   * and checked on its own.
   */
  @NonNull
  public final TextView tvNext1;

  @NonNull
  public final TextView tvNext2;

  @NonNull
  public final TextView tvNext3;

  @NonNull
  public final TextView tvTitle;

  /**
   * Five parameters are TextViews, so their order must match bind's call exactly or the fields
   * would point at the wrong texts without any compile error.
   */
  private ActivityWelcomeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImg,
      @NonNull ToolBar toolBar, @NonNull TextView tvExplain, @NonNull TextView tvNext1,
      @NonNull TextView tvNext2, @NonNull TextView tvNext3, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.toolBar = toolBar;
    this.tvExplain = tvExplain;
    this.tvNext1 = tvNext1;
    this.tvNext2 = tvNext2;
    this.tvNext3 = tvNext3;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_ attributes produce no LayoutParams; the caller sets them
    // when it adds the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams here, and attaching happens below so it is done
    // once.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before searching, so after a break id names the first view not found;
    // later lookups do not run.
    missingId: {
      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.tool;
      // A view under tool that is not a ToolBar fails this assignment with ClassCastException
      // rather than being treated as missing.
      ToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_explain;
      TextView tvExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvExplain == null) {
        break missingId;
      }

      id = R.id.tv_next1;
      TextView tvNext1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNext1 == null) {
        break missingId;
      }

      id = R.id.tv_next2;
      TextView tvNext2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNext2 == null) {
        break missingId;
      }

      id = R.id.tv_next3;
      TextView tvNext3 = ViewBindings.findChildViewById(rootView, id);
      if (tvNext3 == null) {
        break missingId;
      }

      // Last of the seven checks; reaching the return means every field will be non-null.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new ActivityWelcomeBinding((LinearLayout) rootView, ivImg, toolBar, tvExplain,
          tvNext1, tvNext2, tvNext3, tvTitle);
    }
    // Worked case: if tv_next1 is found but tv_next2 is not, id equals R.id.tv_next2 at the break
    // and the message below names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
