/*
 * Binds SplashActivity's mProgressBarHorizontal to the progress_bar view, searching the window's
 * decor view unless a root is given. The lookup is required, so a missing id throws. unbind nulls
 * the field and throws IllegalStateException on a second call.
 */
package com.pelnotor.downloader.mvp.v.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnotor.downloader.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.mProgressBarHorizontal = Utils.findRequiredView(source, R.id.progress_bar, "field 'mProgressBarHorizontal'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBarHorizontal = null;
  }
}
