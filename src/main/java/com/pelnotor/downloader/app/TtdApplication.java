/*
 * Holds app-wide state and starts the app's services. onCreate stores the instance in the static
 * mContext, which the other methods reach through getApplication(), and then runs the startup
 * steps: Firebase logging, install and return-day events, the ban listener, the cached server
 * config, the Sugar ORM database, FileDownloader, a config fetch and a resend of stored event
 * logs. Most counters and flags live in PreferencesManager behind small get/add pairs, and
 * initEveryDayDownloadNum zeroes many of them once per day. Server config is cached in
 * mAppConfigInfo and mirrored to preferences. Event reports that fail are kept as LogMsgInfo rows
 * for a later resend, and ad reports can raise the access-restricted flow.
 */
package com.pelnotor.downloader.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelnotor.downloader.R;
import com.pelnotor.downloader.constant.AppConstants;
import com.pelnotor.downloader.managers.ActivityNavigator;
import com.pelnotor.downloader.managers.FirebaseLogManager;
import com.pelnotor.downloader.mvp.m.entity.AccessRestrictedEvent;
import com.pelnotor.downloader.mvp.m.entity.AppConfigInfo;
import com.pelnotor.downloader.mvp.m.entity.CurrentRunningForegroundEvent;
import com.pelnotor.downloader.mvp.m.entity.DialogMsgInfo;
import com.pelnotor.downloader.mvp.m.entity.LogAdsBean;
import com.pelnotor.downloader.mvp.m.entity.LogMsgInfo;
import com.pelnotor.downloader.mvp.m.entity.NewNwVideoInfo;
import com.pelnotor.downloader.mvp.m.entity.NwVideoInfo;
import com.pelnotor.downloader.mvp.m.entity.VideoDownloadFileInfo;
import com.pelnotor.downloader.mvp.v.activity.SplashActivity;
import com.pelnotor.downloader.mvp.view.dialog.HowToDownloadDialog;
import com.pelnotor.downloader.mvp.v.view.ToastIos;
import com.pelnotor.downloader.network.api.InsHttpApi;
import com.pelnotor.downloader.network.http.NewOkHttp;
import com.pelnotor.downloader.network.http.RequestType;
import com.pelnotor.downloader.network.http.ResDataListener;
import com.pelnotor.downloader.tools.AppUtils;
import com.pelnotor.downloader.tools.DateUtils;
import com.pelnotor.downloader.tools.DeviceIdUtils;
import com.pelnotor.downloader.tools.DeviceUtils;
import com.pelnotor.downloader.tools.Logger;
import com.pelnotor.downloader.tools.PreferencesManager;
import com.pelnotor.downloader.tools.VolumeHelper;
import com.google.gson.Gson;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.liulishuo.filedownloader.util.FileDownloadLog;
import com.orm.SugarContext;
import com.orm.SugarRecord;
import com.orm.query.Select;
import com.elmelio.library.ads.admob.config.AdType;
import com.elmelio.library.ads.admob.config.PriceType;
import com.elmelio.library.ads.admob.manager.AdManager;
import com.elmelio.library.ads.admob.manager.AppAdNativeAdManager;
import com.elmelio.library.ads.admob.manager.AppInterstitialAdManager;
import com.elmelio.library.ads.admob.manager.AppOpenManager;
import com.ttvideodownload.jess.arms.base.BaseApplication;
import com.ttvideodownload.jess.arms.di.component.AppComponent;
import com.ttvideodownload.jess.arms.integration.RepositoryManager;
import com.ttvideodownload.jess.arms.utils.AppLifecycleHelper;
import com.ttvideodownload.jess.arms.utils.ObjectUtils;

import com.jeremyliao.liveeventbus.LiveEventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * APP---全局初始化数据
 * 程序任何位置均可使用的信息都可以存放在这里
 */
public class TtdApplication extends BaseApplication implements LifecycleObserver {

    // 对外唯一实例
    public static TtdApplication mContext;

    /**
     * Download record handed between screens through setDownloadFileInfo and getDownloadFileInfo;
     * it is public, so code can also read or replace it directly.
     */
    public VideoDownloadFileInfo videoDownloadFileInfo;

    private static final String TAG = "TtdApplication";

    /**
     * Prefix passed to FirebaseLogManager.initFirebase when logging starts in onCreate.
     */
    public static final String _prefix = "t3_";

    // 开屏广告ID
    public String[] openAdId;

    // banner图广告ID
    public String[] bannerAdId;

    // mrec广告ID
    public String[] mrecAdId;

    // 激励广告ID
    public String[] rewardedAdId;

    // 插页激励广告ID
    public String[] inRewardedAdId;

    // 插页广告ID
    public String[] interstitialAdId;

    // 原生广告ID
    public String[] nativeAdIdHome;

    // 下载完成原生广告ID
    public String[] nativeAdIdDownloaded;

    /**
     * Like the other ad ID arrays, this stays null until initAdsSdk fills it with three IDs for a
     * non-subscriber; initAdsSdk does not pass the native arrays to AdManager.initAll, so callers
     * hand them to preloadingNativeAd themselves.
     */
    public String[] nativeAdIdMain;

    // 解析完视频列表显示原生广告ID
    public String[] nativeAdVideoList;

    // 是否初始化admob sdk成功
    public boolean initAdMobSdkSuccess;

    /**
     * Plain holder set through setScreenHeight; it stays 0 until something sets it.
     */
    public int screenHeight;

    // 每天免费下载次数上限
    private int freeDownloadsDayMaxNum = 20;

    /**
     * Wall-clock milliseconds at the start of onCreate, taken once per process.
     */
    public long startAppTime;

    /**
     * Starts true and is flipped by the lifecycle listener that attachBaseContext registers; the
     * same value is posted in CurrentRunningForegroundEvent.
     */
    public boolean isCurrentRunningForeground = true;

    /**
     * 5 * 60 * 1000 = 300,000 ms, which is five minutes.
     */
    public long IntervalTime = 5 * 60 * 1000;

    /**
     * Defaults to 1 and is overwritten only when getParseAuthority loads the config from
     * preferences; setParseAuthority does not change it.
     */
    public int watchAdsSeq = 1;

    public String dyDocs;

    public boolean isAppShowRewardedAd = false;

    public boolean isShowLinkAnalysisResult = true;

    public boolean isDownloading  = false;

    public String shareLink = "";

    // 是否正在加载广告
    public boolean isLoadingAds = false;

    public boolean isClickPlayer = false;

    public boolean openAdsShowing = false;

    public int mCurrentPosition = 0;

    public boolean isShowTrending = true;

    public boolean isRewarded = false;

    /**
     * In-memory cache of the server config, shared by setParseAuthority and getParseAuthority;
     * null means getParseAuthority falls back to the JSON copy in preferences.
     */
    public AppConfigInfo mAppConfigInfo;

    public NwVideoInfo nwVideoInfo;

    public NewNwVideoInfo newNwVideoInfo;

    /**
     * Refreshed from the component on every getAppComponent call.
     */
    RepositoryManager repositoryManager;

    /**
     * Starts at 18; only a setter is defined for it here.
     */
    int teleprompterSpeed = 18;

    int teleprompterMaxSpeed = 100;

    public boolean isShareLink = false;

    /**
     * 1 * 60 * 1000 = 60,000 ms, the minimum gap that isUpdateTrending requires since the last
     * stored trending time.
     */
    final long showTrendingTimeIntervals = 1 * 60 * 1000;

    /**
     * Created lazily by getAudioManagerHelper, or supplied through setAudioManagerHelper.
     */
    private VolumeHelper audioManagerHelper;

    /**
     * Returns the instance stored in onCreate, so a call made before onCreate runs gets null.
     */
    public static TtdApplication getApplication(){
        return mContext;
    }

    public VolumeHelper getAudioManagerHelper(){
        // Builds the helper on first use with the static mContext, so this must not run before
        // onCreate has set it.
        if(ObjectUtils.isNull(audioManagerHelper)){
            audioManagerHelper = new VolumeHelper(mContext);
        }
        return audioManagerHelper;
    }

    public void setAudioManagerHelper(VolumeHelper audioManagerHelper) {
        this.audioManagerHelper = audioManagerHelper;
    }

    /**
     * Sets the music stream to absolute index 5 with no flags, so no volume UI appears; this is a
     * raw step count and not a percentage, so how loud it is depends on the device's maximum
     * index. Any failure is swallowed.
     */
    public void setStreamVolume(){
        try {
            AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    5, 0);
        }catch (Throwable e){

        }
    }

    /**
     * First saves the current volume percentage as the value to restore, but only when it is above
     * 25, then applies the requested percentage. Example: current 40, request 10 stores 40 and
     * sets 10%; current 20 leaves the stored value as it was, which getCurrentVolume reads back as
     * 20 when nothing was saved. Each step catches its own errors, so the declared Throwable never
     * leaves the body.
     */
    public void setStreamVolume(int progressPercent) throws Throwable{
        try {
            int volumeProgress = TtdApplication.getApplication().getAudioManagerHelper().getVolumePercent();
            if (volumeProgress > 25) {
                TtdApplication.getApplication().setCurrentVolume(volumeProgress);
            }
        }catch (Throwable e){

        }
        try {
            Logger.logTagged(TAG,"setStreamVolume " + progressPercent);
            getAudioManagerHelper().setVolumePercent(progressPercent);
        }catch (Throwable e){

        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context must be attached before the lifecycle helper registers. Registering
        // here, before onCreate, means the very first foreground and background changes are seen.
        super.attachBaseContext(base);
        //注册 App 全局进入前后台监听器
        new AppLifecycleHelper().register(this, new AppLifecycleHelper.ForegroundListener() {
            @Override
            public void onBack() {
                // Each callback updates the flag first and then posts the new value on EventBus,
                // so subscribers that read the field when the event arrives see the same state.
                isCurrentRunningForeground = false;
                Log.e(TAG, ">>>>>>>>>>>>>>>>>>>应用切到后台处理 "  + new Date().getTime());
                // Stores the wall-clock time at which the app went to the background, under this
                // fixed preference key.
                PreferencesManager.getInstance().putLong("sp_show_ttad_splash_ad", new Date().getTime());
                EventBus.getDefault().post(new CurrentRunningForegroundEvent(isCurrentRunningForeground));
            }

            @Override
            public void onFront() {
                isCurrentRunningForeground = true;
                Log.e(TAG, ">>>>>>>>>>>>>>>>>>>应用切到前台处理 "  + new Date().getTime());
                PreferencesManager.getInstance().getLong("sp_show_ttad_splash_ad", new Date().getTime());
                EventBus.getDefault().post(new CurrentRunningForegroundEvent(isCurrentRunningForeground));
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startAppTime = new Date().getTime();
        isShareLink = false;
        mContext = this;
        initFirebase(this);
        initFist();

        try {
            //android P 以后 以下的代码必须加，防止应用层webview使用的时候崩溃
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // From Android P the WebView data directory cannot be shared between processes of
                // one app, so each process other than the main one, whose name equals the package
                // name, gets its own directory suffix.
                String processName = Application.getProcessName();
                String packageName = getPackageName();
                if (!packageName.equals(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }

            // Registers the ban observer once per process, before any logAds response can post to
            // it.
            initLiveEventBus();
            try {
                // Reloads the config saved in preferences and passes it back through
                // setParseAuthority so the daily download limit is applied at startup. With
                // nothing saved the value is null and setParseAuthority only clears the in-memory
                // cache.
                AppConfigInfo appConfigInfo = getParseAuthority();
                setParseAuthority(appConfigInfo);
            }catch (Throwable e){

            }
            try {
                // Sugar must be initialised before updateDataBase and updateLogMsg query it. An
                // init failure is swallowed here, and the next query then throws into the outer
                // catch, which skips the remaining startup steps.
                initSql(TtdApplication.this);
            }catch (Throwable e){

            }

            // Has no try of its own, so a failure jumps to the outer catch and skips
            // updateDataBase, getParseConfig and updateLogMsg.
            initFileDownload();
            updateDataBase();

            try {
                // Only starts an asynchronous request; the config it fetches is applied later in
                // the callback, not before the next line runs.
                getParseConfig();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Event logs kept while the server could not be reached go out again at each start.
            updateLogMsg();
        }catch (Throwable exception){

        }
        // Sits outside the outer try, so the fast-download flag is written as true on every start,
        // even when a setup step above failed.
        TtdApplication.getApplication().setFastDownload(true);
    }

    /**
     * Records first-install and return-visit events. The first run with an empty
     * FIRST_INSTALLATION marker sends "first_installation" and then writes the marker.
     * APP_LAUNCH_TIME holds a day string, and the gap to today is measured in whole days. A gap of
     * exactly one day moves the stored day forward and sends the second-day event once. A gap of
     * exactly six days sends the seventh-day event once. A gap of at least one day sends the
     * old-user event once.
     */
    public void initFist(){
        // Day string for today; it is written as the new base only on a first launch or after a
        // gap of exactly one day.
        String time = DateUtils.formatDate(new Date().getTime());
        String firstInstallation =
                PreferencesManager.getInstance().getString(AppConstants.FIRST_INSTALLATION,"");

        if(ObjectUtils.isEmpty( firstInstallation)){
            TtdApplication.getApplication().updateFirebaseEvent(
                    "first_installation","initFist","新安装   "
                    , SplashActivity.class.getName(), 1, "新安装");
            PreferencesManager.getInstance().putString(AppConstants.FIRST_INSTALLATION,
                    AppConstants.FIRST_INSTALLATION);
        }

        // Both strings are parsed with this pattern. If DateUtils.formatDate produced text it
        // could not parse, the parse would throw, both dates would stay null, and none of the day
        // checks would run.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String newTime = DateUtils.formatDate(new Date().getTime());
        String downloadTime = PreferencesManager.getInstance().getString(AppConstants.APP_LAUNCH_TIME,"");

        // Millisecond gap between two midnights. Example: stored day D and today D+1 gives
        // 86,400,000; today D+6 gives 518,400,000, which is the seven-day value below and still
        // fits in an int.
        long time_tt = 0;
        if(ObjectUtils.isNotEmpty(downloadTime)){
            Date downloadData = null;
            Date newData = null;
            try {

                downloadData = formatter.parse(downloadTime);
                newData = formatter.parse(newTime);
            } catch (Throwable e) {
            }

            if(ObjectUtils.isNotNull(downloadData)&&ObjectUtils.isNotNull(newData)){
                time_tt = newData.getTime() - downloadData.getTime();

                // Only an exact one-day gap advances APP_LAUNCH_TIME, so after a longer absence
                // the stored day stays old and later gaps keep growing from it.
                if(time_tt == 24 * 60 * 60 * 1000){
                    PreferencesManager.getInstance().putString(AppConstants.APP_LAUNCH_TIME, time);
                    // The flag keeps the second-day event to one send. The first time it fires it
                    // also turns on the app-rating flag.
                    boolean towDay = PreferencesManager.getInstance().getBoolean(AppConstants.TWO_DAY_STARTUP, false);
                    if (!towDay) {
                        TtdApplication.getApplication().updateFirebaseEvent("two_day_startup",
                                "two_day_startup"," 第二天启动"
                                , SplashActivity.class.getName(), 1, " 第二天启动  time " + DateUtils.formatDateTimeSeconds(new Date().getTime()));
                        PreferencesManager.getInstance().putBoolean(AppConstants.TWO_DAY_STARTUP, true);
                        TtdApplication.getApplication().setAppRating(true);
                    }
                    Logger.logDebug("wdd== initEveryDayDownloadNum towDay " + towDay);
                }

                // Checked on every parsed launch, but it matches only when the gap to the stored
                // day is exactly 24 * 60 * 60 * 1000 * 6 ms.
                boolean sevenDay = PreferencesManager.getInstance().getBoolean(AppConstants.SEVEN_DAY_STARTUP, false);

                if (!sevenDay) {
                    if(time_tt == 24 * 60 * 60 * 1000 * 6){
                        PreferencesManager.getInstance().putBoolean(AppConstants.SEVEN_DAY_STARTUP, true);
                        TtdApplication.getApplication().updateFirebaseEvent(
                                "seven_day_startup","seven_day_startup"," 第七天启动"
                                , SplashActivity.class.getName(), 1, " 第七天启动  time " + DateUtils.formatDateTimeSeconds(new Date().getTime()));
                    }
                }

                // Once set, this flag stops the old-user event; isOldUserStartup exposes the same
                // flag.
                boolean oldUser = PreferencesManager.getInstance().getBoolean(AppConstants.SP_OLD_USER_STARTUP, false);
                if (!oldUser) {
                    if (time_tt >= 24 * 60 * 60 * 1000) {
                        PreferencesManager.getInstance().putBoolean(AppConstants.SP_OLD_USER_STARTUP, true);
                        TtdApplication.getApplication().updateFirebaseEvent("old_user_startup",
                                "old_user_startup"," 老用户启动"
                                , SplashActivity.class.getName(), 1, " 老用户启动");
                    }
                }
            }
        }else {
            // With no stored day, only today is written as the base and no day event is sent on
            // this launch.
            PreferencesManager.getInstance().putString(AppConstants.APP_LAUNCH_TIME, time);
        }
    }

    /**
     * Failures are swallowed so logging setup can never stop startup; the true flag and _prefix
     * are passed through to FirebaseLogManager as they are.
     */
    private void initFirebase(Context context) {

        try {
            FirebaseLogManager.getInstance().initFirebase(context,true,_prefix);
        }catch (Throwable e){

        }
    }

    /**
     * Failures propagate to onCreate, which catches them.
     */
    private void initSql(TtdApplication context) throws Throwable{

        SugarContext.init(context);
    }

    /**
     * Turns off the download library's logging and sets up its URL connections with a 15,000 ms
     * connect timeout and a 30,000 ms read timeout. commit() applies the settings.
     */
    private void initFileDownload() throws Throwable{

        FileDownloadLog.NEED_LOG = false;
        FileDownloader.setupOnApplicationOnCreate(TtdApplication.this)
            .connectionCreator(new FileDownloadUrlConnection
                    .Creator(new FileDownloadUrlConnection.Configuration()
                    .connectTimeout(15_000) // set connection timeout.
                    .readTimeout(30_000) // set read timeout.
            ))
                .commit();
    }

    /**
     * 监听访问受限事件，被封禁时跳转到访问受限制页
     */
    private static void initLiveEventBus() {
        // observeForever ties the observer to no lifecycle, so it stays for the life of the
        // process. logAds posts AccessRestrictedEvent on this same key when the server flags a
        // ban.
        LiveEventBus.get("google_admob_ad_log_event_code", AccessRestrictedEvent.class).observeForever(new Observer<AccessRestrictedEvent>() {
            @Override
            public void onChanged(@Nullable AccessRestrictedEvent accessRestrictedEvent) {
                try {

                    // These are Integer values; if either is null, the comparison below unboxes
                    // it, throws, and the outer catch drops the event without changing the stored
                    // flag.
                    Integer isIpBan = accessRestrictedEvent.getIsIpBan();
                    Integer isDeviceBan = accessRestrictedEvent.getIsDeviceBan();

                    // Either flag equal to 1 marks access as restricted and opens the forbidden
                    // screen using the static application context. Any other pair clears the flag.
                    // logAds posts only when one flag is 1, so events from logAds always take the
                    // first branch.
                    if (1 == isIpBan || 1 == isDeviceBan) {
                        PreferencesManager.getInstance().putBoolean(AppConstants.SP_ACCESS_RESTRICTED, true);
                        Logger.logTagged(TAG, "getParseConfig 封账号 True isIpBan " + isIpBan  + " isDeviceBan " + isDeviceBan);
                        Logger.logTagged(TAG,"AccessRestrictedEvent 跳转到访问受限制页");
                        try {
                            ActivityNavigator.getInstance().openAccessForbiddenApp(mContext);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }else {
                        PreferencesManager.getInstance().putBoolean(AppConstants.SP_ACCESS_RESTRICTED, false);
                        Logger.logTagged(TAG, "getParseConfig 解封账号 True isIpBan " + isIpBan  + " isDeviceBan " + isDeviceBan);
                    }
                }catch (Throwable e){

                }
            }
        });
    }

    /**
     * Has no body; calling it does nothing.
     */
    public void initEffectiveSubscription(){
    }

    /**
     * Has no body; calling it does nothing.
     */
    public void runtimeEnableAutoInit() {
    }

    /**
     * A non-empty link turns the flag on and replaces the stored link. An empty or null link only
     * turns the flag off and leaves the previous shareLink text in place.
     */
    public void ShareLink(String shareLink){
        Logger.logTagged(TAG,"接收分享链接 " + shareLink);
        if(ObjectUtils.isNotEmpty(shareLink)){
            isShareLink =true;
            this.shareLink = shareLink;
        }else {
            this.isShareLink =false;
        }
    }

    /**
     * Reads true when the key has never been written.
     */
    public boolean getAnalysisChannelNative(){
        return PreferencesManager.getInstance().getBoolean(
                "SP_ANALYSIS_CHANNEL_NATIVE",true);
    }

    public void setAnalysisChannelNative(boolean isAnalysisChannel){
        PreferencesManager.getInstance().putBoolean(
                "SP_ANALYSIS_CHANNEL_NATIVE",isAnalysisChannel);
    }

    /**
     * Subscribers return without touching any ad field, so the ID arrays stay null if this never
     * ran for a free user. For everyone else the success flag is cleared first and is set back to
     * true only by the SDK's initialised callback.
     */
    public void initAdsSdk(Activity activity) throws Throwable {

        boolean effectiveSubscription = TtdApplication.getApplication().isEffectiveSubscription();
        if(effectiveSubscription){
            // 订阅用户，不加载广告
        }else {
            initAdMobSdkSuccess = false;
            Logger.logTagged(TAG,"初始广告sdk");

            try {
                // Called only for its side effect of loading the saved config into memory,
                // watchAdsSeq and the daily limit; the returned value is not used.
                getParseAuthority();
            }catch (Throwable e){

            }

            openAdId = new String[]{
                    "YOUR_OPEN_AD_UNIT_ID_1",
                    "YOUR_OPEN_AD_UNIT_ID_2",
                    "YOUR_OPEN_AD_UNIT_ID_3"};

            // Banner, MREC, rewarded and rewarded-interstitial slots get three empty strings each,
            // so AdManager receives arrays of three entries for every format.
            bannerAdId = new String[]{"", "", ""};
            mrecAdId = new String[]{"", "", ""};
            rewardedAdId = new String[]{"", "", ""};
            inRewardedAdId = new String[]{"", "", ""};

            interstitialAdId = new String[]{
                    "YOUR_INTERSTITIAL_AD_UNIT_ID_1",
                    "YOUR_INTERSTITIAL_AD_UNIT_ID_2",
                    "YOUR_INTERSTITIAL_AD_UNIT_ID_3"
            };

            // 首页原生广告
            nativeAdIdHome = new String[]{
                    "YOUR_NATIVE_HOME_AD_UNIT_ID_1",
                    "YOUR_NATIVE_HOME_AD_UNIT_ID_2",
                    "YOUR_NATIVE_HOME_AD_UNIT_ID_3"
            };

            // 下载完成原生广告ID
            nativeAdIdDownloaded = new String[]{
                    "YOUR_NATIVE_DOWNLOADED_AD_UNIT_ID_1",
                    "YOUR_NATIVE_DOWNLOADED_AD_UNIT_ID_2",
                    "YOUR_NATIVE_DOWNLOADED_AD_UNIT_ID_3"
            };

            nativeAdIdMain  = new String[]{
                    "YOUR_NATIVE_MAIN_AD_UNIT_ID_1",
                    "YOUR_NATIVE_MAIN_AD_UNIT_ID_2",
                    "YOUR_NATIVE_MAIN_AD_UNIT_ID_3"
            };

            nativeAdVideoList = new String[]{
                    "YOUR_NATIVE_VIDEO_LIST_AD_UNIT_ID_1",
                    "YOUR_NATIVE_VIDEO_LIST_AD_UNIT_ID_2",
                    "YOUR_NATIVE_VIDEO_LIST_AD_UNIT_ID_3"
            };
            try {
                // initAll takes the arrays in this fixed order: interstitial, rewarded, banner,
                // rewarded-interstitial, MREC, open. The listener is attached to the manager that
                // initAll returns.
                AdManager.getInstance().initAll(mContext,
                        activity,false, interstitialAdId, rewardedAdId,
                        bannerAdId, inRewardedAdId, mrecAdId, openAdId).setAdManagerListener(
                        new AdManager.AdManagerListener() {
                            @Override
                            public void onAppLovinSdInitialized(String s) {
                                Logger.logTagged(TAG,"init admob success");
                                initAdMobSdkSuccess = true;
                            }
                        });
                Logger.logTagged(TAG,"icon== init admob ==== ");
            }catch (Throwable e){

            }
        }
    }

    /**
     * Walks every match and keeps the last one. Example: input "a1b22" with regex "\\d+" gives
     * "22". No match gives null. The pattern is compiled on each call, so an invalid regex throws
     * PatternSyntaxException to the caller.
     */
    public String getTtVideoItemId(String input, String regex) {

        String res = null;
        Pattern compile = Pattern.compile(regex);
        Matcher matcher = compile.matcher(input);
        while (matcher.find()) {
            res = matcher.group();
        }
        return res;
    }

    /**
     * Looks only at the first match. Because the result is the emptiness test of the matched text,
     * a regex that matches an empty string at the start gives false.
     */
    public boolean isOpenTt(String input, String regex) {

        Pattern compile = Pattern.compile(regex);
        Matcher matcher = compile.matcher(input);
        Logger.logDebug("isShortLink" + input);
        String video_url_group = null;
        if (matcher.find()) {
            video_url_group = matcher.group();
            Logger.logDebug("video_url_group" + matcher.group());
        }
        return ObjectUtils.isNotEmpty(video_url_group);
    }

    /**
     * Preloads native ads under a key. Loading is on unless the saved config sets isPreLoadAds to
     * something other than 1. With no config, reading the field throws and the default of 1 stays.
     * A null value makes the unboxing at the check throw, and the outer catch skips the whole
     * load.
     */
    public void preloadingNativeAd(String key, String[] keys, Activity activity,int num){
        Integer isPreloadingAds = 1;
        try {
            AppConfigInfo appConfigInfo = getParseAuthority();
            isPreloadingAds = appConfigInfo.getIsPreLoadAds();
        }catch (Throwable e){
            e.printStackTrace();
        }

        try {

            if(1 == isPreloadingAds){
                long time = new Date().getTime();

                long timestampRqs = new Date().getTime();
                try {
                    // Sends the same preload-start report as the interstitial preloaders:
                    // interstitial type, action 7, result 3 and format 2. The current time is
                    // passed as both timestamp and timeConsume.
                    logAds(AdType.INTERSTITIAL.adType,7,3,2,timestampRqs,"",timestampRqs,time);
                }catch (Throwable e){
                    e.printStackTrace();
                }
                FirebaseLogManager.getInstance().logEvent("preload_interstitial_start","preload_interstitial_start"
                        ,"插页-开始预加载",TtdApplication.class.getName());

                // Reuses the manager stored under this key, or makes a new one. After loading it
                // is stored back under the key, so the next call with the same key configures and
                // reloads that same manager.
                AppAdNativeAdManager nativeAdManagerByKek =
                        AdManager.getInstance().getNativeAdManagerByKek(key);

                if(ObjectUtils.isNull(nativeAdManagerByKek)){
                    nativeAdManagerByKek = AdManager.getInstance().getNewNativeAdManager();
                }

                nativeAdManagerByKek.setAutoReUpdate(false);
                nativeAdManagerByKek.setmIsPreloading(true);
                nativeAdManagerByKek.setUpDAteNativeAd(false);
                nativeAdManagerByKek.setLoadAdsNum(num);
                // Clearing the listener before setting a new one leaves only this preload listener
                // attached. Of its callbacks, only success writes a log line.
                nativeAdManagerByKek.setAppNativeAdListener(null);
                nativeAdManagerByKek.setAppNativeAdListener(new AppAdNativeAdManager.AppNativeAdListener() {
                    @Override
                    public void fetchAdSuccess(String adName, String adId, boolean isPreloadingAds) {
                        if(isPreloadingAds){
                            Logger.logTagged(TAG,"原生广告预加载成功 " + key);
                        }
                    }

                    @Override
                    public void fetchAdError(String adName, String adId, String reason) {

                    }

                    @Override
                    public void closeAd(String adName, String adId) {

                    }

                    @Override
                    public void userOnClickAd(String adName, String adId) {

                    }

                    @Override
                    public void showAdMobSuccess(String adName, String adId) {

                    }

                    @Override
                    public void showAdMobError(String adName, String adId) {

                    }

                    @Override
                    public void onPaidEvent(String adName, String adId, Bundle bundle, String adsId) {

                    }

                });

                // Loads from index 0 of the given IDs, with the number of ads set by num above.
                nativeAdManagerByKek.loadAd(keys, 0, activity, PriceType.H, 2);
                AdManager.getInstance().setNativeAdManagerByKek(key,nativeAdManagerByKek);
            }
        }catch (Throwable e){

        }
    }

    /**
     * The caller decides whether loading is on: only exactly 1 proceeds, and a null value throws
     * on unboxing, which the outer catch turns into a no-op. Unlike the no-argument version, the
     * start event goes through updateFirebaseEvent, so it also sends a server event log.
     */
    public void preloadingInterstitialAd(Integer isPreLoadAds , AppInterstitialAdManager.AppInterstitialAdListener listener){
        try {
            if(1 == isPreLoadAds){

                long time = new Date().getTime();

                long timestampRqs = new Date().getTime();
                try {
                    logAds(AdType.INTERSTITIAL.adType,7,3,2,timestampRqs,"",timestampRqs,time);
                }catch (Throwable e){
                    e.printStackTrace();
                }

                updateFirebaseEvent("preload_interstitial_start","preload_interstitial_start"
                        ,"插页-开始预加载",TtdApplication.class.getName(), 1,
                        "插页-开始预加载");

                try {
                    // Clearing the old listener in its own try means a failure there does not stop
                    // the caller's listener from being attached on the next line.
                    AdManager.getInstance().getInterstitialAdManager().setInterstitialAdListener(null);
                }catch (Throwable e){

                }

                AdManager.getInstance().getInterstitialAdManager().setInterstitialAdListener(listener);
                Logger.logTagged(TAG,"t3== InterstitialAd  预加载插页广告");

                AdManager.getInstance().preloadingInterstitialAd(PriceType.H,2,true);
            }
        }catch (Throwable e){

        }
    }

    /**
     * Same gating as preloadingNativeAd: 1 by default, taken from the config when it is present.
     * One requestId is shared by the start report and the later result report, so the server can
     * pair them.
     */
    public void preloadingInterstitialAd(){
        Integer isPreLoadAds = 1;
        try {
            AppConfigInfo appConfigInfo = getParseAuthority();
            isPreLoadAds = appConfigInfo.getIsPreLoadAds();
        }catch (Throwable e){
            e.printStackTrace();
        }
        try {
            if(1 == isPreLoadAds){

                long requestId = new Date().getTime();

                long timestampRqs = new Date().getTime();
                try {
                    logAds(AdType.INTERSTITIAL.adType,7,3,2,timestampRqs,"",timestampRqs,requestId);
                }catch (Throwable e){
                    e.printStackTrace();
                }
                FirebaseLogManager.getInstance().logEvent("preload_interstitial_start",
                        "preload_interstitial_start","插页-开始预加载",TtdApplication.class.getName());

                try {
                    AdManager.getInstance().getInterstitialAdManager().setInterstitialAdListener(null);
                }catch (Throwable e){

                }

                AdManager.getInstance().getInterstitialAdManager().setInterstitialAdListener(new AppInterstitialAdManager.AppInterstitialAdListener() {

                    @Override
                    public void fetchAdSuccess(String adName, boolean insertIntoAdHammer, boolean showAdSuccess,String adsId) {

                        // timeConsume is the callback time minus the start time. Example: a start
                        // at T and a success at T + 1,200 reports 1,200 with result 1.
                        long time = new Date().getTime();
                        if(showAdSuccess){
                            Logger.logTagged(TAG, adName + " 预加载成功");
                            FirebaseLogManager.getInstance().logEvent("preload_interstitial_success",
                                    "preload_interstitial_success","预加载插页成功",TtdApplication.class.getName());

                            try {
                                logAds(adName,7,1,2,time,adsId,time - timestampRqs,requestId);
                            }catch (Throwable e){
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void fetchAdError(String adName, String adId, boolean showAdError,String adsId) {

                        long time = new Date().getTime();
                        // Failures are reported as action 7 with result 2 and the same requestId,
                        // but only when the SDK sets showAdError.
                        if(showAdError){
                            Logger.logTagged(TAG,adName + "预加载失败");
                            FirebaseLogManager.getInstance().logEvent("preload_interstitial_fail",
                                    "preload_interstitial_fail","预加载插页失败",TtdApplication.class.getName());

                            try {
                                logAds(adName,7,2,2,time,adsId,time - timestampRqs,requestId);
                            }catch (Throwable e){
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void showAdMobSuccess(String s, String s1) {

                    }

                    @Override
                    public void showAdMobError(String s, String s1) {

                    }

                    @Override
                    public void closeAd(String s, String s1) {

                    }

                    @Override
                    public void onPaidEvent(String adName, String adId, Bundle bundle, boolean showDialog, String adsId) {

                    }

                    @Override
                    public void onAdClicked(String s, String s1) {

                    }
                });

                Logger.logTagged(TAG,"t3== InterstitialAd  预加载插页广告");
                // The event key is built from the enum's string form joined with "_ad_load_start".
                FirebaseLogManager.getInstance().logEvent(
                        AdType.INTERSTITIAL + "_ad_load_start","loadRewardedAd","用户开始拉取广告    "
                        ,TtdApplication.class.getName());
                AdManager.getInstance().preloadingInterstitialAd(PriceType.H,2,true);
            }
        }catch (Throwable e){

        }
    }

    /**
     * Same gating as the other preloaders, but the check on isPreLoadAds is not inside a try here,
     * so a null value from the config raises NullPointerException to the caller instead of being
     * ignored.
     */
    public void preloadingOpenAds(){
        Integer isPreLoadAds = 1;
        try {
            AppConfigInfo appConfigInfo = getParseAuthority();
            isPreLoadAds = appConfigInfo.getIsPreLoadAds();
        }catch (Throwable e){
            e.printStackTrace();
        }

        if(1 == isPreLoadAds){

            try {
                // A second load of the config, whose result is also not used; it only repeats the
                // cache-loading side effect.
                getApplication().getParseAuthority();
            }catch (Throwable e){

            }

            try {
                AdManager.getInstance().getOpenManager().setAppOpenManagerListener(new AppOpenManager.AppOpenManagerListener() {
                    @Override
                    public void fetchAdSuccess(String s, boolean isPreload, boolean showDialog, String id) {

                        if(showDialog){
                            Logger.logTagged(TAG,"预加载开屏广告成功 ");
                        }
                    }

                    @Override
                    public void fetchAdError(String adName, String adId, String reason, boolean showDialog) {

                        if(showDialog){
                            Logger.logTagged(TAG,"预加载开屏广告失败 ");
                        }
                    }

                    @Override
                    public void showAdMobSuccess(String s, boolean isPreload, String id) {

                    }

                    @Override
                    public void showAdMobError(String s, String id) {

                    }

                    @Override
                    public void closeAd(String s, boolean showAdSuccess, String id) {

                    }

                    @Override
                    public void userOnClickAd(String s, String s1) {

                    }

                    @Override
                    public void onPaidEvent(String adName, String adId, Bundle bundle, boolean isPreload, String extraStr) {

                    }
                });
                Logger.logTagged(TAG,"开启 预加载开屏广告 ");
                // Starts the open-ad fetch with the same PriceType.H, 2 and true arguments that
                // the interstitial preload passes.
                AdManager.getInstance().getOpenManager().fetchAd(PriceType.H,2,true);
            }catch (Throwable e){
            }
        }
    }

    // 获取 视频的ID
    public void getCheckTtVideoLink(String shareLink, @NonNull Context context) throws Throwable{

        // The current time serves as the request code that NewOkHttp passes back to each callback.
        long qrsCode = new Date().getTime();

        try {
            String link = "";
            // Takes the text after "/video/" from the part before the first '?'. Example:
            // "a/video/123?x=1" gives "123". If splitting leaves one piece, as with "a/video/5?"
            // where the trailing empty part is dropped, the whole link is used instead and gives
            // "5?". A link with no "/video/" leaves link empty.
            if(shareLink.contains("?")){
                String[] split = shareLink.split("\\?");
                if(ObjectUtils.isNotNull(split) && split.length > 1){
                    String s1 = split[0];
                    if(ObjectUtils.isNotEmpty(s1) && s1.contains("/video/")){
                        // The 7 is the length of "/video/", so the cut starts just after the
                        // marker.
                        String substring = s1.substring(s1.indexOf("/video/")+7, s1.length());
                        link = substring;
                    }
                }else {
                    if(ObjectUtils.isNotEmpty(shareLink)){
                        if(shareLink.contains("/video/")){
                            String substring = shareLink.substring(shareLink.indexOf("/video/")+7, shareLink.length());
                            link = substring;
                        }
                    }
                }
            }else {
                if(ObjectUtils.isNotEmpty(shareLink)){
                    if(shareLink.contains("/video/")){
                        String substring = shareLink.substring(shareLink.indexOf("/video/")+7, shareLink.length());
                        link = substring;
                    }
                }
            }

            if(ObjectUtils.isNotEmpty(link)){
                // Replaces the link with the request URL that InsHttpApi builds from the extracted
                // part. With nothing extracted, the original link itself is requested. A null link
                // throws at contains() and is caught, and the request then runs with null.
                shareLink = InsHttpApi.getCheckTtVideoLink(link,context);
            }

        }catch (Throwable e){

        }

        String finalShareLink = shareLink;
        Logger.logTagged(TAG,"解析视频 getCheckTtVideoLink ");
        try {
            NewOkHttp.getOkHttp(mContext).request(RequestType.GET,
                    finalShareLink, new ResDataListener(){
                @Override
                public void onStart(long qrsCode) {
                    Logger.logTagged(TAG,"getCheckTtVideoLink =======qrsCode  " + qrsCode +" onStart " );
                }

                @Override
                public void onSuccess(String response, long qrsCode) {
                    // Reads aweme_detail.desc, author.unique_id, the first origin_cover URL, and
                    // the first and last play_addr_h264 URLs. Each missing object leaves its value
                    // as an empty string. The values are only logged; nothing is stored or
                    // returned.
                    JSONObject jsonObject = JSON.parseObject(response);

                    if (ObjectUtils.isNotNull(jsonObject)) {
                        JSONObject aweme_detail = jsonObject.getJSONObject("aweme_detail");

                        String desc = "";
                        String unique_id = "";
                        String cover = "";
                        String videoUrl = "";
                        String videoBackUrl = "";

                        JSONObject aweme = null;
                        JSONObject video = null;
                        if (ObjectUtils.isNotNull(aweme_detail)) {
                            desc = aweme_detail.getString("desc");
                            aweme = aweme_detail.getJSONObject("author");
                            video = aweme_detail.getJSONObject("video");
                        }

                        if (ObjectUtils.isNotNull(aweme)) {
                            unique_id = aweme.getString("unique_id");
                        }

                        if (ObjectUtils.isNotNull(video)) {
                            JSONObject origin_cover = video.getJSONObject("origin_cover");
                            JSONObject local_play_jsonObect = video.getJSONObject("play_addr_h264");
                            JSONArray url_list_aweme = null;
                            if (ObjectUtils.isNotNull(origin_cover)) {
                                url_list_aweme = origin_cover.getJSONArray("url_list");

                                if (ObjectUtils.isNotNull(url_list_aweme) && url_list_aweme.size() > 0) {
                                    cover = url_list_aweme.get(0).toString();
                                }
                            }
                            JSONArray url_list_play = null;
                            if (ObjectUtils.isNotNull(local_play_jsonObect)) {
                                url_list_play = local_play_jsonObect.getJSONArray("url_list");
                                if (ObjectUtils.isNotNull(url_list_play) && url_list_play.size() > 0) {
                                    videoUrl = url_list_play.get(0).toString();
                                }

                                if (ObjectUtils.isNotNull(url_list_play) && url_list_play.size() > 0) {
                                    // With one URL in the list, the first and last entries are the
                                    // same element, so videoUrl and videoBackUrl are equal.
                                    videoBackUrl = url_list_play.get(url_list_play.size() - 1).toString();
                                }
                            }
                        }

                        Logger.logTagged(TAG, "getCheckTtVideoLink =======qrsCode  "
                                + qrsCode + "  \n描述  " + desc + " \nunique_id " + unique_id + " \ncover " + cover + " \nvideoUrl " + videoUrl + " \nvideoBackUrl " + videoBackUrl);

                    }
                }

                @Override
                public void onError(String msg, long qrsCode) {
                    Logger.logTagged(TAG,"getCheckTtVideoLink =======qrsCode  " + qrsCode +" onError " );
                }

                @Override
                public void onFailure(Message message, long qrsCode) {
                    Logger.logTagged(TAG,"getCheckTtVideoLink =======qrsCode  " + qrsCode +" onFailure " );
                }
            }, null, false,qrsCode);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Reads 0 when nothing has been stored; initEveryDayDownloadNum resets it to 0 on a new day.
     */
    public int getFreeDownloadNum(){
        int freeDownloadNum = PreferencesManager.getInstance().getInt(AppConstants.SP_FREE_DOWNLOAD_NUM,0);
        Logger.logDebug("t3== getFreeDownloadNum  免费下载次数 freeDownloadNum "
                + freeDownloadNum);
        return freeDownloadNum;
    }

    /**
     * Adds the delta rather than setting a value, so a negative argument lowers the count. The
     * read and the write are two separate preference calls.
     */
    public TtdApplication updateFreeDownloadNum(int updateNum){
        int downloadNum = getFreeDownloadNum() + updateNum;
        PreferencesManager.getInstance().putInt(AppConstants.SP_FREE_DOWNLOAD_NUM,
                downloadNum);
        Logger.logDebug("t3== 修改免费下载次数 freeDownloadNum  " + downloadNum);
        return this;
    }

    /**
     * Returns rows whose download_success is below 2, so values 0 and 1, newest create_time first.
     * An empty table gives whatever empty result Sugar returns.
     */
    public List<NwVideoInfo> getNwVideoInfoList(){
        String sql = "SELECT *  FROM NW_VIDEO_INFO WHERE download_success < ?  " +
                "ORDER BY create_time  desc";
        List<NwVideoInfo> list =
                SugarRecord.findWithQuery(NwVideoInfo.class, sql, "2");
        return list;
    }

    /**
     * 根据链接判断是否已经下载过
     * @param link 视频链接
     */
    public NwVideoInfo isVideoDownloaded(String link){
        if(ObjectUtils.isEmpty(link)){
            return null;
        }
        try {
            List<NwVideoInfo> list = SugarRecord.find(
                    NwVideoInfo.class, "url = ? AND download_success <= ?",
                    link,"1");
            if (ObjectUtils.isNotEmpty(list)){
                return list.get(0);
            }
        }catch (Throwable e){

        }
        return null;
    }

    /**
     * 判断 是否订阅状态
     * @return 是否订阅
     */
    public boolean isEffectiveSubscription(){

        // Reads a locally stored flag that defaults to false; nothing here checks with the store
        // or a server.
        boolean subscription =
                PreferencesManager.getInstance().getBoolean(AppConstants.SP_FREE_EFFECTIVE_SUBSCRIPTION,false);

        Logger.logDebug("t3== effectiveSubscription 订阅状态=== " + subscription);

        if(subscription){
            return true;
        }

        return false;
    }

    public String getExpiredSubscription(){
        return PreferencesManager.getInstance().getString(AppConstants.SP_EXPIRED_SUBSCRIPTION,"");
    }

    /**
     * 初始化每天免费下载次数
     */
    public void initEveryDayDownloadNum(){
        Logger.logDebug("wdd== initEveryDayDownloadNum 初始化每天下载次数，第二天第一次启动App重置");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String newTime = DateUtils.formatDate(new Date().getTime());
        String downloadTime = PreferencesManager.getInstance().getString(AppConstants.SP_VIDEO_DOWNLOAD_TIME,"");

        long time = 0;
        if(ObjectUtils.isNotEmpty(downloadTime)){
            Date downloadData = null;
            Date newData = null;
            try {
                downloadData = formatter.parse(downloadTime);
                newData = formatter.parse(newTime);
            } catch (Throwable e) {
            }

            if(ObjectUtils.isNotNull(downloadData)&&ObjectUtils.isNotNull(newData)){
                time = newData.getTime() - downloadData.getTime();

                if(Math.abs(time) > 0){
                    // This reset covers free downloads, completed downloads, plays, trending and
                    // songs views, ad clicks, interstitial and rewarded successes, link checks and
                    // main-page visits. Share and analysis counts are not reset here.
                    PreferencesManager.getInstance().putInt(AppConstants.SP_FREE_DOWNLOAD_NUM,0);
                    PreferencesManager.getInstance().putInt(AppConstants.SP_FREE_DOWNLOADED_NUM,0);
                    PreferencesManager.getInstance().putInt(AppConstants.SP_FREE_PLAY_NUM,0);
                    PreferencesManager.getInstance().putInt(AppConstants.SP_SHOW_TRENDING_NUM,0);
                    PreferencesManager.getInstance().putInt(AppConstants.SP_SHOW_SONGS_NUM,0);

                    // Writing today right away makes a second call on the same day find a gap of 0
                    // and skip the reset.
                    String downloadTime2 = DateUtils.formatDate(new Date().getTime());
                    PreferencesManager.getInstance().putString(AppConstants.SP_VIDEO_DOWNLOAD_TIME,downloadTime2);
                    // 是否超过免费下载次数
                    PreferencesManager.getInstance().putBoolean(AppConstants.EXCEED_FREE_DOWNLOAD_NUM, true);

                    PreferencesManager.getInstance().putInt(AppConstants.SP_AD_BANNER_USER_ONCLICK_NUM, 0);
                    PreferencesManager.getInstance().putInt(AppConstants.SP_AD_MREC_USER_ONCLICK_NUM, 0);
                    PreferencesManager.getInstance().putInt(AppConstants.SP_DAILY_RESET_NUM, 0);
                    PreferencesManager.getInstance().putInt("sp_show_interstitial_success_num", 0);
                    PreferencesManager.getInstance().putInt(AppConstants.SP_SHOW_REWARDED_AD_SUCCESS_NUM, 0);
                    PreferencesManager.getInstance().putInt("sp_link_ip_restricted_success_num", 0);

                    PreferencesManager.getInstance().putBoolean(AppConstants.SP_TP_UNLOCK, false);
                    PreferencesManager.getInstance().putBoolean(AppConstants.SP_HTP_UNLOCK, false);

                    PreferencesManager.getInstance().putInt(AppConstants.SP_SHOW_MAIN_PAGE_NUM, 0);

                    PreferencesManager.getInstance().putBoolean(AppConstants.SP_SHOW_DOWNLOAD_VIDEO_DIALOG, true);
                    Logger.logDebug("t3== newTime  重置参数" + newTime + " downloadTime " + downloadTime + " time " + time);
                }
            }
        }else {

            // The first run with no stored day only records today; no counter is reset.
            String downloadTime2 = DateUtils.formatDate(new Date().getTime());
            PreferencesManager.getInstance().putString(AppConstants.SP_VIDEO_DOWNLOAD_TIME,downloadTime2);
        }
        Logger.logDebug("t3== newTime " + newTime + " downloadTime " + downloadTime + " time " + time);
    }

    /**
     * Starts at 20 and is replaced by the config's dailyLimit in setParseAuthority and
     * getParseAuthority.
     */
    public int getFreeDownloadsDayMaxNum() {
        return freeDownloadsDayMaxNum;
    }

    public void setFreeDownloadsDayMaxNum(int freeDownloadsDayMaxNum) {
        this.freeDownloadsDayMaxNum = freeDownloadsDayMaxNum;
    }

    public int getDownloadedNum(){
        return PreferencesManager.getInstance().getInt(AppConstants.SP_FREE_DOWNLOADED_NUM,0);
    }

    /**
     * Adds the delta to the completed-download count and also writes today as the reset day, so a
     * download today keeps the daily reset from firing again today.
     */
    public TtdApplication setDownloadedNum(int updateNum){
        int downloadNum = getDownloadedNum() + updateNum;

        PreferencesManager.getInstance().putInt(AppConstants.SP_FREE_DOWNLOADED_NUM,
                downloadNum);
        String downloadTime2 = DateUtils.formatDate(new Date().getTime());
        PreferencesManager.getInstance().putString(AppConstants.SP_VIDEO_DOWNLOAD_TIME,downloadTime2);
        Logger.logDebug("t3== setDownloadedNum  视频下载成功，修改数据   sun : " + downloadNum);
        return this;
    }

    /**
     * 本地判断今天的下载次数是否未超过上限
     */
    public boolean isDownloadVideo(){
        int downloadNum = TtdApplication.getApplication().getDownloadedNum();
        int freeDownloadsDayMaxNum = TtdApplication.getApplication().getFreeDownloadsDayMaxNum();
        if(downloadNum >= freeDownloadsDayMaxNum){
            Logger.logDebug("wdd== 超过次数，不允许下载  downloadNum " + downloadNum
                    + " freeDownloadsDayMaxNum " + freeDownloadsDayMaxNum);
            return false;
        }
        Logger.logDebug("wdd== 没有超过次数，允许下载   downloadNum " + downloadNum
                + " freeDownloadsDayMaxNum " + freeDownloadsDayMaxNum);
        return true;
    }

    /**
     * Refreshes the cached config and then returns true in every case, so isNewDownloadVideo
     * always gives the same answer as isDownloadVideo.
     */
    private boolean isDownloadLimited(){
        try {
            getParseAuthority();
        }catch (Throwable e){
            e.printStackTrace();
        }
        Logger.logDebug("interstitialAd 超过次数，放回 false 不下载 " + 0);
        return true;
    }

    public boolean isNewDownloadVideo(){
        boolean downloadLimited = isDownloadLimited();
        boolean downloadVideo = isDownloadVideo();
        if(downloadLimited){
            Logger.logDebug("wdd== 服务端返回 true,进行本地判读   " + downloadVideo);
            return downloadVideo;
        }
        Logger.logDebug("wdd== 服务端 超过次数，不允许下载   ");
        return false;
    }

    /**
     * Play count for the day; initEveryDayDownloadNum resets it, and setPlayNum adds to it.
     */
    public int getPlayNum() {
        return PreferencesManager.getInstance().getInt(AppConstants.SP_FREE_PLAY_NUM,0);
    }

    public TtdApplication setPlayNum(int num) {
        int playNum = getPlayNum() + num;
        Log.d(TAG,"播放次数 playNum"+playNum);
        PreferencesManager.getInstance().putInt(AppConstants.SP_FREE_PLAY_NUM, playNum);
        return this;
    }

    public VideoDownloadFileInfo getDownloadFileInfo() {
        return videoDownloadFileInfo;
    }

    public void setDownloadFileInfo(VideoDownloadFileInfo videoDownloadFileInfo) {
        this.videoDownloadFileInfo = videoDownloadFileInfo;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    // 获取解析配置信息
    public void getParseConfig() throws Throwable{

        HashMap<String,Object> map = new HashMap<>();
        Gson gson = new Gson();
        String bodyJson = gson.toJson(map);

        Date date = new Date();
        long qrsCode = date.getTime();
        Logger.logTagged(TAG,"获取配置信息 getParseConfig  qrsCode " + qrsCode);

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, bodyJson);
        try {
            NewOkHttp.getOkHttp(mContext).request(RequestType.POST,
                    InsHttpApi.getParseConfig(), new ResDataListener(){
                        @Override
                        public void onStart(long qrsCode) {
                            Logger.logTagged(TAG,"getParseConfig =======qrsCode  " + qrsCode +" onStart " );
                        }

                        @Override
                        public void onSuccess(String response, long qrsCode) {
                            Logger.logTagged(TAG,"getParseConfig =======qrsCode  " + qrsCode +" onSuccess " );
                            if(ObjectUtils.isNotNull(response)){
                                Logger.logTagged(TAG,"getParseConfig " + response);

                                try {

                                    // A body that does not parse throws into the catch below,
                                    // leaving the cache as it was. Null ban flags also throw
                                    // there, but only after the config has been saved.
                                    AppConfigInfo mAppConfigInfo = JSON.parseObject(response, AppConfigInfo.class);

                                    setParseAuthority(mAppConfigInfo);

                                    if(ObjectUtils.isNotNull(mAppConfigInfo)){

                                        Integer isIpBan = mAppConfigInfo.getIsIpBan();

                                        Integer  isDeviceBan = mAppConfigInfo.getIsDeviceBan();

                                        if (1 == isIpBan || 1 == isDeviceBan) {
                                            PreferencesManager.getInstance().putBoolean(AppConstants.SP_ACCESS_RESTRICTED, true);
                                            Logger.logTagged(TAG, "getParseConfig 封账号 True isIpBan " + isIpBan + " isDeviceBan " + isDeviceBan);
                                            Logger.logTagged(TAG, "AccessRestrictedEvent 跳转到访问受限制页");
                                            try {
                                                ActivityNavigator.getInstance().openAccessForbiddenApp(TtdApplication.mContext);
                                            } catch (Throwable e) {
                                                e.printStackTrace();
                                            }
                                        }else {
                                            PreferencesManager.getInstance().putBoolean(AppConstants.SP_ACCESS_RESTRICTED, false);
                                            Logger.logTagged(TAG, "getParseConfig 解封账号 True isIpBan " + isIpBan + " isDeviceBan " + isDeviceBan);
                                        }
                                    }
                                }catch (Throwable all){

                                }
                            }
                        }

                        @Override
                        public void onError(String msg, long qrsCode) {
                            Logger.logTagged(TAG,"getParseConfig =======qrsCode  " + qrsCode +" onError " );
                        }

                        @Override
                        public void onFailure(Message message, long qrsCode) {
                            Logger.logTagged(TAG,"getParseConfig =======qrsCode  " + qrsCode +" onFailure " );
                        }
                    }, body, false,qrsCode);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Picks the dialog texts for the device language code, or "en" when reading it fails. Codes
     * not in this list and entries missing from the config fall back to the English entry, which
     * can itself be null. Example: "ko" with no Korean entry returns getEn(). With no config at
     * all, an empty DialogMsgInfo is returned.
     */
    public DialogMsgInfo getDialogMsgLan() throws Throwable{
        String lan = "en";
        try {
            lan = AppUtils.getLanguage3();
        }catch (Throwable e){
            e.printStackTrace();
        }

        AppConfigInfo mAppConfigInfo = null;
        try {
            mAppConfigInfo = getParseAuthority();
        }catch (Throwable e){
            e.printStackTrace();
        }

        DialogMsgInfo info = null;
        if (ObjectUtils.isNotNull(mAppConfigInfo)) {
            if ("en".equals(lan)){
                info = mAppConfigInfo.getEn();
            }else if ("ar".equals(lan)){
                info = mAppConfigInfo.getAr();
            }else if ("de".equals(lan)){
                info = mAppConfigInfo.getDe();
            }else if ("es".equals(lan)){
                info = mAppConfigInfo.getEs();
            }else if ("fa".equals(lan)){
                info = mAppConfigInfo.getFa();
            }else if ("fr".equals(lan)){
                info = mAppConfigInfo.getFr();
            }else if ("id".equals(lan)){
                info = mAppConfigInfo.getId();
            }else if ("it".equals(lan)){
                info = mAppConfigInfo.getIt();
            }else if ("ja".equals(lan)){
                info = mAppConfigInfo.getJa();
            }else if ("ko".equals(lan)){
                info = mAppConfigInfo.getKo();
            }else if ("pt".equals(lan)){
                info = mAppConfigInfo.getPt();
            }else if ("ru".equals(lan)){
                info = mAppConfigInfo.getRu();
            }else if ("th".equals(lan)){
                info = mAppConfigInfo.getTh();
            }else if ("vi".equals(lan)){
                info = mAppConfigInfo.getVi();
            }else if ("zh".equals(lan)){
                info = mAppConfigInfo.getZh();
            }else {
                info = mAppConfigInfo.getEn();
            }

            if (ObjectUtils.isNull(info)){
                info = mAppConfigInfo.getEn();
            }
        }else {
            info = new DialogMsgInfo();
        }

        return info;
    }

    /**
     * 保存解析配置信息
     * @param appConfigInfo 解析配置信息
     */
    public void setParseAuthority(@NonNull AppConfigInfo appConfigInfo) throws Throwable{

        mAppConfigInfo = appConfigInfo;
        if(ObjectUtils.isNotNull(mAppConfigInfo)){
            setFreeDownloadsDayMaxNum(mAppConfigInfo.getDailyLimit());
            String parseAuthority = JSON.toJSONString(mAppConfigInfo);
            PreferencesManager.getInstance().putString(AppConstants.SP_PARSE_AUTHORITY, parseAuthority);
            Logger.logDebug("ins== setParseAuthority  保存解析配置信息"  + parseAuthority);
        }
    }

    /**
     * @return 获取解析配置信息
     */
    public AppConfigInfo getParseAuthority() throws Throwable {
        AppConfigInfo appConfigInfo;
        if(ObjectUtils.isNotNull(mAppConfigInfo)){
            appConfigInfo = mAppConfigInfo;
        }else {
            String authority = PreferencesManager.getInstance().getString(AppConstants.SP_PARSE_AUTHORITY,"");
            if(ObjectUtils.isNotEmpty(authority)){
                appConfigInfo = JSON.parseObject(authority,AppConfigInfo.class);
                mAppConfigInfo = appConfigInfo;
                setWatchAdsSeq(mAppConfigInfo.getWatchAdsSeq());
                setFreeDownloadsDayMaxNum(mAppConfigInfo.getDailyLimit());
            }else {
                appConfigInfo = mAppConfigInfo;
            }
        }
        if(ObjectUtils.isNotNull(appConfigInfo)){
            Logger.logDebug("t3== getParseAuthority  获取解析配置信息 ");
        }
        return appConfigInfo;
    }

    /**
     * 设置 watchAdsSeq
     * @param watchAdsSeq 看广告的序号
     */
    public void setWatchAdsSeq(int watchAdsSeq){
        this.watchAdsSeq = watchAdsSeq;
    }

    public int getWatchAdsSeq() {
        return watchAdsSeq;
    }

    /**
     * 事件日志上报，上报失败时存入手机数据库
     * @param eventType 事件类型 5=其他事件
     * @param startTime 事件开始时间时间戳
     * @param endTime  事件结束时间时间戳
     * @param statusType 状态类型 1=正常执行完成，2=手动暂停，3=异常暂停
     * @param eventKey eventKey   区分来源
     * @param itemName itemName
     * @param itemMsg itemMsg      事件描述
     * @param className className   当前页面类名
     */
    public void eventLogReport(int eventType, long startTime, long endTime
            , int statusType, String eventKey, String itemName
            , String itemMsg, String className){

        try {

            long qrsCode = new Date().getTime();
            String eventTypeName = "";
            // The type and status names are used only in the log line; the request sends the raw
            // numbers.
            if (eventType == 5) {
                eventTypeName = "其他事件";
            }

            String statusTypeName = "";
            if (statusType == 1) {
                statusTypeName = "正常执行完成";
            } else if (statusType == 2) {
                statusTypeName = "2手动暂停";
            } else if (statusType == 3) {
                statusTypeName = "3异常暂停";
            }

            Logger.logTagged(TAG,"EventLogReport   点击器事件日志上报 "
                    + eventTypeName
                    + " 开始时间 " + DateUtils.formatDateTimeSeconds(startTime)
                    + " 结束时间 " + DateUtils.formatDateTimeSeconds(endTime)
                    + " 状态 " + statusTypeName
                    +" "+ eventKey + " " + itemName + " "  + itemMsg + " "  + className);

            HashMap<String ,Object> map = new HashMap<>();
            map.put("eventType", eventType);
            // Start and end times are sent as strings, while eventType and statusType stay
            // numbers.
            map.put("startTime", String.valueOf(startTime));
            map.put("endTime", String.valueOf(endTime));
            map.put("statusType", statusType);
            // Each text field is trimmed, so a null argument throws here. The outer catch then
            // drops the report without sending or saving it.
            map.put("eventKey", eventKey.trim());
            map.put("itemName", itemName.trim());
            map.put("itemMsg", itemMsg.trim());
            map.put("className", className.trim());

            Gson gson = new Gson();
            String bodyJson = gson.toJson(map);
            Logger.logTagged(TAG,"eventLogReport   点击器事件日志上报接口  \n url  " +
                    InsHttpApi.getEventLogReport() + " \n 参数 ："+ bodyJson);

            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(mediaType, bodyJson);

            NewOkHttp.getOkHttp(mContext).request(RequestType.POST,
                    InsHttpApi.getEventLogReport(), new ResDataListener(){

                        @Override
                        public void onStart(long qrsCode) {
                            Logger.logTagged(TAG,"eventLogReport =======qrsCode  " + qrsCode +" onStart " );
                        }

                        @Override
                        public void onSuccess(String msg, long qrsCode) {
                            Logger.logTagged(TAG,"eventLogReport =======qrsCode  " + qrsCode +" onSuccess " );
                            delMyLogMsg( qrsCode + "");

                            try {
                                Logger.logTagged(TAG,"eventLogReport  点击器事件日志上报成功 \n url  " +
                                        InsHttpApi.getEventLogReport());
                            }catch (Throwable e){
                            }
                        }

                        @Override
                        public void onError(String msg, long qrsCode) {
                            Logger.logTagged(TAG,"eventLogReport =======qrsCode  " + qrsCode +" onError " );
                            saveMyLogMsg(qrsCode,bodyJson);
                        }

                        @Override
                        public void onFailure(Message message, long qrsCode) {
                            Logger.logTagged(TAG,"eventLogReport =======qrsCode  " + qrsCode +" onFailure " );
                            saveMyLogMsg(qrsCode,bodyJson);
                        }
                    }, body, false,qrsCode);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Stores the same value as both code and qrsCode. delMyLogMsg finds rows by code, and
     * updateLogMsg reuses qrsCode as the request code. A save error is swallowed, and that log
     * entry is lost.
     */
    private void saveMyLogMsg(long qrsCode, String bodyJson) {

        try {

            LogMsgInfo info = new LogMsgInfo();
            info.setCode(String.valueOf(qrsCode));
            info.setMsg(bodyJson);
            info.setQrsCode(String.valueOf(qrsCode));
            info.save();
            Logger.logTagged(TAG, "eventLogReport 将日志存入数据库，=======qrsCode  " + qrsCode);
        }catch (Throwable e){

        }
    }

    /**
     * Deletes every row with the given code, so duplicate rows under one code are all removed
     * together. Lookup or delete errors are swallowed.
     */
    private void delMyLogMsg(String qrsCode) {
        try {

            String delSql = "SELECT *  FROM LOG_MSG_INFO WHERE code = ?  " ;
            List<LogMsgInfo> list =
                    SugarRecord.findWithQuery(LogMsgInfo.class, delSql, qrsCode);

            if(ObjectUtils.isNotEmpty(list)){
                for (LogMsgInfo info : list){
                    SugarRecord.delete(info);
                }

                Logger.logTagged(TAG, "eventLogReport 根据编号删除手机数据库中的日志，=======qrsCode  "+ qrsCode);
            }
        }catch (Throwable e){
        }
    }

    /**
     * 发送测试事件
     */
    public void actionEvent() {

        // Sends a fixed test payload whose values are literal field names, plus appVersionCode 50.
        // The host comes from the "downloader.event.host" system property, with a built-in
        // default. Every callback is empty, so the outcome is ignored.
        Date date = new Date();
        long qrsCode = date.getTime();
        HashMap<String,Object> map = new HashMap<>();
        map.put("appId","appId");
        map.put("eventKey","eventKey");
        map.put("itemName","itemName");
        map.put("itemMsg","itemMsg");
        map.put("className","className");
        map.put("deviceId","deviceId");
        map.put("appVersionCode",50);
        map.put("appVersionName","appVersionName");
        Gson gson = new Gson();
        String bodyJson = gson.toJson(map);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, bodyJson);
        try {
            NewOkHttp.getOkHttp(mContext).request(RequestType.POST,
                    System.getProperty("downloader.event.host", "http://203.0.113.58:5201") + "/actionEvent/add", new ResDataListener(){
                        @Override
                        public void onStart(long qrsCode) {
                        }

                        @Override
                        public void onSuccess(String result, long qrsCode) {

                        }

                        @Override
                        public void onError(String msg, long qrsCode) {
                        }

                        @Override
                        public void onFailure(Message message, long qrsCode) {
                        }
                    }, body, false,qrsCode);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * 广告相关事件日志上报
     * @param unitName  广告单位类型
     * @param action 1=加载广告，2=展示广告，3=关闭广告，4=激励视频奖励，
     *              5=点击广告，6=广告价值，7=预加载，8=GMS错误, 9=用户请求广告，10=业务尝试展示广告
     * @param result 1=成功，2=失败
     * @param format   1=横幅，2=插页，3=激励视频，5=开屏，6=矩形
     * @param timestamp  时间戳
     * @param adsId  广告标识
     * @param timeConsume  耗时
     * @param requestId  请求id
     */
    public void logAds(String unitName, int action, int result, int format, long timestamp, String adsId,
                       long timeConsume, long requestId) throws Throwable{
        long qrsCode = new Date().getTime();

        String actionMsg = "";
        String resultMsg = "";
        String formatMsg = "";

        if(1 == action){
            actionMsg = " 加载广告 ";
        }else if(2 == action){
            actionMsg = " 展示广告 ";
        }else if(3 == action){
            actionMsg = " 关闭广告 ";
        }else if(4 == action){
            actionMsg = " 激励视频获取奖励 ";
        }else if(5 == action){
            actionMsg = " 点击广告 ";
        }else if(6 == action){
            actionMsg = " 广告价值 ";
        }else if(7 == action){
            actionMsg = " 预加载 ";
        }else if(8 == action){
            actionMsg = " GMS错误 ";
        }else if(9 == action){
            actionMsg = " 用户请求广告 ";
        }else if(10 == action){
            actionMsg = " 业务尝试展示广告 ";
        }

        if(1 == result){
            resultMsg = " 成功 ";
        }else if(2 == result){
            resultMsg = " 失败 ";
        }

        if(1 == format){
            formatMsg = " 横幅 ";
        }else if(2 == format){
            formatMsg = " 插页 ";
        }else if(3 == format){
            formatMsg = " 激励视频 ";
        }else if(5 == format){
            formatMsg = " 开屏 ";
        }else if(6 == format){
            formatMsg = " 矩形 ";
        }

        Logger.logTagged(TAG,"logAds_logAds "
                + unitName + actionMsg + " " + action + " "
                + resultMsg + result + " "
                + formatMsg + format + " "
                + DateUtils.formatDateTimeSeconds(timestamp)
                + " adsId " + adsId
                + " 耗时 " + timeConsume
                + " 请求id " + requestId +  " qrsCode " + qrsCode);

        HashMap<String,Object> map = new HashMap<>();
        map.put("unitName",unitName);
        map.put("action",action);
        map.put("result",result);
        map.put("format",format);
        map.put("timestamp",timestamp);
        map.put("adsId",adsId);
        map.put("timeConsume",timeConsume);
        map.put("requestId",String.valueOf(requestId));
        try {
            String deviceId = "";
            try {
                deviceId = DeviceIdUtils.getDeviceId(mContext);
            }catch (Throwable e){
                e.printStackTrace();
            }

            // All the device fields are read before any of them is put into the map. If one lookup
            // after deviceId throws, none of the eight fields is added, and the report is sent
            // without them.
            int isFeeUser = isFeeUsers();
            String pkgName = AppUtils.getPackageName2(mContext);
            String version = AppUtils.getVersionName();
            String osVersion = DeviceUtils.getOsVersion();
            String brand = DeviceUtils.getBrand();
            String model = DeviceUtils.getModel();
            String lan = "en";
            try {
                lan = AppUtils.getLanguage3();
            }catch (Throwable e){

            }

            map.put("language",lan);
            map.put("deviceId",deviceId);
            map.put("version",version);
            map.put("pkgName",pkgName);
            map.put("deviceOs",osVersion);
            map.put("deviceBrand",brand);
            map.put("deviceModel",model);
            map.put("isFeeUser",isFeeUser);
        }catch (Throwable e){

        }

        Gson gson = new Gson();
        String bodyJson = gson.toJson(map);
        Logger.logTagged(TAG,"logAds   广告相关事件日志上报  \n url  " +
                InsHttpApi.getLogAdsApiUrl() + " \n 参数 ："+ bodyJson);

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, bodyJson);
        try {
            NewOkHttp.getOkHttp(mContext).request(RequestType.POST,
                    InsHttpApi.getLogAdsApiUrl(), new ResDataListener(){
                        @Override
                        public void onStart(long qrsCode) {
                            Logger.logTagged(TAG,"logAds =======qrsCode  " + qrsCode +" onStart " );
                        }

                        @Override
                        public void onSuccess(String result, long qrsCode) {
                            Logger.logTagged(TAG,"logAds =======qrsCode  " + qrsCode +" onSuccess " );
                            try {
                                if(ObjectUtils.isNotEmpty(result)){

                                    // If the server response carries a ban flag equal to 1, an
                                    // AccessRestrictedEvent is posted for the observer registered
                                    // in initLiveEventBus. Null flags throw on unboxing and are
                                    // ignored.
                                    LogAdsBean logAds = JSON.parseObject(result, LogAdsBean.class);

                                    if(ObjectUtils.isNotNull(logAds)){

                                        Integer isIpBan = logAds.getIsIpBan();
                                        Integer isDeviceBan = logAds.getIsDeviceBan();
                                        // 限制访问
                                        if(1 == isIpBan || 1 == isDeviceBan){
                                            LiveEventBus.get("google_admob_ad_log_event_code")
                                                    .post(new AccessRestrictedEvent(isIpBan,isDeviceBan));
                                        }
                                    }
                                }
                            }catch (Throwable e){

                            }
                        }

                        @Override
                        public void onError(String msg, long qrsCode) {
                            Logger.logTagged(TAG,"logAds =======qrsCode  " + qrsCode +" onError " );
                        }

                        @Override
                        public void onFailure(Message message, long qrsCode) {
                            Logger.logTagged(TAG,"logAds =======qrsCode  " + qrsCode +" onFailure " );
                        }
                    }, body, false,qrsCode);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Adds v to the day's count of successful interstitial shows; the daily reset zeroes this same
     * key.
     */
    public void addShowInterstitialSuccessNum(int v){

        Logger.logDebug("interstitialAd 累加 获取每天插页广告展示成功的次数 ");
        int showInterstitialSuccessNum =
                getShowInterstitialSuccessNum();

        PreferencesManager.getInstance().putInt("sp_show_interstitial_success_num",
                showInterstitialSuccessNum + v);
    }

    public int getShowInterstitialSuccessNum(){
        Logger.logDebug("interstitialAd 每天插页广告展示成功的次数");
        return PreferencesManager.getInstance().getInt("sp_show_interstitial_success_num",0);
    }

    /**
     * Reads 0 until something stores a count; the daily reset zeroes it.
     */
    public int getShowRewardedAdSuccessNum(){
        Logger.logDebug("RewardedAd 获取激励视频展示成功展示的次数");
        return PreferencesManager.getInstance().getInt(AppConstants.SP_SHOW_REWARDED_AD_SUCCESS_NUM,0);
    }

    /**
     * Adds v to the day's count of link checks; the daily reset zeroes the same key. Nothing in
     * the body throws, despite the declaration.
     */
    public void addLinkIpRestrictedSuccessNum(int v) throws Throwable{

        Logger.logDebug("RewardedAd 累加 每天视频链接ip验证成功的次数");
        int linkRestrictedSuccessNum =
                getLinkIpRestrictedSuccessNum();
        // 每天视频链接ip验证成功的次数
        PreferencesManager.getInstance().putInt("sp_link_ip_restricted_success_num",
                linkRestrictedSuccessNum + v);
    }

    public int getLinkIpRestrictedSuccessNum(){
        Logger.logDebug("RewardedAd 获取每天视频链接ip验证成功的次数");
        return PreferencesManager.getInstance().getInt("sp_link_ip_restricted_success_num",0);
    }

    public void setShowInterstitialAdTime(){

        // Stores the current wall-clock time; errors are swallowed.
        try {
            long l = new Date().getTime();
            PreferencesManager.getInstance().putLong(AppConstants.SHOW_INTERSTITIAL_AD_TIME,l);
            Logger.logDebug("showAd_intervalTime 插页广告 设置插页广告展示的时间 " + DateUtils.formatDateTimeSeconds(l));
        }catch (Throwable e){

        }
    }

    /**
     * Reads 0 when no show has been stored, so now minus this value equals the current time
     * itself.
     */
    public long getShowInterstitialAdTime() throws Throwable{
        Logger.logDebug("showAd_intervalTime 插页广告 获取插页广告展示时间");
        return PreferencesManager.getInstance().getLong(AppConstants.SHOW_INTERSTITIAL_AD_TIME,0L);
    }

    public void setShowRewardedAdTime(){

        // Stores the current wall-clock time of a rewarded show; errors are swallowed.
        try {
            long l = new Date().getTime();
            PreferencesManager.getInstance().putLong(AppConstants.SHOW_REWARDED_AD_TIME,l);
            Logger.logDebug("showAd_intervalTime 激励视频 设置激励视频广告展的时间 " + DateUtils.formatDateTimeSeconds(l));
        }catch (Throwable e){

        }
    }

    /**
     * Reads 0 when no rewarded show has been stored.
     */
    public long getShowRewardedAdTime() throws Throwable{
        Logger.logDebug("showAd_intervalTime 激励视频 获取激励视频广告展示时间");
        return PreferencesManager.getInstance().getLong(AppConstants.SHOW_REWARDED_AD_TIME,0L);
    }

    /**
     * Reads false until other code writes this key.
     */
    public boolean isInterstitialRewardedHLoadSuccess(){
        return PreferencesManager.getInstance().getBoolean("interstitial_rewarded_h_load_success", false);
    }

    /**
     * Reads false until other code writes this key.
     */
    public boolean isRewardedHLoadSuccess(){
        return PreferencesManager.getInstance().getBoolean("rewarded_h_load_success", false);
    }

    /**
     * 1 for a subscriber and 0 otherwise; logAds sends this value as isFeeUser.
     */
    public int isFeeUsers(){
        if(isEffectiveSubscription()){
            return 1;
        }else {
            return 0;
        }
    }

    /**
     * The opposite of isFeeUsers: 0 for a subscriber and 1 otherwise.
     */
    public int isFeeUser(){
        if(isEffectiveSubscription()){
            return 0;
        }else {
            return 1;
        }
    }

    /**
     * 上传未上传成功的日志
     */
    public void updateLogMsg(){
        try {

            List<LogMsgInfo> logs = Select.from(LogMsgInfo.class).list();
            if(ObjectUtils.isNotEmpty(logs)){
                for (LogMsgInfo info : logs){
                    updateLogMsg(info);
                }
            }
        }catch (Throwable e){

        }
    }

    /**
     * 上传未上传成功的日志
     */
    public void updateLogMsg(LogMsgInfo info){

        // The stored qrsCode is reused as the request code, so a success deletes this row. A
        // failed retry replaces the stored row with a new one under the same code, so the count
        // stays the same. A non-numeric stored code makes Long.valueOf throw inside the
        // try, so that entry is skipped and stays stored.
        String json = info.getMsg();
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, json);
        try {
            NewOkHttp.getOkHttp(mContext).request(RequestType.POST,
                    InsHttpApi.getEventLogReport(), new ResDataListener(){
                        @Override
                        public void onStart(long qrsCode) {
                            Logger.logTagged(TAG,"上传未上传成功的日志 eventLogReport =======qrsCode  " + qrsCode +" onStart " );
                        }

                        @Override
                        public void onSuccess(String msg, long qrsCode) {
                            Logger.logTagged(TAG,"上传未上传成功的日志 eventLogReport =======qrsCode  " + qrsCode +" onSuccess " );

                            // The request code here is the stored qrsCode passed in below, so this
                            // delete removes the row that was resent.
                            delMyLogMsg( qrsCode + "");

                            try {
                                Logger.logTagged(TAG,"上传未上传成功的日志 eventLogReport  点击器事件日志上报成功 \n url  " +
                                        InsHttpApi.getEventLogReport());
                            }catch (Throwable e){
                            }

                        }

                        @Override
                        public void onError(String msg, long qrsCode) {
                            Logger.logTagged(TAG,"上传未上传成功的日志 eventLogReport =======qrsCode  " + qrsCode +" onError "  + " message " + msg);
                            delMyLogMsg( qrsCode + "");
                            saveMyLogMsg(qrsCode,json);
                        }

                        @Override
                        public void onFailure(Message message, long qrsCode) {
                            Logger.logTagged(TAG,"上传未上传成功的日志 eventLogReport =======qrsCode  " + qrsCode +" onFailure " );
                            delMyLogMsg( qrsCode + "");
                            saveMyLogMsg(qrsCode,json);
                        }
                    }, body, false, Long.valueOf(info.getQrsCode()));
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * 将未下载成功的视频记录重新写入数据库
     */
    public void updateDataBase(){
        List<NwVideoInfo> list =
                SugarRecord.findWithQuery(NwVideoInfo.class, "SELECT *  FROM NW_VIDEO_INFO  ");
        if(ObjectUtils.isNotEmpty(list)){
            for (NwVideoInfo info : list){
                if(ObjectUtils.isNotNull(info)){
                    Logger.logDebug("wdd== Database_更新数据  downloadSuccess " + info.getDownloadSuccess());
                    if(info.getDownloadSuccess() < 1){
                        SugarRecord.update(info);
                        Logger.logDebug("wdd== Database_更新数据 nwVideoInfo");
                    }
                }
            }
        }
    }

    /**
     * 获取AppComponent，同时保存RepositoryManager
     */
    @NonNull
    @Override
    public AppComponent getAppComponent() {
        // Every call stores the component's RepositoryManager in the field as well as returning
        // the component.
        AppComponent appComponent = super.getAppComponent();
        repositoryManager = appComponent.getRepositoryManager();

        return appComponent;
    }

    /**
     * onCreate writes true here on every start.
     */
    public void setFastDownload(boolean isFastDownload){
        PreferencesManager.getInstance().putBoolean(AppConstants.SP_FAST_DOWNLOAD,isFastDownload);
    }

    /**
     * Reads false only when the key was never written; onCreate writes true at each start.
     */
    public boolean isFastDownload() {
        return PreferencesManager.getInstance().getBoolean(AppConstants.SP_FAST_DOWNLOAD, false);
    }

    /**
     * Tries three package names in a fixed order and launches the first one installed, logging the
     * same event for each. If none is installed, a toast is shown. FLAG_ACTIVITY_NEW_TASK is
     * needed because startActivity is called on the Application context. A package with no
     * launcher activity gives a null intent, and setFlags then throws to the caller.
     */
    public void openTtApp(Activity activity) throws Throwable{

        if (AppUtils.isAppInstalled(activity, "com.ss.android.ugc.trill")) {
            TtdApplication.getApplication().updateFirebaseEvent("Click_Index_tt", "tv_right_open_tt",
                    "Open TT", TtdApplication.class.getName(), 1, "Open TT");
            Intent intent = getPackageManager().getLaunchIntentForPackage
                    ("com.ss.android.ugc.trill");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (AppUtils.isAppInstalled(activity, "com.zhiliaoapp.musically")) {
            TtdApplication.getApplication().updateFirebaseEvent("Click_Index_tt", "tv_right_open_tt",
                    "Open TT", TtdApplication.class.getName(), 1, "Open TT");
            Intent intent = getPackageManager().getLaunchIntentForPackage
                    ("com.zhiliaoapp.musically");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (AppUtils.isAppInstalled(activity, "com.zhiliaoapp.musically.go")) {
            TtdApplication.getApplication().updateFirebaseEvent("Click_Index_tt", "tv_right_open_tt",
                    "Open TT", TtdApplication.class.getName(), 1, "Open TT");
            Intent intent = getPackageManager().getLaunchIntentForPackage
                    ("com.zhiliaoapp.musically.go");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            ToastIos.getInstance().show(getString(R.string.not_installed_app));
        }
    }

    /**
     * Starts a view of the parsed URL from the Application context, which is why
     * FLAG_ACTIVITY_NEW_TASK is set. If no app can handle it, the platform exception reaches the
     * caller.
     */
    public void openTtWork(String url){
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * True if any of the three package names that openTtApp tries is installed.
     */
    public boolean isInstallTtApp() {
        return AppUtils.isAppInstalled(mContext, "com.ss.android.ugc.trill") ||
                AppUtils.isAppInstalled(mContext, "com.zhiliaoapp.musically") ||
                AppUtils.isAppInstalled(mContext, "com.zhiliaoapp.musically.go");
    }

    /**
     * False for a null activity or one that is finishing, since showing a dialog on either can
     * fail.
     */
    public boolean isShowDialog(Activity activity){
        if (activity != null && !activity.isFinishing()) {
            return true;
        }
        return false;
    }

    /**
     * Holds at most one dialog; the button handlers set it back to null after dismissing it.
     */
    HowToDownloadDialog howToDownloadDialog;

    public void showHowToDownloadDialog(Activity activity,int fromCode) throws Throwable{

        // The dialog is kept in a field and reused only while it is showing. Each button dismisses
        // it and clears the field, so the next call builds a new dialog for that call's activity.
        // The listeners are set again on every call, so they use the latest activity and fromCode.
        if (ObjectUtils.isNull(howToDownloadDialog) || !howToDownloadDialog.isShowing()) {
            howToDownloadDialog = new HowToDownloadDialog(activity);
        }
        howToDownloadDialog.setTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    howToDownloadDialog.dismiss();
                    howToDownloadDialog = null;
                } catch (Throwable e) {
                }
            }
        }).setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    howToDownloadDialog.dismiss();
                    howToDownloadDialog = null;
                    try {
                        // With fromCode 3 the calling activity is finished before the other app is
                        // opened; any other code keeps it open. The right button does the same as
                        // the left one.
                        if(fromCode == 3){
                            activity.finish();
                        }
                    }catch (Throwable e){

                    }
                    openTtApp(activity);
                } catch (Throwable e) {
                }
            }
        }).setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    howToDownloadDialog.dismiss();
                    howToDownloadDialog = null;
                    try {
                        if(fromCode == 3){
                            activity.finish();
                        }
                    }catch (Throwable e){

                    }
                    openTtApp(activity);
                } catch (Throwable e) {
                }
            }
        }).setHighlightedTexts();
        // Shows the dialog only when the activity is alive and the dialog is not already showing.
        // Each show adds 1 to SP_IS_SHOW_HOW_TO, so that value counts shows.
        if(isShowDialog(activity) && !howToDownloadDialog.isShowing()){
            TtdApplication.getApplication().setShowHowTo(1);
            howToDownloadDialog.show();
        }
    }

    /**
     * Sends the Firebase event first and swallows any failure there, so the server event log, type
     * 5 with start and end times of 0, is still sent. Returns this so calls can be chained.
     */
    public TtdApplication updateFirebaseEvent(String eventKey, String eventName, String itemName,
                                    String className, int statusType, String itemMsg){

        try {
            FirebaseLogManager.getInstance().logEvent(eventKey, eventName, itemName, className);
        }catch (Throwable e){

        }
        eventLogReport(5, 0, 0,
                statusType, eventKey, itemName, itemMsg, className);
        return this;
    }

    /**
     * Adds v to a running share count that the daily reset does not clear.
     */
    public void updateShareNum(int v){

        int shareNum = PreferencesManager.getInstance().getInt(AppConstants.SP_SHARE_NUM, 0);
        PreferencesManager.getInstance().putInt(AppConstants.SP_SHARE_NUM, shareNum + v);
    }

    public int getShareNum(){
        return PreferencesManager.getInstance().getInt(AppConstants.SP_SHARE_NUM,0);
    }

    public int getShowSongNum(){
        return PreferencesManager.getInstance().getInt(AppConstants.SP_SHOW_SONGS_NUM,0);
    }

    public int getShowTrendingNum(){
        return PreferencesManager.getInstance().getInt(AppConstants.SP_SHOW_TRENDING_NUM,0);
    }

    /**
     * Adds v to the day's songs-view count; the daily reset zeroes it.
     */
    public TtdApplication setShowSongNum(int v){
        int showSongNum = getShowSongNum() + v;
        PreferencesManager.getInstance().putInt(AppConstants.SP_SHOW_SONGS_NUM, showSongNum);
        return this;
    }

    /**
     * Adds v to the day's trending-view count; the daily reset zeroes it.
     */
    public TtdApplication setShowTrendingNum(int v){
        int showTrendingNum = getShowTrendingNum() + v;
        PreferencesManager.getInstance().putInt(AppConstants.SP_SHOW_TRENDING_NUM, showTrendingNum);
        return this;
    }

    /**
     * Reads the day's main-page visit count, which is 0 after the daily reset.
     */
    public int getShowMainPageNum(){
        int showMainPageNum
                 = PreferencesManager.getInstance().getInt(AppConstants.SP_SHOW_MAIN_PAGE_NUM,0);
        Logger.logTagged(TAG," 获取进入首页的次数 " + showMainPageNum);
        return showMainPageNum;
    }

    /**
     * Adds v to the visit count read above and logs the new total.
     */
    public void setShowMainPageNum(int v){
        int showMainPageNum = getShowMainPageNum() + v;
        PreferencesManager.getInstance().putInt(AppConstants.SP_SHOW_MAIN_PAGE_NUM, showMainPageNum);
        Logger.logTagged(TAG," 更新 进入首页的次数 " + showMainPageNum);
    }

    /**
     * Adds v to a running count of successful analyses that the daily reset does not clear.
     */
    public void updateAnalysisSuccessNum(int v){

        int analysisSuccessNum = PreferencesManager.getInstance().getInt(AppConstants.SP_ANALYSIS_SUCCESS_NUM, 0);
        PreferencesManager.getInstance().putInt(AppConstants.SP_ANALYSIS_SUCCESS_NUM, analysisSuccessNum + v);
    }

    public int getAnalysisSuccessNum(){
        return PreferencesManager.getInstance().getInt(AppConstants.SP_ANALYSIS_SUCCESS_NUM,0);
    }

    /**
     * Only a setter exists for this value; it is not stored in preferences.
     */
    public void setTeleprompterSpeed(int teleprompterSpeed) {
        this.teleprompterSpeed = teleprompterSpeed;
    }

    /**
     * Read by setShowHowTo to add to it; 0 means the how-to dialog has not been shown.
     */
    public int getShowHowTo(){

        int showHowTo = PreferencesManager.getInstance().getInt(AppConstants.SP_IS_SHOW_HOW_TO,0);
        Logger.logDebug("获取怎样下载视频房子信息显示状态  " + showHowTo);
        return showHowTo;
    }

    /**
     * Adds v rather than setting a value; showHowToDownloadDialog passes 1 on each show.
     */
    public void setShowHowTo(int v){
        int showHowTo = getShowHowTo() + v;
        Logger.logDebug("标记怎样下载视频房子信息显示状态 " + showHowTo);
        PreferencesManager.getInstance().putInt(AppConstants.SP_IS_SHOW_HOW_TO, showHowTo);
    }

    /**
     * 是否超过免费下载次数
     * @param isExceedFreeDownloadNum 是否超过
     */
    public TtdApplication setIsExceedFreeDownloadNum(boolean isExceedFreeDownloadNum) {
        PreferencesManager.getInstance().putBoolean(AppConstants.EXCEED_FREE_DOWNLOAD_NUM, isExceedFreeDownloadNum);
        return this;
    }

    /**
     * 是否超过免费下载次数
     */
    public boolean isExceedFreeDownloadNum(){
        // Reads false until the flag is first written, either here or by the daily reset.
        return PreferencesManager.getInstance().getBoolean(AppConstants.EXCEED_FREE_DOWNLOAD_NUM,false);
    }

    /**
     * Reads false until written; the daily reset does not touch this key.
     */
    public boolean issFastDownloadVideoForDay() {
        return PreferencesManager.getInstance().getBoolean("sp_is_fast_download_video_day",false);
    }

    public void updateIsFastDownloadVideoForDay(boolean issFastDownloadVideoForDay) {
        PreferencesManager.getInstance().putBoolean("sp_is_fast_download_video_day",issFastDownloadVideoForDay);
    }

    /**
     * initFist writes true here when it sends the second-day event.
     */
    public void setAppRating(boolean appRating) {
        PreferencesManager.getInstance().putBoolean(AppConstants.SP_APP_RATING, appRating);
    }

    /**
     * Reads true when the key has never been written.
     */
    public boolean isAppRating() {
        return PreferencesManager.getInstance().getBoolean(AppConstants.SP_APP_RATING, true);
    }

    public boolean isCancelUpdateApp(){
        return PreferencesManager.getInstance().getBoolean(AppConstants.SP_CANCEL_UPDATE_APP, false);
    }

    public void setCancelUpdateApp(boolean cancelUpdate){
        PreferencesManager.getInstance().putBoolean(AppConstants.SP_CANCEL_UPDATE_APP, cancelUpdate);
    }

    /**
     * The volume percentage saved by setStreamVolume(int) when the current level is above 25.
     */
    public void setCurrentVolume(int currentVolume) {
        PreferencesManager.getInstance().putInt("current_volume", currentVolume);
    }

    public int getCurrentVolume() {
        // Reads 20 when nothing has been saved.
        return PreferencesManager.getInstance().getInt("current_volume", 20);
    }

    public void updateDownloadVideoDialogShow(boolean isDownloadVideoDialogShow) {
        PreferencesManager.getInstance().putBoolean(AppConstants.SP_SHOW_DOWNLOAD_VIDEO_DIALOG, isDownloadVideoDialogShow);
    }

    public boolean isDownloadVideoDialogShow(){
        // Reads true when unset, and the daily reset writes true again.
        return PreferencesManager.getInstance().getBoolean(AppConstants.SP_SHOW_DOWNLOAD_VIDEO_DIALOG,true);
    }

    public void updateDownloadVideoDialogShowCheckBox(boolean updateCB) {
        PreferencesManager.getInstance().putBoolean(AppConstants.SP_SHOW_DOWNLOAD_VIDEO_DIALOG_CB, updateCB);
    }

    public boolean isDownloadVideoDialogShowCheckBox(){
        // Reads true when the key has never been written.
        return PreferencesManager.getInstance().getBoolean(AppConstants.SP_SHOW_DOWNLOAD_VIDEO_DIALOG_CB,true);
    }

    public void setShowTrendingTime(){
        // Stores now, which is the base that isUpdateTrending measures from.
        PreferencesManager.getInstance().putLong(AppConstants.SP_SHOW_TRENDING_TIME, new Date().getTime());
    }

    /**
     * True only if a time has been stored and at least 60,000 ms have passed. Example: stored T,
     * now T + 59,999 gives false, and T + 60,000 gives true. With nothing stored the value is 0,
     * which gives false.
     */
    public boolean isUpdateTrending(){
        long time = PreferencesManager.getInstance().getLong(AppConstants.SP_SHOW_TRENDING_TIME, 0);
        long l = new Date().getTime();
        if(time > 0 && (l - time >= showTrendingTimeIntervals )){
           return true;
        }
        return false;
    }

    /**
     * Sends one event the first time the checked package is found installed, and only then sets
     * the flag. If the package is absent, the check runs again on the next call. Errors, including
     * a missing package, are swallowed.
     */
    public void getInstallGooglePayApp(){
        try {
            boolean isInstallGooglePayApp = PreferencesManager.getInstance().getBoolean(AppConstants.SP_INSTALLED_GOOGLEPAY_APP, false);
            if(!isInstallGooglePayApp){
                boolean appInstalled = AppUtils.isAppInstalled(TtdApplication.this, "com.android.vending");
                if(appInstalled){
                    PackageInfo packageInfo = getPackageManager().getPackageInfo("com.android.vending", 0);
                    if(ObjectUtils.isNotNull(packageInfo)){
                        String versionName = packageInfo.versionName;
                        TtdApplication.getApplication().updateFirebaseEvent(
                                "uninstall_googlepay_app"
                                ,"installFaceBookApp"
                                , "已安装Google Pay  v: " + versionName
                                , TtdApplication.class.getName(), 1,
                                "已安装Google Pay");

                        PreferencesManager.getInstance().putBoolean(AppConstants.SP_INSTALLED_GOOGLEPAY_APP, true);
                    }
                }
            }
        }catch (Throwable e){

        }
    }

    /**
     * Same one-time pattern for another package: the event, which includes the installed version
     * name, is sent before the flag is set. Any failure leaves the flag unset, so a later call
     * tries again.
     */
    public void getInstallFaceBookApp(){
        try {
            boolean isInstallFaceBook = PreferencesManager.getInstance().getBoolean(AppConstants.SP_INSTALLED_FACEBOOK_APP, false);
            if(!isInstallFaceBook){
                boolean appInstalled = AppUtils.isAppInstalled(TtdApplication.this, "com.facebook.katana");
                if(appInstalled){
                    PackageInfo packageInfo = getPackageManager().getPackageInfo("com.facebook.katana", 0);
                    if(ObjectUtils.isNotNull(packageInfo)){
                        String versionName = packageInfo.versionName;
                        TtdApplication.getApplication().updateFirebaseEvent(
                                "installed_facebook_app"
                                ,"installFaceBookApp"
                                , "已安装FaceBook v: " + versionName
                                , TtdApplication.class.getName(), 1,
                                "已安装FaceBook v: " + versionName);

                        PreferencesManager.getInstance().putBoolean(AppConstants.SP_INSTALLED_FACEBOOK_APP, true);
                    }
                }
            }
        }catch (Throwable e){

        }
    }

    /**
     * Set by initFist the first time a launch is one or more days after the stored day.
     */
    public boolean isOldUserStartup(){
        return PreferencesManager.getInstance().getBoolean(AppConstants.SP_OLD_USER_STARTUP, false);
    }

    /**
     * 显示调试程序
     */
    public void showMediationDebugger(Context context){
        // Hands the context straight to AdManager, which opens its debugger screen.
        AdManager.getInstance().showMediationDebugger(context);
    }

}
