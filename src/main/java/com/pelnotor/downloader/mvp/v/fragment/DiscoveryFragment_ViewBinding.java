/*
 * Looks up two views by id in the fragment's inflated layout and stores them in the fragment's
 * fields, and unbind() later clears them. Construction must come before unbind(), and an instance
 * can be unbound only once.
 */
package com.pelnotor.downloader.mvp.v.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnotor.downloader.R;

public class DiscoveryFragment_ViewBinding implements Unbinder {
    private DiscoveryFragment target;

    @UiThread
    public DiscoveryFragment_ViewBinding(DiscoveryFragment target, View source) {
        this.target = target;

        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        target.ll_due_to_tt_ = Utils.findRequiredViewAsType(source, R.id.ll_due_to_tt_, "field 'll_due_to_tt_'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscoveryFragment target = this.target;
        // A second unbind() call ends here, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webview = null;
        target.ll_due_to_tt_ = null;
    }
}
