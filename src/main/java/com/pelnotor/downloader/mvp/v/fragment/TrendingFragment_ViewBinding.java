/*
 * Binds TrendingFragment's three view fields to the views inflated from its layout, and clears
 * them again on unbind. The constructor resolves each id once. unbind may run only once per
 * binding.
 */
package com.pelnotor.downloader.mvp.v.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnotor.downloader.R;

public class TrendingFragment_ViewBinding implements Unbinder {
    private TrendingFragment trendingFragment;

    @UiThread
    public TrendingFragment_ViewBinding(TrendingFragment trendingFragment, View view) {
        this.trendingFragment = trendingFragment;
        // findRequiredViewAsType throws if an id is absent or its view has another type, so a
        // mismatched layout fails here, at bind time.
        trendingFragment.web_container = Utils.findRequiredViewAsType(view, R.id.web_container, "field 'web_container'", FrameLayout.class);
        trendingFragment.fl_download = Utils.findRequiredViewAsType(view, R.id.fl_download, "field 'fl_download'", FrameLayout.class);
        trendingFragment.ll_due_to_tt_ = Utils.findRequiredViewAsType(view, R.id.ll_due_to_tt_, "field 'll_due_to_tt_'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TrendingFragment trendingFragment = this.trendingFragment;
        // A null reference means unbind has already run. Nulling it before clearing the fields
        // makes any second call throw IllegalStateException.
        if (trendingFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.trendingFragment = null;
            trendingFragment.web_container = null;
            trendingFragment.fl_download = null;
            trendingFragment.ll_due_to_tt_ = null;
            return;
        }
    }
}
