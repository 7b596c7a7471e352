/*
 * Wraps a WebView so that page progress drives both a bar laid over its top edge and a listener.
 * The chrome client keeps a loading flag, so a load is reported as started once, on its first step
 * below 100, and as finished once, on reaching 100. The URL client leaves override decisions to
 * the listener. The listener may be set at any time or left null, and each call checks it first.
 */
package com.pelnotor.downloader.mvp.v.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * A WebView with a thin progress bar along its top. The listener is driven by the view's own
 * WebChromeClient: onStart when a load begins, onProgressChanged on every step, onFinished with
 * the page title at 100. Its own WebViewClient asks the listener about URL loads until a caller
 * sets another client.
 */
public class ProgressWebView extends WebView {

    public interface WebViewClientListener {
        void onStart(String url);

        void onFinished(String title, String url);

        void onProgressChanged(WebView view, int progress);

        boolean onOverrideUrlLoad(WebView view, String url);
    }

    private final ProgressBar progressBar;
    private WebViewClientListener listener;
    private boolean loading;

    public ProgressWebView(Context context) {
        super(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // 3 dp in pixels: on a screen of density 2 the bar is 6 pixels tall.
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        // WebView's own layout params take an x and a y, here 0 and 0, which pin the bar to the
        // top-left corner over the page.
        progressBar.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        addView(progressBar);

        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // With no listener this returns false, so the WebView loads the URL itself.
                return listener != null && listener.onOverrideUrlLoad(view, url);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Example: steps 10, 60 and 100 give onStart at 10, three onProgressChanged calls,
                // and onFinished at 100. A load whose first step is already 100 gets onFinished
                // without onStart.
                if (!loading && newProgress < 100) {
                    loading = true;
                    progressBar.setVisibility(View.VISIBLE);
                    if (listener != null) {
                        listener.onStart(view.getUrl());
                    }
                }
                progressBar.setProgress(newProgress);
                if (listener != null) {
                    listener.onProgressChanged(view, newProgress);
                }
                if (newProgress >= 100) {
                    loading = false;
                    progressBar.setVisibility(View.GONE);
                    if (listener != null) {
                        listener.onFinished(view.getTitle(), view.getUrl());
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    public void setNFWebViewClientListner(WebViewClientListener listener) {
        this.listener = listener;
    }
}
