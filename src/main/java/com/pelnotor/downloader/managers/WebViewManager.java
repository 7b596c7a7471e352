/*
 * Keeps one shared WebView (a ProgressWebView) that loads web pages, runs JavaScript in each
 * finished page and reads values back through a "java_obj" bridge. Callers first call init with a
 * Context, which builds and configures the view, and may then call attachTo to put a fresh view
 * into a FrameLayout. After that they call loadUrl, loadUrlWithActivity or startLoad. When a page
 * finishes, the WebViewClient calls onPageReady, which defines and runs page functions that report
 * back to WebViewJsInterface. Load failures leave the class as WebLoadReceivedErrorEvent posts on
 * EventBus, and state such as url, position and error flags lives on the singleton.
 */
package com.pelnotor.downloader.managers;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.http.SslError;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.pelnotor.downloader.R;
import com.pelnotor.downloader.app.TtdApplication;
import com.pelnotor.downloader.constant.AppConstants;
import com.pelnotor.downloader.mvp.m.entity.AppConfigInfo;
import com.pelnotor.downloader.mvp.m.entity.MyTtVideoInfoEvent;
import com.pelnotor.downloader.mvp.m.entity.WebLoadReceivedErrorEvent;
import com.pelnotor.downloader.mvp.v.view.ProgressWebView;
import com.pelnotor.downloader.tools.Logger;
import com.ttvideodownload.jess.arms.utils.ObjectUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * webView管理器
 */
public class WebViewManager {
    /**
     * Created lazily by getInstance; init and attachTo return this field, so callers chaining them
     * get the shared instance.
     */
    private static WebViewManager instance;
    public static final String DEFAULT_USER_AGENT = "Android";
    /**
     * The single view that every load, script and pause call goes to; attachTo and setWebView
     * replace it, and getWebView builds one when it is still null.
     */
    private ProgressWebView webView;
    /**
     * Last requested address; init may set it to the configured index domain, and each load call
     * overwrites it.
     */
    private String url;
    /**
     * Set by onReceivedError and cleared back to false at the start of each load call.
     */
    private boolean hasError = false;
    private FrameLayout container;
    /**
     * Held only for callers through setPendingUrl and getPendingUrl; it starts empty rather than
     * null.
     */
    private String pendingUrl = "";
    /**
     * Set by init; initWebView, configWebView, setVolume and attachTo all use it, so init must run
     * before any of them.
     */
    private Context context;
    /**
     * Tab or slot index recorded by loadUrl, loadUrlWithActivity and attachTo.
     */
    int position;
    CountDownTimer countDownTimer;

    private int retryLimit = 12;
    private int retryCount = 0;
    private int timeoutMillis = 60000;
    private boolean hasRedirected = false;
    private boolean hasLoaded = false;
    /**
     * Creates a bare view with the stored context and applies no settings, so every caller follows
     * it with configWebView.
     */
    private void initWebView() {
        webView = new ProgressWebView(context);
        Logger.logDebug("WebViewManager 初始化");
    }


    /**
     * Creates the singleton on first use; the second null check inside the lock stops two threads
     * that both passed the outer check from each creating an instance.
     */
    public static WebViewManager getInstance() {
        if (instance == null) {
            synchronized (WebViewManager.class) {
                if (instance == null) {

                    instance = new WebViewManager();
                }
            }
        }
        return instance;
    }


    /**
     * Registered under the name java_obj in configWebView, so page scripts reach these methods
     * through window.java_obj; the calls arrive on a WebView background thread, not the main
     * thread.
     */
    public class WebViewJsInterface {
        @JavascriptInterface
        public void onHtml(String html) {
            Logger.logDebug("WebViewManager html_info  " + html);
            html = html.replace("\\u0026amp;", "&");
            html = html.replace("\\u0026", "&");
            html = html.replace("&amp;", "&");
            org.jsoup.nodes.Document doc = Jsoup.parse(html);
            // Jsoup's select returns Elements, which extends ArrayList of Element, so it can be
            // held in this type; an empty result skips the loop.
            ArrayList<Element> vs = doc.select(".tiktok-player");
            if (vs != null && vs.size() > 0) {
                for (int v = 0; v < vs.size(); v++) {
                    Elements videos = vs.get(v).getElementsByTag("video");
                    for (Element video : videos) {
                        String videoUrl = video.attr("src");
                        Logger.logDebug("WebViewManager videoEt  src  " + videoUrl);
                    }
                }
            }
        }

        @JavascriptInterface
        public void verifyWrapNum(int verifyWrapNum) {
            Logger.logDebug("WebViewManager js返回结果 verifyWrapNum " + verifyWrapNum);
            if (verifyWrapNum > 0) {
                Logger.logDebug("WebViewManager 触发安全验证模式 ");
            } else {
                Logger.logDebug("WebViewManager  无需号安全在验证 ");
            }
        }

    }

    /**
     * 解析作品视频地址
     *
     * @param resultHtml 页面html
     */
    private void parseWorksVideos(String resultHtml) {
        Element View = Jsoup.parse(resultHtml);

        String selectStr = "";
        try {
            AppConfigInfo appConfigInfo = TtdApplication.getApplication().getParseAuthority();
            if (ObjectUtils.isNotNull(appConfigInfo)) {
                String novName = appConfigInfo.getTikParseResultVideoClassName();
                if (ObjectUtils.isNotEmpty(novName)) {
                    selectStr = novName;
                }
            }
        } catch (Throwable ignored) {

        }

        ArrayList<Element> videos = View.select(selectStr);
        List<String> videoUrls = new ArrayList<>();
        if (videos != null && videos.size() > 0) {
            for (int v = 0; v < videos.size(); v++) {
                Element videoEt = videos.get(v);
                Elements videoElements = videoEt.getElementsByTag("video");
                for (Element video : videoElements) {
                    String videoUrl = video.attr("src");
                    videoUrls.add(videoUrl);
                    Logger.logDebug("WebViewManager getWorksUserInfo videoUrl  " + videoUrl);

                }
            }
        }
        if (ObjectUtils.isNotEmptyList(videoUrls)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new MyTtVideoInfoEvent(true, videoUrls, "", "", ""));
                }
            }, 1500);
        } else {
            EventBus.getDefault().post(new MyTtVideoInfoEvent(false, videoUrls, "", "", ""));
        }
    }

    /**
     * 注入JS脚本
     */
    private void injectJsScripts() {
        Logger.logDebug(" WebViewManager  injectJsSample2 ");
        Logger.logDebug(" WebViewManager  禁止自动播放 ");
        webView.loadUrl(
                "javascript: function f7() { document.getElementsByTagName('video')[0].getAttributeNode('preload').value=''; }");
        Logger.logDebug(" WebViewManager  暂停播放 ");
        webView.loadUrl(
                "javascript: function f6() {  document.getElementsByTagName('video')[0].pause(); }");
        // f5 works on the second video element, index 1.
        webView.loadUrl(
                "javascript: function f5() {  document.getElementsByTagName('video')[1].pause(); }");
        Logger.logDebug(" WebViewManager  检查是否出现账号安全验证 ");
        webView.loadUrl(
                "javascript: function f8() {var verify_wrap= document.getElementsByClassName('verify-wrap').length;  window.java_obj.verifyWrapNum(verify_wrap);   }");
        // Passes document.body.innerHTML to onHtml on the bridge.
        webView.loadUrl("javascript:window.java_obj.onHtml(" + "document.body.innerHTML" + ");");
        Logger.logDebug("WebViewManager 先执行账号安全检查 f8() ");

        // Runs the verify-wrap count check, whose result comes back through verifyWrapNum.
        webView.loadUrl("javascript: f8();");

        Logger.logDebug("WebViewManager 先禁止自动播放 f7() ");

        webView.loadUrl("javascript: f7();");
    }

    /**
     * 配置webView参数
     *
     * @throws Throwable
     */
    private void configWebView() throws Throwable {
        if (ObjectUtils.isNotNull(webView)) {
            Logger.logDebug("WebViewManager 设置参数");
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);
            WebSettings webSettings = this.webView.getSettings();
            webSettings.setSupportZoom(true);

            // Remote debugging of web contents is turned on only when FLAG_DEBUGGABLE is set in
            // the app's ApplicationInfo; it is a static, process-wide switch.
            WebView.setWebContentsDebuggingEnabled(
                    (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

            this.webView.getSettings().setJavaScriptEnabled(true);
            // The name java_obj must match the window.java_obj used in the scripts of
            // injectJsScripts.
            this.webView.addJavascriptInterface(new WebViewJsInterface(), "java_obj");

            this.webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    Logger.logDebug(" WebViewManager  onPageFinished  url " + url + " getProgress  " + view.getProgress());
                    try {
                        // Errors from onPageReady are swallowed so that super.onPageFinished still
                        // runs.
                        onPageReady(view);
                    } catch (Throwable et) {

                    }
                    super.onPageFinished(view, url);

                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    Logger.logDebug(" WebViewManager  onPageStarted  url " + url);
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // Posts the error code, description and failing URL so subscribers learn of
                    // the failure; this is the older four-argument overload of the callback.
                    EventBus.getDefault().post(new WebLoadReceivedErrorEvent(errorCode, description, failingUrl));
                    hasError = true;

                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

                @Override
                public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                    // Lets the user decide by dialog. Continue calls proceed, while the cancel
                    // button, cancelling the dialog and releasing back each call cancel. Showing
                    // the dialog needs a context that can host one; any failure while building or
                    // showing it is swallowed.
                    try {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage(R.string.webview_ssl_error_title);
                        builder.setPositiveButton(R.string.continue_btn_title, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handler.proceed();
                            }
                        });
                        builder.setNegativeButton(R.string.cancel_str, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handler.cancel();
                            }
                        });
                        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                handler.cancel();
                            }
                        });
                        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                // Acts only on the key-up of back, so one press does not cancel
                                // twice.
                                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                                    handler.cancel();
                                    dialog.dismiss();
                                    return true;
                                }
                                return false;
                            }
                        });
                        final AlertDialog dialog = builder.create();
                        dialog.show();
                    } catch (Throwable ignored) {

                    }
                }

                @Override
                public void onScaleChanged(WebView view, float oldScale, float newScale) {
                    super.onScaleChanged(view, oldScale, newScale);
                    try {
                        // Asks for focus again after each zoom change; failures are ignored.
                        webView.requestFocus();
                        webView.requestFocusFromTouch();
                    } catch (Throwable ignored) {

                    }

                }

                @Override
                public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                    Logger.logDebug(" WebViewManager  shouldOverrideKeyEvent  url " + view.getUrl() + " getProgress  " + view.getProgress());

                    return super.shouldOverrideKeyEvent(view, event);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                    try {
                        Logger.logDebug(" WebViewManager  shouldOverrideUrlLoading  url " + view.getUrl() + " getProgress  " + view.getProgress());

                        if (!TtdApplication.getApplication().isOpenTt(url, AppConstants.TIKTOK_SCHEME_REGEX)) {

                            if (!url.contains(AppConstants.MARKET_DETAILS_URI) && !url.contains("https://go.onelink.me")
                                    && !url.contains("download-link/ol")) {

                                view.loadUrl(url);
                            }

                        } else {


                            if (!TtdApplication.getApplication().isInstallTtApp()) {
                                // Posts code 512 with the URL on the main looper 20 ms later;
                                // returning true keeps the view from trying to open the scheme URL
                                // itself.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        EventBus.getDefault().post(new WebLoadReceivedErrorEvent(
                                                512, "打开Tt失败", url));
                                    }
                                }, 20);
                                return true;
                            }
                            TtdApplication.getApplication().openTtWork(url);
                            Logger.logDebug(" WebViewManager  openTtWork  url " + url);

                        }
                    } catch (Throwable e) {

                    }

                    // Also reached after a swallowed exception, so a URL that fails here is simply
                    // not loaded.
                    return true;
                }
            });


            this.webView.setNFWebViewClientListner(new ProgressWebView.WebViewClientListener() {
                @Override
                public void onFinished(String title, String url) {

                    if (url.startsWith("http") || url.startsWith("www.")) {

                    }
                }

                @Override
                public void onProgressChanged(WebView paramWebView, int paramInt) {
                }

                @Override
                public void onStart(String url) {
                    if (url.startsWith("http") || url.startsWith("www.")) {


                    }
                }

                @Override
                public boolean onOverrideUrlLoad(WebView webView, String url) {

                    return true;
                }
            });

        }



    }

    /**
     * 调整媒体音频
     */
    private void setVolume() throws Throwable {
        // Sets the music stream to index 5 with flags 0, so no volume UI or sound is shown; 5 is
        // an absolute step whose loudness depends on the device's maximum for that stream.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                5, 0);

    }

    /**
     * 设置用户代理
     *
     * @param ua
     */
    private void setUserAgent(String ua) {

        if (ObjectUtils.isNotNull(webView)) {
            WebSettings webSettings = webView.getSettings();
            webSettings.setUserAgentString(ua);
        }
    }

    /**
     * 重置用户代理
     */
    private void resetUserAgent() {
        try {
            WebSettings webSettings = webView.getSettings();
            webSettings.setUserAgentString(DEFAULT_USER_AGENT);
        } catch (Throwable e) {

        }
    }


    /**
     * 当页面就绪
     */
    private void onPageReady(WebView view) throws Throwable {
        // Acts only once this view reports progress of at least 20; it then injects the scripts,
        // logs the URL and title and sets the volume, and a volume failure is printed without
        // stopping the rest.
        if (this.webView.getProgress() >= 20) {
            injectJsScripts();

            String url1 = view.getUrl();
            String title = view.getTitle();
            Logger.logDebug(" WebViewManager  url1 " + url1);
            Logger.logDebug(" WebViewManager  title " + title);

            try {
                setVolume();
            } catch (Throwable e) {

                e.printStackTrace();
            }

        }
    }

    /**
     * Stores the address and referer, loads through loadUrl with the tab id, then sets paused to
     * false and ready and started to true. Because the flags come after loadUrl, an exception from
     * loadUrl leaves them unchanged.
     */
    public void startLoad(String instagramUrl, String referer, int tabId) throws Throwable {
        this.url = instagramUrl;
        this.referer = referer;
        loadUrl(this.url, tabId);
        Logger.logDebug("ins== webView url "+this.url);
        this.paused = false;
        this.ready = true;
        this.started = true;
    }

    /**
     * Compiles the regex on every call and returns the first whole match (group 0) found anywhere
     * in url, or null when none is found. Example: regex "\d+" on "a/123/b" returns "123".
     */
    public String findFirstMatch(String url, String matchFlag,String regex) {

        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(url);

        String video_url = null;
        if (matcher.find()) {
            video_url = matcher.group(0);
            Logger.logDebug("video_url" + video_url);

        }
        return video_url;

    }

    public String getPendingUrl() {

        return pendingUrl;
    }

    /**
     * Builds and configures a view only when none exists; a configuration failure is printed and
     * the view is still returned.
     */
    public ProgressWebView getWebView() {
        if (ObjectUtils.isNull(webView)) {
            initWebView();
            try {
                configWebView();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

        }
        return this.webView;
    }

    /**
     * Stores the context, uses the configured index domain as url when it is non-empty, and then
     * builds and configures a new view every time it is called. Config lookup errors are ignored.
     */
    public WebViewManager init(Context context) {
        this.context = context;
        try {
            AppConfigInfo appConfigInfo = TtdApplication.getApplication().getParseAuthority();
            if(ObjectUtils.isNotNull(appConfigInfo)){
                String  domain = appConfigInfo.getTikIndexDomain();
                if(ObjectUtils.isNotEmpty(domain)){
                    this.url=domain;
                }
            }
        } catch (Throwable e) {

        }

        try {
            initWebView();
            configWebView();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return instance;
    }

    public boolean isVideoUrl(String url) {
        String matchStr = null;
        Pattern pattern = Pattern.compile("/video/");
        Matcher matcher = pattern.matcher(url);
        Logger.logDebug("video_url" + url);
        if (matcher.find()) {
            matchStr = matcher.group();
            Logger.logDebug("video_url_group" + matcher.group());
        }
        if (ObjectUtils.isNotEmpty(matchStr)) {
            return true;
        }
        return false;
    }

    public void loadUrl(String url, int position) throws Throwable {
        this.position=position;
        this.url = url;
        this.retryCount = 0;
        this.hasError = false;
        this.hasRedirected = false;
        this.hasLoaded = false;

        Logger.logTaggedInfo("url", url);
        if (url != null && (url.startsWith("http") || url.startsWith("www."))) {

            try {
                String decodedUrl = URLDecoder.decode(url, "UTF-8");
                this.webView.loadUrl(decodedUrl);
            } catch (Throwable e) {
                this.webView.loadUrl(url);
                e.printStackTrace();
            }

        }
    }

    /**
     * Same reset and load steps as loadUrl, with tabId stored as position.
     */
    public void loadUrlWithActivity(String url, Activity activity, int tabId) throws Throwable {
           this.position=tabId;
        this.url = url;
        this.hasError = false;
        this.hasRedirected = false;
        this.retryCount = 0;
        this.hasLoaded = false;

        Logger.logTaggedInfo("url", url);
        if (url != null && (url.startsWith("http") || url.startsWith("www."))) {

            try {
                String decodedUrl = URLDecoder.decode(url, "UTF-8");
                this.webView.loadUrl(decodedUrl);
            } catch (Throwable e) {
                this.webView.loadUrl(url);
                e.printStackTrace();
            }

        }
    }

    /**
     * Resumes the view; any error, including a null view, is ignored.
     */
    public void onResume() {
        try {
            this.webView.onResume();
        } catch (Throwable ignored) {

        }
    }


    /**
     * After 1000 ms runs f6 and f5 in the page to pause the first two video elements; these exist
     * only after injectJsScripts ran on the current page. A Handler made this way uses the calling
     * thread's looper, so a thread without one makes the constructor throw, and that is swallowed.
     */
    public void pauseVideoDelayed() {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript: f6();");
                    webView.loadUrl("javascript: f5();");
                    Logger.logDebug(" WebViewManager   执行暂停播放 f6");
                    Logger.logDebug(" WebViewManager   执行暂停播放 f5");

                }
            }, 1000);
        } catch (Throwable ignore) {

        }
    }

    public void setPendingUrl(String pendingUrl) {
        this.pendingUrl = pendingUrl;
    }

    public void setWebView(ProgressWebView webView) {
        // Replaces the view without configuring it or attaching it to any container.
        this.webView = webView;
    }

    /**
     * Set by startLoad.
     */
    boolean paused = false;
    boolean ready = false;
    /**
     * 绑定控件
     *
     * @param linear_layout_content
     */
    public WebViewManager attachTo(FrameLayout linear_layout_content,int position) {
          this.position=position;
       this.container=linear_layout_content;
        if (ObjectUtils.isNotNull(this.webView)) {
            if (this.webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) this.webView.getParent()).removeView(this.webView);
            }
            // destroy runs only after the view is removed from its parent, as WebView requires.
            this.webView.destroy();
        }
        initWebView();
          this.container.removeAllViews();
          this.webView.setBackgroundColor(context.getResources().getColor(R.color.black));
          this.container.addView(this.webView);

        try {
            configWebView();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return instance;
    }

    /**
     * Set to true by startLoad.
     */
    public boolean started = false;
    /**
     * Stored by startLoad and starts empty; none of the load calls shown read it.
     */
    String referer="";

}
