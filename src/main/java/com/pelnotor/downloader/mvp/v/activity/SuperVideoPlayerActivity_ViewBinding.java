/*
 * Binds the views of a SuperVideoPlayerActivity to its fields and releases them again. The
 * one-argument constructor searches the activity window's decor view, while the two-argument
 * constructor looks up each id in the given source view, checks the view's class and assigns it to
 * the matching field. unbind must be called at most once after binding: it drops its target
 * reference first, so a second call throws IllegalStateException, and then sets every bound field
 * back to null so the activity stops holding the views.
 */
package com.pelnotor.downloader.mvp.v.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnotor.downloader.R;
import com.pelnotor.downloader.mvp.v.view.JzvdStdLockScreen;

public class SuperVideoPlayerActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings have already been
   * released.
   */
  private SuperVideoPlayerActivity target;

  @UiThread
  public SuperVideoPlayerActivity_ViewBinding(SuperVideoPlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuperVideoPlayerActivity_ViewBinding(SuperVideoPlayerActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another class makes
    // Utils.findRequiredViewAsType throw, and the quoted field name appears in the message.
    target.rl_toolbar_back = Utils.findRequiredViewAsType(source, R.id.rl_toolbar_back, "field 'rl_toolbar_back'", RelativeLayout.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.ll_tool = Utils.findRequiredViewAsType(source, R.id.ll_tool, "field 'll_tool'", LinearLayout.class);
    target.ll_volume_switch = Utils.findRequiredViewAsType(source, R.id.ll_volume_switch, "field 'll_volume_switch'", LinearLayout.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.jzVideo = Utils.findRequiredViewAsType(source, R.id.jz_video, "field 'jzVideo'", JzvdStdLockScreen.class);
    target.iv_open_tt = Utils.findRequiredViewAsType(source, R.id.iv_open_tt, "field 'iv_open_tt'", ImageView.class);
    target.iv_copy_link = Utils.findRequiredViewAsType(source, R.id.iv_copy_link, "field 'iv_copy_link'", ImageView.class);
    target.iv_share_video = Utils.findRequiredViewAsType(source, R.id.iv_share_video, "field 'iv_share_video'", ImageView.class);
    target.iv_volume_switch = Utils.findRequiredViewAsType(source, R.id.iv_volume_switch, "field 'iv_volume_switch'", ImageView.class);
    // tv_open_as, tv_detail_info and tv_sync_album are bound as ImageView despite their prefix, so
    // the layout must hold ImageViews at these ids or binding fails.
    target.tv_open_as = Utils.findRequiredViewAsType(source, R.id.tv_open_as, "field 'tv_open_as'", ImageView.class);
    target.tv_detail_info = Utils.findRequiredViewAsType(source, R.id.tv_detail_info, "field 'tv_detail_info'", ImageView.class);
    target.tv_sync_album = Utils.findRequiredViewAsType(source, R.id.tv_sync_album, "field 'tv_sync_album'", ImageView.class);
    target.iv_get_mp3 = Utils.findRequiredViewAsType(source, R.id.iv_get_mp3, "field 'iv_get_mp3'", ImageView.class);
    target.iv_my_center = Utils.findRequiredViewAsType(source, R.id.iv_my_center, "field 'iv_my_center'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuperVideoPlayerActivity target = this.target;
    // Reading the field into a local and nulling it before clearing the views makes a repeated
    // unbind fail at once instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_toolbar_back = null;
    target.rl_back = null;
    target.ll_tool = null;
    target.ll_volume_switch = null;
    target.toolbar_title = null;
    target.jzVideo = null;
    target.iv_open_tt = null;
    target.iv_copy_link = null;
    target.iv_share_video = null;
    target.iv_volume_switch = null;
    target.tv_open_as = null;
    target.tv_detail_info = null;
    target.tv_sync_album = null;
    target.iv_get_mp3 = null;
    target.iv_my_center = null;
  }
}
