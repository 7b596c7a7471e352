/*
 * Binds the discovery fragment layout: a LinearLayout root holding a llDueToTt layout, a progress
 * bar, a web container frame and a WebView. Both inflate overloads delegate to bind, which finds
 * the four children in field order. It returns a binding only when all four exist. Callers reach
 * the views through public final fields, each set once by the private constructor.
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

/**
 * A view binding class for the layout file res/layout/fragment_discovery.xml.
 */
public final class FragmentDiscoveryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDueToTt;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final FrameLayout webContainer;

  /**
   * A required child like the others: a layout without R.id.webview makes bind throw rather than
   * leaving this field null.
   */
  @NonNull
  public final WebView webview;

  private FragmentDiscoveryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llDueToTt,
      @NonNull ProgressBar progressbar, @NonNull FrameLayout webContainer,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.llDueToTt = llDueToTt;
    this.progressbar = progressbar;
    this.webContainer = webContainer;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attachToParent argument is not forwarded to the inflater. Passing false keeps the
    // returned view as the inflated root itself rather than the parent, which bind needs because
    // it casts that view to LinearLayout.
    View root = inflater.inflate(R.layout.fragment_discovery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoveryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ll_due_to_tt_;
      LinearLayout llDueToTt = ViewBindings.findChildViewById(rootView, id);
      if (llDueToTt == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.web_container;
      FrameLayout webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The children are searched from rootView, but the cast to LinearLayout happens only here,
      // after all four lookups have succeeded.
      return new FragmentDiscoveryBinding((LinearLayout) rootView, llDueToTt, progressbar,
          webContainer, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
