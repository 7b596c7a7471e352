/*
 * Binds an IndexFragment's fields to the views of its inflated layout and releases them again. The
 * constructor must run on the UI thread. It looks up each view in source by resource id, checks
 * its type and assigns it to the matching fragment field, so every listed id has to be present in
 * the layout. unbind() reverses this by setting the same fields to null. Because it clears the
 * private target first, it works once and throws on any later call.
 */
package com.pelnotor.downloader.mvp.v.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnotor.downloader.R;

public class IndexFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind(); the check in unbind() relies on this.
     */
    private IndexFragment target;

    @UiThread
    public IndexFragment_ViewBinding(IndexFragment target, View source) {
        this.target = target;

        // A missing id or a view of another class makes findRequiredViewAsType throw
        // IllegalStateException, and its message includes the quoted field description. The string
        // should therefore match the field name so failures can be traced.
        target.tv_share_Tips_str = Utils.findRequiredViewAsType(source, R.id.tv_share_Tips_str, "field 'tv_share_Tips_str'", TextView.class);
        target.ll_links = Utils.findRequiredViewAsType(source, R.id.ll_links, "field 'll_links'", LinearLayout.class);
        target.iv_clean_link = Utils.findRequiredViewAsType(source, R.id.iv_clean_link, "field 'iv_clean_link'", ImageView.class);
        target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
        // The requested class is ProgressBar, so the element with id pv_downloading must be a
        // ProgressBar or a subclass for the type check to pass.
        target.pvDownloading = Utils.findRequiredViewAsType(source, R.id.pv_downloading, "field 'pvDownloading'", ProgressBar.class);
        target.ll_tv_pb = Utils.findRequiredViewAsType(source, R.id.ll_tv_pb, "field 'll_tv_pb'", LinearLayout.class);
        target.tv_pb_size = Utils.findRequiredViewAsType(source, R.id.tv_pb_size, "field 'tv_pb_size'", TextView.class);
        target.iv_video_player = Utils.findRequiredViewAsType(source, R.id.iv_video_player, "field 'iv_video_player'", ImageView.class);
        target.iv_retry_download = Utils.findRequiredViewAsType(source, R.id.iv_retry_download, "field 'iv_retry_download'", ImageView.class);
        target.tv_video_downloaded_flg = Utils.findRequiredViewAsType(source, R.id.tv_video_downloaded_flg, "field 'tv_video_downloaded_flg'", TextView.class);
        target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
        // Several fields use camelCase names that differ from their snake_case ids, such as
        // tvDownload from tv_download and etTtVideoLink from et_video_link. A rename in the layout
        // has to change the R.id reference here, not the field name.
        target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
        target.rl_tv_download = Utils.findRequiredViewAsType(source, R.id.rl_tv_download, "field 'rl_tv_download'", RelativeLayout.class);
        target.llVideoDownload = Utils.findRequiredViewAsType(source, R.id.ll_video_download, "field 'llVideoDownload'", LinearLayout.class);
        target.ll_video_info = Utils.findRequiredViewAsType(source, R.id.ll_video_info, "field 'll_video_info'", LinearLayout.class);
        target.ll_btn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'll_btn'", LinearLayout.class);
        target.tvVideoDownload = Utils.findRequiredViewAsType(source, R.id.tv_video_download, "field 'tvVideoDownload'", TextView.class);
        target.mp3Download = Utils.findRequiredViewAsType(source, R.id.tv_mp3_download, "field 'mp3Download'", TextView.class);
        target.tvPaste = Utils.findRequiredViewAsType(source, R.id.tv_paste, "field 'tvPaste'", TextView.class);
        target.etTtVideoLink = Utils.findRequiredViewAsType(source, R.id.et_video_link, "field 'etTtVideoLink'", EditText.class);
        target.tvShareVideoLink = Utils.findRequiredViewAsType(source, R.id.tv_share_video_link, "field 'tvShareVideoLink'", TextView.class);
        target.tv_video_Play = Utils.findRequiredViewAsType(source, R.id.tv_video_Play, "field 'tv_video_Play'", TextView.class);
        target.ll_webView = Utils.findRequiredViewAsType(source, R.id.ll_webView, "field 'll_webView'", LinearLayout.class);
        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
        target.iv_left = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
        target.rl_toolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rl_toolbar'", RelativeLayout.class);
        target.tv_show_ads = Utils.findRequiredViewAsType(source, R.id.tv_show_ads, "field 'tv_show_ads'", TextView.class);
        // These last three ids also appear in DownloadedFragment's binding. The lookup searches
        // only each fragment's own source view, so the same names in two layouts do not collide.
        target.fl_df_ad_load_flag = Utils.findRequiredViewAsType(source, R.id.fl_df_ad_load_flag, "field 'fl_df_ad_load_flag'", FrameLayout.class);
        target.fl_ads = Utils.findRequiredViewAsType(source, R.id.fl_ads, "field 'fl_ads'", FrameLayout.class);
        target.adContainerView = Utils.findRequiredViewAsType(source, R.id.fl_ad_banner, "field 'adContainerView'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy keeps the fragment reachable for the steps below after this.target is
        // cleared.
        IndexFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is set back to null here. A field added above
        // without a matching line would keep its view alive after unbind().
        target.tv_share_Tips_str = null;
        target.ll_links = null;
        target.iv_clean_link = null;
        target.iv_cover = null;
        target.pvDownloading = null;
        target.ll_tv_pb = null;
        target.tv_pb_size = null;
        target.iv_video_player = null;
        target.iv_retry_download = null;
        target.tv_video_downloaded_flg = null;
        target.tv_text = null;
        target.tvDownload = null;
        target.rl_tv_download = null;
        target.llVideoDownload = null;
        target.ll_video_info = null;
        target.ll_btn = null;
        target.tvVideoDownload = null;
        target.mp3Download = null;
        target.tvPaste = null;
        target.etTtVideoLink = null;
        target.tvShareVideoLink = null;
        target.tv_video_Play = null;
        target.ll_webView = null;
        target.toolbar_title = null;
        target.iv_left = null;
        target.rl_toolbar = null;
        target.tv_show_ads = null;
        target.fl_df_ad_load_flag = null;
        target.fl_ads = null;
        target.adContainerView = null;
    }
}
