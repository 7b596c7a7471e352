/*
 * Hosts a WebView tab that loads a configured search page, intercepts its navigation, and reads
 * page state back through a JavaScript bridge registered as java_obj. URLs matching the scheme
 * pattern go to openTtWork; when the app is missing, a WebLoadReceivedErrorEvent with code 512 is
 * posted instead, and this fragment's own subscriber uses it to show ll_due_to_tt_ and set
 * trendingReloadPending. SwitchMoreWallet events to position 3 hide that panel and run any pending
 * reload; other positions pause video. A separate interstitial ad path shares isAdPending, the two
 * timestamp fields and loadingDialog between its listener callbacks and the dialog helpers.
 */
package com.pelnotor.downloader.mvp.v.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.pelnotor.downloader.R;
import com.pelnotor.downloader.app.TtdApplication;
import com.pelnotor.downloader.constant.AppConstants;
import com.pelnotor.downloader.managers.WebViewManager;
import com.pelnotor.downloader.mvp.model.adpater.VideoHistoryAdapter;
import com.pelnotor.downloader.mvp.model.componet.DaggerHomeComponent;
import com.pelnotor.downloader.mvp.m.entity.AppConfigInfo;
import com.pelnotor.downloader.mvp.m.entity.AppUpdateInfo;
import com.pelnotor.downloader.mvp.m.entity.DialogMsgInfo;
import com.pelnotor.downloader.mvp.m.entity.NewNwVideoInfo;
import com.pelnotor.downloader.mvp.m.entity.NwVideoInfo;
import com.pelnotor.downloader.mvp.m.entity.SwitchMoreWallet;
import com.pelnotor.downloader.mvp.m.entity.WebLoadReceivedErrorEvent;
import com.pelnotor.downloader.mvp.presenter.HomePresenter;
import com.pelnotor.downloader.mvp.view.dialog.LoadingDialog;
import com.pelnotor.downloader.tools.Logger;
import com.elmelio.library.ads.admob.config.AdType;
import com.elmelio.library.ads.admob.config.PriceType;
import com.elmelio.library.ads.admob.manager.AdManager;
import com.elmelio.library.ads.admob.manager.AppInterstitialAdManager;
import com.ttvideodownload.jess.arms.base.BaseFragment;
import com.ttvideodownload.jess.arms.di.component.AppComponent;
import com.ttvideodownload.jess.arms.mvp.MvpHelper;
import com.ttvideodownload.jess.arms.utils.ObjectUtils;

import java.net.URLDecoder;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import contract.HomeContract;

public class DiscoveryFragment extends BaseFragment<HomePresenter> implements HomeContract.HomeContractView, VideoHistoryAdapter.VideoActionListener {

    /**
     * Bound by ButterKnife from the inflated layout; onDestroy sets it to null, so any use after
     * destruction throws and is swallowed by the surrounding try blocks.
     */
    @BindView(R.id.webview)
    WebView webview;
    /**
     * Shown by the 512 error subscriber and hidden again when position 3 is selected, so it only
     * stays visible until the user returns to that tab.
     */
    @BindView(R.id.ll_due_to_tt_)
    LinearLayout ll_due_to_tt_;
    /**
     * Set in initData only when the config supplies a non-empty page URL; if it stays null,
     * loadSearchUrl loads nothing.
     */
    private String searchUrl;
    private String extraUrl;

    /**
     * Cleared by every ad callback and after any show attempt; fetchAdSuccess passes its value as
     * the show flag, so a fetched ad is displayed only while this is true.
     */
    private boolean isAdPending = false;

    /**
     * Set when a load error arrives while position 3 is current; the next switch to position 3
     * reloads the page once and clears it.
     */
    private boolean trendingReloadPending;
    /**
     * Created lazily by showMessage or showLoading and reused afterwards, so the same dialog
     * instance serves every loading state.
     */
    LoadingDialog loadingDialog;

    public static DiscoveryFragment newInstance() {

        return new DiscoveryFragment();
    }

    @Override
    public void setupFragmentComponent(@NonNull @NotNull AppComponent appComponent) {
        // Builds the generated component with the app component and this fragment as the view,
        // then injects this fragment through injectDiscovery.
        DaggerHomeComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .injectDiscovery(this);
    }

    /**
     * Acts only on a dialog that is already showing. With a listener, the dialog is left open and
     * given the countdown callback, with isAuto deciding whether it closes when the countdown
     * ends; with a null listener, it is dismissed at once. Every call in the ad path passes null,
     * so there it always dismisses.
     */
    public void updateDialogState(boolean isAuto, LoadingDialog.CountdownFinishListener countdownFinishListener) {
        try {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    if (countdownFinishListener != null) {
                        loadingDialog.setCallback(countdownFinishListener);
                        loadingDialog.setDismissOnFinish(isAuto);
                    } else {
                        loadingDialog.dismiss();
                    }
                }
            }
        } catch (Throwable throwable) {
        }
    }

    public boolean isActivityAlive() {
        // False when the fragment is detached, since getActivity returns null, or when the
        // activity is finishing; showing a dialog in either case would fail.
        return !(getActivity() == null || getActivity().isFinishing());
    }

    /**
     * 检测到已经拉取成功的插屏
     */
    public void showFetchedAd(String adFormat, boolean isNewLoad, String uuid, Activity activity, boolean isShowInterstitialAd) {
        // The fetch callback passes isAdPending here, so the false branch only logs and leaves the
        // fetched ad unshown.
        if (isShowInterstitialAd) {
            //尝试展示
            try {
                // Recorded before showing so the show success and error callbacks can report
                // elapsed time as their timestamp minus this value.
                adShowTime = new Date().getTime();
                TtdApplication.getApplication().logAds(adFormat, 10, 0, 2, adShowTime, uuid, 0, adRequestTime);
                //用户想要显示插屏广告
                TtdApplication.getApplication().updateFirebaseEvent("interstitial_try_show", "interstitial_try_show", "插页广告用户尝试展示",
                        IndexFragment.class.getName(), 1, "插页广告用户尝试展示");
            } catch (Throwable p6) {
                p6.printStackTrace();
            }

            try {
                // Called in its own try so a show failure does not skip clearing isAdPending
                // below.
                showInterstitialAd(activity);
            } catch (Throwable p5) {
                p5.printStackTrace();
            }
            isAdPending = false;
        } else {
            Logger.logTagged(TAG, "  InterstitialAd  fetchAdSuccess 拉取成功  " + adFormat + " isNewLoad " + isNewLoad + " isShowInterstitialAd " + isShowInterstitialAd);
        }

    }


    /**
     * If the manager is null nothing is shown, but the pending flag is still cleared; exceptions
     * from the show call propagate to the caller.
     */
    public void showInterstitialAd(Activity activity) throws Throwable {
        AppInterstitialAdManager interstitialAdManager = AdManager.getInstance().getInterstitialAdManager();
        if (ObjectUtils.isNotNull(interstitialAdManager)) {
            interstitialAdManager.showInterstitial(activity);
        }
        isAdPending = false;
    }


    @Override
    public void initData(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        //搜索
        try {
            // Config read failures are swallowed, leaving searchUrl unchanged, usually null.
            AppConfigInfo parseAuthority = TtdApplication.getApplication().getParseAuthority();
            if (ObjectUtils.isNotNull(parseAuthority)) {
                //打开搜索页
                String tikSearchPageUrl = parseAuthority.getTikSearchPageUrl();
                if (ObjectUtils.isNotEmpty(tikSearchPageUrl)) {
                    searchUrl = tikSearchPageUrl;
                }

            }
        } catch (Throwable throwable) {
        }

        try {
            // JavaScript must be enabled for both the bridge and the javascript: URLs used by
            // injectAccountCheckScript to work.
            webview.getSettings().setJavaScriptEnabled(true);
            webview.getSettings().setDefaultTextEncodingName("UTF-8");
            webview.getSettings().setUseWideViewPort(true);

            webview.getSettings().setLoadWithOverviewMode(true);

            // The name java_obj must match window.java_obj in the injected scripts; renaming one
            // without the other silently breaks the callbacks.
            webview.addJavascriptInterface(new JsBridge(), "java_obj");

            webview.setWebViewClient(new WebViewClient() {

                // 页面加载完成
                @Override
                public void onPageFinished(WebView view, String url) {
                    Logger.logDebug(" WebViewManager  onPageFinished  url " + url+" getProgress  "+view.getProgress());
                    //注入安全风控js
                    try {
                        // Errors from script injection are swallowed so the default onPageFinished
                        // handling below still runs.
                        onPageReady(view);

                    } catch (Throwable p2) {
                    }
                    super.onPageFinished(view, url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returns true on every path, including exceptions, so the WebView never
                    // follows a link by itself; it either loads the URL explicitly, hands it off,
                    // or drops it.
                    try {
                        Logger.logDebug(" WebViewManager  shouldOverrideUrlLoading  url " + view.getUrl()+" getProgress  "+view.getProgress());
                        // The check uses the scheme regex constant, so app-open links are
                        // recognised before any store or plain web handling.
                        boolean isOpenTtProfile = TtdApplication.getApplication().isOpenTt(url, AppConstants.TIKTOK_SCHEME_REGEX);
                        if (isOpenTtProfile) {
                            boolean installTtApp = TtdApplication.getApplication().isInstallTtApp();
                            if (!installTtApp) {
                                // Posting the error event about 20 ms later, on the main looper,
                                // lets the subscriber act after this callback returns instead of
                                // during it.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        EventBus.getDefault().post(new WebLoadReceivedErrorEvent(512, "打开Tt失败", url));
                                    }
                                }, 20L);
                                return true;
                            } else {
                                TtdApplication.getApplication().openTtWork(url);
                                Logger.logDebug(" WebViewManager  openTtWork  url " + url);
                                return true;
                            }

                        } else {
                            // Store pages and the two other link patterns are dropped: no branch
                            // loads them, and returning true stops the WebView from following
                            // them.
                            if (url.contains(AppConstants.MARKET_DETAILS_URI) || url.contains("https://go.onelink.me") || url.contains("download-link/ol")) {

                            } else {
                                // 说明跳转的不是商店
                                view.loadUrl(url);
                            }
                        }

                    } catch (Throwable p2) {
                    }
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    Logger.logDebug(" WebViewManager  onPageStarted  url " + url);
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onReceivedSslError(final WebView view, final SslErrorHandler handler,
                                               final SslError error) {
                    try {
                        // The SSL handler stays pending until the user picks an option; proceed
                        // continues loading the page, and cancel stops the load.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(R.string.webview_ssl_error_title);
                        builder.setPositiveButton(R.string.continue_btn_title, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                try {
                                    handler.proceed();
                                } catch (Throwable e) {
                                }
                            }
                        });
                        builder.setNegativeButton(R.string.cancel_str, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    handler.cancel();
                                } catch (Throwable throwable) {
                                }
                            }
                        });
                        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                try {
                                    // Only key release is handled, so one back press cancels the
                                    // load and closes the dialog once instead of acting on both
                                    // down and up events.
                                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                                        handler.cancel();
                                        dialog.dismiss();
                                        return true;
                                    }

                                } catch (Throwable e) {
                                }
                                return false;

                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    } catch (Throwable throwable) {
                    }
                }
            });

        } catch (Throwable p2) {
        }
        // The page loads only when the app-level trending flag is set; otherwise the WebView stays
        // blank until a pending reload fires.
        boolean isShowTrending = TtdApplication.getApplication().isShowTrending;
        if (isShowTrending) {
            try {
                loadSearchUrl();
            } catch (Throwable p3) {
            }
        }
    }

    /**
     * Methods here are exposed to page script through the java_obj name; only members marked
     * JavascriptInterface can be called from script.
     */
    public class JsBridge {

        /**
         * 安全风控检测的返回结果
         */
        @JavascriptInterface
        public void verifyWrapNum(int verify_wrap) {
            Logger.logDebug("WebViewManager js返回结果 verifyWrapNum " + verify_wrap);

            // The script passes the count of elements with class verify-wrap, so any value above
            // zero means at least one such element exists on the page.
            if (verify_wrap > 0) {
                Logger.logDebug("WebViewManager 触发安全验证模式 ");
            } else {
                Logger.logDebug("WebViewManager  无需号安全在验证 ");
            }
        }

        @JavascriptInterface
        public void onHtml(String html_info) {
            // Receives document.body.innerHTML as a string and only logs it.
            Logger.logDebug("WebViewManager html_info  " + html_info);
        }

    }

    /**
     * 注入安全风控检测的方式二
     */
    private void injectAccountCheckScript() {
        Logger.logDebug(" WebViewManager  injectJsSample2 ");
        Logger.logDebug(" WebViewManager  检查是否出现账号安全验证 ");
        // Defining f8 through a javascript: URL puts it on the page's window, so the later call to
        // f8() can find it; the definition must be loaded first, or that call fails.
        String js = "javascript: " +
                "function f8() {" +
                "var verify_wrap= document.getElementsByClassName('verify-wrap').length;  window.java_obj.verifyWrapNum(verify_wrap);" +
                "   }";
        webview.loadUrl(js);

        // The expression is built without quotes, so the page evaluates document.body.innerHTML
        // and hands its string value to onHtml.
        webview.loadUrl("javascript:window.java_obj.onHtml(" + "document.body.innerHTML" + ");");
        Logger.logDebug("WebViewManager 先执行账号安全检查 f8() ");
        webview.loadUrl("javascript: f8();");
    }


    /**
     * 切换为音乐标签
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(SwitchMoreWallet event) {
        try {
            // Both conditions must hold; with trending off, even position 3 takes the else branch
            // and pauses video.
            if (event.getCurrentPosition() == 3 && TtdApplication.getApplication().isShowTrending) {
                //当前为音乐标签
                TtdApplication.getApplication().updateFirebaseEvent(
                        "Click_Tag_Songs",
                        "Click_Tag_Songs",
                        "切换音乐导航标签", DownloadedFragment.class.getName(), 1, "切换音乐导航标签");
                if (ObjectUtils.isNotNull(ll_due_to_tt_)) {
                    ll_due_to_tt_.setVisibility(View.GONE);
                }
                Logger.logDebug("event.getCurrentPosition() == 3");
                // Passes 1 to setShowSongNum each time position 3 is selected with trending on.
                TtdApplication.getApplication().setShowSongNum(1);
                // Reloads only after a load error was seen on this tab, then clears the flag so
                // later switches do not reload again.
                if (trendingReloadPending) {
                    try {
                        loadSearchUrl();
                    } catch (Throwable p10) {
                    }
                    trendingReloadPending = false;
                }

            } else {
                Logger.logDebug("其他标签 event.getCurrentPosition() == " + event.getCurrentPosition());
                // Any other position or trending off pauses video through the shared
                // WebViewManager with a delay.
                WebViewManager.getInstance().pauseVideoDelayed();
            }
        } catch (Throwable p2) {
        }

    }


    /**
     * Decodes the stored URL before loading, so percent and plus encodings become plain
     * characters: "q=a+b%21" loads as "q=a b!". If decoding throws, the raw string is loaded
     * instead; a null URL loads nothing.
     */
    private void loadSearchUrl() throws Throwable {
        Logger.logDebug("url"+searchUrl);
        String loadUrl = searchUrl;
        if (loadUrl != null) {
            try {
                webview.loadUrl(URLDecoder.decode(loadUrl, "UTF-8"));
            } catch (Throwable throwable) {
                webview.loadUrl(searchUrl);
            }

        }

    }

    @Override
    public void showMessage(String message) {
        try {
            // The text is set only when the dialog is first created, so later calls with a
            // different message show the old text.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(getActivity());
                loadingDialog.setLoadingText(message);
            }
            // Consuming every back key press stops the user from closing the dialog; only code
            // paths such as updateDialogState or hideLoading can close it.
            loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });

            // Showing while the activity is finishing or missing would fail, so the dialog is
            // built but not shown in that case.
            if (isActivityAlive()) {
                loadingDialog.show();
            }
        } catch (Throwable throwable) {
        }

    }

    /**
     * Same as showMessage without setting text, so an existing dialog keeps whatever
     * text it already has.
     */
    @Override
    public void showLoading() {
        try {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(getActivity());
            }
            loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });

            if (isActivityAlive()) {
                loadingDialog.show();
            }
        } catch (Throwable throwable) {
        }
    }


    @Override
    public View initView(@NonNull @NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_discovery, container, false);
    }

    @Override
    public void onDestroy() {
        if (webview != null) {
            try {
                // The view is detached from its parent before destroy, so no layout still holds a
                // reference to a destroyed WebView; loading is stopped first so no callbacks fire
                // during teardown.
                if (webview.getParent() instanceof ViewGroup) ((ViewGroup) webview.getParent()).removeView(webview);
                webview.stopLoading();
                webview.destroy();
                webview = null;
            } catch (Throwable p3) {

            }

        }

        // Runs after WebView teardown, and even if teardown threw, since that exception is
        // swallowed.
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Script injection waits until the fragment's webview reports at least 20 percent progress;
     * the URL and title are read from the view passed in, which may differ from the field.
     */
    private void onPageReady(WebView webView) throws Throwable {
        if (webview.getProgress() >= 20) {
            //检查安全验证
            injectAccountCheckScript();
            String url = webView.getUrl();
            String title = webView.getTitle();
            Logger.logDebug(" WebViewManager  url1 " + url);
            Logger.logDebug(" WebViewManager  title " + title);
        }
    }

    @Override
    public void onResume() {
        Logger.logError("wdd === onResume " + DiscoveryFragment.class.getName());
        int mCurrentPosition = TtdApplication.getApplication().mCurrentPosition;
        // Position 3 is left alone; any other current position with trending on pauses video and
        // passes 1 to setStreamVolume before the framework resume runs.
        if (mCurrentPosition != 3) {
            boolean isShowTrending = TtdApplication.getApplication().isShowTrending;
            if (isShowTrending) {
                Logger.logDebug("其他标签 event.getCurrentPosition() == " + TtdApplication.getApplication().mCurrentPosition);
                WebViewManager.getInstance().pauseVideoDelayed();
                try {
                    TtdApplication.getApplication().setStreamVolume(1);
                } catch (Throwable throwable) {
                }

            }

        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * This callback and those after it through setData have empty bodies, so presenter results
     * sent to them have no effect on this view.
     */
    @Override
    public void onCheckPassed(boolean result, int adStatus, String pkgName) {

    }

    @Override
    public void onRequestDenied(boolean result, int action, String actionMsg) {

    }

    @Override
    public void onRequestFailed(boolean result, int status, String statusMsg) {

    }

    public void onConfigResult(boolean result, int status, AppConfigInfo appConfigInfo, String configMsg) {

    }

    @Override
    public void onParseSuccess(int requestType, boolean result, int status, NewNwVideoInfo
            newNwVideoInfo, String newVideoMsg) {

    }

    @Override
    public void onParseFailed(int status, boolean result, int code, String response) {

    }

    public void onRequestResult(boolean result, int requestType, String requestMsg) {

    }

    @Override
    public void showDialogMsg(boolean dismiss, int requestType, String packageName, DialogMsgInfo dialogMsgInfo) {

    }

    @Override
    public void onItemInserted(int position, NwVideoInfo nwVideoInfo) {

    }

    @Override
    public void onDelete(int position) {

    }

    public void onAppUpdateInfo(AppUpdateInfo info) {


    }

    @Override
    public void setData(@Nullable @org.jetbrains.annotations.Nullable Object data) {

    }

    @Override
    public void killMyself() {
        // Lifecycle and navigation requests from the presenter go through MvpHelper with this
        // fragment as the target.
        MvpHelper.killMyself(this);
    }

    @Override
    public void hideLoading() {
        MvpHelper.hideLoading(this);
    }

    @Override
    public void onParseError(@NonNull @NotNull Throwable e) {
    }

    public void showToast(@NonNull @NotNull String message) {
    }

    @Override
    public void launchActivity(Intent startIntent) {
        MvpHelper.launchActivity(this, startIntent);
    }

    public void onRequestError(@NonNull @NotNull Throwable e) {

    }


    /**
     * Both timestamps start at construction time and are reset when an ad load begins; the show
     * callbacks measure from adShowTime.
     */
    long adRequestTime = new Date().getTime();
    long adShowTime = new Date().getTime();


    /**
     * Starts an interstitial load: it resets the timestamps, optionally shows the loading dialog,
     * logs the request, replaces any previous listener, then calls loadAd. Every failure before
     * loadAd dismisses the dialog and returns, so it is not left open.
     */
    private void loadInterstitialAd(final Activity activity, int interstitialShowMaxNum, int adChannel, int code, int adVideoStyle, boolean isFetchAd, String uuid, int delayedTime, final Integer sceneStatus) {
        //加载插屏广告
        Logger.logTagged(TAG, "  InterstitialAd  加载插屏广告 ");
        long beginRequestTime = new Date().getTime();
        adShowTime = new Date().getTime();
        adRequestTime = new Date().getTime();
        String hasReceivedTween = activity.getString(R.string.user_show_ads_msg);
        try {
            // Replaces every "3" character in the resource text with the limit; with a limit of 5,
            // a text containing "3" gets "5" in its place.
            hasReceivedTween = hasReceivedTween.replace("3", String.valueOf(interstitialShowMaxNum));
        } catch (Throwable throwable) {
        }

        // The dialog appears only for fetch requests; the ad callbacks and failure paths later
        // dismiss it through updateDialogState.
        if (isFetchAd) {
            showLoading();
        }
        try {
            TtdApplication.getApplication().logAds(AdType.INTERSTITIAL.adType, 9, 0, 2, beginRequestTime, "", 0, adRequestTime);
        } catch (Throwable p1) {
            p1.printStackTrace();
        }
        try {
            //用户开始请求插屏广告
            TtdApplication.getApplication().updateFirebaseEvent("interstitial_req", "interstitial_req", "用户请求插页广告",
                    IndexFragment.class.getName(), 1, "用户请求插页广告");
        } catch (Throwable p1) {
            // If logging the request event throws, the dialog is dismissed and no ad is requested.
            updateDialogState(false, null);
            return;
        }

        try {
            AppInterstitialAdManager interstitialAdManager = null;
            try {
                interstitialAdManager = AdManager.getInstance().getInterstitialAdManager();
            } catch (Throwable throwable) {
            }

            try {
                // Clears the previous listener first so callbacks from an earlier load don't reach
                // this request; a null manager throws here and is swallowed.
                interstitialAdManager.setInterstitialAdListener(null);
            } catch (Throwable p5) {
            }

            try {
                AdManager.getInstance().getInterstitialAdManager().setInterstitialAdListener(new AppInterstitialAdManager.AppInterstitialAdListener() {

                    @Override
                    public void onAdClicked(String adFormat, String uuid) {

                    }

                    @Override
                    public void onPaidEvent(String pkgName, String msg, Bundle extras, boolean result, String errorMsg) {

                    }

                    @Override
                    public void closeAd(String adFormat, String uuid) {
                        // Closing clears the pending flag, dismisses any dialog, and starts
                        // preloading the next interstitial before logging the close.
                        isAdPending = false;
                        updateDialogState(false, null);
                        Logger.logTagged(TAG, "InterstitialAd closeAd " + "用户手动关闭广告" + "  ");
                        boolean interstitialAdCache = false;
                        try {
                            interstitialAdCache = TtdApplication.getApplication().getParseAuthority().getIsPreLoadAds() == 1;
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }


                        TtdApplication.getApplication().preloadingInterstitialAd();
                        try {
                            long rewardAdShowTime = new Date().getTime();
                            TtdApplication.getApplication().logAds(adFormat, 3, 1, 2, rewardAdShowTime, uuid, 0, adRequestTime);
                            TtdApplication.getApplication().updateFirebaseEvent("interstitial_closure",
                                    "interstitial_closure", "插页广告-点击关闭按钮", IndexFragment.class.getName(), 1, "插页广告-点击关闭按钮");
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }


                    }

                    @Override
                    public void fetchAdSuccess(String adFormat, boolean isNewLoad, boolean isInstantLoadAd, String uuid) {
                        updateDialogState(false, null);
                        Logger.logTagged(TAG, "  InterstitialAd  fetchAdSuccess 拉取成功  " + adFormat + " isNewLoad " + isNewLoad);

                        // Shows the ad only if a show request is still pending; the flag is
                        // cleared right after, whatever the result.
                        showFetchedAd(adFormat, isNewLoad, uuid, activity, isAdPending);
                        isAdPending = false;

                        try {
                            long adLoadTime = new Date().getTime();
                            // Load time is measured from beginRequestTime, captured when this load
                            // started: a request at 1000 ms filled at 1800 ms logs 800.
                            TtdApplication.getApplication().logAds(adFormat, 1, 1, 2, adLoadTime, uuid, adLoadTime - beginRequestTime, adRequestTime);
                        } catch (Throwable p7) {
                            p7.printStackTrace();
                        }
                        //广告填充成功
                        TtdApplication.getApplication().updateFirebaseEvent("interstitial_req_success",
                                "interstitial_req_success",
                                "插页广告填充成功",
                                IndexFragment.class.getName(),
                                1, "插页广告填充成功");

                    }

                    @Override
                    public void fetchAdError(String adFormat, String errorMsg, boolean isCache, String uuid) {
                        isAdPending = false;
                        Logger.logTagged(TAG, "  InterstitialAd  fetchAdError 拉取失败  " + adFormat);
                        updateDialogState(false, null);

                        try {
                            long adLoadTime = new Date().getTime();
                            TtdApplication.getApplication().logAds(adFormat, 1, 2, 2, adLoadTime, uuid, adLoadTime - beginRequestTime, adRequestTime);

                            TtdApplication.getApplication().updateFirebaseEvent("interstitial_req_fail",
                                    "interstitial_req_fail",
                                    "插页广告填充失败",
                                    IndexFragment.class.getName(),
                                    1, "插页广告填充失败");
                        } catch (Throwable p7) {
                            p7.printStackTrace();
                        }

                    }

                    @Override
                    public void showAdMobError(String adFormat, String uuid) {
                        isAdPending = false;
                        Logger.logTagged(TAG, "  InterstitialAd  showAdMobError 展示失败 " + adFormat);
                        updateDialogState(false, null);

                        try {
                            long adLoadTime = new Date().getTime();
                            // Elapsed time runs from adShowTime, which showFetchedAd sets just
                            // before showing: a show started at 1000 ms failing at 1300 ms logs
                            // 300.
                            TtdApplication.getApplication().logAds(adFormat, 2, 2, 2, adLoadTime, uuid, adLoadTime - adShowTime, adRequestTime);

                            TtdApplication.getApplication().updateFirebaseEvent("interstitial_show_fail",
                                    "interstitial_show_fail",
                                    "插页广告展示失败",
                                    IndexFragment.class.getName(),
                                    1, "插页广告展示失败");
                        } catch (Throwable p7) {
                            p7.printStackTrace();
                        }
                    }

                    @Override
                    public void showAdMobSuccess(String adFormat, String uuid) {
                        isAdPending = false;
                        updateDialogState(false, null);
                        Logger.logTagged(TAG, "  InterstitialAd  showAdMobSuccess 展示成功  " + adFormat);
                        //展示成功
                        try {
                            long adLoadTime = new Date().getTime();
                            TtdApplication.getApplication().logAds(adFormat, 2, 1, 2, adLoadTime, uuid, adLoadTime - adShowTime, adRequestTime);
                            TtdApplication.getApplication().updateFirebaseEvent("interstitial_show_success",
                                    "interstitial_show_success",
                                    "插页广告展示成功",
                                    IndexFragment.class.getName(),
                                    1, "插页广告展示成功");

                        } catch (Throwable p7) {
                            p7.printStackTrace();
                        }
                    }
                });

                // A code of 1 requests with PriceType.L; any other value, such as 0 or 2, uses
                // PriceType.H.
                if (code == 1) {
                    AdManager.getInstance().getInterstitialAdManager().loadAd(PriceType.L, code, false);
                } else {
                    AdManager.getInstance().getInterstitialAdManager().loadAd(PriceType.H, code, false);
                }
            } catch (Throwable p2) {
                // A failure while setting the listener or loading dismisses the dialog so the user
                // isn't left behind a blocking spinner.
                updateDialogState(false, null);
                return;
            }

        } catch (Throwable p10) {
            updateDialogState(false, null);
        }
    }


    private static class JsAppInfoBridge {
        @JavascriptInterface
        public String getAppInfo() {
            // Returns the JSON text of a newly created JSONObject with no fields, so script
            // calling it always receives an object with no members.
            return new JSONObject().toJSONString();
        }
    }

    /**
     * A black frame whose onTouchEvent returns true, so touches its children don't handle are
     * consumed here and never reach views behind it.
     */
    static class TouchBlockingLayout extends FrameLayout {

        public TouchBlockingLayout(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return true;
        }
    }

    @SuppressLint("HandlerLeak")
    Handler adHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            try {
                int what = msg.what;
                // Message code 10 marks the manager as preloading, clears its listener so no
                // further callbacks reach this fragment, and dismisses the loading dialog.
                if (what == 10) {
                    AdManager.getInstance().getInterstitialAdManager().setmIsPreloading(true);
                    try {
                        AdManager.getInstance().getInterstitialAdManager().setInterstitialAdListener(null);
                    } catch (Throwable p3) {
                    }

                    updateDialogState(false, null);
                }
            } catch (Throwable p2) {

            }
        }
    };

    /**
     * web加载失败的通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(WebLoadReceivedErrorEvent event) {
        if (ObjectUtils.isNotNull(event)) {
            int mCurrentPosition = TtdApplication.getApplication().mCurrentPosition;
            // Errors are handled only while position 3 is current; they mark the page for reload
            // on the next switch to that tab.
            if (mCurrentPosition == 3) {
                trendingReloadPending = true;
                try {
                    Logger.logTagged(TAG, "接收web加载失败通知 " + event.getErrorCode() + " " + event.getDescription() + " " + event.getFailingUrl());
                } catch (Throwable throwable) {
                }

                // Code 512 is the one posted by shouldOverrideUrlLoading when the app is not
                // installed; it reveals ll_due_to_tt_, which stays shown until position 3 is
                // selected again.
                if (event.getErrorCode() == 512) {
                    if (ObjectUtils.isNotNull(ll_due_to_tt_)) {
                        ll_due_to_tt_.setVisibility(View.VISIBLE);
                    }
                }
            }


        }

    }

}
