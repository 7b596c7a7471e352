/*
 * Runs the app's main screen: a four-page tab pager with a toolbar, plus subscription billing,
 * update prompts, clipboard link detection, rating and exit dialogs, paste notifications and ad
 * loading. initData wires the views, starts billing and the update check, registers the clipboard
 * listener and preloads ads. After that, EventBus subscribers and a Handler keyed by integer
 * message codes drive most behaviour. Billing flows from initBilling to queryPurchases and
 * handlePurchase, which persist the VIP flag and post UpdateVipInfoEvent; the pay dialog reaches
 * querySubscription to start a purchase. Fields such as currentTab, isVip and several reused
 * dialogs are shared by these callbacks, so a tab change alters what the clipboard, back-key and
 * resume handlers do.
 */
package com.pelnotor.downloader.mvp.v.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.pelnotor.downloader.R;
import com.pelnotor.downloader.app.TtdApplication;
import com.pelnotor.downloader.constant.AppConstants;
import com.pelnotor.downloader.managers.ActivityNavigator;
import com.pelnotor.downloader.managers.WebViewManager;
import com.pelnotor.downloader.mvp.model.componet.DaggerHomeComponent;
import com.pelnotor.downloader.mvp.m.entity.AppConfigInfo;
import com.pelnotor.downloader.mvp.m.entity.AppProEvent;
import com.pelnotor.downloader.mvp.m.entity.AppUpdateEvent;
import com.pelnotor.downloader.mvp.m.entity.AppUpdateInfo;
import com.pelnotor.downloader.mvp.m.entity.AutoCheckLinkEvent;
import com.pelnotor.downloader.mvp.m.entity.CurrentRunningForegroundEvent;
import com.pelnotor.downloader.mvp.m.entity.DialogMsgInfo;
import com.pelnotor.downloader.mvp.m.entity.EvaluationAppEvent;
import com.pelnotor.downloader.mvp.m.entity.LogAdsEvent;
import com.pelnotor.downloader.mvp.m.entity.LogOpenAdsEvent;
import com.pelnotor.downloader.mvp.m.entity.NewNwVideoInfo;
import com.pelnotor.downloader.mvp.m.entity.NwVideoInfo;
import com.pelnotor.downloader.mvp.m.entity.PurchaseVideoDownloadNum;
import com.pelnotor.downloader.mvp.m.entity.ReachAdsDailyLimitEvent;
import com.pelnotor.downloader.mvp.m.entity.SwitchMoreWallet;
import com.pelnotor.downloader.mvp.m.entity.SwitchTabEvent;
import com.pelnotor.downloader.mvp.m.entity.TabEvent;
import com.pelnotor.downloader.mvp.m.entity.UpdateNativeEvent;
import com.pelnotor.downloader.mvp.m.entity.UpdateVipInfoEvent;
import com.pelnotor.downloader.mvp.m.entity.VideoDownloadEvent;
import com.pelnotor.downloader.mvp.m.entity.autoParsingLinkEvent;
import com.pelnotor.downloader.mvp.presenter.HomePresenter;
import com.pelnotor.downloader.mvp.view.dialog.CommonMessageDialog;
import com.pelnotor.downloader.mvp.view.dialog.EvaluationDialog;
import com.pelnotor.downloader.mvp.view.dialog.LoadingDialog;
import com.pelnotor.downloader.mvp.view.dialog.SubscriptionDialog;
import com.pelnotor.downloader.mvp.view.dialog.WatchAdsUnlockDialog;
import com.pelnotor.downloader.mvp.view.dialog.WebViewDialog;
import com.pelnotor.downloader.mvp.v.fragment.DiscoveryFragment;
import com.pelnotor.downloader.mvp.v.fragment.DownloadedFragment;
import com.pelnotor.downloader.mvp.v.fragment.IndexFragment;
import com.pelnotor.downloader.mvp.v.fragment.TrendingFragment;
import com.pelnotor.downloader.mvp.v.view.BottomBar;
import com.pelnotor.downloader.mvp.v.view.BottomBarLayout;
import com.pelnotor.downloader.mvp.v.view.NoScrollViewPager;
import com.pelnotor.downloader.mvp.v.view.PagerAdapter;
import com.pelnotor.downloader.mvp.v.view.ToastIos;
import com.pelnotor.downloader.tools.AppUpdateHelper;
import com.pelnotor.downloader.tools.AppUtils;
import com.pelnotor.downloader.tools.DateUtils;
import com.pelnotor.downloader.tools.FastDownloadUtils;
import com.pelnotor.downloader.tools.Logger;
import com.pelnotor.downloader.tools.PreferencesManager;
import com.hjq.permissions.XXPermissions;
import com.ironsource.mediationsdk.IronSource;
import com.orm.SugarRecord;
import com.elmelio.library.ads.admob.config.AdType;
import com.elmelio.library.ads.admob.config.PriceType;
import com.elmelio.library.ads.admob.manager.AdManager;
import com.elmelio.library.ads.admob.manager.AppAdNativeAdManager;
import com.elmelio.library.ads.admob.manager.AppOpenManager;
import com.ttvideodownload.jess.arms.base.BaseActivity;
import com.ttvideodownload.jess.arms.di.component.AppComponent;
import com.ttvideodownload.jess.arms.mvp.MvpHelper;
import com.ttvideodownload.jess.arms.utils.ObjectUtils;
import com.ttvideodownload.library.google.pay.GooglePayManger;

import contract.HomeContract;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import per.wsj.library.AndRatingBar;

/**
 * <p>描述：首页activity</p>
 */
public class MainActivity extends BaseActivity<HomePresenter> implements HomeContract.HomeContractView {

    /**
     * Bottom bar tied to the pager in initData; its item listener is the single place that updates
     * currentTab when the user or a TabEvent changes page.
     */
    @BindView(R.id.bbl)
    BottomBarLayout bottomBarLayout;
    @BindView(R.id.bottom_tab_0)
    BottomBar bottom_tab_0;
    @BindView(R.id.bottom_tab_1)
    BottomBar bottom_tab_1;
    /**
     * Tabs 2 and 3 are shown or hidden together in initData from isShowTrending; their fragments
     * are added to the pager either way, so only the buttons disappear.
     */
    @BindView(R.id.bottom_tab_2)
    BottomBar bottom_tab_2;
    @BindView(R.id.bottom_tab_3)
    BottomBar bottom_tab_3;

    @BindView(R.id.rl_toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rl_toolbar;

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.iv_right1)
    ImageView iv_right1;
    @BindView(R.id.tv_left)
    TextView tv_left;
    @BindView(R.id.tv_right)
    TextView tv_right;
    /**
     * Holds the four fragments in the order they are added in initData (index, downloaded,
     * trending, discovery), so a page position equals the tab index stored in currentTab.
     */
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;

    /**
     * Filled once in initData; the list order fixes the tab indices used by TabEvent,
     * SwitchTabEvent and updateToolbarForTab.
     */
    List<Fragment> fragments = new ArrayList<>();
    /**
     * One dialog shared by showMessage, showLoading, hideLoading and updateLoadingDialog;
     * showMessage replaces it, while showLoading reuses whatever instance is already stored.
     */
    LoadingDialog loadingDialog;
    /**
     * Subscription product ids used in two places: querySubscription launches the flow for the id
     * that was clicked, and getExpiryDate maps the month id to 30 days and the year id to 365
     * days.
     */
    String monthSkuId = "com.ttvideodownloader.month";
    String yearSkuId = "com.ttvideodownloader.year";
    /**
     * Set to "2" for each purchase delivered with OK and to "1" on ITEM_ALREADY_OWNED in
     * purchasesUpdatedListener.
     */
    private String purchaseStatus;
    /**
     * Cached subscription flag, loaded from SP_IS_VIP in initData and written back to preferences
     * by handlePurchase, acknowledgeListener and queryPurchases.
     */
    private boolean isVip;
    /**
     * Display defaults for the pay dialog; showPayDialog overwrites all three from the app config
     * whenever that config is available.
     */
    private String monthPrice = "0.99";
    private String yearPrice = "9.9";
    private String tryDays = "0";
    /**
     * Reused across AppUpdateEvents raised by automatic checks; an event that is not automatic
     * dismisses it and builds a fresh dialog.
     */
    CommonMessageDialog updateDialog;
    private boolean isUpdateShowing = false;
    String updateUrl;
    /**
     * Request code passed to AppUpdateHelper.checkAppUpdate and matched again in onActivityResult
     * to log the user's answer to the update flow.
     */
    private static final int REQUEST_CODE_UPDATE = 51;
    private boolean isLoadingAd;
    private boolean isRewardPending;
    private boolean isBannerLoading;
    /**
     * Set when a reward flow starts in the PurchaseVideoDownloadNum subscriber; onStop and the
     * logging-failure path clear it.
     */
    boolean isAdShowing;
    /**
     * Written by the lifecycle callbacks registered in initData; wasPaused becomes true on pause
     * so the next resume can be recognised as a return to the foreground.
     */
    private boolean wasPaused;
    private boolean isResumedMain;
    SubscriptionDialog payDialog;
    private int monthlyType = 1;
    private int yearlyType = 2;
    private int defaultType = monthlyType;
    /**
     * Guard that stops a second reward flow from starting while one is flagged as loading in the
     * PurchaseVideoDownloadNum subscriber.
     */
    public boolean isRewardAdLoading = false;
    /**
     * Created in initNotification, which must run before showPasteNotification or showNotification
     * because both use these objects without null checks.
     */
    NotificationManagerCompat notificationManager;
    NotificationCompat.Builder notificationBuilder;
    /**
     * Set only inside createNotificationChannel on API 26 and above, from the APP_ICON preference
     * with the launcher icon as default.
     */
    int notificationIcon;
    /**
     * Current pager position, updated by the bottom bar listener; the clipboard listener, back
     * key, onResume and the foreground event all branch on it.
     */
    private int currentTab = 0;
    /**
     * Time of the last clipboard change seen by the listener, used to drop changes that arrive
     * within 200 ms of each other.
     */
    private long lastClipTime = 0L;
    EvaluationDialog ratingDialog;
    WatchAdsUnlockDialog exitDialog;
    ClipboardManager clipboardManager;
    ClipboardManager.OnPrimaryClipChangedListener clipListener;

    /**
     * Per-request bookkeeping for the native ad loaded by loadNativeAd; the counters are reset on
     * every load so that only the first fetch and show events are logged with a latency.
     */
    long bannerRequestTime = new Date().getTime();
    int bannerFetchSuccessCount = 0;
    int bannerFetchErrorCount = 0;
    int bannerShowSuccessCount = 0;
    int bannerShowErrorCount = 0;
    long adRequestStartTime = new Date().getTime();

    /**
     * Builds the Dagger home component with this activity as the view and the app component as
     * parent, then injects this activity, which supplies mPresenter for the ad-logging
     * subscribers.
     */
    @Override
    public void setupActivityComponent(@NonNull @NotNull AppComponent appComponent) {
        DaggerHomeComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .injectMain(this);
    }

    /**
     * Keeps the screen on while this activity is visible, paints the status bar black and returns
     * the layout resource id for the base class to use.
     */
    @Override
    public int initView(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setStatusBarColor(this, R.color.black, R.color.black);
        return R.layout.activity_main;
    }


    /**
     * Runs each setup step inside its own try block so that one failure does not stop the rest: ad
     * SDK retry, views and tabs, lifecycle callbacks, billing, update check, purchase query, docs
     * prefetch, web view, clipboard listener, notifications, ad preloading, the how-to prompt and
     * the open ad. If the billing client is not ready when queryPurchases runs here, that call
     * only logs, and onBillingSetupFinished repeats it once setup succeeds.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // 初始化admob

        try {
            // Retries ad SDK initialisation when the application reports the first attempt did not
            // succeed; any error is swallowed so the screen still loads.
            if (!TtdApplication.getApplication().initAdMobSdkSuccess) {
                Logger.logTagged(TAG, "admobSdk 未初始化成功，重新初始化");
                TtdApplication.getApplication().initAdsSdk(mActivity);
            }
        } catch (Throwable e) {

        }

        try {
            // Starts from the stored VIP flag, false if nothing was saved, before billing has
            // answered.
            isVip = PreferencesManager.getInstance().getBoolean(AppConstants.SP_IS_VIP, false);
            TtdApplication.getApplication().setShowMainPageNum(1);

            // 屏幕高度
            int screenHeight = AppUtils.getScreenHeight(this);
            TtdApplication.getApplication().setScreenHeight(screenHeight);
            toolbar_title.setText(R.string.index_page_title);
            rl_toolbar.setBackgroundColor(getResources().getColor(R.color.black));

            iv_right1.setImageResource(R.mipmap.ic_vip_48);
            // The VIP icon opens the pay dialog without the free option. When the docs text is
            // already cached the dialog is shown through handler message 2 after 100 ms; otherwise
            // requestDyDocs(true) fetches it first and its callback posts message 1 or 2, both of
            // which show the dialog, so the dialog appears even if the fetch fails.
            iv_right1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // firebase 事件统计(点击订阅)
                    TtdApplication.getApplication().updateFirebaseEvent("Click_Index_Pro", "toolbarBack_pro", "会员按钮", MainActivity.class.getName(), 1, "会员按钮");
                    // firebase 事件统计(点击订阅)
                    TtdApplication.getApplication().updateFirebaseEvent("Screen_View_Layer_Pay_From_PRO", "showTtProDialog", "从首页PRO进入付费层", MainActivity.class.getName(), 1, "从首页PRO进入付费层");
                    if (ObjectUtils.isNotEmpty(TtdApplication.getApplication().dyDocs)) {
                        handler.sendEmptyMessageDelayed(2, 100L);
                    } else {
                        try {
                            requestDyDocs(true);
                        } catch (Throwable f) {
                            f.printStackTrace();
                        }
                    }
                }
            });
            iv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // firebase 事件统计(首页查看帮助)
                    TtdApplication.getApplication().updateFirebaseEvent("Click_Index_Layer_Help", "Click_Index_Layer_Help", "首页，查看帮助", IndexFragment.class.getName(), 1, "首页，查看帮助");
                    // Shows the how-to dialog while the stored how-to count is 1 or less (for
                    // example 0 or 1), and opens settings once it is 2 or more.
                    if (TtdApplication.getApplication().getShowHowTo() <= 1) {
                        try {
                            TtdApplication.getApplication().showHowToDownloadDialog(MainActivity.this, 1);
                        } catch (Throwable e) {
                        }
                    } else {
                        try {
                            ActivityNavigator.getInstance().openSettings(MainActivity.this);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                }
            });

            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        TtdApplication.getApplication().openTtApp(MainActivity.this);
                    } catch (Throwable e) {
                    }
                }
            });

            // The add order here defines tab indices 0 to 3; reordering these lines changes which
            // page every tab-number check in this class refers to.
            fragments.add(IndexFragment.newInstance());
            fragments.add(DownloadedFragment.newInstance());
            // 热门 和 发现
            fragments.add(TrendingFragment.newInstance());
            fragments.add(DiscoveryFragment.newInstance());
            if (TtdApplication.getApplication().isShowTrending) {
                bottom_tab_2.setVisibility(View.VISIBLE);
                bottom_tab_3.setVisibility(View.VISIBLE);
            } else {
                bottom_tab_2.setVisibility(View.GONE);
                bottom_tab_3.setVisibility(View.GONE);
            }

            PagerAdapter myPagerAdaper = new PagerAdapter(getSupportFragmentManager(), fragments);
            viewpager.setAdapter(myPagerAdaper);
            // A limit equal to the page count keeps all four fragments attached, so switching tabs
            // does not recreate any page.
            viewpager.setOffscreenPageLimit(fragments.size());
            bottomBarLayout.setViewPager(viewpager);
            // On each page change: records the tab in currentTab and the application, posts
            // SwitchMoreWallet with the top flag set for the new page, refreshes the parse config,
            // updates the toolbar, and silences the trending page's web video when leaving tab 2.
            bottomBarLayout.setOnItemSelectedListener(new BottomBarLayout.OnItemSelectedListener() {
                @Override
                public void onItemSelected(BottomBar bottomBarItem, int previousPosition, int currentPosition) {

                    Logger.logDebug("www== previousPosition  先前位置" + previousPosition + "  currentPosition 当前位置 " + currentPosition);

                    try {
                        // 设置当前页
                        currentTab = currentPosition;
                        TtdApplication.getApplication().mCurrentPosition = currentTab;
                        SwitchMoreWallet mSwitchMoreWallet = new SwitchMoreWallet(currentPosition);
                        mSwitchMoreWallet.setTop(true);
                        EventBus.getDefault().post(mSwitchMoreWallet);
                    } catch (Throwable f) {
                    }


                    try {
                        TtdApplication.getApplication().getParseConfig();
                    } catch (Throwable f) {

                    }
                    try {
                        updateToolbarForTab(currentPosition);
                        handler.sendEmptyMessage(3);
                    } catch (Throwable f) {

                    }
                    // Any tab other than 2 pauses the shared web view's video and sets the stream
                    // volume to 1, so trending audio does not keep playing behind other pages.
                    if (currentTab != 2) {
                        WebViewManager.getInstance().pauseVideoDelayed();
                        try {
                            TtdApplication.getApplication().setStreamVolume(1);
                        } catch (Throwable e) {
                        }
                    }
                }
            });
        } catch (Throwable ss) {

        }

        try {
            // Activity.registerActivityLifecycleCallbacks exists only from API 29, hence the
            // guard; registered on the activity, these callbacks report this activity's own
            // lifecycle.
            if (android.os.Build.VERSION.SDK_INT >= 29) {
                registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                    }

                    @Override
                    public void onActivityStarted(Activity activity) {

                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        // A resume that follows a pause of this activity counts as a return to the
                        // foreground and sends the ACTION_WECHAT_VIDEO_RECEIVER broadcast with
                        // isStart false; the very first resume has wasPaused false and only logs.
                        isResumedMain = activity instanceof MainActivity;
                        if (wasPaused && isResumedMain) {
                            // 应用从后台返回到前台
                            Logger.logDebug("============APP回到了前台");
                            Intent intent = new Intent("ACTION_WECHAT_VIDEO_RECEIVER");
                            intent.putExtra("isStart", false);
                            sendBroadcast(intent);
                        } else {
                            Logger.logDebug("====================APP回到了后台");
                        }
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        // Marks that this activity was paused so the next onActivityResumed can
                        // treat it as coming back from the background.
                        wasPaused = activity instanceof MainActivity;
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {

                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {

                    }
                });
            }
        } catch (Throwable throwable) {
        }

        try {
            // Connects the billing client; a successful setup triggers queryPurchases from
            // onBillingSetupFinished.
            initBilling();
        } catch (Throwable yy) {

        }
        // Starts the in-app update check; its result comes back through onActivityResult under
        // REQUEST_CODE_UPDATE.
        try {
            // 检查更新
            AppUpdateHelper.checkAppUpdate(this, REQUEST_CODE_UPDATE, false, true);
        } catch (Throwable e) {
        }

        try {
            queryPurchases();
        } catch (Throwable e) {
        }


        TtdApplication.getApplication().getInstallFaceBookApp();
        TtdApplication.getApplication().getInstallGooglePayApp();
        try {
            // Prefetches the pay-dialog docs without showing anything, so a later VIP click can
            // open the dialog straight from the cache.
            requestDyDocs(false);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            // Initialises the shared web view manager used by the trending tab, onKeyDown and the
            // video-pausing calls.
            WebViewManager.getInstance().init(this);
        } catch (Throwable e) {

        }


        try {
            // Starts watching the clipboard so copied links can be detected while the app runs.
            registerClipboardListener();
        } catch (Throwable ss) {
        }

        // Must run before the clipboard listener can reach showPasteNotification, which uses the
        // builder and manager created here.
        initNotification(this);
        // Non-subscribers get ad preloading: the interstitial and the history native ad now, and
        // the exit-dialog native ad 2 s later through handler message 8, under the same entrance8
        // key that showExitDialog reads.
        if (!TtdApplication.getApplication().isEffectiveSubscription()) {
            // 预加载插页
            Logger.logTagged(TAG, "==Preloading== 预加载插页   ");
            TtdApplication.getApplication().preloadingInterstitialAd();

            // 拉取历史的原生
            Logger.logTagged(TAG, "==Preloading== 拉取历史的原生  ");
            TtdApplication.getApplication().preloadingNativeAd("entrance2", TtdApplication.getApplication().nativeAdIdDownloaded, mActivity, 1);

            // 拉取退出app的原生
            Logger.logTagged(TAG, "==Preloading== 拉取退出app的原生  ");
            handler.sendEmptyMessageDelayed(8, 2000);
        }
        // 显示怎么使用或者分享的链接
        try {
            // Either shows the how-to dialog to new users or schedules automatic link parsing.
            showHowToOrLink();
        } catch (Throwable ek) {
        }

        // 开屏广告
        try {
            // Shows an app-open ad if one is ready when the main screen starts.
            loadOpenAd();
        } catch (Throwable e) {
        }
    }


    /**
     * Created on the main thread, so it is bound to the main looper and lets background callbacks
     * such as requestDyDocs show dialogs on the UI thread. Message codes: 1 and 2 open the pay
     * dialog without the free option, 8 preloads the exit native ad, 16 checks the clipboard after
     * returning to the foreground, 17 requests automatic parsing and 22 considers the rating
     * dialog. Other codes fall through the switch and do nothing, and every Throwable is
     * swallowed.
     */
    private Handler handler = new Handler() {
        @Override
        @SuppressLint("HandlerLeak")
        public void dispatchMessage(@NonNull Message msg) {
            try {
                switch (msg.what) {
                    case 1:
                    case 2:
                        try {
                            showPayDialog(false);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        break;

                    case 8:
                        // 拉取退出app的原生
                        Logger.logTagged(TAG, "预加载退出APP");
                        TtdApplication.getApplication().preloadingNativeAd("entrance8", TtdApplication.getApplication().nativeAdIdMain, mActivity, 1);
                        break;
                    case 16:
                        // 检测发送过来的链接数据、解析
                        String copytext = null;
                        try {
                            copytext = AppUtils.getClipboardText(MainActivity.this);
                        } catch (Throwable e) {
                        }
                        // 当前为首页，并且前台自动解析
                        if (ObjectUtils.isNotEmpty(copytext) && isValidLink(copytext)) {
                            if (TtdApplication.getApplication().isCurrentRunningForeground) {
                                Logger.logTagged(TAG, "当前为首页，并且前台自动解析 ");
                                TtdApplication.getApplication().mCurrentPosition = currentTab;
                                EventBus.getDefault().post(new AutoCheckLinkEvent(currentTab));
                                //切换tab
                                EventBus.getDefault().post(new TabEvent(0, 0));
                            }
                        }
                        break;
                    case 17:
                        // 自动解析
                        EventBus.getDefault().post(new autoParsingLinkEvent());
                        break;
                    case 22:
                        // Reached 300 ms after an EvaluationAppEvent.
                        checkShowRatingDialog();
                        break;
                }
            } catch (Throwable e) {
            }

        }
    };


    /**
     * Shows the rating dialog only when at least two downloads exist and the application's rating
     * flag is still set. For example, 1 download does nothing, while 2 downloads with the flag set
     * show the dialog; showRatingDialog then clears the flag, so it is not offered again until
     * something sets it back.
     */
    public void checkShowRatingDialog() throws Throwable {
        boolean willRate = TtdApplication.getApplication().isAppRating();
        if (TtdApplication.getApplication().getDownloadedNum() >= 2) {
            if (willRate) {
                try {
                    showRatingDialog();
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Checks only isFinishing, while isActivityActive also rejects a destroyed activity; the
     * dialog methods use this one before calling show.
     */
    public boolean isActivityAlive() {
        return !isFinishing();
    }

    protected boolean isActivityActive() {
        return !isFinishing() && !isDestroyed();
    }

    private void placeholderLoad(int adsType, String tag) throws Throwable {

    }

    /**
     * Takes the link pattern from the app config and uses find, so a match anywhere inside the
     * copied text is enough, even with other words around the link. When the config or pattern is
     * missing the pattern stays empty, which can only produce an empty match, and the emptiness
     * check below then returns false.
     */
    public boolean isValidLink(String contextStr) {
        String reg = "";
        try {
            AppConfigInfo mAppConfigInfo = TtdApplication.getApplication().getParseAuthority();
            if (ObjectUtils.isNotNull(mAppConfigInfo)) {
                String tikLinkRegExp = mAppConfigInfo.getTikLinkRegExp();
                if (ObjectUtils.isNotEmpty(tikLinkRegExp)) {
                    reg = tikLinkRegExp;
                }
            }
        } catch (Throwable l) {

        }
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(contextStr);
        String data = null;
        Logger.logDebug("video_url" + contextStr);
        if (matcher.find()) {
            data = matcher.group();
            Logger.logDebug("video_url_group" + matcher.group());
        }
        if (ObjectUtils.isNotEmpty(data)) {
            return true;
        } else {
            return false;
        }

    }


    /**
     * Always replaces the loading dialog with a new one whose back key is swallowed. The countdown
     * length comes from the config's ads load time in seconds, 15 if it cannot be read; for
     * example 15 becomes startCountdown(15000), while 0 or a negative value hides nothing but
     * marks the countdown as already finished.
     */
    @Override
    public void showMessage(String message) {
        int adsloadtime = 15;
        try {
            adsloadtime = TtdApplication.getApplication().getParseAuthority().getAdsConfig().getAdsLoadTime();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
            loadingDialog = new LoadingDialog(this);
            if (adsloadtime > 0) {
                loadingDialog.setCountdownVisible(true);
                loadingDialog.countdownFinished = false;
                loadingDialog.startCountdown(adsloadtime * 1000);
            } else {
                loadingDialog.countdownFinished = true;
            }
            if (ObjectUtils.isNotEmpty(message)) {
                loadingDialog.setLoadingText(message);
            } else {
                loadingDialog.setLoadingText(getString(R.string.loading_str));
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
            loadingDialog.show();
        } catch (Throwable e) {
        }
    }


    /**
     * Reuses the stored dialog when present, so it may still carry countdown settings left by an
     * earlier showMessage call; the back key is blocked so the user cannot dismiss it while
     * billing work is pending.
     */
    @Override
    public void showLoading() {
        try {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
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
            loadingDialog.show();
        } catch (Throwable e) {
        }
    }

    /**
     * Dismisses only a showing dialog and keeps the instance, so a later showLoading can reuse it.
     */
    @Override
    public void hideLoading() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Has an effect only while the dialog is showing: with a listener it attaches the countdown
     * callback and whether the dialog should close when the countdown ends; with a null listener
     * it dismisses immediately.
     */
    public void updateLoadingDialog(boolean sw, LoadingDialog.CountdownFinishListener mCountdownFinishListener) {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                if (mCountdownFinishListener != null) {
                    loadingDialog.setCallback(mCountdownFinishListener);
                    loadingDialog.setDismissOnFinish(sw);
                } else {
                    loadingDialog.dismiss();
                }
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void onCheckPassed(boolean success, int code, String message) {

    }

    @Override
    public void onParseError(@NonNull @NotNull Throwable tr) {

    }

    public void onAppConfigResult(boolean success, int code, AppConfigInfo appConfigInfo, String message) {

    }

    @Override
    public void onRequestDenied(boolean success, int code, String message) {

    }

    @Override
    public void showDialogMsg(boolean success, int code, String message, DialogMsgInfo dialogMsgInfo) {

    }

    @Override
    public void onParseSuccess(int tag, boolean success, int code, NewNwVideoInfo videoInfo, String message) {

    }

    @Override
    public void onRequestFailed(boolean success, int code, String message) {

    }

    public void onAppUpdateInfo(AppUpdateInfo mNewAppVersionInfoBean) {

    }


    public void onLoadError(@NonNull @NotNull Throwable tr) {

    }

    public void onSubmitResult(boolean success, int code, String message) {

    }

    @Override
    public void onParseFailed(int tag, boolean success, int code, String message) {

    }


    /**
     * Creates the billing client with purchasesUpdatedListener for purchase results; when setup
     * reports OK it runs queryPurchases to restore existing subscriptions, while setup errors and
     * disconnects are only logged.
     */
    public void initBilling() {
        GooglePayManger.getInstance().create(this, purchasesUpdatedListener, new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull @NotNull BillingResult billingResult) {
                if (billingResult != null) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        Logger.logDebug(TAG + "t3== onBillingSetupFinished==ok");
                        try {
                            queryPurchases();
                        } catch (Throwable e) {
                        }
                    } else {
                        Logger.logDebug(TAG + "t3== onBillingSetupFinished--error==" + billingResult.getDebugMessage() + "====" + billingResult.getResponseCode());
                    }

                } else {
                    Logger.logDebug(TAG + "t3== billingResult ====" + " null");
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Logger.logDebug(TAG + "t3== onBillingServiceDisconnected");
            }
        });
    }

    /**
     * Receives the outcome of launchBillingFlow. A non-empty purchase list with OK sends each
     * purchase to handlePurchase with a toast; a non-empty list with any other code does nothing.
     * A null or empty list goes to the switch below, which logs one analytics error per known
     * code; OK with an empty list, and unknown codes, reach the default and do nothing.
     */
    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult,
                                       List<Purchase> purchases) {
            // Closes the loading dialog opened by the month or year button before any result is
            // handled.
            hideLoading();
            String dm = billingResult.getDebugMessage();
            Logger.logError(TAG + "t3==  --》onPurchasesUpdated " + dm);
            if (purchases != null && purchases.size() > 0) {
                int rc = billingResult.getResponseCode();
                if (rc == BillingClient.BillingResponseCode.OK) {
                    Logger.logError(TAG + "t3== getResponseCode   购买成功，开始确认");
                    TtdApplication.getApplication().updateFirebaseEvent("Click_Index_Tt_Pro_Pay_Success", "Click_Index_Tt_Pro_Pay_Success", "单次订成功", MainActivity.class.getName(), 1, "单次订成功");
                    for (Purchase purchase : purchases) {
                        purchaseStatus = "2";
                        Logger.logError(TAG + "t3==  PurchaseToken received");
                        try {
                            handlePurchase(purchase, true);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // 处理其他的错误码
                int responseCode = billingResult.getResponseCode();
                switch (responseCode) {
                    case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
                        Logger.logError(TAG + "t3== billingResult  服务连接超时  responseCode  " + responseCode);
                        TtdApplication.getApplication().updateFirebaseEvent("CLICK_INDEX_LAYER_PAY_Error", "CLICK_INDEX_LAYER_PAY_Error", " 服务连接超时  responseCode " + responseCode + " debugMessage " + dm, MainActivity.class.getName(), 1, "服务连接超时");
                        break;
                    case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                        Logger.logError(TAG + "t3== billingResult  不支持功能  responseCode  " + responseCode);
                        TtdApplication.getApplication().updateFirebaseEvent("CLICK_INDEX_LAYER_PAY_Error", "CLICK_INDEX_LAYER_PAY_Error", " 不支持功能  responseCode " + responseCode + " debugMessage " + dm, MainActivity.class.getName(), 1, "不支持功能");
                        break;
                    case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                        Logger.logError(TAG + "t3== billingResult  服务未连接  responseCode  " + responseCode);
                        TtdApplication.getApplication().updateFirebaseEvent("CLICK_INDEX_LAYER_PAY_Error", "billingResult", " 服务未连接  responseCode " + responseCode + " debugMessage " + dm, MainActivity.class.getName(), 1, "KEY_CLICK_INDEX_LAYER_PAY_ERROR");
                        break;
                    case BillingClient.BillingResponseCode.USER_CANCELED:
                        Logger.logError(TAG + "t3== billingResult  取消  responseCode  " + responseCode);
                        TtdApplication.getApplication().updateFirebaseEvent("CLICK_INDEX_LAYER_PAY_Error", "billingResult", " 取消  responseCode " + responseCode + " debugMessage " + dm, MainActivity.class.getName(), 1, "取消");
                        break;
                    case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                        Logger.logError(TAG + "t3== billingResult  服务不可用  responseCode  " + responseCode);
                        TtdApplication.getApplication().updateFirebaseEvent("CLICK_INDEX_LAYER_PAY_Error", "billingResult", " 服务不可用  responseCode " + responseCode + " debugMessage " + dm, MainActivity.class.getName(), 1, "服务不可用");
                        break;
                    case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                        Logger.logError(TAG + "t3== billingResult  购买不可用  responseCode  " + responseCode);
                        TtdApplication.getApplication().updateFirebaseEvent("CLICK_INDEX_LAYER_PAY_Error", "billingResult", " 购买不可用  responseCode " + responseCode + " debugMessage " + dm, MainActivity.class.getName(), 1, "购买不可用");
                        break;
                    case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                        Logger.logError(TAG + "t3== billingResult  商品不存在  responseCode  " + responseCode);
                        TtdApplication.getApplication().updateFirebaseEvent("CLICK_INDEX_LAYER_PAY_Error", "billingResult", " 商品不存在  responseCode " + responseCode + " debugMessage " + dm, MainActivity.class.getName(), 1, "商品不存在");
                        break;
                    case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                        Logger.logError(TAG + "t3== billingResult  提供给 API 的无效参数  responseCode  " + responseCode);
                        TtdApplication.getApplication().updateFirebaseEvent("CLICK_INDEX_LAYER_PAY_Error", "billingResult", " 提供给 API 的无效参数  responseCode " + responseCode + " debugMessage " + dm, MainActivity.class.getName(), 1, "提供给 API 的无效参数");
                        break;
                    case BillingClient.BillingResponseCode.ERROR:
                        Logger.logError(TAG + "t3== billingResult  错误  responseCode  " + responseCode);
                        TtdApplication.getApplication().updateFirebaseEvent("CLICK_INDEX_LAYER_PAY_Error", "billingResult", "错误  responseCode " + responseCode + " debugMessage " + dm, MainActivity.class.getName(), 1, "错误");
                        break;
                    case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                        // Records that the product is already owned; no purchase is handled here,
                        // the subscription is picked up by queryPurchases instead.
                        purchaseStatus = "1";
                        Logger.logError(TAG + "t3== billingResult  未消耗掉  responseCode  " + responseCode);
                        TtdApplication.getApplication().updateFirebaseEvent("CLICK_INDEX_LAYER_PAY_Error", "billingResult", "未消耗掉  responseCode " + responseCode + " debugMessage " + dm, MainActivity.class.getName(), 1, "未消耗掉");
                        break;
                    case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                        Logger.logError(TAG + "t3== billingResult  不可购买  responseCode  " + responseCode);
                        TtdApplication.getApplication().updateFirebaseEvent("CLICK_INDEX_LAYER_PAY_Error", "billingResult", "不可购买  responseCode " + responseCode + " debugMessage " + dm, MainActivity.class.getName(), 1, "不可购买");
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Re-posts SwitchMoreWallet for the current tab, without the top flag, so that page reloads
     * its native ad.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(UpdateNativeEvent m) {
        //立刻加载原生
        TtdApplication.getApplication().mCurrentPosition = currentTab;
        EventBus.getDefault().post(new SwitchMoreWallet(currentTab));
    }

    /**
     * Builds and shows the update prompt. The force flag comes from the app config (0 when absent)
     * and the URL falls back to the config's update URL when the event has none. With flag 0 the
     * dialog can be cancelled: a manual check always shows it, an automatic check shows it only if
     * the user has not pressed not now. With flag 1 the cancel flag is cleared and the dialog has
     * no left button and cannot be cancelled. Other flag values configure the dialog without
     * showing it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(AppUpdateEvent m) {
        try {
            //强制更新  0-否  1-是
            Integer forceUpdate = 0;
            updateUrl = m.getUpdateUrl();
            AppConfigInfo mAppConfigInfo = null;
            try {
                mAppConfigInfo = TtdApplication.getApplication().getParseAuthority();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (ObjectUtils.isNotNull(mAppConfigInfo)) {
                forceUpdate = mAppConfigInfo.getIsForceUpdate();
                if (ObjectUtils.isEmpty(updateUrl)) {
                    updateUrl = mAppConfigInfo.getUpdateUrl();
                }

            }
            // 自动更新
            try {
                // A manual check discards the old dialog so the prompt is rebuilt; an automatic
                // check keeps the existing instance and only reconfigures it.
                if (!m.ismIsAutoUpdateApp()) {
                    if (updateDialog != null && updateDialog.isShowing()) {
                        updateDialog.dismiss();
                    }
                    updateDialog = null;
                }
            } catch (Throwable e) {
            }

            if (updateDialog == null) {
                updateDialog = new CommonMessageDialog(this);
            }
            updateDialog.setTitleText(getResources().getString(R.string.found_new_version)).setMessage(getString(R.string.found_new_version_msg)).setRightText(getResources().getString(R.string.update)).setRightVisible(true).setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Remembers the refusal in the application, which suppresses the prompt on
                    // later automatic checks while the flag stays set.
                    updateDialog.dismiss();
                    isUpdateShowing = false;
                    TtdApplication.getApplication().setCancelUpdateApp(true);
                    TtdApplication.getApplication().updateFirebaseEvent("app_update_version_not_now", "_not_now_update", "取消", AppUpdateHelper.class.getName(), 1, "取消");
                }
            }).setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the update URL with ACTION_VIEW; the dialog itself is not dismissed
                    // here, so it is still on screen when the user comes back.
                    isUpdateShowing = false;
                    TtdApplication.getApplication().updateFirebaseEvent("app_update_version_update", "goto_Google_Play", "去Google Play获取新版本", AppUpdateHelper.class.getName(), 1, "去Google Play获取新版本");
                    try {
                        Uri uri = Uri.parse(updateUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Throwable e) {

                    }
                }
            });
            if (forceUpdate == 0) {
                boolean isCancelUpdate = TtdApplication.getApplication().isCancelUpdateApp();
                updateDialog.setLeftVisible(true);
                updateDialog.setCancelable(true);
                updateDialog.setLeftText(getResources().getString(R.string.not_now));
                if (!m.ismIsAutoUpdateApp()) {
                    try {
                        updateDialog.show();
                    } catch (Throwable e) {
                    }

                    isUpdateShowing = true;
                } else {
                    if (!isCancelUpdate) {
                        try {
                            updateDialog.show();
                        } catch (Throwable e) {
                        }

                        isUpdateShowing = true;
                    }
                }
            } else if (forceUpdate == 1) {
                // A forced update clears any earlier refusal so it cannot hide this prompt.
                TtdApplication.getApplication().setCancelUpdateApp(false);
                updateDialog.setLeftVisible(false);
                updateDialog.setCancelable(false);
                try {
                    updateDialog.show();
                } catch (Throwable e) {
                }

                isUpdateShowing = true;
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Jumps to the requested page without animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(SwitchTabEvent m) {
        viewpager.setCurrentItem(m.getTab(), false);
    }


    /**
     * Posts ReachAdsDailyLimitEvent(3), which this class's own subscriber passes to the presenter,
     * and then opens the pay dialog with the free option taken from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(AppProEvent event) {
        if (ObjectUtils.isNotNull(event)) {
            //达到广告上限的标志
            EventBus.getDefault().post(new ReachAdsDailyLimitEvent(3));
            TtdApplication.getApplication().updateFirebaseEvent("Screen_View_Layer_Pay_From_Downlaod", "showTtProDialog", "从解析链接进入付费层", MainActivity.class.getName(), 1, "从解析链接进入付费层");
            try {
                showPayDialog(event.isShowFreeLout());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Reached from the pay dialog's free button with the counts captured when the dialog was
     * built. The limit branch runs when either count has reached the daily maximum, for example 5
     * downloads with a maximum of 5; it logs, and if the application flags the limit as exceeded
     * it sends an analytics event and clears that flag. Both branches end with the exceeded-times
     * toast.
     */
    private void onFreeDownloadClick(int downloadedNum, int freeDownloadsDayMaxNum, int freeDownloadNum, SubscriptionDialog idia) {
        TtdApplication.getApplication().updateFirebaseEvent("Click_Index_Layer_Pay_Free", "Click_Index_Layer_Pay_Free", "点击获取免费下载次数按钮", MainActivity.class.getName(), 1, "点击获取免费下载次数按钮");
        if (downloadedNum >= freeDownloadsDayMaxNum || freeDownloadNum >= freeDownloadsDayMaxNum) {
            Logger.logError(TAG + "t3== setFreeDownloadOnClickListener  freeDownloadsDayMaxNum " + freeDownloadsDayMaxNum + " 2131886189");
            if (TtdApplication.getApplication().isExceedFreeDownloadNum()) {
                Logger.logError(TAG + "t3== setFreeDownloadOnClickListener  免费下载次数已用完 " + freeDownloadsDayMaxNum + " ");
                TtdApplication.getApplication().updateFirebaseEvent("Click_Index_Layer_Pay_Free_No", "setFreeDownloadOnClickListener", "免费下载次数已用完 freeDownloadsDayMaxNum " + freeDownloadsDayMaxNum, MainActivity.class.getName(), 1, "免费下载次数已用完");
                TtdApplication.getApplication().setIsExceedFreeDownloadNum(false);
            }
            ToastIos.getInstance().show(getString(R.string.exceeded_times_str));
        } else {
            Logger.logError(TAG + "t3== setFreeDownloadOnClickListener  loadRewardedAd ");
            // 免费下载
            ToastIos.getInstance().show(getString(R.string.exceeded_times_str));
        }
    }

    /**
     * Logs the month click; querySubscription then looks up the product and launches the purchase
     * flow, and any Throwable it raises is dropped.
     */
    public void onMonthSubscribeClick(String sub) {
        Logger.logError(TAG + "t3== setMonth_PyClickListener  订阅服务包月 " + sub);
        TtdApplication.getApplication().updateFirebaseEvent("Click_Index_Layer_Pay_Month", "Click_Index_Layer_Pay_Month", "点击订阅按钮——包月", MainActivity.class.getName(), 1, "点击订阅按钮——包月");
        try {
            querySubscription(sub);
        } catch (Throwable e) {
        }

    }


    /**
     * Needs a ready billing client. It queries subscription details for the clicked id together
     * with a second id, launches the billing flow for the detail whose id matches the click, and
     * logs a load-success event for whichever of the month or year ids came back. Both outcomes
     * close the loading dialog; a failed query or a client that is not ready shows a toast and
     * logs an error event.
     */
    public void querySubscription(String skuId) throws Throwable {
        if (GooglePayManger.getInstance().getBillingClient().isReady()) {
            List<String> skuList = new ArrayList<>();
            skuList.add(skuId);
            skuList.add("gas");
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
            GooglePayManger.getInstance().getBillingClient().querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                    hideLoading();
                    try {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                            for (SkuDetails skuDetails : skuDetailsList) {
                                String sku = skuDetails.getSku();
                                if (skuId.equals(sku)) {
                                    Logger.logDebug(TAG + "t3== sku can buy ");
                                    BillingFlowParams skuBillingParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
                                    // The purchase result is delivered later to
                                    // purchasesUpdatedListener, not to this callback.
                                    GooglePayManger.getInstance().getBillingClient().launchBillingFlow(MainActivity.this, skuBillingParams);
                                }
                                if (monthSkuId.equals(sku)) {
                                    //点击月付款后商品拉取成功
                                    TtdApplication.getApplication().updateFirebaseEvent("Click_Index_Layer_Pay_Month_LoadSucess", "Click_Index_Layer_Pay_Month_LoadSucess", "点击月付款后商品拉取成功", MainActivity.class.getName(), 1, "点击月付款后商品拉取成功");

                                } else if (yearSkuId.equals(sku)) {
                                    //点击年付款后商品拉取成功
                                    TtdApplication.getApplication().updateFirebaseEvent("Click_Index_Layer_Pay_Year_LoadSucess", "Click_Index_Layer_Pay_Year_LoadSucess", "点击年付款后商品拉取成功", MainActivity.class.getName(), 1, "点击年付款后商品拉取成功");
                                }
                            }
                        } else {
                            hideLoading();
                            ToastIos.getInstance().show("goods search fail");
                            Logger.logError(TAG + "t3== goods search fail    ");
                            TtdApplication.getApplication().updateFirebaseEvent("CLICK_INDEX_LAYER_PAY_Error", "CLICK_INDEX_LAYER_PAY_Error", "goods search fail", MainActivity.class.getName(), 1, "goods search fail");
                        }
                    } catch (Throwable e) {
                    }

                }
            });
        } else {
            hideLoading();
            ToastIos.getInstance().show("google_connect_error");
            Logger.logError(TAG + "t3== google_connect_error      ");
            TtdApplication.getApplication().updateFirebaseEvent("CLICK_INDEX_LAYER_PAY_Error", "CLICK_INDEX_LAYER_PAY_Error", "google_connect_error ", MainActivity.class.getName(), 1, "google_connect_error");

        }

    }

    /**
     * Same path as the month button but for the year product id.
     */
    public void onYearSubscribeClick(String sub) {
        Logger.logError(TAG + "t3== setYear_PyClickListener  订阅服务包年 " + sub);
        TtdApplication.getApplication().updateFirebaseEvent("Click_Index_Layer_Pay_Year", "Click_Index_Layer_Pay_Year", "点击订阅按钮——包年", MainActivity.class.getName(), 1, "点击订阅按钮——包年");
        try {
            querySubscription(sub);
        } catch (Throwable e) {
        }
    }


    /**
     * Handles a request for more downloads. When the event is flagged analytic-priority it only
     * marks a reward flow as started, once per isRewardAdLoading window, and returns. Otherwise a
     * count at or above the daily maximum opens the pay dialog with the free option, and a count
     * below it marks the reward flow started in the same way. The flags are cleared here only when
     * the analytics call throws; onStop also clears isAdShowing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(PurchaseVideoDownloadNum event) {
        isRewardPending = false;
        // firebase 事件统计
        TtdApplication.getApplication().updateFirebaseEvent("ad_prompt", "showTtProDialog", "显示激励广告按钮", MainActivity.class.getName(), 1, "显示激励广告按钮");
        int downloadedNum = TtdApplication.getApplication().getDownloadedNum();
        int freeDownloadsDayMaxNum = TtdApplication.getApplication().getFreeDownloadsDayMaxNum();
        int freeDownloadNum = TtdApplication.getApplication().getFreeDownloadNum();
        if (event.isAnalyticPriority()) {
            if (!isRewardAdLoading) {
                isAdShowing = true;
                isRewardAdLoading = true;
                try {
                    TtdApplication.getApplication().updateFirebaseEvent("ad_video_ButtonClick", "setFreeDownloadOnClickListener", "点击激励视频按钮", MainActivity.class.getName(), 1, "点击激励视频按钮");
                } catch (Throwable l) {
                    hideLoading();
                    isAdShowing = false;
                    isRewardAdLoading = false;
                }
            }
            return;
        }
        Logger.logError("wdd === PurchaseDownloadNum 购买下载次数 ");
        if (downloadedNum >= freeDownloadsDayMaxNum || freeDownloadNum >= freeDownloadsDayMaxNum) {
            TtdApplication.getApplication().updateFirebaseEvent("Screen_View_Layer_Pay_From_Downlaod", "showTtProDialog", "从解析链接进入付费层", MainActivity.class.getName(), 1, "从解析链接进入付费层");
            try {
                showPayDialog(true);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            Logger.logError(TAG + "t3== setFreeDownloadOnClickListener  loadRewardedAd ");
            // 免费下载
            if (!isRewardAdLoading) {
                isAdShowing = true;
                isRewardAdLoading = true;
                try {
                    TtdApplication.getApplication().updateFirebaseEvent("ad_video_ButtonClick", "ad_video_ButtonClick", "点击激励视频按钮", MainActivity.class.getName(), 1, "点击激励视频按钮");
                } catch (Throwable l) {
                    hideLoading();
                    isAdShowing = false;
                    isRewardAdLoading = false;
                }
            }
        }
    }

    /**
     * Forwards ad log events posted elsewhere to logBannerAdEvent, which stamps the current time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(LogAdsEvent event) {
        if (ObjectUtils.isNotNull(event)) {
            try {
                logBannerAdEvent(event.getUnitName(), event.getAction(), event.getResult(), event.getFormat(), event.getNetworkName(), event.getTimeConsume(), event.getRequestId());
            } catch (Throwable l) {
                l.printStackTrace();
            }
        }
    }

    /**
     * Passes the ads type to the presenter to record that a daily ad limit was reached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(ReachAdsDailyLimitEvent event) {
        if (ObjectUtils.isNotNull(event)) {
            mPresenter.logAdsDailyLimit(event.getAdsType());
        }
    }

    /**
     * Sends open-ad log data to the presenter, stamped with the time this event is handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(LogOpenAdsEvent event) {
        if (ObjectUtils.isNotNull(event)) {
            try {
                long atime = new Date().getTime();
                mPresenter.logAdsEvent(event.getUnitName(), event.getAction(), event.getResult(), event.getFormat(), atime, event.getNetworkName(), event.getTimeConsume(), event.getRequesIadtId());
            } catch (Throwable l) {
                l.printStackTrace();
            }
        }
    }


    /**
     * Moves the pager without animation; posted by the clipboard paths to bring the user to tab 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(TabEvent event) {
        try {
            viewpager.setCurrentItem(event.getTab(), false);
        } catch (Throwable ek) {
        }
    }

    /**
     * Handles foreground changes. Any tab other than 2 pauses the web video and sets the volume.
     * On a return to the foreground it tries to show the open ad, asks tab 0 or 1 to refresh its
     * native ad, and after 500 ms runs handler message 16 to check the clipboard for a copied
     * link.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(CurrentRunningForegroundEvent event) {
        if (ObjectUtils.isNotNull(event)) {
            if (currentTab != 2) {
                WebViewManager.getInstance().pauseVideoDelayed();
                try {
                    TtdApplication.getApplication().setStreamVolume(1);
                } catch (Throwable e) {
                }
            }
            if (event.isCurrentRunningForeground()) {
                try {
                    loadOpenAd();
                } catch (Throwable e) {
                }
                try {
                    if (currentTab == 0) {
                        //通知首页加载原生
                        Logger.logTagged(TAG, "刷新首页原生");
                        TtdApplication.getApplication().mCurrentPosition = currentTab;
                        EventBus.getDefault().post(new SwitchMoreWallet(currentTab));
                    } else if (currentTab == 1) {
                        Logger.logTagged(TAG, "刷新历史页面原生");
                        TtdApplication.getApplication().mCurrentPosition = currentTab;
                        EventBus.getDefault().post(new SwitchMoreWallet(currentTab));
                    }
                } catch (Throwable mm) {

                }
                handler.sendEmptyMessageDelayed(16, 500);
            }
        }
    }

    /**
     * Delays the rating check by 300 ms through handler message 22.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(EvaluationAppEvent event) {
        handler.sendEmptyMessageDelayed(22, 300);
    }

    /**
     * Called from onDestroy so the system clipboard service stops calling back into a destroyed
     * activity.
     */
    public void unregisterClipboardListener() {
        try {
            if (clipboardManager != null && clipListener != null) {
                clipboardManager.removePrimaryClipChangedListener(clipListener);
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Gets the clipboard service once and installs a listener that reacts to new clip text.
     * Changes are ignored on tabs 0 and 1. A matching link in the foreground triggers
     * AutoCheckLinkEvent and a switch to tab 0; in the background it posts a paste notification
     * when fast download is enabled and, from API 19, FastDownloadUtils.hasPermission returns
     * true.
     */
    private void registerClipboardListener() throws Throwable {
        if (ObjectUtils.isNull(clipboardManager)) {
            clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        }
        clipListener = new ClipboardManager.OnPrimaryClipChangedListener() {
            @Override
            public void onPrimaryClipChanged() {
                try {
                    if (clipboardManager.hasPrimaryClip() && clipboardManager.getPrimaryClip().getItemCount() > 0) {
                        // Debounce: a change within 200 ms of the previous one is dropped but
                        // still moves lastClipTime forward. For example, changes at 0, 150 and 300
                        // ms process only the first, because each later one is 150 ms after the
                        // one before it.
                        long nowTime = System.currentTimeMillis();
                        long r = nowTime - lastClipTime;
                        if (r < 200) {
                            lastClipTime = nowTime;
                            return;
                        }
                        lastClipTime = nowTime;
                        // The timestamp is updated before this check, so a change on tabs 0 or 1
                        // still counts for the 200 ms debounce.
                        if (currentTab == 1 || currentTab == 0) {
                            return;
                        }
                        ClipData clip = clipboardManager.getPrimaryClip();
                        ClipData.Item item = clip.getItemAt(0);
                        CharSequence charSequence = item.getText();
                        if (ObjectUtils.isNotNull(charSequence)) {
                            if (ObjectUtils.isNotEmpty(charSequence.toString())) {
                                String copyText = charSequence.toString();
                                Logger.logTagged("TAG", "复制、剪切的内容为：" + charSequence);
                                if (isValidLink(copyText)) {
                                    if (TtdApplication.getApplication().isCurrentRunningForeground) {
                                        TtdApplication.getApplication().mCurrentPosition = currentTab;
                                        EventBus.getDefault().post(new AutoCheckLinkEvent(currentTab));
                                        //切换tab
                                        EventBus.getDefault().post(new TabEvent(0, 0));
                                    } else {
                                        if (TtdApplication.getApplication().isFastDownload()) {
                                            // Below API 19 the permission check is skipped and the
                                            // notification is posted directly.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                                if (FastDownloadUtils.hasPermission(MainActivity.this)) {
                                                    showPasteNotification("", "", MainActivity.this, MainActivity.class, BitmapFactory.decodeResource(getResources(), R.drawable.bg_paste_r4_b));
                                                } else {
                                                    Logger.logTagged("TAG", "快速下载开关未开启");
                                                }
                                            } else {
                                                showPasteNotification("", "", MainActivity.this, MainActivity.class, BitmapFactory.decodeResource(getResources(), R.drawable.bg_paste_r4_b));
                                            }

                                        }
                                    }
                                } else {
                                    Logger.logDebug("wdd_links " + MainActivity.this.getString(R.string.Invalid_link_str));
                                }

                            }
                        }
                    }
                } catch (Throwable e) {

                }

            }
        };
        clipboardManager.removePrimaryClipChangedListener(clipListener);   //先移除
        clipboardManager.addPrimaryClipChangedListener(clipListener);      //再添加
    }


    /**
     * Builds and shows the pay dialog from the application's current subscription state and
     * download counts. The dialog is reused, but its listeners are set again on every call so they
     * capture this call's counts and isShowFree value. The free button is visible only when
     * isShowFree is true and the user has no active subscription; prices come from the config when
     * it is present.
     */
    public void showPayDialog(boolean isShowFree) throws Throwable {
        boolean isVip = TtdApplication.getApplication().isEffectiveSubscription();
        String expired = TtdApplication.getApplication().getExpiredSubscription();
        int downloadedNum = TtdApplication.getApplication().getDownloadedNum();
        int freeDownloadsDayMaxNum = TtdApplication.getApplication().getFreeDownloadsDayMaxNum();
        int freeDownloadNum = TtdApplication.getApplication().getFreeDownloadNum();
        if (ObjectUtils.isNull(payDialog)) {
            payDialog = new SubscriptionDialog(this);
        }
        AppConfigInfo mAppConfigInfo = null;
        try {
            mAppConfigInfo = TtdApplication.getApplication().getParseAuthority();
        } catch (Throwable e) {

        }

        payDialog.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.dismiss();
                // The close-analytics event fires only for dialogs opened with the free option and
                // only for non-subscribers.
                if (isShowFree) {
                    if (!isVip) {
                        //关闭付费对话框
                        TtdApplication.getApplication().updateFirebaseEvent("Screen_View_Layer_Pay_From_Cancel", "Screen_View_Layer_Pay_From_Cancel", "关闭付费对话框", MainActivity.class.getName(), 1, "关闭付费对话框");
                    }
                }
            }
        });

        payDialog.setFreeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFreeDownloadClick(downloadedNum, freeDownloadsDayMaxNum, freeDownloadNum, payDialog);
            }
        });
        payDialog.setMonthPayClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    showLoading();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                onMonthSubscribeClick(monthSkuId);
            }
        });

        payDialog.setYearPayClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    showLoading();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                onYearSubscribeClick(yearSkuId);
            }
        });
        payDialog.setPrivacyPolicyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.dismiss();
                TtdApplication.getApplication().updateFirebaseEvent("Click_Index_Layer_Pay_Private", "setPrivacyPolicyOnClickListener", "支付隐私政策按钮", MainActivity.class.getName(), 1, "支付隐私政策按钮");
                try {
                    ActivityNavigator.getInstance().openWebUrl(getBaseContext(), "https://policy-site.example/privacy", getString(R.string.see_privacy_policy));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

        payDialog.setTermsClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.dismiss();
                TtdApplication.getApplication().updateFirebaseEvent("Click_Index_Layer_Pay_Userteam", "Click_Index_Layer_Pay_Userteam", "支付使用条款按钮", MainActivity.class.getName(), 1, "支付使用条款按钮");
                try {
                    ActivityNavigator.getInstance().openWebUrl(getBaseContext(), "https://policy-site.example/terms", getString(R.string.terms_of_use_str));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

        // An extra analytics event marks the case where the free button appears while both counts
        // are still below the daily maximum.
        if (isShowFree) {
            if (isVip) {
                payDialog.setFreeVisibility(View.GONE);
            } else {
                payDialog.setFreeVisibility(View.VISIBLE);
                if (downloadedNum < freeDownloadsDayMaxNum && freeDownloadNum < freeDownloadsDayMaxNum) {
                    TtdApplication.getApplication().updateFirebaseEvent("ad_video_ButtonLayer", "ad_video_ButtonLayer", "激励视频按钮展示出来（没有超过5次的情况", MainActivity.class.getName(), 1, "激励视频按钮展示出来（没有超过5次的情况");
                }

            }
        } else {
            payDialog.setFreeVisibility(View.GONE);
        }

        if (ObjectUtils.isNotNull(mAppConfigInfo)) {
            monthPrice = mAppConfigInfo.getMonthPrice();
            yearPrice = mAppConfigInfo.getYearPrice();
            tryDays = mAppConfigInfo.getTryDays();
        }
        String yearstring = getString(R.string.year_msg);
        try {
            // Every comma in the year_msg string is replaced by the year price; if that throws,
            // for example because the config returned a null price, the unformatted string is
            // shown instead.
            String year = yearstring.replace(",", yearPrice);
            payDialog.setYearPriceText(year);
        } catch (Throwable e) {
            payDialog.setYearPriceText(yearstring);
        }


        // With the defaults this reads "$0.99/" followed by the month_msg string.
        payDialog.setMonthPriceText("$" + monthPrice + "/" + getString(R.string.month_msg));
        // Caps the displayed count at the daily maximum and stores the maximum under
        // SP_FREE_DOWNLOADED_NUM. For example, 7 downloads with a maximum of 5 show "(5/5)", while
        // 3 downloads show "(3/5)".
        if (downloadedNum > freeDownloadsDayMaxNum) {
            PreferencesManager.getInstance().putInt(AppConstants.SP_FREE_DOWNLOADED_NUM, freeDownloadsDayMaxNum);
            payDialog.setFreeDownloadNumText(getString(R.string.free_downloads_per_day) + " (" + freeDownloadsDayMaxNum + "/" + freeDownloadsDayMaxNum + ")");
        } else {
            payDialog.setFreeDownloadNumText(getString(R.string.free_downloads_per_day) + " (" + downloadedNum + "/" + freeDownloadsDayMaxNum + ")");
        }

        // The expiry line is filled only for active subscribers with a stored expiry date,
        // otherwise it is cleared so an earlier value does not linger in the reused dialog.
        if (isVip && ObjectUtils.isNotEmpty(expired)) {
            payDialog.setExpiredText(expired);
        } else {
            payDialog.setExpiredText("");
        }
        if (ObjectUtils.isNotEmpty(TtdApplication.getApplication().dyDocs)) {
            payDialog.setDocsText(TtdApplication.getApplication().dyDocs);
        }
        // Shows only while the activity is not finishing and the dialog is not already up; the
        // display analytics event below is sent in either case.
        if (isActivityAlive() && !payDialog.isShowing()) {
            payDialog.show();
        }
        TtdApplication.getApplication().updateFirebaseEvent("Screen_View_Layer_Pay", "Screen_View_Layer_Pay", "付费层展示", MainActivity.class.getName(), 1, "付费层展示");


    }


    /**
     * On an acknowledge response it logs two valid-purchase events, shows the success toast, sets
     * isVip, persists it under SP_IS_VIP and posts UpdateVipInfoEvent so other screens refresh;
     * the response code is not checked.
     */
    AcknowledgePurchaseResponseListener acknowledgeListener = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(@NonNull @NotNull BillingResult billingResult) {
            Logger.logError(TAG + "t3==  onAcknowledgePurchaseResponse->");
            logPurchaseEvent(true, "onAcknowledgePurchaseResponse", getString(R.string.vip_ed_str));
            logPurchaseEvent(true, "isAcknowledged ", "订阅确认");
            ToastIos.getInstance().show(R.drawable.success_icon, getString(R.string.vip_ed_str));
            isVip = true;
            PreferencesManager.getInstance().putBoolean(AppConstants.SP_IS_VIP, isVip);
            EventBus.getDefault().post(new UpdateVipInfoEvent());
        }
    };

    /**
     * 处理购买
     */
    public void handlePurchase(Purchase purchase, boolean isAckToast) throws Throwable {
        // Only purchases in the PURCHASED state are handled; any other state leaves the VIP flag
        // untouched. An unacknowledged purchase is acknowledged asynchronously through
        // acknowledgeListener, an acknowledged one optionally shows the toast, and in both cases
        // isVip is set, saved and announced at once, before any acknowledgement arrives.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                Logger.logError(TAG + "t3==  isAcknowledged->未确认");
                logPurchaseEvent(false, "isAcknowledged" + purchase.toString(), "未确认");
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                GooglePayManger.getInstance().getBillingClient().acknowledgePurchase(params, acknowledgeListener);
            } else {
                //已确认的商品订阅
                Logger.logError(TAG + "t3==  isAcknowledged->已确认");
                if (isAckToast) {
                    ToastIos.getInstance().show(R.drawable.success_icon, getString(R.string.vip_ed_str));
                }
            }
            isVip = true;
            PreferencesManager.getInstance().putBoolean(AppConstants.SP_IS_VIP, isVip);
            EventBus.getDefault().post(new UpdateVipInfoEvent());
        }
    }

    /**
     * Sends a valid or invalid subscription analytics event; the id and name go into the event
     * text only for a valid one.
     */
    public void logPurchaseEvent(boolean isValid, String id, String name) {
        if (isValid) {
            TtdApplication.getApplication().updateFirebaseEvent("Click_Index_Layer_Pay_Success", "handlePurchase", "订阅状态有效  id  " + id + " name " + name, MainActivity.class.getName(), 1, "订阅状态有效");
        } else {
            TtdApplication.getApplication().updateFirebaseEvent("Click_Index_Layer_Pay_Fail", "handlePurchase", "订阅状态失效", MainActivity.class.getName(), 1, "订阅状态失效");
        }
    }

    /**
     * Restores subscriptions from the billing client. Each purchase is acknowledged if needed, an
     * auto-renewing one sets isVip to true (this path never sets it to false), and its expiry
     * string is collected. The expiry strings are zero-padded yyyy-MM-dd, so the lexicographic
     * maximum is the latest date, and non-renewing purchases add "". With an empty list
     * Collections.max throws NoSuchElementException, the catch logs a failed status check and
     * neither preference is written. UpdateVipInfoEvent is posted in every case.
     */
    public void queryPurchases() throws Throwable {
        if (GooglePayManger.getInstance().getBillingClient().isReady()) {
            GooglePayManger.getInstance().getBillingClient().queryPurchasesAsync(BillingClient.SkuType.SUBS, new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(@NonNull @NotNull BillingResult billingResult, @NonNull @NotNull List<Purchase> list) {
                    List<String> expiredList = new ArrayList<>();
                    try {
                        for (Purchase p : list) {
                            Logger.logDebug(TAG + "t3== Purchase 订阅信息==== ");
                            if (!p.isAcknowledged()) {
                                handlePurchase(p, false);
                            }
                            if (p.isAutoRenewing()) {
                                isVip = true;
                            }
                            expiredList.add(getExpiryDate(p));
                        }
                        String expiredTime = Collections.max(expiredList);
                        Logger.logDebug("t3== expiredDate" + expiredTime);
                        PreferencesManager.getInstance().putString(AppConstants.SP_EXPIRED_DATE, expiredTime);
                        PreferencesManager.getInstance().putBoolean(AppConstants.SP_IS_VIP, isVip);
                    } catch (Throwable e) {
                        TtdApplication.getApplication().updateFirebaseEvent("check_User_sub_status", "check_User_sub_status", "检测用户订阅商品失败", MainActivity.class.getName(), 1, "检测用户订阅商品失败");
                    }
                    EventBus.getDefault().post(new UpdateVipInfoEvent());
                }
            });
        } else {
            Logger.logDebug(TAG + "t3== checkUserSubStatus   链接为失败==== ");
        }
    }

    /**
     * 获取过期时间
     */
    public String getExpiryDate(Purchase p) {
        if (p.isAutoRenewing()) {
            // 只按第一个商品计算
            Iterator<String> iterator = p.getSkus().iterator();
            if (iterator.hasNext()) {
                String sku = iterator.next();
                if (monthSkuId.equals(sku)) {
                    return DateUtils.formatShiftedDate(new Date(p.getPurchaseTime()), 30, "yyyy-MM-dd");
                } else if (yearSkuId.equals(sku)) {
                    return DateUtils.formatShiftedDate(new Date(p.getPurchaseTime()), 365, "yyyy-MM-dd");
                }
            }
        }
        return "";
    }


    @Override
    public void killMyself() {
        MvpHelper.killMyself(this);
    }

    @Override
    public void launchActivity(Intent intent) {
        MvpHelper.launchActivity(this, intent);
    }


    /**
     * Fetches the pay-dialog docs with a client built for this call: 30 s connect and write
     * timeouts and a 100 s read timeout. The base URL can be overridden with the
     * downloader.docs.url system property. Callbacks run off the main thread, so the dialog is
     * shown by posting handler messages rather than directly: 2 after a non-empty body is cached
     * in dyDocs, 1 for an empty body, an error or a failed call; with isShow false nothing is
     * posted.
     */
    private void requestDyDocs(boolean isShow) throws Throwable {
        if (isShow) {
            showLoading();
        }
        OkHttpClient.Builder okhttpb = new OkHttpClient.Builder();
        okhttpb.readTimeout(100, TimeUnit.SECONDS);//设置读取超时时间
        okhttpb.connectTimeout(30, TimeUnit.SECONDS);//设置连接超时时间
        okhttpb.writeTimeout(30, TimeUnit.SECONDS);//设置写的超时时间
        OkHttpClient okHttpClient = okhttpb.build();
        String url = System.getProperty("downloader.docs.url", "https://app-docs.example/desc/") + getString(R.string.getDyDocs);
        Request request = new Request.Builder().url(url).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                hideLoading();
                if (isShow) {
                    handler.sendEmptyMessageDelayed(1, 100L);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                hideLoading();
                if (response.isSuccessful()) {
                    try {
                        String result = response.body().string();
                        if (ObjectUtils.isNotEmpty(result)) {
                            TtdApplication.getApplication().dyDocs = result;
                            if (isShow) {
                                handler.sendEmptyMessageDelayed(2, 100L);
                            }
                        } else {
                            if (isShow) {
                                handler.sendEmptyMessageDelayed(1, 100L);
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        if (isShow) {
                            handler.sendEmptyMessageDelayed(1, 100L);
                        }
                    }
                } else {
                    if (isShow) {
                        handler.sendEmptyMessageDelayed(1, 100L);
                    }
                    // An unsuccessful response is closed explicitly; the successful path reads its
                    // body with string(), which consumes it.
                    System.out.println("连接服务器失败返回错误代码" + response.code());
                    response.close();
                }
            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Clears the ad-showing flag whenever the activity leaves the screen.
     */
    @Override
    protected void onStop() {
        isAdShowing = false;
        super.onStop();
    }

    /**
     * IronSource requires its pause and resume calls to follow the activity lifecycle; failures
     * are ignored.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            IronSource.onPause(this);
        } catch (Throwable t) {

        }
    }


    /**
     * Each resume refreshes the application's subscription state and daily download counts, so the
     * pay dialog and limits use current values, and silences the trending video unless tab 2 is
     * active.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logger.logError("wdd === onResume " + MainActivity.class.getName());
        try {
            IronSource.onResume(this);
        } catch (Throwable t) {

        }
        TtdApplication.getApplication().initEffectiveSubscription();
        TtdApplication.getApplication().initEveryDayDownloadNum();
        if (currentTab != 2) {
            WebViewManager.getInstance().pauseVideoDelayed();
            try {
                TtdApplication.getApplication().setStreamVolume(1);
            } catch (Throwable e) {
            }
        }
    }


    /**
     * Request code 1798 is the storage permission request; a grant posts VideoDownloadEvent(true)
     * so the pending download can proceed, while a denial is only logged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1798:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 用户授予了权限，可以进行相关操作
                    Logger.logDebug("==permission MainActivity User granted permission");
                    TtdApplication.getApplication().updateFirebaseEvent("XXPermissions_Success", "onRequestPermissionsResult", "用户已经在权限设置页授予了外部存储权限", IndexFragment.class.getName(), 1, "用户已经在权限设置页授予了外部存储权限");
                    EventBus.getDefault().post(new VideoDownloadEvent(true));

                } else {
                    Logger.logDebug("==permission MainActivity User didn't grante permission");
                    TtdApplication.getApplication().updateFirebaseEvent("XXPermissions_Fail", "onRequestPermissionsResult", "用户没有在权限设置页授予权限", MainActivity.class.getName(), 1, "用户没有在权限设置页授予权限");
                }
                break;
            default:
                break;
        }
    }


    /**
     * Removes the clipboard listener so the system no longer calls back into this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            unregisterClipboardListener();
            setStatusBarColor(this, R.color.black, R.color.black);
        } catch (Throwable e) {

        }

    }

    /**
     * Only logs results: for REQUEST_CODE_UPDATE it records whether the user accepted, cancelled,
     * or hit an error (result 1); for 1025 it checks whether MANAGE_EXTERNAL_STORAGE was granted
     * on the settings page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_UPDATE) {
            if (resultCode == RESULT_OK) {
                Logger.logDebug("t3== Update flow failed! Result code: 用户已接受更新  " + resultCode);

            } else if (resultCode == RESULT_CANCELED) {
                Logger.logDebug("t3== Update flow failed! Result code: 用户已拒绝或取消更新。  " + resultCode);
            } else if (resultCode == 1) {
                Logger.logDebug("t3== Update flow failed! Result code:发生了一些其他错误，使得用户无法同意更新或  " + resultCode);
            }
        } else if (requestCode == 1025) {
            if (XXPermissions.isGranted(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                Logger.logDebug("t3== XXPermissions 用户已经在权限设置页授予了外部存储权限");

            } else {
                Logger.logDebug("t3== XXPermissions 用户没有在权限设置页授予权限");
            }

        }
    }

    /**
     * Edit text that reports paste actions from its context menu. The callback runs before super
     * handles the item, so it fires before the pasted text is inserted, and the paste itself still
     * happens.
     */
    public static class PasteEditText extends AppCompatEditText {

        // 回调接口
        public interface PasteCallback {
            void onPaste();
        }

        private PasteCallback pasteCallback;

        public PasteEditText(Context context) {
            super(context);
        }

        public PasteEditText(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean onTextContextMenuItem(int id) {
            switch (id) {
                case android.R.id.paste:
                    // 粘贴操作
                    if (pasteCallback != null) {
                        pasteCallback.onPaste();
                    }
                    break;
            }
            // Every menu item, paste included, still goes to the default handling.
            return super.onTextContextMenuItem(id);
        }

        public void setOnPasteCallback(PasteCallback callback) {
            this.pasteCallback = callback;
        }
    }

    /**
     * The back key is always consumed, so it never finishes the activity directly. On tab 2 it
     * navigates the web view back, bypassing the cache, while history exists; otherwise it opens
     * the exit dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentTab == 2 && WebViewManager.getInstance().getWebView().canGoBack()) {
                WebViewManager.getInstance().getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                WebViewManager.getInstance().getWebView().goBack();
            } else {
                showExitDialog();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Sends the user to the home screen instead of finishing, so the activity stays alive in the
     * background.
     */
    private void goHome() {
        try {
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);
        } catch (Throwable d) {

        }
    }

    /**
     * Builds the exit dialog with the number of unfinished downloads as its title, loads the
     * entrance8 native ad into the dialog's containers, which reuses the manager preloaded by
     * handler message 8 if one exists, and shows it with a 3-second countdown. Confirming goes to
     * the home screen; the other buttons only close the dialog.
     */
    private void showExitDialog() {
        TtdApplication.getApplication().updateFirebaseEvent("show_exit_app_dialog", "show_exit_app_dialog", "展示退出app弹框", MainActivity.class.getName(), 1, "展示退出app弹框");
        if (ObjectUtils.isNull(exitDialog)) {
            exitDialog = new WatchAdsUnlockDialog(this);
        }

        FrameLayout native_ad_container = exitDialog.getAdsContainerLayout();
        FrameLayout ads_load = exitDialog.getAdLoadFlagLayout();
        FrameLayout native_admb_container = exitDialog.getAdBannerLayout();
        int unFinish = 0;
        try {
            // Counts rows whose download_success is below 2, newest first; if the query throws,
            // the title shows 0.
            String condition = "download_success" + " < ? ";
            String[] args = {"2"};//没有下载成功的
            String order = "create_time  desc";
            List<NwVideoInfo> dyvideoinfolist = SugarRecord.findWithQuery(NwVideoInfo.class, "SELECT *  FROM NW_VIDEO_INFO WHERE " + condition + " ORDER BY " + order, args);
            if (ObjectUtils.isNotEmptyList(dyvideoinfolist)) {
                unFinish = dyvideoinfolist.size();
            }

        } catch (Throwable a) {

        }
        exitDialog.setTitleText(unFinish + "")
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            exitDialog.dismiss();
                            TtdApplication.getApplication().updateFirebaseEvent("exit_app_dialog_ok", "exit_app_dialog_ok", "退出app弹框-确认退出", MainActivity.class.getName(), 1, "退出app弹框-确认退出");
                            goHome();
                        } catch (Throwable k) {
                            k.printStackTrace();
                        }
                    }
                }).setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            exitDialog.dismiss();
                            TtdApplication.getApplication().updateFirebaseEvent("exit_app_dialog_cancel", "exit_app_dialog_cancel", "关闭退出app弹框", MainActivity.class.getName(), 1, "关闭退出app弹框");
                        } catch (Throwable o) {
                        }
                    }
                }).setCloseClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            exitDialog.dismiss();
                            TtdApplication.getApplication().updateFirebaseEvent("exit_app_dialog_cancel", "exit_app_dialog_cancel", "关闭退出app弹框", MainActivity.class.getName(), 1, "关闭退出app弹框");
                        } catch (Throwable o) {
                        }
                    }
                });

        try {
            loadNativeAd("entrance8", TtdApplication.getApplication().nativeAdIdMain, native_ad_container, ads_load, native_admb_container, 1);
        } catch (Throwable p) {
        }


        if (isActivityAlive()) {
            if (!exitDialog.isShowing()) {
                exitDialog.setCanceledOnTouchOutside(false);
                exitDialog.setLeftVisible(true);
                exitDialog.setRightVisible(true);
                exitDialog.setCountdownVisible(true);
                exitDialog.setCloseVisible(false);
                try {
                    exitDialog.startCountDown(3L);
                } catch (Throwable l) {

                }
                exitDialog.show();
            }
        }

    }

    /**
     * Stamps the current time on an ad log entry and sends it to the presenter; presenter errors
     * are printed, not rethrown.
     */
    public void logBannerAdEvent(String unitName, int action, int result, int format, String networkName, long timeConsume, long requestId) throws Throwable {
        Logger.logDebug("initLiveEventBus_预加载  日志" + unitName + " " + action + " " + result + " " + format + " " + timeConsume);
        try {
            long mm = new Date().getTime();
            mPresenter.logAdsEvent(unitName, action, result, format, mm, networkName, timeConsume, requestId);
        } catch (Throwable l) {
            l.printStackTrace();
        }
    }

    /**
     * Builds one notification builder on the channel from createNotificationChannel; before API 26
     * the id is AppConstants.EMPTY.
     */
    private void initNotification(Context context) {
        notificationManager = NotificationManagerCompat.from(context);
        String channelId = createNotificationChannel();
        notificationBuilder = new NotificationCompat.Builder(context, channelId);

    }

    /**
     * 自定义样式通知
     */
    public void showPasteNotification(@NonNull String title, @NonNull String description, Context context, Class cls, Bitmap icon) {
        RemoteViews inflate = new RemoteViews(getPackageName(), R.layout.custom_notification_item);

        notificationBuilder
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(createContentIntent(context, cls))
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE)
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .setCustomContentView(inflate)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setAutoCancel(true);
        notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());

    }

    /**
     * Uses the same shared builder as showPasteNotification; the id is again the truncated current
     * time.
     */
    public void showNotification(@NonNull String title, @NonNull String description, Context context, Class cls) {
        notificationBuilder.setContentTitle(title)
                .setContentText(description)
                .setContentIntent(createContentIntent(context, cls))
                .setSmallIcon(notificationIcon)
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE)
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true);
        notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());
    }

    /**
     * A null class yields an intent with no target. FLAG_IMMUTABLE is required from API 31, where
     * a PendingIntent must state its mutability, and the time-based request code keeps intents
     * from different notifications apart.
     */
    private PendingIntent createContentIntent(Context context, Class cls) {
        Intent intent = new Intent();
        if (cls != null) {
            intent.setClass(context, cls);
        }
        return PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Channel id, name and importance come from preferences with defaults, importance 5 being
     * NotificationManager.IMPORTANCE_MAX. Lights and badges are off and the lock screen hides the
     * notification; the id is returned so the builder posts to this channel.
     */
    private String createNotificationChannel() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String md = PreferencesManager.getInstance().getString(AppConstants.MY_CHANNEL_ID, "livery_channelID");
            String mn = PreferencesManager.getInstance().getString(AppConstants.MY_CHANNEL_NAME, "livery_channelName");
            int mi = PreferencesManager.getInstance().getInt(AppConstants.CHANNEL_LEVEL, 5);
            notificationIcon = PreferencesManager.getInstance().getInt(AppConstants.APP_ICON, R.mipmap.ic_launcher);
            NotificationChannel channel = new NotificationChannel(md, mn, mi);
            channel.enableLights(false);
            channel.setShowBadge(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            notificationManager.createNotificationChannel(channel);
            return md;
        } else {
            return AppConstants.EMPTY;
        }

    }

    private void hideAdViews(ViewGroup adsView, ViewGroup adLoad, ViewGroup adBanner) {
        if (ObjectUtils.isNotNull(adLoad)) {
            adLoad.setVisibility(View.GONE);
        }
        if (ObjectUtils.isNotNull(adBanner)) {
            adBanner.removeAllViews();
            adBanner.setVisibility(View.GONE);
            adsView.setVisibility(View.GONE);
        }
    }

    private void showHelpDialog(boolean isShow) throws Throwable {
        WebViewDialog helpDialog = new WebViewDialog(this);
        helpDialog.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ObjectUtils.isNotNull(helpDialog)) {
                    helpDialog.dismiss();
                    helpDialog.destroyWebView();
                }
            }
        });
        helpDialog.loadUrl("file:///android_asset/" + getString(R.string.help));
        if (ObjectUtils.isNotNull(helpDialog) && !isFinishing()) {
            helpDialog.show();
        }
    }


    /**
     * Tabs 0 and 1 show the toolbar with their own titles; tabs 2 and 3 hide it while still
     * setting the title. Any other position leaves the toolbar unchanged.
     */
    private void updateToolbarForTab(int position) {
        if (position == 0) {
            rl_toolbar.setVisibility(View.VISIBLE);

            setStatusBarColor(this, R.color.black, R.color.black);
            rl_toolbar.setBackgroundColor(getResources().getColor(R.color.black));
            toolbar_title.setText(R.string.index_page_title);
        } else if (position == 1) {
            rl_toolbar.setVisibility(View.VISIBLE);

            setStatusBarColor(this, R.color.black, R.color.black);
            rl_toolbar.setBackgroundColor(getResources().getColor(R.color.black));
            toolbar_title.setText(R.string.nw_video_downloaded_str);
        } else if (position == 2) {
            rl_toolbar.setVisibility(View.GONE);

            setStatusBarColor(this, R.color.black, R.color.black);
            rl_toolbar.setBackgroundColor(getResources().getColor(R.color.black));
            toolbar_title.setText(R.string.trending_str);
        } else if (position == 3) {
            rl_toolbar.setVisibility(View.GONE);

            setStatusBarColor(this, R.color.black, R.color.black);
            rl_toolbar.setBackgroundColor(getResources().getColor(R.color.black));
            toolbar_title.setText(R.string.songs_str);
        }
    }

    /**
     * Shows the rating dialog. A rating above 1, such as 4, hides the five-star button and shows
     * the thanks button; a rating of 1 or less shows the five-star button, which opens the in-app
     * review. The rating flag is cleared only when the dialog is actually shown, so a finishing
     * activity leaves it set.
     */
    public void showRatingDialog() throws Throwable {
        TtdApplication.getApplication().updateFirebaseEvent("Screen_View_5Star", "Screen_View_5Star", "第一次下载成功，APP评价弹层", IndexFragment.class.getName(), 1, "第一次下载成功，APP评价弹层");
        if (ObjectUtils.isNull(ratingDialog)) {
            ratingDialog = new EvaluationDialog(this);
        }
        ratingDialog.setTitleText(getString(R.string.download_successful_str))
                .setMessage(getString(R.string.evaluation_app_msg))
                .setLeftText(getString(R.string.rate_5_starts))
                .setRightText(getString(R.string.rate_now_str))
                .setCloseVisible(true)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            ratingDialog.dismiss();
                            TtdApplication.getApplication().updateFirebaseEvent("Click_Index_Layer_5Star_5Star", "Click_Index_Layer_5Star_5Star", "第一次下载成功，APP评价弹层,5星评价按钮", IndexFragment.class.getName(), 1, "第一次下载成功，APP评价弹层,5星评价按钮");
                            AppUpdateHelper.requestReview(MainActivity.this);
                        } catch (Throwable l) {

                        }
                    }
                })
                .setRatingChangeListener(new AndRatingBar.OnRatingChangeListener() {
                    @Override
                    public void onRatingChanged(AndRatingBar andRatingBar, float rating, boolean backFromUser) {
                        Logger.logTagged(TAG, "单钱选择中 " + rating + " fromUser " + backFromUser);
                        ratingDialog.setArrowVisible(false);
                        if (rating > 1) {
                            ratingDialog.setLeftVisible(false);
                            ratingDialog.setRightVisible(true);
                        } else {
                            ratingDialog.setLeftVisible(true);
                            ratingDialog.setRightVisible(false);
                        }
                    }
                })
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ratingDialog.dismiss();
                        TtdApplication.getApplication().updateFirebaseEvent("Click_Index_Layer_5Star_rate", "Click_Index_Layer_5Star_rate", "第一次下载成功，APP评价弹层,谢谢支持按钮", IndexFragment.class.getName(), 1, "第一次下载成功，APP评价弹层,谢谢支持按钮");
                        ToastIos.getInstance().show(getString(R.string.thanks_your_rating_str));
                    }
                })
                .setCloseClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            ratingDialog.dismiss();
                            TtdApplication.getApplication().updateFirebaseEvent("Click_Index_Layer_5Star_Cancel", "Click_Index_Layer_5Star_Cancel", "第一次下载成功，APP评价弹层,关闭按钮", IndexFragment.class.getName(), 1, "第一次下载成功，APP评价弹层,关闭按钮");
                        } catch (Throwable e) {

                        }
                    }
                });

        if (isActivityAlive()) {
            if (!ratingDialog.isShowing()) {
                ratingDialog.show();
                TtdApplication.getApplication().setAppRating(false);
            }
        }
    }


    /**
     * A stored how-to count of 0 or less shows the how-to dialog with argument -1; otherwise, when
     * no shared link is being handled, automatic parsing is requested after 500 ms through message
     * 17.
     */
    private void showHowToOrLink() throws Throwable {
        // 怎么使用
        if (TtdApplication.getApplication().getShowHowTo() <= 0) {
            TtdApplication.getApplication().showHowToDownloadDialog(MainActivity.this, -1);
        } else {
            if (!TtdApplication.getApplication().isShareLink) {
                handler.sendEmptyMessageDelayed(17, 500L);
            }
        }
    }

    /**
     * Loads a native ad into the given containers. It resets the per-request counters, logs the
     * request, reuses the manager stored under the key or creates one, turns off auto refresh and
     * preloading, replaces the listener and starts the load. The manager is stored under the key
     * afterwards so later loads with the same key reuse it. Only the first fetch and first show
     * events carry a latency; later ones log 0.
     */
    private void loadNativeAd(String kek, String[] sytt, FrameLayout ads_view, FrameLayout adLoad, FrameLayout admb_ads, int loadAdsNum) throws Throwable {
        long subAdctx = new Date().getTime();
        String title = "用户请求原生 ";
        bannerRequestTime = new Date().getTime();
        bannerFetchSuccessCount = 0;
        bannerFetchErrorCount = 0;
        bannerShowSuccessCount = 0;
        bannerShowErrorCount = 0;
        adRequestStartTime = new Date().getTime();
        try {
            int adsPlacement = 9;
            int requestType = 0;
            TtdApplication.getApplication().logAds(AdType.NATIVE.adType, adsPlacement, requestType, 1, subAdctx, "", 0, adRequestStartTime);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        TtdApplication.getApplication().updateFirebaseEvent("banner_req", "banner_req", title, IndexFragment.class.getName(), 1, "用户请求原生");
        AppAdNativeAdManager nativeAdManager = AdManager.getInstance().getNativeAdManagerByKek(kek);
        if (ObjectUtils.isNull(nativeAdManager)) {
            nativeAdManager = AdManager.getInstance().getNewNativeAdManager();
        }
        nativeAdManager.setAutoReUpdate(false);
        nativeAdManager.setmIsPreloading(false);
        nativeAdManager.setUpDAteNativeAd(false);
        nativeAdManager.setLoadAdsNum(loadAdsNum);
        AppAdNativeAdManager.AppNativeAdListener mAppNativeAdListener = new AppAdNativeAdManager.AppNativeAdListener() {
            @Override
            public void fetchAdSuccess(String logId, String unitId, boolean isVideo) {
                try {
                    bannerFetchSuccessCount++;
                    if (ObjectUtils.isNotNull(adLoad)) {
                        adLoad.setVisibility(View.GONE);
                    }
                    // Reveals the ad container once content has been fetched; the loading
                    // placeholder is hidden just before.
                    admb_ads.setVisibility(View.VISIBLE);

                    // 成功
                    try {
                        long time = new Date().getTime();
                        // The first success logs the time since this load started and resets
                        // bannerRequestTime, so later show events measure from the fetch rather
                        // than from the request.
                        if (bannerFetchSuccessCount <= 1) {
                            // 成功
                            TtdApplication.getApplication().logAds(logId, 1, 1, 1, time, unitId, time - subAdctx, adRequestStartTime);
                            String title = "banner填充成功";
                            TtdApplication.getApplication().updateFirebaseEvent("banner_req_success", "banner_req_success", title, IndexFragment.class.getName(), 1, title);
                            try {
                                // 用户尝试展示
                                bannerRequestTime = new Date().getTime();
                                TtdApplication.getApplication().logAds(logId, 10, 0, 1, bannerRequestTime, unitId, 0, adRequestStartTime);
                                String title1 = "banner用户尝试展示";
                                TtdApplication.getApplication().updateFirebaseEvent("banner_try_show", "banner_try_show", title1, IndexFragment.class.getName(), 1, title1);
                            } catch (Throwable p) {
                                p.printStackTrace();
                            }
                        } else {
                            TtdApplication.getApplication().logAds(logId, 1, 1, 1, time, unitId, 0, adRequestStartTime);
                        }
                    } catch (Throwable g) {
                        g.printStackTrace();
                    }
                } catch (Throwable l) {

                }
            }

            @Override
            public void fetchAdError(String logId, String unitId, String mErrorMessage) {
                try {
                    bannerFetchErrorCount++;
                    try {
                        // 失败
                        long time = new Date().getTime();
                        // Only the first failure of this request logs the elapsed time; repeats
                        // log 0 so latency is counted once.
                        if (bannerFetchErrorCount <= 1) {
                            TtdApplication.getApplication().logAds(logId, 1, 2, 1, time, mErrorMessage, time - subAdctx, adRequestStartTime);
                            String title = "banner填充失败";
                            TtdApplication.getApplication().updateFirebaseEvent("banner_req_fail", "banner_req_fail", title, IndexFragment.class.getName(), 1, title);
                        } else {
                            TtdApplication.getApplication().logAds(logId, 1, 2, 1, time, mErrorMessage, 0, adRequestStartTime);
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                } catch (Throwable k) {

                }
            }

            @Override
            public void closeAd(String logId, String unitId) {

            }

            @Override
            public void showAdMobError(String logId, String unitId) {
                bannerShowErrorCount++;
                try {
                    // 失败
                    long time = new Date().getTime();
                    // Show latencies run from bannerRequestTime, which the first fetch success
                    // resets.
                    if (bannerShowErrorCount <= 1) {
                        TtdApplication.getApplication().logAds(logId, 2, 2, 1, time, unitId, time - bannerRequestTime, adRequestStartTime);
                        String title = "banner展示失败";
                        TtdApplication.getApplication().updateFirebaseEvent("banner_show_fail", "banner_show_fail", title, IndexFragment.class.getName(), 1, title);
                    } else {
                        TtdApplication.getApplication().logAds(logId, 2, 2, 1, time, unitId, 0, adRequestStartTime);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }

            @Override
            public void showAdMobSuccess(String logId, String unitId) {
                bannerShowSuccessCount++;
                try {
                    long time = new Date().getTime();
                    if (bannerShowSuccessCount <= 1) {
                        TtdApplication.getApplication().logAds(logId, 2, 1, 1, time, unitId, time - bannerRequestTime, adRequestStartTime);
                        String title = "banner展示成功";
                        TtdApplication.getApplication().updateFirebaseEvent("banner_show_success", "banner_show_success", title, IndexFragment.class.getName(), 1, title);
                    } else {
                        TtdApplication.getApplication().logAds(logId, 2, 1, 1, time, unitId, 0, adRequestStartTime);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }

            @Override
            public void userOnClickAd(String logId, String unitId) {

            }

            @Override
            public void onPaidEvent(String logId, String unitId, Bundle bundle, String sa) {

            }
        };
        // Clears the old listener first so callbacks from an earlier load on a reused manager stop
        // updating this request's counters.
        nativeAdManager.setAppNativeAdListener(null);
        nativeAdManager.setAppNativeAdListener(mAppNativeAdListener);
        nativeAdManager.loadAd(sytt, 0, admb_ads, mActivity, PriceType.H, 2);
        // Saves the manager under the key so the next loadNativeAd with the same key reuses it
        // instead of creating another.
        AdManager.getInstance().setNativeAdManagerByKek(kek, nativeAdManager);
    }

    /**
     * Resets openAdsShowing, then installs a listener that sets it to true only when an ad is
     * shown and back to false on every other outcome; closing an ad also preloads the next one. It
     * then asks the open-ad manager, marked as shown from a splash context, to display an ad if
     * one is ready.
     */
    private void loadOpenAd() throws Throwable {
        TtdApplication.getApplication().openAdsShowing = false;
        try {
            AdManager.getInstance().getOpenManager().setAppOpenManagerListener(new AppOpenManager.AppOpenManagerListener() {
                @Override
                public void fetchAdSuccess(String logId, boolean isForwardRequest, boolean isAdType, String unitId) {
                    TtdApplication.getApplication().openAdsShowing = false;
                }

                @Override
                public void fetchAdError(String logId, String unitId, String mErrorMessage, boolean isForwardRequest) {
                    TtdApplication.getApplication().openAdsShowing = false;
                }

                @Override
                public void closeAd(String logId, boolean fromAppId, String isOpenAppClose) {
                    TtdApplication.getApplication().openAdsShowing = false;
                    TtdApplication.getApplication().preloadingOpenAds();
                }

                @Override
                public void showAdMobError(String logId, String unitId) {
                    TtdApplication.getApplication().openAdsShowing = false;
                }

                @Override
                public void showAdMobSuccess(String logId, boolean isForwardRequest, String unitId) {
                    TtdApplication.getApplication().openAdsShowing = true;
                }

                @Override
                public void userOnClickAd(String logId, String unitId) {

                }

                @Override
                public void onPaidEvent(String logId, String unitId, Bundle extras, boolean isForwardRequest, String placementId) {

                }
            });
        } catch (Throwable a) {

        }
        try {
            AdManager.getInstance().getOpenManager().setSplashActivity(true).showAdIfAvailable(mActivity);
        } catch (Throwable a) {

        }

    }

}
