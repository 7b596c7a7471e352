/*
 * Connects a DownloadedFragment to the views of its layout. The constructor runs on the UI thread
 * with the inflated root as source. It fetches each view by resource id, casts it to the declared
 * type and assigns it straight into the fragment's field, and unbind() later sets those same
 * fields to null. The fragment and this object share state only through those fields and the
 * private target reference, which stays non-null from construction until the single allowed
 * unbind() call. The assignment list and the null list must stay in step when a field is added or
 * removed.
 */
package com.pelnotor.downloader.mvp.v.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnotor.downloader.R;
import com.pelnotor.downloader.mvp.v.view.ListViewInScrollView;

public class DownloadedFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; it becomes null once unbind() has run, which is how a repeated
     * unbind() is detected.
     */
    private DownloadedFragment target;

    @UiThread
    public DownloadedFragment_ViewBinding(DownloadedFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is absent from source or
        // the view is not of the given class, and it names the quoted field in the message. A
        // layout missing any one of these ids therefore fails here rather than later with a
        // NullPointerException.
        target.lvDownloadHistory = Utils.findRequiredViewAsType(source, R.id.lv_download_history, "field 'lvDownloadHistory'", ListViewInScrollView.class);
        // Two fields of the same ListViewInScrollView type are read from different ids. Swapping
        // the ids would compile and bind without error while filling the wrong field.
        target.downloadHistoryFailure = Utils.findRequiredViewAsType(source, R.id.lv_download_history_failure, "field 'downloadHistoryFailure'", ListViewInScrollView.class);
        target.tvHistoryVideoSize = Utils.findRequiredViewAsType(source, R.id.tv_history_video_size, "field 'tvHistoryVideoSize'", TextView.class);
        target.downloadFailureSize = Utils.findRequiredViewAsType(source, R.id.tv_download_failure_size, "field 'downloadFailureSize'", TextView.class);
        target.ll_download = Utils.findRequiredViewAsType(source, R.id.ll_download, "field 'll_download'", LinearLayout.class);
        target.ll_ll_download_success = Utils.findRequiredViewAsType(source, R.id.ll_ll_download_success, "field 'll_ll_download_success'", LinearLayout.class);
        target.ll_download_failure = Utils.findRequiredViewAsType(source, R.id.ll_download_failure, "field 'll_download_failure'", LinearLayout.class);
        target.fl_df_ad_load_flag = Utils.findRequiredViewAsType(source, R.id.fl_df_ad_load_flag, "field 'fl_df_ad_load_flag'", FrameLayout.class);
        target.fl_ads = Utils.findRequiredViewAsType(source, R.id.fl_ads, "field 'fl_ads'", FrameLayout.class);
        // The field name and the id name differ here; the id fl_ad_banner is the one that must
        // exist in the layout.
        target.adContainerView = Utils.findRequiredViewAsType(source, R.id.fl_ad_banner, "field 'adContainerView'", FrameLayout.class);
        target.rl_howto = Utils.findRequiredViewAsType(source, R.id.rl_howto, "field 'rl_howto'", RelativeLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
        target.tv_left_btn = Utils.findRequiredViewAsType(source, R.id.tv_left_btn, "field 'tv_left_btn'", TextView.class);
        target.tv_right_btn = Utils.findRequiredViewAsType(source, R.id.tv_right_btn, "field 'tv_right_btn'", TextView.class);
        target.tv_choose_tikmate_str = Utils.findRequiredViewAsType(source, R.id.tv_choose_tikmate_str, "field 'tv_choose_tikmate_str'", TextView.class);
        target.tv_swipe_left_and_click_order = Utils.findRequiredViewAsType(source, R.id.tv_swipe_left_and_click_order, "field 'tv_swipe_left_and_click_order'", TextView.class);
        target.tv_open_ttclick_of_the_post = Utils.findRequiredViewAsType(source, R.id.tv_open_ttclick_of_the_post, "field 'tv_open_ttclick_of_the_post'", TextView.class);
        target.tv_open_ttclick_of_the_post2 = Utils.findRequiredViewAsType(source, R.id.tv_open_ttclick_of_the_post2, "field 'tv_open_ttclick_of_the_post2'", TextView.class);
        target.tv_swipe_left_and_click2 = Utils.findRequiredViewAsType(source, R.id.tv_swipe_left_and_click2, "field 'tv_swipe_left_and_click2'", TextView.class);
        target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying into a local lets this.target be cleared before the fields are set to null, so
        // the check below sees null on any later call.
        DownloadedFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these references stops the fragment from holding onto views after its view
        // hierarchy is gone; fragment code that reads them after unbind() gets null.
        target.lvDownloadHistory = null;
        target.downloadHistoryFailure = null;
        target.tvHistoryVideoSize = null;
        target.downloadFailureSize = null;
        target.ll_download = null;
        target.ll_ll_download_success = null;
        target.ll_download_failure = null;
        target.fl_df_ad_load_flag = null;
        target.fl_ads = null;
        target.adContainerView = null;
        target.rl_howto = null;
        target.tv_title = null;
        target.tv_msg = null;
        target.tv_left_btn = null;
        target.tv_right_btn = null;
        target.tv_choose_tikmate_str = null;
        target.tv_swipe_left_and_click_order = null;
        target.tv_open_ttclick_of_the_post = null;
        target.tv_open_ttclick_of_the_post2 = null;
        target.tv_swipe_left_and_click2 = null;
        target.nsv = null;
    }
}
