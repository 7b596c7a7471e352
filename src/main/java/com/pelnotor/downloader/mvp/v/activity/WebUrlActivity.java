/*
 * Shows a web page in a WebView whose address and toolbar title come from the "url" and "title"
 * intent extras. initData sets up the WebView, then a client that decides every navigation, and
 * then a chrome client that turns HTML5 full-screen video into a landscape overlay on the decor
 * view; finally it loads the start URL. customView, customViewContainer and customViewCallback
 * hold the overlay state: showCustomView sets all three, and hideCustomView clears the first two
 * and reports back through the callback. onDestroy stops and destroys the WebView before the base
 * class runs.
 */
package com.pelnotor.downloader.mvp.v.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.pelnotor.downloader.R;
import com.pelnotor.downloader.app.TtdApplication;
import com.pelnotor.downloader.constant.AppConstants;
import com.pelnotor.downloader.mvp.m.entity.WebLoadReceivedErrorEvent;
import com.pelnotor.downloader.mvp.v.view.ToolBar;
import com.pelnotor.downloader.tools.Logger;
import com.jaeger.library.StatusBarUtil;
import com.ttvideodownload.jess.arms.base.BaseActivity;
import com.ttvideodownload.jess.arms.di.component.AppComponent;

import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;

public class WebUrlActivity extends BaseActivity {
    private String url;
    private String title;
    @BindView(R.id.tool)
    ToolBar toolBar;
    @BindView(R.id.webview)
    WebView webview;
    /**
     * The black overlay added to the decor view while page video plays full screen; null
     * otherwise.
     */
    FrameLayout customViewContainer;
    WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Non-null exactly while full screen is active; showCustomView and hideCustomView both test it
     * to decide whether to act.
     */
    View customView;

    /**
     * Leaves full screen by clearing the fullscreen flag, forcing portrait, detaching the overlay
     * and then telling the WebView through the saved callback that the custom view is gone. A hide
     * request arriving when nothing is shown is ignored.
     */
    private void hideCustomView() {
        if (customView == null)
            return;
        setFullscreenFlag(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        ((FrameLayout) getWindow().getDecorView()).removeView(customViewContainer);
        customViewContainer = null;
        customView = null;
        // Runs after the fields are nulled; customViewCallback itself is kept, not cleared.
        customViewCallback.onCustomViewHidden();
    }

    /**
     * Loads the url extra after URL-decoding it as UTF-8, so "%3A" becomes ":" and "%2F" becomes
     * "/", and a "+" turns into a space. If decoding throws, for example on a malformed "%"
     * escape, the raw string is loaded instead. Nothing loads when the extra is absent.
     */
    private void loadInitialUrl() {
        Logger.logDebug("url" + url);
        if (url != null) {
            try {
                webview.loadUrl(URLDecoder.decode(url,
                        "UTF-8"));
            } catch (Throwable e) {
                webview.loadUrl(url);
            }
        }
    }

    /**
     * The mask is always FLAG_FULLSCREEN, so only that flag changes: true writes 0 into it and
     * leaves full screen, false sets it.
     */
    private void setFullscreenFlag(boolean exitFullscreen) {
        int full_flag = exitFullscreen ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(
                full_flag,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    private void initWebChromeClient() {
        // Routes the page's full-screen video requests to showCustomView and hideCustomView and
        // turns alerts into toasts.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public View getVideoLoadingProgressView() {
                // Supplies an empty full-size frame as the view shown while a video loads.
                FrameLayout frameLayout = new FrameLayout(WebUrlActivity.this);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                return frameLayout;
            }
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                showCustomView(view, callback);
            }
            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Confirming at once and returning true means the WebView shows no dialog of its
                // own and the page script resumes immediately.
                Toast.makeText(WebUrlActivity.this, message, Toast.LENGTH_SHORT).show();
                result.confirm();
                return true;
            }
        });
    }

    /**
     * Refuses a second custom view while one is already shown by calling the new callback's
     * onCustomViewHidden. Otherwise it enters full screen and landscape, wraps the view in a new
     * FullscreenContainer, adds that to the decor view and stores the view and callback for
     * hideCustomView.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        setFullscreenFlag(false);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
        customViewContainer = new FullscreenContainer(this);
        customViewContainer.addView(view, fullScreenParams);
        decorView.addView(customViewContainer, fullScreenParams);
        customView = view;
        customViewCallback = callback;
    }


    /**
     * Shared MATCH_PARENT params, used both for the video inside the container and for the
     * container inside the decor view.
     */
    protected final static FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * A new instance is created for each full-screen session; its black background fills the space
     * the video leaves uncovered.
     */
    static class FullscreenContainer extends FrameLayout {

        public FullscreenContainer(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        // Consume all touches so they do not reach the views underneath
        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.u(this);
        // Either extra may be null; a null url means loadInitialUrl loads nothing.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        toolBar.setMidTxt(title);
        // JavaScript is needed for page alerts and for the "native" bridge added below.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDefaultTextEncodingName("UTF-8");
        // Wide viewport together with overview mode lays the page out at its declared width and
        // zooms out to fit the screen.
        webview.getSettings().setUseWideViewPort(true);
        webview
                .getSettings()
                .setLoadWithOverviewMode(true);
        // Page scripts reach AppInfoBridge as the global "native".
        webview.addJavascriptInterface(new AppInfoBridge(), "native");
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(WebUrlActivity.this);
                    builder.setMessage(R.string.webview_ssl_error_title);
                    builder.setPositiveButton(R.string.continue_btn_title,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    handler.proceed();
                                }
                            });
                    builder.setNegativeButton(R.string.cancel_str,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    handler.cancel();
                                }
                            });
                    builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
                            // Acts only when the back key is released; other keys and the press
                            // itself fall through to the dialog's default handling.
                            if (arg2.getAction() == KeyEvent.ACTION_UP && arg1 == KeyEvent.KEYCODE_BACK) {
                                handler.cancel();
                                arg0.dismiss();
                                return true;
                            }
                            return false;
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                } catch (Throwable t) {
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    Logger.logDebug(" WebViewManager  shouldOverrideUrlLoading  url " + view.getUrl()
                            + " getProgress  " + view.getProgress());
                    if (TtdApplication.getApplication().isOpenTt(url, AppConstants.TIKTOK_SCHEME_REGEX)) {
                        if (!TtdApplication.getApplication().isInstallTtApp()) {
                            // The event is posted on the main looper after 20 ms, not from inside
                            // this callback.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    EventBus.getDefault().post(new WebLoadReceivedErrorEvent(512, "打开Tt失败", url));
                                }
                            }, 20);
                            return true;
                        }
                        TtdApplication.getApplication().openTtWork(url);
                        Logger.logDebug(" WebViewManager  openTtWork  url " + url);
                        return true;
                    }
                    // Matched by substring, so these markers count anywhere in the URL, including
                    // query parameters.
                    if (url.contains(AppConstants.MARKET_DETAILS_URI) || url.contains("https://go.onelink.me")
                            || url.contains("download-link/ol")

                    ) {
                        // store and install links are not loaded in the page
                    } else {
                        view.loadUrl(url);
                    }
                } catch (Throwable t) {
                }
                return true;
            }
        });
        // The chrome client is set before the first load, so full-screen video and alerts work
        // from the start.
        initWebChromeClient();
        loadInitialUrl();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Clears the decor view and then stops, destroys and nulls the WebView; errors are ignored
        // so super.onDestroy always runs.
        if (webview != null) {
            try {
                ((ViewGroup) getWindow().getDecorView()).removeAllViews();
                webview.stopLoading();
                webview.destroy();
                webview = null;
            } catch (Throwable e) {
            }
        }
        super.onDestroy();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.j(this, (getResources().getColor(R.color.bgWhite)), 0);
        // The layout id returned here is the one the base activity uses for this screen.
        return R.layout.activity_web_url;
    }

    /**
     * getAppInfo serializes a new, empty JSONObject, so page scripts always receive "{}".
     */
    private static class AppInfoBridge {

        @JavascriptInterface
        public String getAppInfo() {
            JSONObject info = new JSONObject();
            return info.toJSONString();
        }
    }
}
