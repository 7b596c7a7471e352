/*
 * Holds typed references to the dialog layout's close icon, title row, ToolBar and web container,
 * found once so callers need not repeat the lookups. inflate creates the layout and passes the
 * root to bind. bind resolves the four ids in order and throws NullPointerException naming the
 * first one missing.
 */
package com.pelnotor.downloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnotor.downloader.R;
import com.pelnotor.downloader.mvp.v.view.ToolBar;

public final class LayoutWebviewDailogBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to LinearLayout, so any other root type throws
   * ClassCastException after the four lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final ToolBar tool;

  @NonNull
  public final FrameLayout webContainer;

  private LayoutWebviewDailogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull LinearLayout llTitle, @NonNull ToolBar tool, @NonNull FrameLayout webContainer) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llTitle = llTitle;
    this.tool = tool;
    this.webContainer = webContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWebviewDailogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWebviewDailogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is left to the next step. parent must
    // be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.layout_webview_dailog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWebviewDailogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Leaving the block early means a view was absent, and id still names it. For example, id is
    // R.id.tool if the ToolBar is missing, and the code after the block reports it.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.tool;
      // The lookup is generic, so its result is assigned to ToolBar without a written cast. A view
      // with this id of another type fails with ClassCastException at this assignment.
      ToolBar tool = ViewBindings.findChildViewById(rootView, id);
      if (tool == null) {
        break missingId;
      }

      id = R.id.web_container;
      FrameLayout webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      return new LayoutWebviewDailogBinding((LinearLayout) rootView, ivClose, llTitle, tool,
          webContainer);
    }
    // getResourceName turns the int left in id into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
