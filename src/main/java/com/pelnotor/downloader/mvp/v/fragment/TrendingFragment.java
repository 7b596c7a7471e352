/*
 * Shows the trending tab by attaching a WebViewManager page in slot 2 to web_container and loading
 * the domain taken from the app config in initData. Main-thread EventBus handlers follow the
 * app-wide tab position: a web load error seen while tab 2 is current sets loadErrorPending, and
 * the next switch to tab 2 reloads the page and clears the flag. A single lazily created
 * LoadingDialog covers interstitial ad loading. The ad listener's callbacks dismiss that dialog,
 * clear adRequesting and log durations measured from the shared timestamp fields.
 */
package com.pelnotor.downloader.mvp.v.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.pelnotor.downloader.R;
import com.pelnotor.downloader.app.TtdApplication;
import com.pelnotor.downloader.managers.WebViewManager;
import com.pelnotor.downloader.mvp.model.adpater.VideoHistoryAdapter;
import com.pelnotor.downloader.mvp.m.entity.AppConfigInfo;
import com.pelnotor.downloader.mvp.m.entity.AppUpdateInfo;
import com.pelnotor.downloader.mvp.m.entity.DialogMsgInfo;
import com.pelnotor.downloader.mvp.m.entity.MyTtVideoInfoEvent;
import com.pelnotor.downloader.mvp.m.entity.NewNwVideoInfo;
import com.pelnotor.downloader.mvp.m.entity.NwVideoInfo;
import com.pelnotor.downloader.mvp.m.entity.SwitchMoreWallet;
import com.pelnotor.downloader.mvp.m.entity.WebLoadReceivedErrorEvent;
import com.pelnotor.downloader.mvp.model.componet.DaggerHomeComponent;
import com.pelnotor.downloader.mvp.presenter.HomePresenter;
import com.pelnotor.downloader.mvp.view.dialog.LoadingDialog;
import com.pelnotor.downloader.mvp.v.view.ToastIos;
import com.pelnotor.downloader.tools.Logger;
import com.elmelio.library.ads.admob.config.AdType;
import com.elmelio.library.ads.admob.config.PriceType;
import com.elmelio.library.ads.admob.manager.AdManager;
import com.elmelio.library.ads.admob.manager.AppInterstitialAdManager;
import com.ttvideodownload.jess.arms.base.BaseFragment;
import com.ttvideodownload.jess.arms.di.component.AppComponent;
import com.ttvideodownload.jess.arms.mvp.MvpHelper;
import com.ttvideodownload.jess.arms.utils.ObjectUtils;

import contract.HomeContract;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * Most HomeContract and adapter callbacks are empty here. The tab's behaviour comes from initData,
 * onResume and the three EventBus handlers.
 */
public class TrendingFragment extends BaseFragment<HomePresenter> implements HomeContract.HomeContractView, VideoHistoryAdapter.VideoActionListener {

    @BindView(R.id.web_container)
    FrameLayout web_container;
    @BindView(R.id.fl_download)
    FrameLayout fl_download;
    /**
     * Read by the download button's click handler. While it is null, a click does nothing.
     */
    private MyTtVideoInfoEvent videoInfoEvent;
    /**
     * Created on first use by showLoading or showMessage and then reused, so every show and
     * dismiss in this class acts on one instance.
     */
    LoadingDialog loadingDialog;
    /**
     * Set only by the web-error handler while tab 2 is current. The SwitchMoreWallet handler
     * reloads the page once for it and resets it.
     */
    private boolean loadErrorPending;
    @BindView(R.id.ll_due_to_tt_)
    LinearLayout ll_due_to_tt_;
    /**
     * Stays null unless initData accepts a value from the app config. loadTrendingPage passes it on
     * unchanged.
     */
    private String tikIndexDomain;

    public static TrendingFragment newInstance() {
        TrendingFragment fragment = new TrendingFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull @NotNull AppComponent appComponent) {
        // Builds a HomeComponent from the app component with this fragment as the view, then
        // injectTrending injects this fragment's members.
        DaggerHomeComponent.builder().appComponent(appComponent).view(this).build().injectTrending(this);
    }

    @Override
    public void showLoading() {
        // Every failure is swallowed, so a dialog that cannot be created or shown leaves the
        // screen unchanged without an error.
        try {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(getActivity());
            }
            loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {

                    // Returning true for BACK consumes the key, so the user cannot cancel the
                    // dialog with it. Other keys return false and get default handling.
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });

            // A dialog cannot be shown on a missing or finishing activity, so the show call is
            // skipped then.
            if (isActivityAlive()) {
                loadingDialog.show();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Does nothing when no dialog exists or it is hidden. With a null callback, the dialog is
     * dismissed at once. With a callback, it stays showing and receives the callback and the
     * dismissOnFinish flag instead. Every call in this class passes false and null, so here it
     * always dismisses immediately.
     */
    public void dismissLoadingDialog(boolean dismissOnFinish, LoadingDialog.CountdownFinishListener callback) {
        try {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    if (callback != null) {
                        loadingDialog.setCallback(callback);
                        loadingDialog.setDismissOnFinish(dismissOnFinish);
                    } else {
                        loadingDialog.dismiss();
                    }
                }
            }
        } catch (Throwable ignored) {
        }
    }




    /**
     * Same as showLoading, except the message is applied only when the dialog is first
     * created. A later call with different text keeps the earlier text.
     */
    @Override
    public void showMessage(String message) {
        try {
            //显示进度条
            if (null == loadingDialog) {
                loadingDialog = new LoadingDialog(getActivity());
                loadingDialog.setLoadingText(message);
            }
            loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) { // 不响应返回键
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            if (isActivityAlive()) {
                loadingDialog.show();
            }
        } catch (Throwable ignored) {
        }
    }


    /**
     * Guards dialog show calls. True only while the fragment has an activity and that activity is
     * not finishing.
     */
    public boolean isActivityAlive() {
        return getActivity() != null && !getActivity().isFinishing();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onItemInserted(int i, NwVideoInfo video) {

    }

    @Override
    public void onParseError(@NonNull @NotNull Throwable throwable) {

    }

    @Override
    public void onCheckPassed(boolean actionResult, int position, String videoId) {

    }

    @Override
    public void onParseSuccess(int responseCode, boolean isSuccess, int position, NewNwVideoInfo video, String message) {

    }

    /**
     * Holds whether the current interstitial request should be shown once fetched. fetchAdSuccess
     * reads it, and every listener callback except onAdClicked and onPaidEvent resets it to false.
     */
    private boolean adRequesting = false;

    /**
     * Epoch milliseconds. loadInterstitialAd resets both, and onAdFetched resets adShowStartTime
     * just before showing. Callbacks subtract them from the current time; for example, a show
     * attempt at 5000 and showAdMobSuccess at 5800 log 800.
     */
    long adLoadStartTime = new Date().getTime();
    long adShowStartTime = new Date().getTime();


    /**
     * Swaps in a new listener on the interstitial manager, then starts a load. When
     * isShowInterstitialAd is true, a loading dialog covers the wait and fetchAdSuccess shows the
     * ad at once. Otherwise the ad is only fetched.
     */
    private void loadInterstitialAd(
            Activity activity,
            final int flavor,
            int position,
            int showAdMobWay,
            int flagAdId,
            boolean isShowInterstitialAd,
            String msg,
            int combinedPlanAdIndex,
            Integer combinedPlanStep) {

        Logger.logTagged(TAG, ("  InterstitialAd  加载插屏广告 "));

        // Captured once and copied into startTimeStamp so both fetch callbacks measure load time
        // from this moment.
        long loadStartTimeStamp = new Date().getTime();
        adShowStartTime = new Date().getTime();
        adLoadStartTime = new Date().getTime();

        String collectFormat = activity.getString(R.string.user_show_ads_msg);
        try {
            // Replaces every '3' in the format with the flavor number. For example, flavor 5 turns
            // each '3' into '5'.
            collectFormat = collectFormat.replace("3", String.valueOf(flavor));
        } catch (Throwable ignored1) {
        }
        if (isShowInterstitialAd) {
            // The dialog appears only when the ad will be shown, so background fetches run without
            // covering the screen.
            showLoading();
        }

        try {
            TtdApplication.getApplication().logAds(AdType.INTERSTITIAL.adType, 9, 0, 2, loadStartTimeStamp, "", 0, adLoadStartTime);
        } catch (Throwable ignored1) {
            ignored1.printStackTrace();
        }
        try {
            TtdApplication.getApplication().updateFirebaseEvent(
                    "interstitial_req",
                    "interstitial_req",
                    "用户请求插页广告",
                    IndexFragment.class.getName(),
                    1,
                    "用户请求插页广告");

        } catch (Throwable ignored2) {
            // If the request event cannot be logged, the dialog is closed and the method returns
            // before any listener is set or load is started.
            dismissLoadingDialog(false, null);
            return;
        }

        try {
            // The previous listener is removed first. A failure here is ignored, and the new
            // listener is still installed below.
            AdManager.getInstance().getInterstitialAdManager().setInterstitialAdListener(null);
        } catch (Throwable ignored) {

        }
        try {
            long startTimeStamp = loadStartTimeStamp;
            // The callbacks read this field rather than the parameter, so a fetch started without
            // showing leaves it false and the ad stays unshown.
            adRequesting = isShowInterstitialAd;
            AdManager.getInstance().getInterstitialAdManager().setInterstitialAdListener(
                    new AppInterstitialAdManager.AppInterstitialAdListener() {
                        @Override
                        public void fetchAdSuccess(String adType, boolean isLoadAd, boolean isShowInterstitialAd, String gson) {
                            // The dialog is closed before onAdFetched may put the interstitial on
                            // screen.
                            dismissLoadingDialog(false, null);


                            Logger.logTagged(TAG, ("  InterstitialAd  fetchAdSuccess 拉取成功  " + adType + " isNewLoad " + isLoadAd));

                            // onAdFetched shows the ad only when adRequesting is true. Resetting
                            // it afterwards keeps a later fetch on this listener from showing
                            // again.
                            onAdFetched(adType, isLoadAd, gson, activity, adRequesting);
                            adRequesting = false;


                            try {
                                long currentTime = new Date().getTime();
                                // Load duration runs from startTimeStamp. For example, a start at
                                // 1000 and success at 2400 logs 1400.
                                TtdApplication.getApplication().logAds(adType, 1, 1, 2, currentTime, gson, currentTime - startTimeStamp, adLoadStartTime);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                            TtdApplication.getApplication().updateFirebaseEvent(
                                    "interstitial_req_success",
                                    "interstitial_req_success",
                                    "插页广告填充成功",
                                    IndexFragment.class.getName(),
                                    1,
                                    "插页广告填充成功");
                        }

                        @Override
                        public void showAdMobError(String adType, String gson) {
                            adRequesting = false;
                            Logger.logTagged(TAG, ("  InterstitialAd  showAdMobError 展示失败 " + adType));
                            dismissLoadingDialog(false, null);
                            try {
                                long currentTime = new Date().getTime();
                                // Show durations use adShowStartTime, which onAdFetched set just
                                // before calling showInterstitial.
                                TtdApplication.getApplication().logAds(adType, 2, 2, 2, currentTime, gson, currentTime - adShowStartTime, adLoadStartTime);
                                TtdApplication.getApplication().updateFirebaseEvent(
                                        "interstitial_show_fail",
                                        "interstitial_show_fail",
                                        "插页广告展示失败",
                                        IndexFragment.class.getName(),
                                        1,
                                        "插页广告展示失败");
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }

                        @Override
                        public void showAdMobSuccess(String adType, String gson) {
                            adRequesting = false;
                            dismissLoadingDialog(false, null);
                            Logger.logTagged(TAG, ("  InterstitialAd  showAdMobSuccess 展示成功  " + adType));
                            try {
                                long currentTime = new Date().getTime();
                                TtdApplication.getApplication().logAds(adType, 2, 1, 2, currentTime, gson, currentTime - adShowStartTime, adLoadStartTime);
                                TtdApplication.getApplication().updateFirebaseEvent(
                                        "interstitial_show_success",
                                        "interstitial_show_success",
                                        "插页广告展示成功",
                                        IndexFragment.class.getName(),
                                        1,
                                        "插页广告展示成功");
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }

                        @Override
                        public void fetchAdError(String adType, String gson, boolean isShowInterstitialAd, String adInfoJson) {
                            adRequesting = false;
                            Logger.logTagged(TAG, ("  InterstitialAd  fetchAdError 拉取失败  " + adType));
                            dismissLoadingDialog(false, null);
                            try {
                                long currentTime = new Date().getTime();
                                // Unlike the other callbacks, this one logs adInfoJson rather than
                                // gson.
                                TtdApplication.getApplication().logAds(adType, 1, 2, 2, currentTime, adInfoJson, currentTime - startTimeStamp, adLoadStartTime);
                                TtdApplication.getApplication().updateFirebaseEvent(
                                        "interstitial_req_fail",
                                        "interstitial_req_fail",
                                        "插页广告填充失败",
                                        IndexFragment.class.getName(),
                                        1,
                                        "插页广告填充失败");
                            } catch (Throwable ignored) {
                                ignored.printStackTrace();
                            }
                        }

                        @Override
                        public void onAdClicked(String adType, String gson) {
                        }

                        @Override
                        public void onPaidEvent(String adType, String gson, Bundle navigatedBundle, boolean isRealData, String currencyCode) {

                        }

                        @Override
                        public void closeAd(String adType, String gson) {
                            adRequesting = false;
                            dismissLoadingDialog(false, null);
                            Logger.logTagged(TAG, ("InterstitialAd closeAd 用户手动关闭广告  "));
                            try {
                                TtdApplication.getApplication().getParseAuthority().getIsPreLoadAds();
                            } catch (Throwable ignored) {
                                ignored.printStackTrace();
                            }
                            // A new interstitial is preloaded after every close. No condition is
                            // checked here before it.
                            TtdApplication.getApplication().preloadingInterstitialAd();

                            try {
                                long currentTime = new Date().getTime();
                                TtdApplication.getApplication().logAds(adType, 3, 1, 2, currentTime, gson, 0, adLoadStartTime);
                                TtdApplication.getApplication().updateFirebaseEvent(
                                        "interstitial_closure",
                                        "interstitial_closure",
                                        "插页广告-点击关闭按钮",
                                        IndexFragment.class.getName(),
                                        1,
                                        "插页广告-点击关闭按钮");
                            } catch (Throwable ignored) {

                                ignored.printStackTrace();

                            }
                        }
                    });

            // showAdMobWay 1 loads at PriceType.L. Any other value, including 0 or negatives,
            // loads at PriceType.H.
            if (showAdMobWay == 1) {
                AdManager.getInstance().getInterstitialAdManager().loadAd(PriceType.L, showAdMobWay, false);
            } else {
                AdManager.getInstance().getInterstitialAdManager().loadAd(PriceType.H, showAdMobWay, false);
            }

        } catch (Throwable ignored) {
            // Any failure while installing the listener or starting the load closes the dialog,
            // which no callback would dismiss otherwise.
            dismissLoadingDialog(false, null);
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread constructing the fragment. Only
     * messages with what == 10 are handled: they mark the manager as preloading, detach its
     * listener and close the dialog. Other messages are ignored.
     */
    @SuppressLint("HandlerLeak")
    Handler preloadHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            try {
                if (msg.what == 10) {
                    AdManager.getInstance().getInterstitialAdManager().setmIsPreloading(true);
                    try {
                        AdManager.getInstance().getInterstitialAdManager().setInterstitialAdListener(null);
                    } catch (Throwable ignored1) {

                    }

                    dismissLoadingDialog(false, null);

                }
            } catch (Throwable ignored) {

            }

        }
    };

    /**
     * With isShowInterstitialAd true, restarts the show timer, logs the attempt and shows the ad
     * on the given activity. A throw from showInterstitial is printed and swallowed. With false,
     * the ad stays loaded and only a log line is written.
     */
    public void onAdFetched(String adType, boolean isNewLoad,
                            String gson, Activity activity, boolean isShowInterstitialAd) {
        if (isShowInterstitialAd) {
            try {
                adShowStartTime = new Date().getTime();
                TtdApplication.getApplication().logAds(adType, 10, 0, 2, adShowStartTime, gson, 0, adLoadStartTime);
                TtdApplication.getApplication().updateFirebaseEvent(
                        "interstitial_try_show",
                        "interstitial_try_show",
                        "插页广告用户尝试展示",
                        IndexFragment.class.getName(),
                        1,
                        "插页广告用户尝试展示");
            } catch (Throwable ignored) {
                ignored.printStackTrace();
            }
            try {
                showInterstitial(activity);

            } catch (Throwable ignored) {
                ignored.printStackTrace();
            }
            adRequesting = false;
        } else {
            Logger.logTagged(TAG, ("  InterstitialAd  fetchAdSuccess 拉取成功  " + adType + " isNewLoad " + isNewLoad + " isShowInterstitialAd " + isShowInterstitialAd));
        }


    }

    /**
     * When the manager is null nothing is shown, but adRequesting is still cleared. Callers must
     * handle the declared Throwable.
     */
    public void showInterstitial(Activity activity) throws Throwable {
        AppInterstitialAdManager interstitialAdManager = AdManager.getInstance().getInterstitialAdManager();
        if (ObjectUtils.isNotNull(interstitialAdManager)) {
            interstitialAdManager.showInterstitial(activity);
        }
        adRequesting = false;
    }

    @Override
    public void initData(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        //是否有新的url解析
        try {


            AppConfigInfo parseAuthority = TtdApplication.getApplication().getParseAuthority();
            if (ObjectUtils.isNotNull(parseAuthority)) {
                String tikIndexDomain = parseAuthority.getTikIndexDomain();
                // A null or empty domain leaves the field as it was, so a value accepted by an
                // earlier initData call is kept.
                if(ObjectUtils.isNotEmpty(tikIndexDomain)){
                    this.tikIndexDomain=tikIndexDomain;
                }
            }
        } catch (Throwable ignored) {

        }
        fl_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first URL in the event's list is shown in a toast. A null event or an
                // empty list does nothing.
                if (ObjectUtils.isNotNull(videoInfoEvent)) {
                    List<String> videoList = videoInfoEvent.getVideoList();
                    if (ObjectUtils.isNotEmptyList(videoList)) {
                        ToastIos.getInstance().show(videoList.get(0));
                    }
                }

            }
        });
        // This flag gates the first load. When it is false, nothing in this class loads the page,
        // because the tab-switch reload checks it too.
        if (TtdApplication.getApplication().isShowTrending) {

            loadTrendingPage();
        }

    }

    //加载趋势页
    private void loadTrendingPage() {


        // Slot 2 is the same number the event handlers compare mCurrentPosition against for the
        // trending tab.
        WebViewManager.getInstance().attachTo(web_container, 2);
        try {//2 趋势
            // A throw from loadUrl is only printed, and the container stays attached.
            WebViewManager.getInstance().loadUrl(tikIndexDomain, 2);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(MyTtVideoInfoEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(WebLoadReceivedErrorEvent event) {
        // Null events are dropped before the tab check.
        if (!ObjectUtils.isNotNull(event)) {
            return;
        }
        // Errors are acted on only while tab 2 is current. Errors arriving on other tabs do not
        // set the pending flag, so they never trigger a reload.
        if (TtdApplication.getApplication().mCurrentPosition != 2) {
            return;
        }
        loadErrorPending = true;//标签是趋势
        try {
            Logger.logTagged(TAG, ("接收web加载失败通知 " + event.getErrorCode() + " " + event.getDescription() + " " + event.getFailingUrl()));
        } catch (Throwable ignored) {
        }
        // Only error code 512 reveals ll_due_to_tt_. Other codes just mark the page for reload.
        if (event.getErrorCode() == 512) {
            if (ObjectUtils.isNotNull(ll_due_to_tt_)) {
                ll_due_to_tt_.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public View initView(@NonNull @NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_checked_link, container, false);
    }


    @Override
    public void onDelete(int position) {

    }

    @Override
    public void onRequestDenied(boolean isSuccess, int responseCode, String message) {

    }

    public void onRequestError(@NonNull @NotNull Throwable throwable) {

    }


    @Override
    public void onParseFailed(int responseCode, boolean isSuccess, int position, String message) {

    }


    @Override
    public void onRequestFailed(boolean ready, int position, String adType) {

    }

    @Override
    public void setData(@Nullable @org.jetbrains.annotations.Nullable Object data) {

    }


    public void onConfigResult(boolean isSuccess, int responseCode, AppConfigInfo configInfo, String message) {

    }

    @Override
    public void showDialogMsg(boolean isSuccess, int responseCode, String message, DialogMsgInfo dialogMsgInfo) {

    }

    public void onAppUpdateInfo(AppUpdateInfo appUpdateInfo) {

    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            Logger.logError("wdd === onResume " + TrendingFragment.class.getName());
            // WebViewManager is resumed on every resume, whichever tab is current.
            WebViewManager.getInstance().onResume();
        } catch (Throwable ignored) {
        }
        // When another tab is current and trending is enabled, video playback is paused after a
        // delay and the stream volume is set to 1.
        if (TtdApplication.getApplication().mCurrentPosition != 2) {
            if (TtdApplication.getApplication().isShowTrending) {
                Logger.logDebug("其他标签 event.getCurrentPosition() == " + TtdApplication.getApplication().mCurrentPosition);
                WebViewManager.getInstance().pauseVideoDelayed();
                try {
                    TtdApplication.getApplication().setStreamVolume(1);
                } catch (Throwable ignored) {
                }
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void showToast(@NonNull @NotNull String message) {

    }

    public void onStatusResult(boolean isSuccess, int position, String videoId) {

    }

    @Override
    public void killMyself() {
        MvpHelper.killMyself(this);
    }

    @Override
    public void hideLoading() {
        MvpHelper.hideLoading(this);
    }

    @Override
    public void launchActivity(Intent intent) {
        MvpHelper.launchActivity(this, intent);
    }

    /**
     * Runs on every tab switch. Only a switch to tab 2 with trending enabled logs the click, hides
     * the 512 banner, records the show count and time, and reloads a page that had failed. Both
     * branches then call pauseVideoDelayed and set the stream volume to 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(SwitchMoreWallet event) {
        //趋势
        if (event.getCurrentPosition() == 2 && TtdApplication.getApplication().isShowTrending) {
            //此操作点击事件
            TtdApplication.getApplication().updateFirebaseEvent(
                    "Click_Tag_Trending",
                    "Click_Tag_Trending",
                    "切换到趋势导航标签",
                    DownloadedFragment.class.getName(),
                    1,
                    "切换到趋势导航标签");
            if (ObjectUtils.isNotNull(ll_due_to_tt_)) {
                ll_due_to_tt_.setVisibility(View.GONE);
            }
            TtdApplication.getApplication().setShowTrendingNum(1);
            Logger.logDebug("event.getCurrentPosition() == 2");
            // The flag is cleared after the reload is started, so each recorded error causes one
            // reload on returning to the tab.
            if (loadErrorPending) {
                loadTrendingPage();
                loadErrorPending = false;
            }
            TtdApplication.getApplication().setShowTrendingTime();

            WebViewManager.getInstance().pauseVideoDelayed();
            try {
                TtdApplication.getApplication().setStreamVolume(1);
            } catch (Throwable ignored) {

            }

        } else {
            Logger.logDebug("其他标签 event.getCurrentPosition() == " + event.getCurrentPosition());
            WebViewManager.getInstance().pauseVideoDelayed();
            try {
                TtdApplication.getApplication().setStreamVolume(1);
            } catch (Throwable ignored) {
            }
        }
    }

}
