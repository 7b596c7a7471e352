/*
 * Looks up the toolbar and the WebView of a WebUrlActivity by id, checks their classes and assigns
 * them to its fields; the one-argument constructor searches the window's decor view. unbind nulls
 * both fields and throws IllegalStateException if called again.
 */
package com.pelnotor.downloader.mvp.v.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnotor.downloader.R;
import com.pelnotor.downloader.mvp.v.view.ToolBar;

public class WebUrlActivity_ViewBinding implements Unbinder {
  private WebUrlActivity target;

  @UiThread
  public WebUrlActivity_ViewBinding(WebUrlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebUrlActivity_ViewBinding(WebUrlActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class throws, naming the quoted field.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool, "field 'toolBar'", ToolBar.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebUrlActivity target = this.target;
    // Clearing the target before the fields makes a second unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.webview = null;
  }
}
