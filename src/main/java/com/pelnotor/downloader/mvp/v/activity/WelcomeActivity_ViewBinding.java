/*
 * Assigns the seven views a WelcomeActivity uses to its fields: the toolbar, title, three next
 * buttons, explanation and image. Each is looked up by id in the source view, which is the decor
 * view when the one-argument constructor is used, and its class is checked. unbind releases them
 * by clearing its own target first, so a second call throws IllegalStateException, and then
 * nulling each field.
 */
package com.pelnotor.downloader.mvp.v.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnotor.downloader.R;
import com.pelnotor.downloader.mvp.v.view.ToolBar;

public class WelcomeActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a non-null value means the views are still bound.
   */
  private WelcomeActivity target;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws, naming the quoted field.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool, "field 'toolBar'", ToolBar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv_next1 = Utils.findRequiredViewAsType(source, R.id.tv_next1, "field 'tv_next1'", TextView.class);
    target.tv_next2 = Utils.findRequiredViewAsType(source, R.id.tv_next2, "field 'tv_next2'", TextView.class);
    target.tv_next3 = Utils.findRequiredViewAsType(source, R.id.tv_next3, "field 'tv_next3'", TextView.class);
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    // Guards against a repeated unbind before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.tvTitle = null;
    target.tv_next1 = null;
    target.tv_next2 = null;
    target.tv_next3 = null;
    target.tvExplain = null;
    target.ivImg = null;
  }
}
