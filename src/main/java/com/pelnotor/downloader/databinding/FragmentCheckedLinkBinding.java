/*
 * Holds a FrameLayout root and three containers from the checked-link fragment layout: a download
 * frame, a LinearLayout held as llDueToTt, and a web container frame. Inflation passes through
 * bind, which checks fl_download, ll_due_to_tt_ and web_container in that order. It throws on the
 * first one that is absent and otherwise returns a binding whose fields are all non-null.
 */
package com.pelnotor.downloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnotor.downloader.R;

/**
 * A view binding class for the layout file res/layout/fragment_checked_link.xml.
 */
public final class FragmentCheckedLinkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flDownload;

  /**
   * The same id, R.id.ll_due_to_tt_, is also bound in FragmentDiscoveryBinding; each binding looks
   * it up within its own root.
   */
  @NonNull
  public final LinearLayout llDueToTt;

  @NonNull
  public final FrameLayout webContainer;

  private FragmentCheckedLinkBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flDownload, @NonNull LinearLayout llDueToTt,
      @NonNull FrameLayout webContainer) {
    this.rootView = rootView;
    this.flDownload = flDownload;
    this.llDueToTt = llDueToTt;
    this.webContainer = webContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckedLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckedLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater size the root from the parent's
    // layout params without adding it. The addView below adds it only on request.
    View root = inflater.inflate(R.layout.fragment_checked_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckedLinkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fl_download;
      FrameLayout flDownload = ViewBindings.findChildViewById(rootView, id);
      if (flDownload == null) {
        break missingId;
      }

      id = R.id.ll_due_to_tt_;
      LinearLayout llDueToTt = ViewBindings.findChildViewById(rootView, id);
      if (llDueToTt == null) {
        break missingId;
      }

      id = R.id.web_container;
      FrameLayout webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      return new FragmentCheckedLinkBinding((FrameLayout) rootView, flDownload, llDueToTt,
          webContainer);
    }
    // Reached only through a break, when id holds the missing child's id. getResourceName turns
    // that id into the package:id/name text used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
