/*
 * Plays one video passed in by Intent extras through the Jzvd-based player and surrounds it with
 * tool buttons for the entry given as nwVideoInfo. Those buttons copy the link, share, open the
 * file, show details, sync to the album, request MP3 extraction and toggle volume. Controls appear
 * on entry, hide after 1.5 s through mHandler, and reappear on touch or the back key. For
 * non-subscribers with a positive playType, the toolbar back button first requests an interstitial
 * ad, guarded by a 5 s timeout message. The ad listener's callbacks update three shared flags and
 * the loading dialog. Each exit path ends in finishActivity, which restores volume state, posts
 * EventBus events and finishes.
 */
package com.pelnotor.downloader.mvp.v.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.pelnotor.downloader.R;
import com.pelnotor.downloader.app.TtdApplication;
import com.pelnotor.downloader.managers.ActivityNavigator;
import com.pelnotor.downloader.managers.ShareManager;
import com.pelnotor.downloader.mvp.model.adpater.ParsedLinkAdapter;
import com.pelnotor.downloader.mvp.model.adpater.VideoHistoryAdapter;
import com.pelnotor.downloader.mvp.m.entity.EvaluationAppEvent;
import com.pelnotor.downloader.mvp.m.entity.GetMp3Event;
import com.pelnotor.downloader.mvp.m.entity.NwVideoInfo;
import com.pelnotor.downloader.mvp.m.entity.SwitchTabEvent;
import com.pelnotor.downloader.mvp.m.entity.UpdateNativeEvent;
import com.pelnotor.downloader.mvp.view.dialog.LoadingDialog;
import com.pelnotor.downloader.mvp.view.dialog.VideoDetailInfoDialog;
import com.pelnotor.downloader.mvp.v.fragment.IndexFragment;
import com.pelnotor.downloader.mvp.v.view.JzvdStdLockScreen;
import com.pelnotor.downloader.mvp.v.view.ToastIos;
import com.pelnotor.downloader.tools.FileUtils;
import com.pelnotor.downloader.tools.Logger;
import com.ironsource.mediationsdk.IronSource;
import com.elmelio.library.ads.admob.config.AdType;
import com.elmelio.library.ads.admob.config.PriceType;
import com.elmelio.library.ads.admob.manager.AdManager;
import com.elmelio.library.ads.admob.manager.AppInterstitialAdManager;
import com.ttvideodownload.jess.arms.base.BaseActivity;
import com.ttvideodownload.jess.arms.di.component.AppComponent;
import com.ttvideodownload.jess.arms.integration.AppComponentHolder;
import com.ttvideodownload.jess.arms.utils.ObjectUtils;

import java.io.File;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * Also acts as the lock-screen player's listener, so touches, play completion and hide requests
 * from jzVideo arrive back here through onTouchActionUp, playComplete and goneFunction.
 */
public class SuperVideoPlayerActivity extends BaseActivity implements JzvdStdLockScreen.JzvdStdLockScreenListener {

    @BindView(R.id.jz_video)
    JzvdStdLockScreen jzVideo;
    @BindView(R.id.iv_my_center)
    ImageView iv_my_center;
    @BindView(R.id.iv_copy_link)
    ImageView iv_copy_link;
    @BindView(R.id.iv_share_video)
    ImageView iv_share_video;

    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.ll_tool)
    LinearLayout ll_tool;
    @BindView(R.id.ll_volume_switch)
    LinearLayout ll_volume_switch;

    @BindView(R.id.iv_open_tt)
    ImageView iv_open_tt;
    @BindView(R.id.iv_get_mp3)
    ImageView iv_get_mp3;
    @BindView(R.id.rl_toolbar_back)
    RelativeLayout rl_toolbar_back;
    @BindView(R.id.tv_open_as)
    ImageView tv_open_as;
    @BindView(R.id.tv_detail_info)
    ImageView tv_detail_info;
    @BindView(R.id.tv_sync_album)
    ImageView tv_sync_album;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    @BindView(R.id.iv_volume_switch)
    ImageView iv_volume_switch;
    /**
     * Set from the "url" extra in initData and passed to jzVideo.setUp as the playback source.
     */
    private String videoUrl;
    private String videoName;
    /**
     * Network cover used by Glide only when videoInfo has no local cover name.
     */
    private String videoCover;
    /**
     * Read from the "type" extra, defaulting to 1; a positive value selects the poster layout and
     * the ad-on-back path, while zero or less selects the spinning circular cover and a direct
     * finish.
     */
    private int playType = 1;
    private int lastState = 0;
    @Nullable
    LoadingDialog loadingDialog;
    VideoDetailInfoDialog videoDetailDialog;
    NwVideoInfo videoInfo;
    /**
     * Tracks whether jzVideo's media output is audible; setVolumeToMax and the volume button write
     * it, and updateVolumeIcon reads it to choose the icon.
     */
    boolean volumeOn = true;
    /**
     * Reset to false on each initData and set only by the MP3 button just before that button
     * finishes the activity.
     */
    boolean mp3Requested = false;

    /**
     * True from the moment an interstitial request starts until a close, fetch error, show error,
     * show success or load exception clears it; the back button checks it so a second tap cannot
     * start a second request.
     */
    public boolean interstitialRequesting = false;
    /**
     * Set just before the back-triggered request and read by fetchAdSuccess, so a fill only leads
     * to showing the ad while this is still true.
     */
    private boolean interstitialLoading = false;
    /**
     * Set only by showAdMobSuccess; the 5 s timeout message reads it to decide whether to detach
     * the ad listener and dismiss the loader before finishing.
     */
    private boolean interstitialShown = false;

    public static final int REQUEST_CODE = 12321;

    /**
     * Start of the current ad request, reset in loadInterstitialAd and passed unchanged to every
     * logAds call made for that request.
     */
    long adStartTime = new Date().getTime();

    @NonNull
    private RotateAnimation createSpinAnimation() {
        RotateAnimation rotateAnim = new RotateAnimation(0, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setInterpolator(new LinearInterpolator());
        rotateAnim.setDuration(3000);
        rotateAnim.setRepeatCount(-1);
        rotateAnim.setStartOffset(10);
        return rotateAnim;
    }

    /**
     * Toggles the player's control overlay, then cancels its auto-dismiss timer so the overlay
     * stays until toggled again.
     */
    private void toggleVideoControls() {
        try {
            if (ObjectUtils.isNotNull(jzVideo)) {
                jzVideo.onClickUiToggle();
            }
            if (ObjectUtils.isNotNull(jzVideo)) {
                jzVideo.cancelDismissControlViewTimer();
            }
        } catch (Throwable e) {
        }

    }

    /**
     * True shows the back row, tool column and volume row together; false hides all three with
     * GONE, so they also give up their layout space.
     */
    private void showFunctions(boolean location) {
        Logger.logTagged(TAG, "显示功能 showFunction " + location);
        if (location) {
            rl_back.setVisibility(View.VISIBLE);
            ll_tool.setVisibility(View.VISIBLE);
            ll_volume_switch.setVisibility(View.VISIBLE);
        } else {
            rl_back.setVisibility(View.GONE);
            ll_tool.setVisibility(View.GONE);
            ll_volume_switch.setVisibility(View.GONE);
        }
    }

    /**
     * Reset when a request starts and again just before showing, so the show callbacks log the
     * time between the show attempt and its result.
     */
    long adShowTime = new Date().getTime();

    /**
     * Main-thread handler for delayed steps. Message 10 is the 5 s ad timeout, 11 restarts
     * playback after completion, and 12 hides the tool views after the 1.5 s entry delay.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            try {
                switch (msg.what) {
                    case 10:
                        // If the ad never reached the screen, the manager is marked as preloading
                        // and the listener is detached so a late fill cannot show an ad over a
                        // finishing activity. The loader is also dismissed.
                        if (!interstitialShown) {
                            AppInterstitialAdManager imgIm = AdManager.getInstance().getInterstitialAdManager();
                            imgIm.setmIsPreloading(true);
                            try {
                                AdManager.getInstance().getInterstitialAdManager().setInterstitialAdListener(null);
                            } catch (Throwable e) {
                            }
                            updateLoadingDialog(false, null);
                        }
                        // Runs even when the ad did show, so the activity always finishes 5 s
                        // after the back tap unless onDestroy removed this message first.
                        finishActivity(0);
                        break;
                    case 11:
                        if (ObjectUtils.isNotNull(jzVideo)) {
                            // Message 11 replays the video, so playComplete plus this case makes
                            // playback loop.
                            jzVideo.startVideo();
                        }
                        break;
                    case 12:
                        // Message 12 hides the tool views by routing through the posted
                        // showFunctions(false) path.
                        showFunctionsDelayed(false);
                        break;
                }
            } catch (Throwable e) {
            }
        }
    };


    /**
     * Requests an interstitial and wires one listener whose callbacks keep the three ad flags, the
     * loading dialog and the analytics logs in step. Of the parameters, order picks the price tier
     * and isShowLoading decides whether the loader appears. Any throw while wiring or loading ends
     * in the catch block, which preloads for next time and finishes, so the user is never left
     * stuck on a loader.
     */
    private void loadInterstitialAd(Activity mActivity, int AB, int clickOrNoclick, int order, int picType, boolean isShowLoading, String entrance, int showLogType, Integer from) {
        Logger.logTagged(TAG, "  InterstitialAd  加载插屏广告 ");
        // Request start captured once; fill and fill-error callbacks subtract it to log fill
        // latency, e.g. a request at 1000 ms filled at 1800 ms logs 800.
        long time = new Date().getTime();
        adShowTime = new Date().getTime();
        adStartTime = new Date().getTime();
        String msg = mActivity.getString(R.string.user_show_ads_msg);

        try {
            msg = msg.replace("3", String.valueOf(AB));
        } catch (Throwable e) {
        }
        interstitialRequesting = true;
        interstitialShown = false;
        if (isShowLoading) {
            showLoadingDialog();
        }

        try {
            try {
                TtdApplication.getApplication().logAds(AdType.INTERSTITIAL.adType, 9, 0, 2, time, "", 0, adStartTime);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            TtdApplication.getApplication().updateFirebaseEvent("interstitial_req","interstitial_req","用户请求插页广告",IndexFragment.class.getName(),1,"用户请求插页广告");

            try {
                // The previous listener is cleared before the new one is set, so callbacks from an
                // earlier request on the shared manager do not reach this one.
                AdManager.getInstance().getInterstitialAdManager().setInterstitialAdListener(null);
            } catch (Throwable e) {
            }
            AdManager.getInstance().getInterstitialAdManager().setInterstitialAdListener(new AppInterstitialAdManager.AppInterstitialAdListener() {
                @Override
                public void onPaidEvent(String adUnitId, @NonNull String paidValue, @NonNull Bundle adInfoBundle, boolean isHighPriceAdReplace, String currency) {

                }

                @Override
                public void onAdClicked(String adUnitId, String mapIndex2) {

                }

                @Override
                public void closeAd(String adUnitId, String mapIndex2) {
                    //应用回调->关闭广告
                    interstitialLoading = false;
                    interstitialRequesting = false;
                    interstitialShown = false;
                    updateLoadingDialog(false, null);
                    Logger.logTagged(TAG, "InterstitialAd closeAd 用户手动关闭广告  ");
                    try {
                        long adClickTime = new Date().getTime();
                        TtdApplication.getApplication().logAds(adUnitId, 3, 1, 2, adClickTime, mapIndex2, 0, adStartTime);
                        TtdApplication.getApplication().updateFirebaseEvent("interstitial_closure","interstitial_closure","插页广告-点击关闭按钮",IndexFragment.class.getName(),1,"插页广告-点击关闭按钮");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    try {
                        Logger.logTagged(TAG, "==Preloading== 为视频播放返回自己，预加载插页   ");
                        TtdApplication.getApplication().preloadingInterstitialAd();
                    } catch (Throwable e) {
                    }
                    try {
                        finishActivity(0);
                    } catch (Throwable e) {
                    }
                }


                @Override
                public void fetchAdSuccess(String adUnitId, boolean isNewLoad, boolean ifLoadBetter, @NonNull String cpm) {
                    //应用回调->广告填充成功
                    updateLoadingDialog(false, null);
                    Logger.logTagged(TAG, "  InterstitialAd  fetchAdSuccess 拉取成功  " + adUnitId + " isNewLoad " + isNewLoad);
                    onInterstitialFetched(adUnitId,isNewLoad,cpm,mActivity,interstitialLoading);
                    interstitialLoading = false;
                    try {
                        long adFillTime = new Date().getTime(); //广告填充时间，当拉取成功后，则记录一下
                        TtdApplication.getApplication().logAds(adUnitId, 1, 1, 2, adFillTime, cpm, adFillTime - time, adStartTime);

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    TtdApplication.getApplication().updateFirebaseEvent("interstitial_req_success","interstitial_req_success","插页广告填充成功",IndexFragment.class.getName(),1,"插页广告填充成功");
                }

                @Override
                public void fetchAdError(String adUnitId, String adError, boolean ifLoadBetter, String mapIndex2) {
                    //应用回调->广告填充失败

                    interstitialLoading = false;
                    Logger.logTagged(TAG, "  InterstitialAd  fetchAdError 拉取失败  " + adUnitId);
                    updateLoadingDialog(false, null);
                    interstitialRequesting = false;
                    try {
                        long adFailTime = new Date().getTime(); //广告填充失败时间
                        TtdApplication.getApplication().logAds(adUnitId, 1, 2, 2, adFailTime, mapIndex2, adFailTime - time, adStartTime);
                        TtdApplication.getApplication().updateFirebaseEvent("interstitial_req_fail","interstitial_req_fail","插页广告填充失败",IndexFragment.class.getName(),1,"插页广告填充失败");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }


                }


                @Override
                public void showAdMobError(String adUnitId, String mapIndex2) {
                    //应用回调->广告展示失败
                    interstitialRequesting = false;
                    interstitialLoading = false;
                    interstitialShown = false;
                    Logger.logTagged(TAG, "  InterstitialAd  showAdMobError 展示失败 " + adUnitId);
                    updateLoadingDialog(false, null);
                    try {
                        long adShowTime = new Date().getTime();

                        // The local adShowTime shadows the field, so the field is named through
                        // the outer instance to get the show-attempt time for the latency value.
                        TtdApplication.getApplication().logAds(adUnitId, 2, 2, 2, adShowTime, mapIndex2, adShowTime - SuperVideoPlayerActivity.this.adShowTime, adStartTime);
                        TtdApplication.getApplication().updateFirebaseEvent("interstitial_show_fail","interstitial_show_fail","插页广告展示失败",IndexFragment.class.getName(),1,"插页广告展示失败");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void showAdMobSuccess(String adUnitId, String mapIndex2) {
                    //应用回调->广告展示
                    interstitialLoading = false;
                    // Setting this makes the timeout message skip detaching the listener and
                    // dismissing the loader.
                    interstitialShown = true;
                    updateLoadingDialog(false, null);
                    interstitialRequesting = false;
                    Logger.logTagged(TAG, "  InterstitialAd  showAdMobSuccess 展示成功  " + adUnitId);
                    try {
                        long adShowTime = new Date().getTime();
                        TtdApplication.getApplication().logAds(adUnitId, 2, 1, 2, adShowTime, mapIndex2, adShowTime - SuperVideoPlayerActivity.this.adShowTime, adStartTime);
                        TtdApplication.getApplication().updateFirebaseEvent("interstitial_show_success","interstitial_show_success","插页广告展示成功",IndexFragment.class.getName(),1,"插页广告展示成功");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                }
            });
            // Order 1 requests the L price tier and every other value requests H; the back button
            // passes 2, so it uses H.
            if (order == 1) {
                AdManager.getInstance().getInterstitialAdManager().loadAd(PriceType.L, order, false);
            } else {
                AdManager.getInstance().getInterstitialAdManager().loadAd(PriceType.H, order, false);
            }

        } catch (Throwable e) {
            updateLoadingDialog(false, null);
            interstitialRequesting = false;
            try {
                Logger.logTagged(TAG, "==Preloading== 为视频播放返回自己，预加载插页   ");
                TtdApplication.getApplication().preloadingInterstitialAd();
            } catch (Throwable e2) {
            }
            try {
                finishActivity(0);

            } catch (Throwable e2) {
            }
        }

    }

    /**
     * Sets both channels of jzVideo's media output to full and marks volumeOn only if that call
     * succeeds. In initData it runs before jzVideo.setUp, and any throw is swallowed, leaving
     * volumeOn unchanged.
     */
    private void setVolumeToMax() throws Throwable {
        try {
            jzVideo.mediaInterface.setVolume(1, 1);
            volumeOn = true;
        } catch (Throwable e) {
        }
    }

    /**
     * Joins directory and file name with a slash, e.g. "/dl" and "a.mp4" give "/dl/a.mp4". A
     * positive downloadSuccess shares the file as video; zero or less shares it as audio.
     */
    private void shareVideo(NwVideoInfo videoInfo) {
        String videoUrl = videoInfo.getFilePath() + "/" + videoInfo.getFileName();
        Logger.logDebug("share=== videoUrl" + videoUrl);
        int downloadSuccess = videoInfo.getDownloadSuccess();
        try {
            if (downloadSuccess > 0) {
                ShareManager.getInstance().shareVideo(this, videoUrl, videoInfo.getText());
            } else {
                ShareManager.getInstance().shareAudio(this, videoUrl, videoInfo.getText());
            }
        } catch (Throwable e) {
        }

    }

    @Override
    public void initData(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        mp3Requested = false;
        TtdApplication.getApplication().updateFirebaseEvent("Click_Video_Play","Click_Video_Play","进入播放",IndexFragment.class.getName(),1,"进入播放");
        TtdApplication.getApplication().preloadingInterstitialAd();
        try {
            setVolumeToMax();
        } catch (Throwable e) {
        }
        try {
            videoUrl = getIntent().getStringExtra("url");
            videoName = getIntent().getStringExtra("name");
            videoCover = getIntent().getStringExtra("cover");
            videoInfo = (NwVideoInfo) getIntent().getSerializableExtra("nwVideoInfo");
            playType = getIntent().getIntExtra("type", 1);
            // Registered before playback starts so touch and completion callbacks from jzVideo
            // reach this activity from the first frame.
            jzVideo.setJzvdStdLockScreenListener(this);

            try {
                // Percentages above 25 are remembered as the app's current volume. The stream is
                // then set to the remembered value when it is above 25, otherwise to 20. For
                // example, a reading of 10 with 60 remembered restores 60, while 10 with 10
                // remembered uses 20.
                int volume = TtdApplication.getApplication().getAudioManagerHelper().getVolumePercent();
                if (volume > 25) {
                    TtdApplication.getApplication().setCurrentVolume(volume);
                }
                int currentVolume = TtdApplication.getApplication().getCurrentVolume();
                Logger.logTagged(TAG, "currentVolume " + volume + " currentVolume1 " + currentVolume);
                if (currentVolume > 25) {
                    TtdApplication.getApplication().setStreamVolume(currentVolume);
                } else {
                    TtdApplication.getApplication().setStreamVolume(20);
                }

            } catch (Throwable e) {
            }
            jzVideo.setUp(videoUrl, "");
            // Playback starts right after setUp, before the cover images load, so the poster or
            // spinner can appear while the video is already starting.
            jzVideo.startVideo();
            if (playType > 0) {
                iv_my_center.setVisibility(View.GONE);
                try {
                    // With a local cover name the file at cover path plus name is used; otherwise
                    // the network cover URL is used. FIT_CENTER keeps the whole poster visible.
                    String fileName = videoInfo.getCoverName();
                    jzVideo.posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    if (ObjectUtils.isNotEmpty(fileName)) {
                        File file = new File(videoInfo.getCoverPath(), videoInfo.getCoverName());
                        Glide.with(this).load(file).into(jzVideo.posterImageView);
                    } else {
                        Glide.with(this).load(videoCover).into(jzVideo.posterImageView);
                    }
                } catch (Throwable e) {
                }

            } else {
                if (jzVideo != null) {
                    // For non-positive playType the cover becomes a centre-cropped circle that
                    // spins, and the poster path is not used.
                    iv_my_center.setVisibility(View.VISIBLE); // 设置圆形图标可见
                    File file = null;
                    //判断如果有本地图片，则用本地图片，如果没有则走网络
                    if (ObjectUtils.isNotEmpty(videoInfo.getCoverName())) {
                        try {
                            file = new File(videoInfo.getCoverPath(), videoInfo.getCoverName());
                            Glide.with(this)
                                    .load(file)
                                    .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                                    .into(iv_my_center);
                        } catch (Throwable e) {
                        }

                    } else {
                        Glide.with(this)
                                .load(videoCover)
                                .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                                .into(iv_my_center);
                    }

                    // The endless animation is cleared in onDestroy.
                    RotateAnimation rotateAnim = createSpinAnimation();
                    iv_my_center.startAnimation(rotateAnim);

                }
            }
            rl_toolbar_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.logDebug("interstitialAd 播放返回按钮");

                    //不是会员
                    if (!TtdApplication.getApplication().isEffectiveSubscription()) {
                        Logger.logDebug(TAG + "ins== show open ad ==== ");
                        try {
                            if (ObjectUtils.isNotNull(jzVideo)) {
                                if (ObjectUtils.isNotNull(jzVideo.mediaInterface)) {
                                    jzVideo.mediaInterface.pause();
                                }
                            }
                        } catch (Throwable e) {
                        }
                        if (playType > 0) {
                            if (!interstitialRequesting) {
                                // The timeout message is queued before the request so the activity
                                // closes within 5 s even if the ad never fills or shows.
                                mHandler.sendEmptyMessageDelayed(10, 5000);
                                // Set before loading so a fill arriving for this request is shown
                                // immediately.
                                interstitialLoading = true;
                                loadInterstitialAd(SuperVideoPlayerActivity.this, 100, 0, 2, 2, true, "entrance5", 2, 0);
                            }
                        } else {
                            try {
                                finishActivity(0);
                            } catch (Throwable e) {
                            }
                        }
                    } else {
                        try {
                            finishActivity(0);
                        } catch (Throwable e) {
                        }
                    }
                }
            });
        } catch (Throwable e) {
        }
        // All tool-button listeners are attached only when videoInfo was passed; without it the
        // buttons stay inert.
        if (ObjectUtils.isNotNull(videoInfo)) {
            // A positive downloadSuccess marks a finished video download, which allows MP3
            // extraction; otherwise the button is hidden.
            if (videoInfo.getDownloadSuccess() > 0) {
                iv_get_mp3.setVisibility(View.VISIBLE);
            } else {
                iv_get_mp3.setVisibility(View.GONE);
            }
            // Album sync is offered only above API level 29 and only for completed video
            // downloads; the click handler checks the same level again.
            if (Build.VERSION.SDK_INT > 29) {
                if (videoInfo.getDownloadSuccess() > 0) {
                    tv_sync_album.setVisibility(View.VISIBLE);
                } else {
                    tv_sync_album.setVisibility(View.GONE);
                }
            } else {
                tv_sync_album.setVisibility(View.GONE);
            }
            iv_copy_link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        TtdApplication.getApplication().updateFirebaseEvent("Click_History_More_CopyALL","Click_History_More_CopyALL","历史“更多”-复制链接+描述按钮",VideoHistoryAdapter.class.getName(),1,"历史“更多”-复制链接+描述按钮");

                        try {
                            // Copies the entry's source URL, not its local path; a failed copy is
                            // swallowed, but the success toast still shows.
                            AppComponentHolder.getInstance().copyToClipboard(videoInfo.getUrl(), SuperVideoPlayerActivity.this);
                        } catch (Throwable e) {
                        }
                        ToastIos.getInstance().show(R.drawable.success_icon, getResources().getString(R.string.copy_data_success));
                    } catch (Throwable e) {
                    }
                }
            });
            iv_share_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        TtdApplication.getApplication().updateFirebaseEvent("Click_History_More_Share","Click_History_More_Share","历史'更多'-分享视频",VideoHistoryAdapter.class.getName(),1,"历史'更多'-分享视频");
                        shareVideo(videoInfo);
                    } catch (Throwable e) {
                    }

                }
            });
            // Tapping the circular cover toggles the player controls and keeps them from
            // auto-hiding, the same steps as toggleVideoControls.
            iv_my_center.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ObjectUtils.isNotNull(jzVideo)) {
                        jzVideo.onClickUiToggle();
                    }
                    if (ObjectUtils.isNotNull(jzVideo)) {
                        jzVideo.cancelDismissControlViewTimer();
                    }
                }
            });

            iv_open_tt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Opens the source URL in the web navigator only when videoInfo and a
                        // non-empty URL exist, passing the entry text along with it.
                        if (ObjectUtils.isNotNull(videoInfo) && ObjectUtils.isNotEmpty(videoInfo.getUrl())) {
                            String url = videoInfo.getUrl();
                            ActivityNavigator.getInstance().openWebUrl(SuperVideoPlayerActivity.this, url, videoInfo.getText());
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });

            tv_open_as.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        TtdApplication.getApplication().updateFirebaseEvent("Click_History_More_Open","Click_History_More_Open","历史“更多”-打开下载路径按钮",VideoHistoryAdapter.class.getName(),1,"历史“更多”-打开下载路径按钮");
                        // Same downloadSuccess rule as sharing: a positive value opens the
                        // download folder as video, otherwise as audio.
                        if (videoInfo.getDownloadSuccess() > 0) {
                            try {
                                FileUtils.openVideo(SuperVideoPlayerActivity.this, videoInfo.getFilePath());
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                FileUtils.openAudio(SuperVideoPlayerActivity.this, videoInfo.getFilePath());
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Throwable e) {
                    }
                }
            });


            tv_detail_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        TtdApplication.getApplication().updateFirebaseEvent("Click_History_More_Detail","Click_History_More_Detail","历史“更多”-详情按钮",VideoHistoryAdapter.class.getName(),1,"历史“更多”-详情按钮");
                        try {
                            showDetailDialog(SuperVideoPlayerActivity.this, videoInfo);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    } catch (Throwable e) {
                    }
                }
            });

            tv_sync_album.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Build.VERSION.SDK_INT > 29) {
                        try {
                            // Syncs two things independently: the cover image at cover path plus
                            // name, and the media file record with its download time. A failure in
                            // one does not stop the other or the toast.
                            String filePath = videoInfo.getCoverPath() + "/" + videoInfo.getCoverName();
                            //同步封面图片到相册
                            FileUtils.saveImageFromPathAsync(SuperVideoPlayerActivity.this, filePath);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        try {
                            String audioPath = videoInfo.getFilePath() + "/" + videoInfo.getFileName();
                            FileUtils.recordDownloadAsync(SuperVideoPlayerActivity.this, audioPath, videoInfo.getDownloadTime());
                        } catch (Throwable e) {
                        }
                        ToastIos.getInstance().show(R.drawable.success_icon, getString(R.string.synchronous_gallery_str));
                    }

                }
            });
            iv_get_mp3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switches tabs with SwitchTabEvent(0, 5), posts the entry for MP3 extraction
                    // and finishes, so whoever receives the event handles the extraction after
                    // this screen closes.
                    mp3Requested = true;
                    EventBus.getDefault().post(new SwitchTabEvent(0, 5));
                    EventBus.getDefault().post(new GetMp3Event(videoInfo));
                    TtdApplication.getApplication().updateFirebaseEvent("extract_mp3","extract_mp3","提取mp3",ParsedLinkAdapter.class.getName(),1,"提取mp3");
                    finishActivity(0);
                }
            });
            iv_volume_switch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Both branches negate the flag, so every tap flips volumeOn; the player
                        // output then goes to 1 or 0 on both channels to match.
                        volumeOn = volumeOn ? !volumeOn : !volumeOn;
                        jzVideo.mediaInterface.setVolume(volumeOn ? 1 : 0, volumeOn ? 1 : 0);
                        updateVolumeIcon();
                    } catch (Throwable e) {
                    }
                }
            });


        }
        try {
            // Controls are shown on entry, and message 12 hides them 1.5 s later.
            showFunctionsDelayed(true);
        } catch (Throwable e) {
        }
        mHandler.sendEmptyMessageDelayed(12, 1500);
    }

    /**
     * Uses the current volumeOn value, so it must run after the flag and the player volume change.
     */
    private void updateVolumeIcon() {
        if (volumeOn) {
            iv_volume_switch.setImageDrawable(getResources().getDrawable(R.mipmap.ic_volume_switch));
        } else {
            iv_volume_switch.setImageDrawable(getResources().getDrawable(R.mipmap.ic_volume_switch_off));
        }
    }

    /**
     * Reuses one dialog across calls and refills it from bean each time, so the fields and the
     * copy listener always reflect the latest entry. Duration is shown as download time plus "s",
     * e.g. 12 becomes "12s". It shows only if the activity is not finishing and the dialog is not
     * already visible.
     */
    public void showDetailDialog(Context mContext, NwVideoInfo bean) throws Throwable {
        if (ObjectUtils.isNull(videoDetailDialog)) {
            videoDetailDialog = new VideoDetailInfoDialog(mContext);
        }

        videoDetailDialog.setFrom(bean.getPlatform());
        videoDetailDialog.setFileTitle(bean.getFileName());
        videoDetailDialog.setDuration(String.valueOf(bean.getDownloadTime()) + "s");

        videoDetailDialog.setFileSize(FileUtils.formatFileSize(bean.getFileSize()));
        videoDetailDialog.setFilePath(bean.getFilePath());
        videoDetailDialog.setCopyUrlClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoDetailDialog.dismiss();
                try {
                    // Unlike the toolbar copy button, this copies the local file path.
                    AppComponentHolder.getInstance().copyToClipboard(bean.getFilePath(), SuperVideoPlayerActivity.this);
                } catch (Throwable e) {
                }
                ToastIos.getInstance().show(R.drawable.success_icon, mContext.getResources().getString(R.string.copy_data_success));
            }
        });
        if (isActivityAlive() && !videoDetailDialog.isShowing()) {
            videoDetailDialog.show();
        }

    }

    @Override
    public void finishActivity(int flag) {
        TtdApplication.getApplication().setPlayNum(1);
        try {
            int volume = TtdApplication.getApplication().getAudioManagerHelper().getVolumePercent();
            if (volume > 25) {
                TtdApplication.getApplication().setCurrentVolume(volume);
            }

        } catch (Throwable e) {
        }

        try {
            if (ObjectUtils.isNotNull(jzVideo)) {
                jzVideo.cancelDismissControlViewTimer();
            }
        } catch (Throwable e) {
        }
        try {
            TtdApplication.getApplication().setStreamVolume(1);
        } catch (Throwable e) {
        }
        try {
            if (flag != 1) {
                EventBus.getDefault().post(new EvaluationAppEvent());
            }
            EventBus.getDefault().post(new UpdateNativeEvent(1));
            this.finish();
        } catch (Throwable e) {
            try {
                this.finish();
            } catch (Throwable ex) {
            }
        }

    }

    /**
     * Skips the update when the activity is finishing. Otherwise it posts showFunctions to a
     * handler created on the calling thread, so the visibility change runs on a later turn of that
     * thread's loop rather than inside the current callback.
     */
    public void showFunctionsDelayed(boolean location) throws Throwable {
        if (!isFinishing()) {
            try {
                SuperVideoPlayerActivity activity = this;
                new Handler().post(() -> {
                    activity.showFunctions(location);
                });
            } catch (Throwable e) {
            }
        }

    }

    @Override
    public void goneFunction(boolean location) {
        Logger.logTagged(TAG, "隐藏功能按钮 goneFunction");

    }

    /**
     * The ad is shown only when isShowInterstitialAd is true, which is the interstitialLoading
     * value at fill time. A fill arriving after the back request was abandoned is only logged and
     * stays cached in the manager.
     */
    public void onInterstitialFetched(String adUnitId, boolean isNewLoad, String currency, Activity mActivity, boolean isShowInterstitialAd) {
        if (isShowInterstitialAd) {
            try {
                adShowTime = new Date().getTime();
                TtdApplication.getApplication().logAds(adUnitId, 10, 0, 2, adShowTime, currency, 0, adStartTime);
                TtdApplication.getApplication().updateFirebaseEvent("interstitial_try_show","interstitial_try_show","插页广告用户尝试展示",IndexFragment.class.getName(),1,"插页广告用户尝试展示");
            } catch (Throwable e) {
                e.printStackTrace();
            }

            try {
                showInterstitialAd(mActivity);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            interstitialLoading = false;
        } else {
            Logger.logTagged(TAG, "  InterstitialAd  fetchAdSuccess 拉取成功  " + adUnitId + " isNewLoad " + isNewLoad + " isShowInterstitialAd " + isShowInterstitialAd);
        }
    }

    /**
     * Delegates to the shared manager when it exists; the outcome arrives through the listener's
     * showAdMobSuccess or showAdMobError.
     */
    public void showInterstitialAd(Activity mActivity) throws Throwable {
        //播放插页广告
        AppInterstitialAdManager imgIm = AdManager.getInstance().getInterstitialAdManager();
        if (ObjectUtils.isNotNull(imgIm)) {
            imgIm.showInterstitial(mActivity);
        }
        interstitialLoading = false;
    }

    /**
     * The message is applied only when the dialog is first created; a later call with different
     * text keeps the old text.
     */
    public void showLoadingDialogWithMessage(String msg) {
        try {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(SuperVideoPlayerActivity.this);
                loadingDialog.setLoadingText(msg);
            }
            // The key listener returns true for BACK, so the loader cannot be dismissed with the
            // back key while an ad is loading.
            loadingDialog.setOnKeyListener((dialog, keyCode, event) -> {
                return keyCode == KeyEvent.KEYCODE_BACK;
            });
            if (isActivityAlive()) {
                loadingDialog.show();
            }
        } catch (Throwable e) {
        }
    }

    public void showLoadingDialog() {
        try {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(SuperVideoPlayerActivity.this);
            }
            loadingDialog.setOnKeyListener((dialog, keyCode, event) -> {
                return keyCode == KeyEvent.KEYCODE_BACK;
            });
            if (isActivityAlive()) {
                loadingDialog.show();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * A null listener dismisses the loader. A non-null one installs a countdown callback, and
     * canCountDown decides whether the dialog dismisses itself when the countdown ends. Nothing
     * happens unless the dialog exists and is showing.
     */
    public void updateLoadingDialog(boolean canCountDown, LoadingDialog.CountdownFinishListener listener) {

        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                if (listener != null) {
                    loadingDialog.setCallback(listener);
                    loadingDialog.setDismissOnFinish(canCountDown);
                } else {
                    loadingDialog.dismiss();
                }
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void setupActivityComponent(@NonNull @org.jetbrains.annotations.NotNull AppComponent appComponent) {

    }

    @Override
    public int initView(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        // Keeps the screen awake during playback and returns the player layout resource to the
        // base activity.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setStatusBarColor(this, R.color.black, R.color.black);
        return R.layout.activity_super_video_player;
    }

    public boolean isActivityAlive() {
        return !isFinishing();
    }

    @Override
    public void onBackPressed() {
        try {
            // When the player consumes the back press, such as leaving fullscreen, the activity
            // stays open.
            if (Jzvd.backPress()) {
                return;
            }
        } catch (Throwable e) {
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending 5 s ad timeout so it cannot finish an already destroyed activity.
        mHandler.removeMessages(10);
        try {
            if (ObjectUtils.isNotNull(iv_my_center)) {
                iv_my_center.clearAnimation();
            }
            try {
                // Releases every player instance so decoding stops when the screen goes away.
                Jzvd.releaseAllVideos();
            } catch (Throwable e) {

            }
            setStatusBarColor(this, R.color.black, R.color.black);
        } catch (Throwable e) {
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // IronSource's SDK expects the host activity's pause and resume to be forwarded to it.
            IronSource.onPause(this);
        } catch (Throwable e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            IronSource.onResume(this);

        } catch (Throwable e) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key only reveals the tool views; returning true marks the key as handled here,
        // so leaving is done through the toolbar back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                showFunctionsDelayed(true);
            } catch (Throwable e) {
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTouchActionUp(boolean location) {
        Logger.logTagged(TAG, "触摸播放器");
        try {
            showFunctionsDelayed(location);
        } catch (Throwable e) {
        }

    }

    @Override
    public void playComplete(int type) {
        Logger.logTagged(TAG, "播放完毕 state " + type);
        // Replays the video 500 ms after completion through message 11.
        mHandler.sendEmptyMessageDelayed(11, 500);
    }
}
