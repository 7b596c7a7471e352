/*
 * Binds the layout's toolbar pieces, a loading row with a progress bar, a login-flag text and a
 * web container, all found once in bind. Both inflate overloads end in bind. bind resolves twelve
 * ids in a fixed order and throws NullPointerException naming the first missing one. The root
 * itself is also stored as llWebView, so getRoot() and llWebView return the same object.
 */
package com.pelnotor.downloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnotor.downloader.R;

public final class LayoutWebviewShouwVideoBinding implements ViewBinding {
  /**
   * bind casts the supplied view to LinearLayout for this field, and stores the same object in
   * llWebView.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LinearLayout llLoading;

  /**
   * Not looked up by id. bind assigns the root view here, so this field is never a separate child
   * and no missing-id message can name it.
   */
  @NonNull
  public final LinearLayout llWebView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlToolbar;

  @NonNull
  public final RelativeLayout rlToolbarBack;

  @NonNull
  public final LinearLayout toolbarRight;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvLoginFlag;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final FrameLayout webContainer;

  /**
   * Private. Only bind calls it, after every child lookup has returned non-null.
   */
  private LayoutWebviewShouwVideoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLeft,
      @NonNull ImageView ivRight, @NonNull LinearLayout llLoading, @NonNull LinearLayout llWebView,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout rlToolbar,
      @NonNull RelativeLayout rlToolbarBack, @NonNull LinearLayout toolbarRight,
      @NonNull TextView toolbarTitle, @NonNull TextView tvLeft, @NonNull TextView tvLoginFlag,
      @NonNull TextView tvRight, @NonNull FrameLayout webContainer) {
    this.rootView = rootView;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.llLoading = llLoading;
    this.llWebView = llWebView;
    this.progressBar = progressBar;
    this.rlToolbar = rlToolbar;
    this.rlToolbarBack = rlToolbarBack;
    this.toolbarRight = toolbarRight;
    this.toolbarTitle = toolbarTitle;
    this.tvLeft = tvLeft;
    this.tvLoginFlag = tvLoginFlag;
    this.tvRight = tvRight;
    this.webContainer = webContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWebviewShouwVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWebviewShouwVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes the root's layout params but does not receive the view until addView. A null
    // parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_webview_shouw_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWebviewShouwVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // A break leaves id at the value that failed, so the code after the block names it. For
    // example, it holds R.id.rl_toolbar when that view is missing, even if later views are also
    // absent.
    missingId: {
      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      // Taken from the root instead of looked up, so id keeps R.id.ll_loading from the step
      // before. This cast runs before the remaining nine lookups, so a root that is not a
      // LinearLayout throws ClassCastException here, even if later views are missing.
      LinearLayout llWebView = (LinearLayout) rootView;

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rl_toolbar;
      RelativeLayout rlToolbar = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.rl_toolbar_back;
      RelativeLayout rlToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbar_right;
      LinearLayout toolbarRight = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRight == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_login_flag;
      TextView tvLoginFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginFlag == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.web_container;
      FrameLayout webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null. The root is passed twice, once as
      // rootView and once as llWebView.
      return new LayoutWebviewShouwVideoBinding((LinearLayout) rootView, ivLeft, ivRight, llLoading,
          llWebView, progressBar, rlToolbar, rlToolbarBack, toolbarRight, toolbarTitle, tvLeft,
          tvLoginFlag, tvRight, webContainer);
    }
    // Reached only through a break. getResourceName turns the recorded int into a readable
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
