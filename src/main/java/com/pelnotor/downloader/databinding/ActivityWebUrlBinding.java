/*
 * Holds references to the web layout's root LinearLayout and four views below it: a progress bar,
 * the app's ToolBar, a FrameLayout container and a WebView. Both inflate overloads end in bind,
 * which finds the four views in a fixed order and throws with the resource name of the first one
 * missing. Fields are final and set once, so the binding stays tied to the tree it was built from.
 */
package com.pelnotor.downloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnotor.downloader.R;
import com.pelnotor.downloader.mvp.v.view.ToolBar;

public final class ActivityWebUrlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Uses the app's own ToolBar class under id tool; ActivityWelcomeBinding looks up the same id in
   * its layout.
   */
  @NonNull
  public final ToolBar toolBar;

  @NonNull
  public final FrameLayout webContainer;

  @NonNull
  public final WebView webView;

  private ActivityWebUrlBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull ToolBar toolBar, @NonNull FrameLayout webContainer, @NonNull WebView webView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.toolBar = toolBar;
    this.webContainer = webContainer;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebUrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below; the parent here only supplies LayoutParams.
    View root = inflater.inflate(R.layout.activity_web_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebUrlBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves it naming the view that was not found.
    missingId: {
      id = R.id.progressbar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tool;
      ToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.web_container;
      FrameLayout webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      id = R.id.webview;
      // The WebView is found at any depth below the root, so it may sit inside webContainer; a
      // view of another class under webview fails the assignment with ClassCastException.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Runs only when all four lookups returned non-null; the root must be a LinearLayout or the
      // cast fails.
      return new ActivityWebUrlBinding((LinearLayout) rootView, progressBar, toolBar, webContainer,
          webView);
    }
    // Worked case: if progressbar and tool are found but web_container is not, id still holds
    // R.id.web_container and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
