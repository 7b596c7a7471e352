/*
 * Launch screen that either shows an app-open ad or moves straight on, then routes to the welcome
 * pages, MainActivity or the access-forbidden screen. initData records the start time and the
 * first-launch flag and checks the access-restricted preference. For non-subscribers it starts a
 * countdown at once and an ad fetch one second later, with this activity as the open manager's
 * listener. Ad callbacks and the timer only post codes to messageHandler, handled on the main
 * thread: 21 on fetch success, 20 on failure, and 18 or 19 to proceed. waitingForAd, isLoadingAd,
 * countdownFinished and retryCount carry state between these paths, which end in
 * proceedToNextScreen.
 */
package com.pelnotor.downloader.mvp.v.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.pelnotor.downloader.R;
import com.pelnotor.downloader.app.TtdApplication;
import com.pelnotor.downloader.constant.AppConstants;
import com.pelnotor.downloader.managers.ActivityNavigator;
import com.pelnotor.downloader.tools.DateUtils;
import com.pelnotor.downloader.tools.Logger;
import com.pelnotor.downloader.tools.PreferencesManager;
import com.pelnotor.downloader.tools.StackTraceUtils;
import com.elmelio.library.ads.admob.config.PriceType;
import com.elmelio.library.ads.admob.manager.AdManager;
import com.elmelio.library.ads.admob.manager.AppOpenManager;
import com.ttvideodownload.jess.arms.base.BaseActivity;
import com.ttvideodownload.jess.arms.di.component.AppComponent;
import com.ttvideodownload.jess.arms.utils.ObjectUtils;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

public class SplashActivity extends BaseActivity implements AppOpenManager.AppOpenManagerListener {

    /**
     * Shown in initData for non-subscribers and hidden there for subscribers; code 11 hides it
     * after showAdMobSuccess.
     */
    @BindView(R.id.progress_bar)
    View mProgressBarHorizontal;   //横向进度条
    CountDownTimer countDownTimer;

    private String adUnitId;
    /**
     * Ad wait in seconds: 10 unless the config's getAdsLoadTime is positive, and multiplied by
     * 1000 for the countdown.
     */
    private long loadTimeout = 10;
    /**
     * Cleared by codes 18 and 19; once false, a later fetch success through code 21 only logs
     * instead of proceeding again.
     */
    private boolean waitingForAd = true;
    boolean isActive = true;
    /**
     * Retries made after failures in this launch; initData resets it to 0, and code 20 compares it
     * with the configured limit.
     */
    int retryCount = 0;
    private int defaultTimeout = 10;
    private static final String logTag = "AppOpenManager";
    /**
     * SP_FIRST_USE as read before initData stores it, so it is empty only on the first launch,
     * which picks the welcome pages over MainActivity.
     */
    String savedLaunchValue = null;
    /**
     * True from initData until the countdown ends or the activity is destroyed; while it is true a
     * failure retries, and fetchOpenAd passes it to setSplashActivity.
     */
    private boolean isLoadingAd = false;
    /**
     * Set when the countdown ends; code 20 then posts nothing more, because onFinish has already
     * posted 19.
     */
    private boolean countdownFinished = false;

    @SuppressLint("HandlerLeak")
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                // Posted by showAdMobSuccess.
                case 11: // 隐藏进度条
                    try {
                        mProgressBarHorizontal.setVisibility(View.GONE);
                    } catch (Throwable throwable) {

                    }
                    break;
                case 17: // 预加载原生广告
                    Logger.logTagged(TAG, "==Preloading== 拉取历史的原生  ");
                    TtdApplication application2 = TtdApplication.getApplication();
                    application2.preloadingNativeAd("entrance2", application2.nativeAdIdDownloaded, mActivity, 1);
                    break;
                // Posted by closeAd, and by code 21 while the wait is still open; it asks the
                // application to preload open ads before leaving.
                case 18:
                    TtdApplication application = TtdApplication.getApplication();
                    application.preloadingOpenAds();
                    waitingForAd = false;
                    proceedToNextScreen();
                    break;
                // Leaves without preloading. It is posted on timeout, when retries are used up or
                // set to zero, and from code 20 once loading has stopped.
                case 19:
                    waitingForAd = false;
                    proceedToNextScreen();
                    break;
                // Retry rule, read from getOpenAdsRetryTimes: with a limit of 2, the first failure
                // fetches again and sets retryCount to 1, the second fetches and sets it to 2, and
                // the third posts 19. A limit of 0, or a config read that throws, posts 19 on the
                // first failure. After isLoadingAd is cleared, a failure posts 19 only if the
                // countdown has not finished, since onFinish posts 19 itself.
                case 20: { // 广告拉取或展示失败，按配置重试
                    if (isLoadingAd) {
                        int counts = 0;
                        try {
                            counts = TtdApplication.getApplication().getParseAuthority().getAdsConfig().getOpenAdsRetryTimes();
                        } catch (Throwable exception) {
                            exception.printStackTrace();
                        }
                        if (counts > 0) {
                            if (retryCount >= counts) {
                                messageHandler.sendEmptyMessageDelayed(19, 1);
                            } else {
                                TtdApplication.getApplication().updateFirebaseEvent("retry_pulling_ads", "retry_pulling_ads", "重试拉取广告操作  ", SplashActivity.class.getName(), 1, "重试拉取广告操作");
                                fetchOpenAd();
                                retryCount = retryCount + 1;
                                Logger.logDebug("AppOpenManagert3== SplashActivity AppOpenManager   开始重试拉取广告  tryAgain " + retryCount + " time " + DateUtils.formatDateTimeSeconds(new Date().getTime()));
                            }
                        } else {
                            messageHandler.sendEmptyMessageDelayed(19, 1);
                        }
                    } else if (!countdownFinished) {
                        messageHandler.sendEmptyMessageDelayed(19, 1);
                    }

                }
                break;
                // Cancelling the timer first stops onFinish from also posting 19, and 18 is posted
                // only while the ad wait is still open.
                case 21: // 广告拉取成功
                    if (ObjectUtils.isNotNull(countDownTimer)) {
                        countDownTimer.cancel();
                    }
                    if (waitingForAd) {
                        messageHandler.sendEmptyMessage(18);
                    } else {
                        Log.e(TAG, "t3==  SplashActivity AppOpenManager      超过最大等待时间拉取成功广告    ");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Only non-first launches log the time since startAppTime, in ms. The listener is cleared
     * before leaving so later ad callbacks no longer reach this activity. A first launch opens
     * the welcome pages, which lead to MainActivity.
     */
    private void navigateToMain() {
        Intent intent = new Intent();
        Date date = new Date();
        long over = date.getTime();
        // The event value is the elapsed milliseconds as text: a startAppTime of 1000 and a
        // current time of 3500 give "2500".
        if (!ObjectUtils.isEmpty(savedLaunchValue)) {
            TtdApplication.getApplication().updateFirebaseEvent("Screen_View_Index_from_Lanch", "Screen_View_Index_from_Lanch", "非第一次进入首页  ", SplashActivity.class.getName(), 1, "" + (over - TtdApplication.getApplication().startAppTime));
        }
        try {
            // Failures while clearing the listener are ignored so that navigation still runs.
            AdManager.getInstance().getOpenManager().setAppOpenManagerListener(null);
        } catch (Throwable throwable) {
        }

        try {
            if (ObjectUtils.isEmpty(savedLaunchValue)) ActivityNavigator.getInstance().openWelcome(mActivity, 0); else
            ActivityNavigator.getInstance().startActivity(mActivity, MainActivity.class);
            overridePendingTransition(0, 0);
            finish();
        } catch (Throwable throwable) {
        }
    }

    /**
     * Cancelling any previous timer keeps a second one from also posting 19; the new timer is
     * built here but started by beginAdCountdown.
     */
    private void startCountdown(long durationMs) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(durationMs, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: for a 10000 ms timer, the first tick near 9990 ms gives 9 + 1 = 10
                // seconds.
                long secondsRemaining = (millisUntilFinished / 1000) + 1;
                Logger.logDebug("t3== SplashActivity countDownTimer  seconds remaining: " + secondsRemaining);
                Message message = new Message();
                message.what = 25;
                message.obj = secondsRemaining;
                messageHandler.sendMessage(message);
            }

            @Override
            public void onFinish() {
                // Clearing isLoadingAd first means a failure message still in the queue no longer
                // retries.
                isLoadingAd = false;
                Logger.logDebug("t3== SplashActivity countDownTimer  seconds onFinish:  倒计时结束");
                TtdApplication.getApplication().updateFirebaseEvent("App_Lanch_3", "App_Lanch_3", " 倒计时完毕，直接进入首页 ", SplashActivity.class.getName(), 1, " 倒计时完毕，直接进入首页");
                //倒计时结束
                countdownFinished = true;
                messageHandler.sendEmptyMessageDelayed(19, 1);
            }
        };
    }

    /**
     * The timer is cancelled so it cannot post 19 once navigation starts. The restricted flag is
     * read again here, and a blocked user gets the access-forbidden screen instead.
     */
    private void proceedToNextScreen() {
        if (ObjectUtils.isNotNull(countDownTimer)) {
            countDownTimer.cancel();
        }
        //检测 账号状态  - Access Restriction
        boolean isAppBlock = PreferencesManager.getInstance().getBoolean(AppConstants.SP_ACCESS_RESTRICTED, false);
        if (!isAppBlock) {
            //进入首页
            navigateToMain();
        } else {
            try {
                TtdApplication.getApplication().updateFirebaseEvent("account_closure", "account_closure", "封号处理  ", SplashActivity.class.getName(), 1, "封号处理");
                ActivityNavigator.getInstance().openAccessForbiddenApp(mActivity);
                finish();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    private void fetchOpenAd() {
        try {
            TtdApplication.getApplication().getParseAuthority();
        } catch (Throwable throwable) {
        }
        AdManager.getInstance().getOpenManager().setSplashActivity(isLoadingAd).fetchAd(PriceType.H, 2, false);
    }


    private void startAdLoad() {
        // The listener is set before fetching so that callbacks from this fetch reach this
        // activity; if the fetch throws, the flow proceeds at once without an ad.
        try {
            AdManager.getInstance().getOpenManager().setAppOpenManagerListener(this);
        } catch (Throwable throwable) {
        }
        try {
            fetchOpenAd();
        } catch (Throwable ex) {
            Logger.logTagged(TAG, "广告异常 " + StackTraceUtils.stackTraceToString(ex));
            proceedToNextScreen();
        }
    }

    private void loadAdConfigAndStart() {
        try {
            // 10 seconds is kept when the config read throws, and a configured value of 0 or less
            // also keeps this default.
            Integer saveFirebaseEventTimeout2RequestADS = 10;

            try {
                saveFirebaseEventTimeout2RequestADS = TtdApplication.getApplication().getParseAuthority().getAdsConfig().getAdsLoadTime();
                TtdApplication.getApplication().getParseAuthority().getAdsConfig().getOpenAdsLoadTime();
            } catch (Throwable exception) {
                exception.printStackTrace();
            }

            SplashActivity selfActivity = this;
            Handler handler = new Handler();
            // The fetch starts one second after the countdown does, so with a 10 second wait the
            // ad has about 9 seconds to load.
            handler.postDelayed(() -> selfActivity.startAdLoad(), 1000);
            if (saveFirebaseEventTimeout2RequestADS > 0) {
                loadTimeout = saveFirebaseEventTimeout2RequestADS;
                TtdApplication.getApplication().updateFirebaseEvent("load_ad_countdown", "load_ad_countdown", "加载广告等待倒计时  ", SplashActivity.class.getName(), 1, "" + (loadTimeout * 1000L));
            }
            beginAdCountdown(loadTimeout * 1000);
        } catch (Throwable throwable) {
            Logger.logDebug("广告加载异常 直接进入首页 goNetFunction");
            proceedToNextScreen();
        }

    }

    private void beginAdCountdown(long durationMs) {
        startCountdown(durationMs);
        if (ObjectUtils.isNotNull(countDownTimer)) {
            countDownTimer.start();
            // Reset after start so a new countdown clears any earlier finished state.
            countdownFinished = false;
        }
        Logger.logDebug("t3== SplashActivity countDownTimer  开始倒计时");
    }

    @Override
    public void closeAd(String adUnit, boolean adTypePopup, String posting) {
        adUnitId = adUnit;
        // Proceeds at once through code 18, which also preloads open ads.
        messageHandler.sendEmptyMessage(18);
    }

    @Override
    public void initData(@Nullable @org.jetbrains.annotations.Nullable Bundle bundle) {
        TtdApplication.getApplication().updateFirebaseEvent("App_Lanch", "App_Lanch", "启动APP ", SplashActivity.class.getName(), 1, "启动APP");
        Date today = new Date();
        // Read by navigateToMain to log the time from launch to the main screen.
        TtdApplication.getApplication().startAppTime = today.getTime();
        try {
            TtdApplication.getApplication().initAdsSdk(mActivity);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        isLoadingAd = true;
        countdownFinished = false;
        // Read before the write below, so the stored value is empty only on the very first launch.
        savedLaunchValue = PreferencesManager.getInstance().getString(AppConstants.SP_FIRST_USE, "");
        if (ObjectUtils.isEmpty(savedLaunchValue)) {
            TtdApplication.getApplication().updateFirebaseEvent("App_Lanch_First", "App_Lanch_First", "第一次安装启动  ", SplashActivity.class.getName(), 1, "第一次安装启动");
            PreferencesManager.getInstance().putString(AppConstants.SP_FIRST_USE, AppConstants.SP_FIRST_USE);
        } else {
            TtdApplication.getApplication().updateFirebaseEvent("App_Lanch_order", "App_Lanch_order", "非第一次安装启动  ", SplashActivity.class.getName(), 1, "非第一次安装启动");
        }

        //检测 账号状态  - Access Restriction
        boolean isAppBlock = PreferencesManager.getInstance().getBoolean(AppConstants.SP_ACCESS_RESTRICTED, false);
        if (isAppBlock) {
            try {
                TtdApplication.getApplication().updateFirebaseEvent("account_closure", "account_closure", "封号处理  ", SplashActivity.class.getName(), 1, "封号处理");
                ActivityNavigator.getInstance().openAccessForbiddenApp(mActivity);
                finish();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            if (ObjectUtils.isNotNull(countDownTimer)) {
                countDownTimer.cancel();
            }
        } else {
            TtdApplication.getApplication().updateFirebaseEvent("unlock_account", "unlock_account", "账号解锁状态  ", SplashActivity.class.getName(), 1, "账号解锁状态");
            retryCount = 0;
            //防止  后台启动
            if (!isTaskRoot()) {
                Intent intent = getIntent();
                if (intent != null) {
                    String action = intent.getAction();
                    if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                        finish();
                        return;
                    }
                }
            }
            boolean effectiveSubscription = TtdApplication.getApplication().isEffectiveSubscription();
            // Non-subscribers get the progress bar, the ad wait and a native ad preload;
            // subscribers skip ads and proceed at once.
            if (!effectiveSubscription) {
                TtdApplication.getApplication().updateFirebaseEvent("App_Lanch_Free", "App_Lanch_Free", "免费用户启动APP  ", SplashActivity.class.getName(), 1, "免费用户启动APP");
                try {
                    mProgressBarHorizontal.setVisibility(View.VISIBLE);
                } catch (Throwable throwable) {
                }
                loadAdConfigAndStart();
                TtdApplication application2 = TtdApplication.getApplication();
                application2.preloadingNativeAd("entrance7", application2.nativeAdIdHome, mActivity, 1);
            } else {
                Logger.logDebug(TAG + "show open app ==== ");
                try {
                    mProgressBarHorizontal.setVisibility(View.GONE);
                } catch (Throwable throwable) {
                }
                TtdApplication.getApplication().updateFirebaseEvent("App_Lanch_Pro", "App_Lanch_Pro", "付费用户启动APP  ", SplashActivity.class.getName(), 1, "付费用户启动APP");
                proceedToNextScreen();
            }
        }
    }

    @Override
    public int initView(@Nullable @org.jetbrains.annotations.Nullable Bundle bundle) {
        return R.layout.activity_splash;
    }

    @Override
    public void setupActivityComponent(@NonNull @NotNull AppComponent appComponent) {

    }

    @Override
    public void fetchAdError(String adUnit, String adTypePopup, String posting, boolean pexit) {
        adUnitId = adUnit;
        // Failures go through code 20 after 100 ms, where the retry limit decides between fetching
        // again and proceeding.
        messageHandler.sendEmptyMessageDelayed(20, 100);
    }

    @Override
    public void fetchAdSuccess(String adUnit, boolean fetchAd, boolean opinion, String posting) {
        adUnitId = adUnit;
        // Success is handled 500 ms later through code 21.
        messageHandler.sendEmptyMessageDelayed(21, 500);
    }

    @Override
    protected void onDestroy() {
        try {
            // Clearing isLoadingAd stops queued failures from retrying, and cancelling the timer
            // stops onFinish from posting 19 after destroy.
            isActive = false;
            isLoadingAd = false;
            if (ObjectUtils.isNotNull(countDownTimer)) {
                countDownTimer.cancel();
            }
        } catch (Throwable throwable) {

        }
        super.onDestroy();
    }

    @Override
    public void onPaidEvent(String adUnitId, String adNetwork, Bundle bundle, boolean vipUser, String currentSetting) {
        this.adUnitId = adUnitId;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void showAdMobError(String adUnitId, String msg) {
        this.adUnitId = adUnitId;
        // A show failure takes the same code-20 retry path as a fetch failure.
        messageHandler.sendEmptyMessageDelayed(20, 100);
    }

    @Override
    public void showAdMobSuccess(String adUnitId, boolean admobEnabled, String currentSetting) {
        messageHandler.sendEmptyMessage(11);
        this.adUnitId = adUnitId;
        TtdApplication.getApplication().updateFirebaseEvent(adUnitId + "_ad_show_success", "showAdMobSuccess", "开屏广告展示成功   ", SplashActivity.class.getName(), 1, "开屏广告展示成功");
    }


    @Override
    public void userOnClickAd(String adUnitId, String oipText) {
        this.adUnitId = adUnitId;
    }
}
