/*
 * Wires MainActivity's pager, bottom bar layout, four bottom tabs and toolbar views to views
 * looked up by id, and nulls them all on unbind. Binding must happen after the layout exists. Each
 * lookup throws if its id is absent or of another type, so a layout change that drops any of these
 * ids fails at bind time.
 */
package com.pelnotor.downloader.mvp.v.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnotor.downloader.R;
import com.pelnotor.downloader.mvp.v.view.BottomBar;
import com.pelnotor.downloader.mvp.v.view.BottomBarLayout;
import com.pelnotor.downloader.mvp.v.view.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the decor view as the lookup root, so it works only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
    // Field names do not always match ids: bbl feeds bottomBarLayout here and rl_toolbar_back
    // feeds toolbarBack below. Renaming a layout id means changing the string here, not the field.
    target.bottomBarLayout = Utils.findRequiredViewAsType(source, R.id.bbl, "field 'bottomBarLayout'", BottomBarLayout.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    target.iv_right1 = Utils.findRequiredViewAsType(source, R.id.iv_right1, "field 'iv_right1'", ImageView.class);
    target.tv_left = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tv_left'", TextView.class);
    // The four tabs map index for index to bottom_tab_0 through bottom_tab_3.
    target.bottom_tab_0 = Utils.findRequiredViewAsType(source, R.id.bottom_tab_0, "field 'bottom_tab_0'", BottomBar.class);
    target.bottom_tab_1 = Utils.findRequiredViewAsType(source, R.id.bottom_tab_1, "field 'bottom_tab_1'", BottomBar.class);
    target.bottom_tab_2 = Utils.findRequiredViewAsType(source, R.id.bottom_tab_2, "field 'bottom_tab_2'", BottomBar.class);
    target.bottom_tab_3 = Utils.findRequiredViewAsType(source, R.id.bottom_tab_3, "field 'bottom_tab_3'", BottomBar.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.rl_toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    target.rl_toolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rl_toolbar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Guards against a second unbind; target is cleared before the fields so a repeat call hits
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here; a new binding must be added to both
    // lists.
    target.viewpager = null;
    target.bottomBarLayout = null;
    target.toolbar_title = null;
    target.iv_right = null;
    target.iv_right1 = null;
    target.tv_left = null;
    target.bottom_tab_0 = null;
    target.bottom_tab_1 = null;
    target.bottom_tab_2 = null;
    target.bottom_tab_3 = null;
    target.tv_right = null;
    target.toolbarBack = null;
    target.rl_toolbar = null;
  }
}
