/*
 * Keeps one shared object that builds a manager for each ad format and a string-keyed map of
 * native ad managers. initAll stores the ad unit IDs in ApplovinAdsIdConfig and then runs
 * initAppLovinSdk. That step starts Mobile Ads, passes the adapter status text to the registered
 * AdManagerListener, starts the AppLovin SDK, and creates the interstitial, rewarded, banner,
 * MREC, rewarded interstitial and app open managers. Native managers are not made there: callers
 * register keyed ones through setNativeAdManagerByKek. The preloading methods hand off to the
 * matching manager, or only log if initAll has not created it yet.
 */
package com.elmelio.library.ads.admob.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.elmelio.library.ads.admob.config.AdType;
import com.elmelio.library.ads.admob.config.ApplovinAdsIdConfig;
import com.elmelio.library.ads.admob.config.PriceType;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdManager {
    private static final String TAG = "AdManager";
    /**
     * Filled lazily by getInstance; it is also public, so code that assigns it directly changes
     * what every later getInstance call returns.
     */
    public static AdManager mInstance;
    private static final int ERROR_400 = 0;
    private AppOpenManager openManager;
    /**
     * Starts as true and is changed only through setCurrentRunningForeground; this class itself
     * never branches on it.
     */
    public boolean isCurrentRunningForeground = true;
    private AppInterstitialAdManager interstitialAdManager;
    private AppAdBannerManager bannerManager;
    private AdManagerListener adManagerListener;
    private AppRewardedAdManager rewardedAdManager;
    private AppAdNativeAdManager nativeAdManager;
    private AppAdsMaxMRECManager maxMRECManager;
    private AppRewardedInterstitialAdManager rewardedInterstitialAdManager;
    /**
     * One native manager per caller-chosen key; these entries are separate from the single
     * nativeAdManager field used by the style-code methods.
     */
    private HashMap<String, AppAdNativeAdManager> nativeAdManagerHashMap = new HashMap<>();

    /**
     * A second put with the same key replaces the earlier manager, so only the latest one is
     * reached by upDAteNativeAd and showNativeAds.
     */
    public void setNativeAdManagerByKek(String key, AppAdNativeAdManager value) {
        nativeAdManagerHashMap.put(key, value);
    }

    /**
     * Returns null for a key that was never registered, which the callers below treat as "do
     * nothing".
     */
    public AppAdNativeAdManager getNativeAdManagerByKek(String kek) {
        return nativeAdManagerHashMap.get(kek);
    }


    public static AdManager getInstance() {
        if (mInstance == null) {
            synchronized (AdManager.class) {
                // The second null check inside the lock keeps a thread that waited on the lock
                // from building another instance after the first thread already made one.
                if (mInstance == null) {
                    mInstance = new AdManager();
                }
            }
        }
        return mInstance;
    }


    /**
     * Reads the unkeyed nativeAdManager field, so createNativeAd or setNativeAdManager must have
     * run first; managers in the keyed map are not consulted.
     */
    public int getNativeStyleCode() throws Throwable {
        return nativeAdManager.getStyleCode();
    }

    public void setNativeStyleCode(int styleCode) throws Throwable {
        nativeAdManager.setStyleCode(styleCode);
    }


    /**
     * 初始化 AdMob AppLovin SDK 广告
     */

    private void initAppLovinSdk(Application application, Activity activity, boolean isTestMode) {
        Log.d(TAG, "initAppLovinSdk start ");

        // The test-device configuration is applied globally before initialize and before any
        // manager below is built, so their later ad requests carry it.
        if (isTestMode) {
            List<String> testDeviceIds = Arrays.asList("B9D90688C115BC0DDFE4771A840B2378");
            RequestConfiguration configuration =
                    new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
            MobileAds.setRequestConfiguration(configuration);
        }

        // Initialization finishes asynchronously; adManagerListener is read only when the callback
        // runs, so a listener set after this call but before completion still receives the status.
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // 获取适配器的状态映射
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                if (statusMap != null) {
                    // 将适配器状态传给监听器
                    String statusMapStr = statusMap.toString();
                    if (adManagerListener != null) {
                        adManagerListener.onAppLovinSdInitialized(statusMapStr);
                    }

                }
            }
        });
        // The volume of 0.5 is relative to the device volume, and unmuting keeps ad audio audible
        // at that level.
        MobileAds.setAppVolume(0.5f);
        MobileAds.setAppMuted(false);

        // Any Throwable from starting AppLovin or setting consent is caught here, so the manager
        // creation below still runs if that SDK fails.
        try {
            AppLovinSdk.getInstance("YOUR_APPLOVIN_SDK_KEY", null, activity).initializeSdk();
            AppLovinPrivacySettings.setHasUserConsent(true, activity);

        } catch (Throwable e) {
        }

        // These managers are built right after both SDK starts are requested, without waiting for
        // the Mobile Ads completion callback; no native manager is created in this sequence.
        createInterstitial(activity);
        createRewardedAd(activity);
        createBannerAd(activity);

        createMaxMRECAd(activity);
        createRewardedInterstitialAd(activity);
        // The app open manager is created last and is the only one that also needs the
        // Application.
        createAdMobOpen(application, activity);
    }


    public AppOpenManager createAdMobOpen(Application application, Activity activity) {
        // Each call replaces any previous openManager, and the new one is also returned to the
        // caller.
        openManager = new AppOpenManager(application, activity);
        Log.d(TAG, "t3== 例化AdMob 开屏广告");
        return openManager;
    }

    public void createBannerAd(Activity activity) {
        bannerManager = new AppAdBannerManager(activity);
        Log.d(TAG, "  实例化 admob Banner广告管理器");
    }

    /**
     * 创建插屏广告
     */
    public void createInterstitial(Activity activity) {
        interstitialAdManager = new AppInterstitialAdManager(activity);
        Log.d(TAG, "实例化  插屏广告管理器");
    }

    public void createMaxMRECAd(Activity activity) {
        maxMRECManager = new AppAdsMaxMRECManager(activity);
        Log.d(TAG, "  实例化 admob MREC 广告管理器");
    }

    public void createNativeAd() {
        // Fills only the unkeyed nativeAdManager field; it is not added to the keyed map used by
        // upDAteNativeAd and showNativeAds.
        nativeAdManager = new AppAdNativeAdManager();
        Log.d(TAG, "  实例化 admob NativeAd 广告管理器");
    }

    public void createRewardedAd(Activity activity) {
        rewardedAdManager = new AppRewardedAdManager(activity);
        Log.d(TAG, " 实例化 激励视频广告管理器");
    }


    /**
     * Configures the keyed manager and then triggers its refresh; auto re-update and preloading
     * are switched off and loadAdsNum and the mediation flag are set before upDAteNativeAd, so
     * this manual refresh uses them. An unknown key or any Throwable leaves the call without
     * effect.
     */
    public void upDAteNativeAd(String kek, boolean isReUpDAte, int nitveSimgleText, int loadAdsNum) {

        try {
            AppAdNativeAdManager appAdNativeAdManager = getNativeAdManagerByKek(kek);
            if (appAdNativeAdManager != null) {
                Log.d(TAG, "手动刷新原生广告");
                appAdNativeAdManager.setUpDAteNativeAd(isReUpDAte);
                appAdNativeAdManager.setAutoReUpdate(false);
                appAdNativeAdManager.setmIsPreloading(false);
                appAdNativeAdManager.setLoadAdsNum(loadAdsNum);
                appAdNativeAdManager.setmIsUseSingleMediation(nitveSimgleText);
                appAdNativeAdManager.upDAteNativeAd();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * The listener is attached before showNativeAd so callbacks from this show reach it. The ad
     * goes into adFrameLayout, in the style layouid names (0 full, 1 banner). An unknown key or
     * any Throwable leaves the call silent.
     */
    public void showNativeAds(Activity activity, String kek, int layouid, FrameLayout adFrameLayout, AppAdNativeAdManager.AppNativeAdListener appNativeAdListener) {

        try {
            AppAdNativeAdManager appAdNativeAdManager = getNativeAdManagerByKek(kek);
            if (appAdNativeAdManager != null) {
                appAdNativeAdManager.setAppNativeAdListener(appNativeAdListener).showNativeAd(activity, adFrameLayout, layouid);
            }
        } catch (Throwable e) {
        }


    }

    /**
     * 创建插页激励广告管理器实例
     */
    public void createRewardedInterstitialAd(Context context) {
        // Takes a Context rather than an Activity; initAppLovinSdk passes its Activity here.
        rewardedInterstitialAdManager = new AppRewardedInterstitialAdManager(context);
        Log.d(TAG, "t3== 例化AdMob 插页激励视频广告管理器");
    }

    public boolean isCurrentRunningForeground() {
        return isCurrentRunningForeground;
    }

    public AppOpenManager getOpenManager() {
        return openManager;
    }

    public void setOpenManager(AppOpenManager openManager) {
        this.openManager = openManager;
    }

    public AppAdNativeAdManager getNativeAdManager() {
        return nativeAdManager;
    }

    public void setNativeAdManager(AppAdNativeAdManager nativeAdManager) {
        this.nativeAdManager = nativeAdManager;
    }

    public AppRewardedAdManager getRewardedAdManager() {
        return rewardedAdManager;
    }

    public AppAdsMaxMRECManager getMaxMRECManager() {
        return maxMRECManager;
    }

    public void setMaxMRECManager(AppAdsMaxMRECManager maxMRECManager) {
        this.maxMRECManager = maxMRECManager;
    }

    public AppRewardedInterstitialAdManager getRewardedInterstitialAdManager() {
        return rewardedInterstitialAdManager;
    }

    public AppAdBannerManager getBannerManager() {
        return bannerManager;
    }

    public void setBannerManager(AppAdBannerManager bannerManager) {
        this.bannerManager = bannerManager;
    }

    public void setRewardedAdManager(AppRewardedAdManager rewardedAdManager) {
        this.rewardedAdManager = rewardedAdManager;
    }

    public void setRewardedInterstitialAdManager(AppRewardedInterstitialAdManager rewardedInterstitialAdManager) {
        this.rewardedInterstitialAdManager = rewardedInterstitialAdManager;
    }

    public void setCurrentRunningForeground(boolean currentRunningForeground) {
        isCurrentRunningForeground = currentRunningForeground;
    }

    public AppInterstitialAdManager getInterstitialAdManager() {
        return interstitialAdManager;
    }

    public void setInterstitialAdManager(AppInterstitialAdManager interstitialAdManager) {
        this.interstitialAdManager = interstitialAdManager;
    }

    public void setAdManagerListener(AdManagerListener adManagerListener) {
        this.adManagerListener = adManagerListener;
    }

    /**
     * Implemented by the app and registered with setAdManagerListener to learn when Mobile Ads has
     * finished initializing.
     */
    public interface AdManagerListener {
        public void onAppLovinSdInitialized(String config);
    }

    public AdManagerListener getAdManagerListener() {
        return adManagerListener;
    }


    /**
     * The manager is null until initAll or createRewardedInterstitialAd has run; in that case the
     * call only logs, and a Throwable from loading reaches the caller.
     */
    public void preloadingRewardedInterstitialAd(PriceType priceType, int loadAdsNum, boolean isOpenAutoLoading) throws Throwable {
        if (rewardedInterstitialAdManager != null) {
            Log.d(TAG, "t3==  preloadingRewardedInterstitialAd   interstitialAdManager    预加载插屏广告  priceType  " + priceType + " isPreloading " + isOpenAutoLoading);
            rewardedInterstitialAdManager.loadRewardedAd(priceType, loadAdsNum, isOpenAutoLoading);
        } else {
            Log.d(TAG, "t3==  preloadingRewardedInterstitialAd  error interstitialAdManager  obj is null  预加载插屏广告 失败 ");
        }
    }

    /**
     * Same pattern as above: with no rewarded manager it just logs, otherwise loadAdsNum and the
     * auto-loading flag go straight to loadRewardedAd.
     */
    public void preloadingRewardedAd(PriceType priceType, int loadAdsNum, boolean isOpenAutoLoading) throws Throwable {
        if (rewardedAdManager != null) {
            Log.d(TAG, "   preloadingRewardedAd   rewardedAdManager  预加载激励视频 ");
            rewardedAdManager.loadRewardedAd(priceType, loadAdsNum, isOpenAutoLoading);
        } else {
            Log.d(TAG, "   preloadingRewardedAd  error rewardedAdManager  obj is null  预加载激励视频 失败 ");
        }


    }

    /**
     * Passes priceType, loadAdsNum and isOpenAutoLoading to loadAd unchanged; the interstitial
     * manager exists only after initAll or createInterstitial.
     */
    public void preloadingInterstitialAd(PriceType priceType, int loadAdsNum, boolean isOpenAutoLoading) throws Throwable {
        if (interstitialAdManager != null) {
            Log.d(TAG, "   preloadingInterstitialAd   interstitialAdManager    预加载插屏广告  priceType  " + priceType);
            interstitialAdManager.loadAd(priceType, loadAdsNum, isOpenAutoLoading);
        } else {
            Log.d(TAG, "   preloadingInterstitialAd  error interstitialAdManager  obj is null  预加载插屏广告 失败 ");
        }
    }

    public void showMediationDebugger(Context context) {
    }

    /**
     * Leaves the choice of IDs to ApplovinAdsIdConfig for the given mode, with no caller-supplied
     * arrays.
     */
    public void initAdIdConfig(boolean isTestMode) {
        Log.d(TAG, "adsConfig 初始化广告ID配置");
        ApplovinAdsIdConfig.getmInstance().initAdId(isTestMode);
    }

    /**
     * Arrays are forwarded by position, so their order must match initAdId; note interstitial and
     * Interstitial differ only in case and are distinct parameters.
     */
    public void initAdIdConfig(boolean isTestMode,
                               String[] interstitial,
                               String[] reward,
                               String[] banner,
                               String[] Interstitial,
                               String[] native_id,
                               String[] appOpen
    ) {
        Log.d(TAG, "adsConfig 初始化广告ID配置");
        ApplovinAdsIdConfig.getmInstance().initAdId(isTestMode, interstitial, reward, banner, Interstitial, native_id, appOpen);
    }


    public AdManager initAll(Application application, Activity activity, boolean isTestMode) {
        // IDs are stored before initAppLovinSdk builds the managers. The return value is the
        // shared getInstance object, which is this object only when initAll is called on it.
        initAdIdConfig(isTestMode);
        initAppLovinSdk(application, activity, isTestMode);
        return AdManager.getInstance();
    }

    public AdManager initAll(
            Application application,
            Activity activity,
            boolean isTestMode,
            String[] interstitial,
            String[] reward,
            String[] banner,
            String[] Interstitial,
            String[] native_id,
            String[] appOpen) {
        // Same two steps as the shorter overload, but with caller-supplied ID arrays instead of
        // the config's own choice.
        initAdIdConfig(isTestMode, interstitial, reward, banner, Interstitial, native_id, appOpen);
        initAppLovinSdk(application, activity, isTestMode);
        return AdManager.getInstance();
    }


    public String getAdIdInfo(AdType adType, PriceType priceType) {
        // Looks up one ID from ApplovinAdsIdConfig by format and price tier, without going through
        // any manager.
        return ApplovinAdsIdConfig.getmInstance().getAdIdInfo(adType, priceType);

    }

    public AppAdNativeAdManager getNewNativeAdManager() {
        // Each call makes a fresh manager that is not stored; register it with
        // setNativeAdManagerByKek so upDAteNativeAd and showNativeAds can find it.
        return new AppAdNativeAdManager();
    }

}
