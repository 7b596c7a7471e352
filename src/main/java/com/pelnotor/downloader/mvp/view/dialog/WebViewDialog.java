package com.pelnotor.downloader.mvp.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.pelnotor.downloader.R;
import com.pelnotor.downloader.mvp.v.view.ProgressWebView;
import com.pelnotor.downloader.mvp.v.view.ToolBar;
import com.ttvideodownload.jess.arms.utils.DebugLog;

import java.net.URLDecoder;

public class WebViewDialog extends Dialog {
    FrameLayout webContainer;
    ToolBar toolBar;
    Context context;
    private ProgressWebView webView;
    FrameLayout customViewContainer;
    WebChromeClient.CustomViewCallback customViewCallback;
    protected static final FrameLayout.LayoutParams COVER_SCREEN_GRAVITY_CENTER =
            new FrameLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    ImageView closeButton;

    public WebViewDialog(@NonNull Context context) {
        super(context, R.style.UpdateDialog);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.layout_webview_dailog, null);
        closeButton = view.findViewById(R.id.iv_close);
        webContainer = view.findViewById(R.id.web_container);
        toolBar = view.findViewById(R.id.tool);
        // The toolbar's left item is hidden in this dialog.
        toolBar.setLeftVisible(false);
        try {
            // A failure while building the web view is printed and otherwise ignored, so the
            // dialog is still created. loadUrl checks for a null web view.
            initWebView();
        } catch (Throwable throwable) {
            throwable.printStackTrace();

        }
        setContentView(view);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setGravity(Gravity.BOTTOM);
        int width = WindowManager.LayoutParams.MATCH_PARENT;
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setLayout(width, height);
    }

    private void initWebView() throws Throwable {
        webView = new ProgressWebView(context);
        WebViewClient client=new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                try {
                    // The WebViewClient default for an SSL error cancels the load. If that call
                    // throws, the load is cancelled directly, so in either case the page is not
                    // shown.
                    super.onReceivedSslError(view, handler, error);
                }catch (Throwable thr){
                    handler.cancel();
                }
            }
        };

        webView.setWebViewClient(client);
        webView.setNFWebViewClientListner(new ProgressWebView.WebViewClientListener() {
            @Override
            public void onFinished(String title, String url) {
                // The http prefix also matches https. Titles from pages with other schemes do not
                // replace the toolbar text.
                if (url.startsWith("http") || url.startsWith("www.")) {
                    // 是网页 显示title
                    if (toolBar != null) {
                        toolBar.setMidTxt(title);
                    }

                }
            }

            @Override
            public void onStart(String url) {
                if (url.startsWith("http") || url.startsWith("www.")) {
                    // 是网页
                    toolBar.setMidTxt("加载中");
                }
            }

            @Override
            public boolean onOverrideUrlLoad(WebView view, String url) {
                // Returns true for every URL and does nothing else.
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {

            }

        });

        webContainer.addView(webView);


    }

    public void loadUrl(String validUrl) {
        DebugLog.print("url", validUrl);
        // Null values and addresses with other schemes, such as file or javascript, are skipped,
        // and only the debug log above records them.
        if (webView != null && validUrl != null && (validUrl.startsWith("http") || validUrl.startsWith("www."))) {
            try {
                webView.loadUrl(validUrl);
            } catch (Throwable tr) {
                webView.loadUrl(validUrl);
            }
        }
    }

    public void destroyWebView() {
        if (webView != null) {
            try {
                webView.stopLoading();
                webView.destroy();
                // The view is removed from the container and the field is set to null, so later
                // loadUrl calls are skipped. If any step throws, the field keeps the old view.
                webContainer.removeAllViews();
                webView = null;
            } catch (Throwable ignored) {
            }
        }
    }

    public void setCloseClickListener(View.OnClickListener listener){
        // A null listener is ignored, so this method cannot clear a listener set earlier.
        if(listener!=null&&closeButton!=null){
            closeButton.setOnClickListener(listener);
        }
    }
}
