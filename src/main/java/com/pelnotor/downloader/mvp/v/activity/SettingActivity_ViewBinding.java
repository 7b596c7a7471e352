/*
 * Binds SettingActivity's view fields to views looked up by resource id, and releases them in
 * unbind. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches any given root. Every lookup uses Utils.findRequiredViewAsType, which throws if the id
 * is absent or the view is not the stated class, and names the field in the message. unbind clears
 * the stored target before the fields, so it works once and a second call throws
 * IllegalStateException.
 */
package com.pelnotor.downloader.mvp.v.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnotor.downloader.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Must run after the layout is set, because the decor view has to hold every listed id for the
    // required lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.rl_toolbar_back = Utils.findRequiredViewAsType(source, R.id.rl_toolbar_back, "field 'rl_toolbar_back'", RelativeLayout.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.llStar = Utils.findRequiredViewAsType(source, R.id.ll_star, "field 'llStar'", LinearLayout.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_Share, "field 'llShare'", LinearLayout.class);
    target.llfeedback_str = Utils.findRequiredViewAsType(source, R.id.ll_feedback_str, "field 'llfeedback_str'", LinearLayout.class);
    target.llDownloadHelp = Utils.findRequiredViewAsType(source, R.id.ll_download_help, "field 'llDownloadHelp'", LinearLayout.class);
    target.llCheckUpdate = Utils.findRequiredViewAsType(source, R.id.ll_check_version, "field 'llCheckUpdate'", LinearLayout.class);
    target.llPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.ll_see_privacy_policy, "field 'llPrivacyPolicy'", LinearLayout.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    target.ll_about = Utils.findRequiredViewAsType(source, R.id.ll_about, "field 'll_about'", LinearLayout.class);
    target.tv_checkSize = Utils.findRequiredViewAsType(source, R.id.tv_checkSize, "field 'tv_checkSize'", TextView.class);
    target.tv_downloadSize = Utils.findRequiredViewAsType(source, R.id.tv_downloadSize, "field 'tv_downloadSize'", TextView.class);
    target.ll_checkSize = Utils.findRequiredViewAsType(source, R.id.ll_checkSize, "field 'll_checkSize'", LinearLayout.class);
    target.ll_downloadSize = Utils.findRequiredViewAsType(source, R.id.ll_downloadSize, "field 'll_downloadSize'", LinearLayout.class);
    target.iv_star = Utils.findRequiredViewAsType(source, R.id.iv_star, "field 'iv_star'", ImageView.class);
    target.fl_df_ad_load_flag = Utils.findRequiredViewAsType(source, R.id.fl_df_ad_load_flag, "field 'fl_df_ad_load_flag'", FrameLayout.class);
    // fl_ads is cast to LinearLayout, so the view with this id in the layout must be a
    // LinearLayout or the lookup throws.
    target.fl_ads = Utils.findRequiredViewAsType(source, R.id.fl_ads, "field 'fl_ads'", LinearLayout.class);
    // The field adContainerView takes the view whose id is fl_ad_banner, so the field name and the
    // id name differ.
    target.adContainerView = Utils.findRequiredViewAsType(source, R.id.fl_ad_banner, "field 'adContainerView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeat call fail the check above instead of nulling the fields
    // a second time.
    this.target = null;

    // Nulling each field drops the activity's references to its views, and they stay unusable
    // until bound again.
    target.rl_toolbar_back = null;
    target.toolbar_title = null;
    target.llStar = null;
    target.llShare = null;
    target.llfeedback_str = null;
    target.llDownloadHelp = null;
    target.llCheckUpdate = null;
    target.llPrivacyPolicy = null;
    target.tv_version = null;
    target.ll_about = null;
    target.tv_checkSize = null;
    target.tv_downloadSize = null;
    target.ll_checkSize = null;
    target.ll_downloadSize = null;
    target.iv_star = null;
    target.fl_df_ad_load_flag = null;
    target.fl_ads = null;
    target.adContainerView = null;
  }
}
