package com.pelnotor.downloader.mvp.v.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.coremedia.iso.boxes.Container;
import com.pelnotor.downloader.R;
import com.pelnotor.downloader.app.TtdApplication;
import com.pelnotor.downloader.managers.ActivityNavigator;
import com.pelnotor.downloader.managers.ShareManager;
import com.pelnotor.downloader.mvp.model.componet.DaggerHomeComponent;
import com.pelnotor.downloader.mvp.m.entity.AccessRestrictedEvent;
import com.pelnotor.downloader.mvp.m.entity.AnalyzedLink;
import com.pelnotor.downloader.mvp.m.entity.AppConfigInfo;
import com.pelnotor.downloader.mvp.m.entity.AppProEvent;
import com.pelnotor.downloader.mvp.m.entity.AppUpdateInfo;
import com.pelnotor.downloader.mvp.m.entity.AutoCheckLinkEvent;
import com.pelnotor.downloader.mvp.m.entity.DialogMsgInfo;
import com.pelnotor.downloader.mvp.m.entity.DownloadVideoEvent;
import com.pelnotor.downloader.mvp.m.entity.GetMp3Event;
import com.pelnotor.downloader.mvp.m.entity.NewNwVideoInfo;
import com.pelnotor.downloader.mvp.m.entity.NwVideoInfo;
import com.pelnotor.downloader.mvp.m.entity.NwVideoWorksEvent;
import com.pelnotor.downloader.mvp.m.entity.ShareLink;
import com.pelnotor.downloader.mvp.m.entity.ShowAnalysisResult;
import com.pelnotor.downloader.mvp.m.entity.SwitchMoreWallet;
import com.pelnotor.downloader.mvp.m.entity.TabEvent;
import com.pelnotor.downloader.mvp.m.entity.UpdateVipInfoEvent;
import com.pelnotor.downloader.mvp.m.entity.VideoDownloadEvent;
import com.pelnotor.downloader.mvp.m.entity.VideoDownloadFileInfo;
import com.pelnotor.downloader.mvp.m.entity.autoParsingLinkEvent;
import com.pelnotor.downloader.mvp.presenter.HomePresenter;
import com.pelnotor.downloader.mvp.v.activity.AaccessForbiddenAppActivity;
import com.pelnotor.downloader.mvp.view.dialog.CommonMessageDialog;
import com.pelnotor.downloader.mvp.view.dialog.DownloadVideoDialog;
import com.pelnotor.downloader.mvp.view.dialog.LoadingDialog;
import com.pelnotor.downloader.mvp.view.dialog.VideoDownloadingDialog;
import com.pelnotor.downloader.mvp.v.view.ToastIos;
import com.pelnotor.downloader.tools.AppUpdateHelper;
import com.pelnotor.downloader.tools.AppUtils;
import com.pelnotor.downloader.tools.DeviceUtils;
import com.pelnotor.downloader.tools.FileUtils;
import com.pelnotor.downloader.tools.Logger;
import com.pelnotor.downloader.tools.Md5Util;
import com.pelnotor.downloader.tools.MediaDownloader;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.orm.SugarRecord;
import com.elmelio.library.ads.admob.config.AdType;
import com.elmelio.library.ads.admob.config.PriceType;
import com.elmelio.library.ads.admob.manager.AdManager;
import com.elmelio.library.ads.admob.manager.AppAdNativeAdManager;
import com.elmelio.library.ads.admob.manager.AppInterstitialAdManager;
import com.ttvideodownload.jess.arms.base.BaseFragment;
import com.ttvideodownload.jess.arms.di.component.AppComponent;
import com.ttvideodownload.jess.arms.mvp.MvpHelper;
import com.ttvideodownload.jess.arms.utils.ObjectUtils;
import com.ttvideodownload.jess.arms.utils.ViewUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import contract.HomeContract;
import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * Acts as the presenter's view. The presenter is injected in setupFragmentComponent and calls back
 * into onCheckPassed, showDialogMsg, onParseSuccess, onParseFailed, onParseError, onRequestFailed
 * and onOverFrequencyError, each of which must leave isChecking false, or the paste and download
 * buttons stay blocked.
 */
public class IndexFragment extends BaseFragment<HomePresenter> implements HomeContract.HomeContractView {

    /**
     * The link input. parseLink and onPasteClick copy its trimmed text into videoLink before any
     * check, and clearLink(true) empties it after each finished parse or download.
     */
    @BindView(R.id.et_video_link)
    EditText etTtVideoLink;
    @BindView(R.id.iv_clean_link)
    ImageView iv_clean_link;
    @BindView(R.id.tv_paste)
    TextView tvPaste;
    @BindView(R.id.tv_video_download)
    TextView tvVideoDownload;
    /**
     * Audio download button. showCoverError and downloadVideoFile hide it, and it is shown again
     * by showNewVideoInfo, showDownloadButtons and the download-failure message.
     */
    @BindView(R.id.tv_mp3_download)
    TextView mp3Download;
    @BindView(R.id.tv_download)
    TextView tvDownload;

    @BindView(R.id.tv_share_video_link)
    TextView tvShareVideoLink;
    /**
     * Area shown only for a NwVideoWorksEvent with code 600; most parse paths and the toolbar back
     * arrow hide it again.
     */
    @BindView(R.id.ll_webView)
    LinearLayout ll_webView;
    @BindView(R.id.ll_video_info)
    LinearLayout ll_video_info;
    /**
     * Play icon whose visibility doubles as state: the ll_video_info click handler plays the file
     * when it is visible and otherwise treats the tap as a retry.
     */
    @BindView(R.id.iv_video_player)
    ImageView iv_video_player;
    @BindView(R.id.ll_btn)
    LinearLayout ll_btn;

    @BindView(R.id.tv_text)
    TextView tv_text;
    @BindView(R.id.iv_cover)
    ImageView iv_cover;


    @BindView(R.id.rl_toolbar)
    RelativeLayout rl_toolbar;
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    @BindView(R.id.ll_video_download)
    LinearLayout llVideoDownload;

    @BindView(R.id.tv_video_Play)
    TextView tv_video_Play;


    @BindView(R.id.pv_downloading)
    ProgressBar pvDownloading;

    @BindView(R.id.tv_pb_size)
    TextView tv_pb_size;

    @BindView(R.id.tv_video_downloaded_flg)
    TextView tv_video_downloaded_flg;

    /**
     * Retry icon. A download starts from the ll_video_info click only when this icon is visible,
     * so it marks the failed state set by showDownloadFailed and message 6667.
     */
    @BindView(R.id.iv_retry_download)
    ImageView iv_retry_download;

    @BindView(R.id.ll_links)
    LinearLayout ll_links;

    /**
     * Main action button. It parses the link while isParsed is false and downloads once a parse
     * has succeeded.
     */
    @BindView(R.id.rl_tv_download)
    RelativeLayout rl_tv_download;

    @BindView(R.id.tv_share_Tips_str)
    TextView tv_share_Tips_str;

    /**
     * Shown when a parse succeeds and hidden again when a download starts, succeeds, is blocked
     * behind the paid layer, or an interstitial is shown.
     */
    @BindView(R.id.tv_show_ads)
    TextView tv_show_ads;


    @BindView(R.id.ll_tv_pb)
    LinearLayout ll_tv_pb;
    /**
     * The link being worked on, read from the input box. parseUrl, reportParse, onParseFailed and
     * lastParsedLink all take it from here, and clearLink resets it to an empty string.
     */
    String videoLink;
    /**
     * Set true by the ShareLink handler when a non-empty link arrives and reset to false in
     * onResume.
     */
    boolean isSharedLink;

    /**
     * Filled by showNewVideoInfo from the latest parse result; videoDownloadUrl is also sent with
     * failure reports and opened by the browser fallback of the download-failure dialog.
     */
    String videoUrl;
    String videoDownloadUrl = "";
    String coverUrl;
    String backupVideoUrl = "";

    String linkRegex = "(http.*://[^\\s]*)";
    int clickCount = 0;
    /**
     * Passed as the showType argument of loadInterstitialAd on both download paths.
     */
    private int adShowType = 2;
    /**
     * True while the IP check or a parse request is in flight. It keeps linkHandler messages 2 and
     * 6 and the main button from starting a second parse, and it stays true through the retry
     * branch of onParseFailed so retries are not interrupted.
     */
    boolean isChecking;
    /**
     * True only after onParseSuccess. The main download button downloads only when this is set;
     * otherwise it parses.
     */
    boolean isParsed;
    /**
     * Last known storage-permission result. A permission request answers later through the
     * XXPermissions callback, so checkStoragePermission returns false on the first call that asks
     * and the user has to tap again after granting.
     */
    boolean hasStoragePermission;

    /**
     * sourceType of the most recent parse result, written by onParseSuccess and onParseFailed.
     */
    int taskCode;
    /**
     * Default link from the remote config, put into the input box by initData; forced automatic
     * parses skip any input that this link ends with.
     */
    private String defaultCheckLink = "";
    /**
     * Passed into the download as isShowLinkAnalysisResult. The download's onError reads it to
     * choose between a plain failure (6667) and one automatic retry (6669).
     */
    boolean showAnalysisResult = true;

    @BindView(R.id.fl_df_ad_load_flag)
    FrameLayout fl_df_ad_load_flag;

    @BindView(R.id.fl_ads)
    FrameLayout fl_ads;


    @BindView(R.id.fl_ad_banner)
    FrameLayout adContainerView;

    /**
     * videoType and audioType are the two values of mediaType, which each download button sets
     * before starting; message 6666 and the share button read it to treat the file as video or
     * audio.
     */
    int videoType = 1;
    int audioType = 2;
    int mediaType;
    /**
     * Stored from AutoCheckLinkEvent and only written to the log.
     */
    int eventFromType = 0;
    boolean isRewarded = false;
    LoadingDialog loadingDialog;
    VideoDownloadingDialog downloadingDialog;
    /**
     * videoLink at the moment a parse result arrived. After a download it finds the earlier
     * NwVideoInfo row to delete, and on failure it becomes the url of the AnalyzedLink record.
     */
    private String lastParsedLink;
    /**
     * 1 sends the paste and main buttons to the access-forbidden activity instead of parsing; read
     * once from the config in initData.
     */
    Integer isIpBan = 0;
    /**
     * Holds at most one entry, under the key "videoLink", with the last link whose parse result
     * was counted. isNewLink compares against it, and a tab switch clears it.
     */
    private HashMap<String, String> linkRecords = new HashMap<>();


    /**
     * Reset to false at the start of each downloadVideoFile and read by checkRectAdShown to decide
     * between showing the play state now or after a delay.
     */
    private boolean isRectAdShown;

    /**
     * True only between an interstitial's showAdMobSuccess and its close. Messages 10 and 6666
     * cancel the loading dialog and ad listener only while it is false, so a visible ad is not
     * torn down.
     */
    private boolean isInterstitialShown = false;


    private boolean stateFlag;
    private boolean adFlag;
    private boolean viewFlag;

    /**
     * Single timer instance; startCountDown cancels the previous one before replacing it, so only
     * one refresh is pending at a time.
     */
    CountDownTimer countDownTimer;

    /**
     * Delay before the native ad refresh after switching to this tab; 1 gives startTimer(1000),
     * whose onFinish posts message 8.
     */
    private long refreshDelaySeconds = 1L;
    /**
     * False while the refresh timer runs, so repeated tab switches within that second do not
     * restart it.
     */
    private boolean isCountDownFinished = true;
    /**
     * Set true just before an interstitial is requested for a download so that the fetch callback
     * shows the ad; every listener callback sets it back to false.
     */
    private boolean isShowInterstitialAd = false;

    /**
     * Timestamps reset at each interstitial load. Callbacks log now minus these as fetch and show
     * latency, e.g. a fill 1200 ms after the request logs 1200.
     */
    long interstitialReqTime = new Date().getTime();   //加载插页，上一次加载的时间
    long interstitialShowTime = new Date().getTime();   //展示插页   展示失败，展示成功
    long nativeShowTime = new Date().getTime();
    /**
     * Per-load counters reset in loadNativeAd. A callback logs latency and sends analytics only
     * when its counter is 1, so later fills or shows of the same load log 0 latency.
     */
    int nativeFetchSuccessCount = 0;   //原生加载成功次数
    int nativeFetchFailCount = 0;   //原生加载失败次数
    int nativeShowSuccessCount = 0;   //原生展示成功次数
    int nativeShowFailCount = 0;   //原生展示失败次数
    long nativeReqTime = new Date().getTime();
    /**
     * Number of retries made for the current link. parseLink resets it to 0, onParseFailed raises
     * it while retries remain, and it is sent to parseUrl as sourceType.
     */
    private int parseRetryCount = 0;
    DownloadVideoDialog downloadVideoDialog;
    /**
     * One dialog instance reused by the frequency, request-failure, parse-failure and
     * IP-restriction dialogs; each call resets its texts and listeners before showing it.
     */
    CommonMessageDialog messageDialog;
    /**
     * Message 2 starts a parse directly, 3 forces the final parse-failure path, and 6 runs an
     * automatic parse for shared or auto-checked links, posted 500 ms after the link lands on the
     * clipboard.
     */
    private Handler linkHandler = new Handler() {
        @Override
        public void dispatchMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 2:
                    if (!isChecking) {
                        try {
                            // Set before the request so a second message 2 or 6 arriving before
                            // the answer is ignored.
                            isChecking = true;
                            mPresenter.parseUrl(getActivity(), videoLink, parseRetryCount);
                        } catch (Throwable e) {
                        }
                    }
                    break;
                case 3:
                    // sourceType 5 is not the retrying type 8, so onParseFailed takes its final
                    // branch and shows the failure dialog.
                    onParseFailed(5, false, 9999, "明天再试");
                    break;
                case 6:
                    if (!isChecking) {
                        // Message 6 parses with isCountDown and isForce true: the request is sent,
                        // but an input still holding the configured default link is skipped.
                        TtdApplication.getApplication().updateFirebaseEvent("auto_click_link", "auto_click_link",
                                "自动解析视频链接", IndexFragment.class.getName(), 1, "自动解析视频链接");
                        try {
                            parseLink(true, true);
                        } catch (Throwable e) {
                        }
                    } else {
                        ToastIos.getInstance().show(getString(R.string.checking_url_str));
                    }

                    break;

            }
        }

    };

    Handler downloadHandler = new Handler() {
        // Switches to the play state only while downloadingDialog is still on screen, so a
        // dismissed dialog is not reopened in the wrong state.
        private void showReadyIfDialogShowing() {
            Dialog dialog = downloadingDialog;
            if (dialog != null && dialog.isShowing()) {
                try {
                    showDownloadReady();
                } catch (Throwable throwable) {
                }
            }
        }

        // 矩形广告未展示成功时，延时后再切换为可播放状态
        private void checkRectAdShown() {
            // Runs 4 s after an audio extraction. If the rectangle ad was shown, the play state
            // appears at once; otherwise showReadyIfDialogShowing runs after a delay.
            Dialog dialog = downloadingDialog;
            if (dialog != null && dialog.isShowing()) {
                Logger.logTagged(IndexFragment.this.TAG, "视频-矩形广告是否展示成功 " + isRectAdShown);
                if (isRectAdShown) {
                    try {
                        showDownloadReady();
                    } catch (Throwable throwable) {
                    }
                } else {
                    // delay starts at 6000 ms and becomes 6000000 ms when getParseAuthority()
                    // returns without throwing; a throw keeps 6000.
                    int delay = 6000;
                    try {
                        TtdApplication.getApplication().getParseAuthority();
                        delay = 6000000;
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    new Handler().postDelayed(() -> showReadyIfDialogShowing(), delay);
                }
            }
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Read once per message; messages 6666 and 6667 use it to split analytics between
            // subscribers and free users.
            boolean effectiveSubscription = TtdApplication.getApplication().isEffectiveSubscription();
            switch (msg.what) {
                case 8:
                    try {
                        // Message 8 comes from the refresh timer's onFinish and refreshes the home
                        // native ad.
                        Logger.logTagged(IndexFragment.this.TAG, "延时刷新原生广告,标签切换" + refreshDelaySeconds + "秒后刷新 clode entrance7");
                        AdManager.getInstance().upDAteNativeAd("entrance7", true, 2, 1);
                    } catch (Throwable throwable) {
                    }
                    break;
                case 10:
                    // Message 10 is posted 5 s after a download starts an interstitial load. If no
                    // ad has appeared by then, the listener is dropped and the loading dialog
                    // hidden so the user is not left waiting.
                    if (!isInterstitialShown) {
                        AdManager.getInstance().getInterstitialAdManager().setmIsPreloading(true);
                        try {
                            AdManager.getInstance().getInterstitialAdManager().setInterstitialAdListener(null);
                        } catch (Throwable throwable) {
                        }
                        hideLoading();
                    }
                    break;
                case 17:
                    // Message 17 comes from autoParsingLinkEvent and runs a forced, visible parse.
                    try {
                        parseLink(true, true);
                    } catch (Throwable throwable) {
                    }
                    break;
                // Message 6665 is the download start: the bar opens at 2% so the user sees
                // movement before the first progress callback.
                case 6665:
                    TtdApplication.getApplication().updateFirebaseEvent("Click_Index_Download_Start", "Click_Index_Download_Start",
                            "开始下载无水印视频", IndexFragment.class.getName(), 1, "开始下载无水印视频");
                    if (TtdApplication.getApplication().isEffectiveSubscription()) {
                        TtdApplication.getApplication().updateFirebaseEvent("Click_Index_Download_Start_Pro", "download_success_code",
                                "订阅用户开始下载", IndexFragment.class.getName(), 1, "订阅用户开始下载");
                    } else {
                        TtdApplication.getApplication().updateFirebaseEvent("Click_Index_Download_Start_Free", "download_success_code",
                                "免费开始下载", IndexFragment.class.getName(), 1, "免费开始下载");
                    }
                    try {
                        if (ObjectUtils.isNotNull(pvDownloading)) {
                            pvDownloading.setVisibility(View.VISIBLE);
                        }
                        pvDownloading.setProgress(2);
                        tv_pb_size.setText("2%");
                        tv_pb_size.setVisibility(View.VISIBLE);
                        iv_video_player.setVisibility(View.GONE);
                        tv_video_downloaded_flg.setVisibility(View.GONE);
                        iv_retry_download.setVisibility(View.GONE);
                    } catch (Throwable throwable) {
                    }
                    break;
                case 6666:
                    TtdApplication.getApplication().updateFirebaseEvent("Click_Index_Download_Success", "download_success_code",
                            "无水印视频下载成功", IndexFragment.class.getName(), 1, "无水印视频下载成功");
                    if (effectiveSubscription) {
                        TtdApplication.getApplication().updateFirebaseEvent("Click_Index_Download_Success_Pro", "download_success_code",
                                "付费用户无水印视频下载成功", IndexFragment.class.getName(), 1, "付费用户无水印视频下载成功");
                    } else {
                        TtdApplication.getApplication().updateFirebaseEvent("Click_Index_Download_Success_Free", "download_success_code",
                                "免费用户无水印视频下载成功", IndexFragment.class.getName(), 1, "免费用户无水印视频下载成功");
                    }
                    // Free users who have not unlocked fast download for the day also log a
                    // reward-spend event.
                    if (!TtdApplication.getApplication().isEffectiveSubscription()
                            && !TtdApplication.getApplication().issFastDownloadVideoForDay()) {
                        Logger.logDebug("t3== issFastDownloadVideoForDay ");
                        TtdApplication.getApplication().updateFirebaseEvent("spend_reward_item", "spend_reward_item",
                                "用户消费奖励", IndexFragment.class.getName(), 1, "用户消费奖励");
                    }
                    try {
                        // Audio download: the video was downloaded first, and its sound track is
                        // now pulled out of filePath/fileName into an .mp3 in the same directory.
                        if (mediaType == audioType) {
                            if (ObjectUtils.isNotNull(TtdApplication.getApplication().nwVideoInfo)) {
                                // The labeled block lets each failure jump past the delayed
                                // checkRectAdShown call with break extractAudio.
                                extractAudio:
                                {
                                    // 从已下载的视频中提取音轨保存为 mp3
                                    String filePath = TtdApplication.getApplication().nwVideoInfo.getFilePath();
                                    String fileName = TtdApplication.getApplication().nwVideoInfo.getFileName();
                                    List<Track> audioTracks = new LinkedList<>();
                                    try {
                                        // "soun" is the MP4 handler type of audio tracks; video
                                        // and other tracks are skipped.
                                        for (Track track : MovieCreator.build(filePath + "/" + fileName).getTracks()) {
                                            if (track.getHandler().equals("soun")) {
                                                audioTracks.add(track);
                                            }
                                        }
                                        if (audioTracks.isEmpty()) {
                                            showDownloadFailed();
                                            break extractAudio;
                                        }
                                        Movie movie = new Movie();
                                        // AppendTrack joins all audio tracks in file order into
                                        // one track, so a file with two sound tracks gives one
                                        // longer track.
                                        movie.addTrack(new AppendTrack(audioTracks.toArray(new Track[audioTracks.size()])));
                                        // DefaultMp4Builder writes an MP4 container; only the file
                                        // name carries the .mp3 extension. A video with no sound
                                        // track shows the failed state instead.
                                        Container container = new DefaultMp4Builder().build(movie);
                                        try {
                                            // Named platform_md5(source url).mp3. The same source
                                            // link always gives the same name, so extracting it
                                            // again writes to that file again.
                                            String audioName = TtdApplication.getApplication().nwVideoInfo.getPlatform() + "_"
                                                    + Md5Util.md5(TtdApplication.getApplication().nwVideoInfo.getUrl()) + ".mp3";
                                            FileChannel channel = new RandomAccessFile(filePath + "/" + audioName, "rw").getChannel();
                                            try {
                                                container.writeContainer(channel);
                                            } finally {
                                                // The channel is closed in finally so the file
                                                // handle is released even when writing fails.
                                                channel.close();
                                            }
                                            Log.e(IndexFragment.this.TAG, "separate: 音频提取成功 " + filePath + "/" + audioName);
                                            // saveMp3Info stores a separate record for the audio
                                            // and makes it the current nwVideoInfo, so play and
                                            // share then use the .mp3.
                                            saveMp3Info(filePath, audioName, TtdApplication.getApplication().nwVideoInfo);
                                        } catch (Exception exception) {
                                            showDownloadFailed();
                                            break extractAudio;
                                        }
                                    } catch (Throwable throwable) {
                                        showDownloadFailed();
                                        break extractAudio;
                                    }
                                    try {
                                        new Handler().postDelayed(() -> checkRectAdShown(), 4000L);
                                    } catch (Throwable throwable) {
                                        if (ObjectUtils.isNotNull(downloadingDialog)) {
                                            downloadingDialog.dismiss();
                                        }
                                    }
                                }
                            }
                        } else {
                            // Video download: the first stored row for the same link is deleted
                            // before the current record is saved, so downloading a link again
                            // replaces its entry instead of adding a second one.
                            if (ObjectUtils.isNotEmpty(lastParsedLink)) {
                                try {
                                    List<NwVideoInfo> nwVideoInfos = SugarRecord.find(NwVideoInfo.class, "url = ?", lastParsedLink.trim());
                                    if (ObjectUtils.isNotEmptyList(nwVideoInfos)) {
                                        SugarRecord.delete(nwVideoInfos.get(0));
                                        Logger.logDebug("wdd== NwVideoInfo del_video ");
                                    }
                                } catch (Throwable throwable) {
                                }
                            }
                            try {
                                if (ObjectUtils.isNotNull(TtdApplication.getApplication().nwVideoInfo)) {
                                    TtdApplication.getApplication().nwVideoInfo.save();
                                    Logger.logDebug("download=== Save data Sql  ");
                                }
                            } catch (Throwable throwable) {
                            }
                            // showDownloadButtons also clears the input and clipboard, so the
                            // finished link is not parsed again by accident.
                            showDownloadButtons();
                        }
                    } catch (Throwable throwable) {
                    }
                    // Counts the download and turns off the day's fast-download flag, so a later
                    // free download by the same user goes through the reward path again.
                    TtdApplication.getApplication().setDownloadedNum(1);
                    TtdApplication.getApplication().updateIsFastDownloadVideoForDay(false);
                    try {
                        tv_show_ads.setVisibility(View.GONE);
                    } catch (Throwable throwable) {
                    }
                    try {
                        pvDownloading.setProgress(100);
                        tv_pb_size.setText("100%");
                    } catch (Throwable throwable) {
                    }
                    try {
                        if (ObjectUtils.isNotNull(pvDownloading)) {
                            pvDownloading.setVisibility(View.GONE);
                        }
                        tv_pb_size.setVisibility(View.GONE);
                        iv_video_player.setVisibility(View.VISIBLE);
                        tv_video_downloaded_flg.setVisibility(View.VISIBLE);
                        iv_retry_download.setVisibility(View.GONE);
                    } catch (Throwable throwable) {
                    }
                    try {
                        // If no interstitial is on screen, the pending ad is dropped and the
                        // loading dialog closed, since the download it was covering has finished.
                        if (!isInterstitialShown) {
                            AdManager.getInstance().getInterstitialAdManager().setmIsPreloading(true);
                            try {
                                AdManager.getInstance().getInterstitialAdManager().setInterstitialAdListener(null);
                            } catch (Throwable throwable) {
                            }
                            updateLoadingDialog(false, null);
                        }
                    } catch (Throwable throwable) {
                    }
                    try {
                        // Once there are at least two history entries, the history-list native ad
                        // ("entrance9") is loaded if its manager is missing or holds no ads.
                        List<NwVideoInfo> nwVideoInfoList = TtdApplication.getApplication().getNwVideoInfoList();
                        if (ObjectUtils.isNotEmptyList(nwVideoInfoList) && nwVideoInfoList.size() >= 2) {
                            AppAdNativeAdManager nativeAdManager = AdManager.getInstance().getNativeAdManagerByKek("entrance9");
                            if (ObjectUtils.isNotNull(nativeAdManager)) {
                                if (ObjectUtils.isEmptyList(nativeAdManager.getNativeAdList())) {
                                    Logger.logError("wdd === 历史视频列表原生广告未拉取成功，重新拉取");
                                    TtdApplication.getApplication().preloadingNativeAd("entrance9",
                                            TtdApplication.getApplication().nativeAdVideoList, mContext, 3);
                                }
                            } else {
                                Logger.logError("wdd === 历史视频列表原生广告未拉取成功，首次拉取");
                                TtdApplication.getApplication().preloadingNativeAd("entrance9",
                                        TtdApplication.getApplication().nativeAdVideoList, mContext, 3);
                            }
                        }
                    } catch (Throwable throwable) {
                    }
                    break;
                // Message 6667 is a final download failure; msg.obj carries the downloader's error
                // text.
                case 6667: {
                    String error;
                    try {
                        error = (String) msg.obj;
                        Logger.logDebug("download=== DOWNLOAD_FAIL_CODE  error   " + getString(R.string.video_download_fail));
                        tvVideoDownload.setVisibility(View.VISIBLE);
                        mp3Download.setVisibility(View.VISIBLE);
                        TtdApplication.getApplication().updateFirebaseEvent("Click_Index_DownloadFail", "Click_Index_DownloadFail",
                                "无水印视频下载失败", IndexFragment.class.getName(), 1, "无水印视频下载失败 error " + error);
                        // Same views as showDownloadFailed: the bar stays, the percentage hides
                        // and the retry icon appears.
                        pvDownloading.setVisibility(View.VISIBLE);
                        tv_pb_size.setVisibility(View.GONE);
                        iv_video_player.setVisibility(View.GONE);
                        tv_video_downloaded_flg.setVisibility(View.GONE);
                        iv_retry_download.setVisibility(View.VISIBLE);
                        if (effectiveSubscription) {
                            TtdApplication.getApplication().updateFirebaseEvent("Click_Index_DownloadFail_Pro", "download_success_code",
                                    "订阅用户下载失败", IndexFragment.class.getName(), 1, "订阅用户下载失败");
                        } else {
                            TtdApplication.getApplication().updateFirebaseEvent("Click_Index_DownloadFail_Free", "download_success_code",
                                    "免费用户失败", IndexFragment.class.getName(), 1, "免费用户失败");
                        }
                    } catch (Throwable throwable) {
                        // error is assigned only inside the try; breaking out here when the view
                        // updates throw keeps the later uses of error to runs where it was set.
                        break;
                    }
                    try {
                        hideLoading();
                        // Sends device info plus the error text together with videoDownloadUrl to
                        // the presenter.
                        reportException(error, videoDownloadUrl);
                    } catch (Throwable throwable) {
                    }
                    try {
                        if (ObjectUtils.isNotEmpty(lastParsedLink)) {
                            List<NwVideoInfo> nwVideoInfos = SugarRecord.find(NwVideoInfo.class, "url = ?", lastParsedLink.trim());
                            if (ObjectUtils.isNotEmptyList(nwVideoInfos)) {
                                SugarRecord.delete(nwVideoInfos.get(0));
                                Logger.logDebug("wdd== NwVideoInfo del_video ");
                            }
                        }
                    } catch (Throwable throwable) {
                    }
                    // Saves the record that onError marked with downloadSuccess 2, after deleting
                    // the first earlier row for lastParsedLink.
                    try {
                        if (ObjectUtils.isNotNull(TtdApplication.getApplication().nwVideoInfo)) {
                            TtdApplication.getApplication().nwVideoInfo.save();
                            Logger.logDebug("download=== Save data Sql  ");
                        }
                    } catch (Throwable throwable) {
                    }
                    try {
                        // Clears the input and clipboard after a failure so the failed link is not
                        // picked up again from the clipboard.
                        clearLink(true);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    break;
                }
                case 6668:
                    try {
                        // The bar shows the downloader's percent minus 2, and only above 2%, so it
                        // never falls below the 2% set at start: 50 shows 48%, while 3 gives 1 and
                        // leaves the bar at 2%.
                        int progress = TtdApplication.getApplication().videoDownloadFileInfo.getDownloadingPb() - 2;
                        if (progress > 2) {
                            pvDownloading.setProgress(progress);
                            tv_pb_size.setText(progress + "%");
                        }
                        // Reposts the progress on EventBus with code 6668 so other subscribers can
                        // follow the download.
                        DownloadVideoEvent event = new DownloadVideoEvent();
                        event.setCode(6668);
                        EventBus.getDefault().post(event);
                    } catch (Throwable throwable) {
                    }
                    break;
                // Message 6669 is a first failure with automatic retry on. autoDownload(true,
                // true, true) sets showAnalysisResult true, so if the retry also fails onError
                // sends 6667 and no third attempt follows.
                case 6669:
                    showDownloadReadyDelayed();
                    autoDownload(true, true, true);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Also empties the clipboard, because readClipboardLink prefers clipboard text to the input
     * and would otherwise restore the same link.
     */
    private void clearLink(boolean isDelete) throws Throwable {
        AppUtils.clearClipboard(getActivity());
        videoLink = "";
        if (isDelete) {
            etTtVideoLink.setText("");
        }

    }


    /**
     * Creates the timer without starting it; startTimer starts it. onFinish marks the countdown
     * done and posts message 8 to refresh the native ad.
     */
    private void startCountDown(long millisTime) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        countDownTimer = new CountDownTimer(millisTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                Logger.logDebug("t3== SplashActivity countDownTimer  seconds onFinish:  倒计时结束");
                isCountDownFinished = true;
                downloadHandler.sendEmptyMessageDelayed(8, 1);
            }
        };


    }


    public static IndexFragment newInstance() {
        return new IndexFragment();
    }


    /**
     * Runs the same clipboard, empty, format and in-progress checks as parseLink but sends no
     * request; it only resets the result area when isCountDown is false.
     */
    private void onPasteClick(boolean isCountDown) throws Throwable {
        TtdApplication.getApplication().updateFirebaseEvent("Click_Index_Paset", "Click_Index_Paset",
                "点击复制链接按钮", IndexFragment.class.getName(), 1, "点击复制链接按钮");
        // true means the clipboard held an invalid link or could not be read, and the link has
        // already been handled.
        if (readClipboardLink(isCountDown)) {
            return;
        }
        if(ObjectUtils.isNotNull(etTtVideoLink) && ObjectUtils.isNotNull(etTtVideoLink.getText())){
            videoLink = etTtVideoLink.getText().toString().trim();
        }
        if (ObjectUtils.isEmpty(videoLink)) {
            if (isCountDown) {
                ToastIos.getInstance().show(getString(R.string.url_null_str));
            }
            return;
        } else {
            // Rejects text that fails the configured link pattern or contains "http" more than
            // once, such as two links pasted together.
            if (!isValidLink(videoLink) || AppUtils.countOccurrences(videoLink, "http") > 1) {
                TtdApplication.getApplication().updateFirebaseEvent("Check_Link_Format_Fail", "Check_Link_Format_Fail",
                        "链接格式错误 ", IndexFragment.class.getName(), 1, "链接格式错误 " + videoLink);
                ToastIos.getInstance().show(getString(R.string.Invalid_link_str));
                AppUtils.clearClipboard(getActivity());
                return;
            }
            // No new parse while a download runs; the clipboard is cleared so the link is not
            // retried on its own.
            if (TtdApplication.getApplication().isDownloading) {
                ToastIos.getInstance().show(getString(R.string.video_downloading_str));
                AppUtils.clearClipboard(getActivity());
            } else {
                if (!isCountDown) {

                    if (!isChecking) {
                        resetPasteButton();
                    }
                    if (ObjectUtils.isNotNull(ll_webView)) {
                        ll_webView.setVisibility(View.GONE);
                    }
                    try {
                        showCoverError();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }

                }
            }
        }
    }

    /**
     * Schedules isClickPlayer to reset after 1 s, then opens the player on filePath/fileName of
     * the current record with its text, cover and download status.
     */
    private void playVideo() throws Throwable {
        delayPlayReset();
        if (ObjectUtils.isNotNull(TtdApplication.getApplication().nwVideoInfo)) {
            try {
                AdManager.getInstance().getInterstitialAdManager().setInterstitialAdListener(null);
            } catch (Throwable throwable) {

            }
            try {
                TtdApplication.getApplication().updateFirebaseEvent("Click_Index_Play", "Click_Index_Play",
                        "历史播放按钮", IndexFragment.class.getName(),
                        1, "首页播放按钮");
                ActivityNavigator.getInstance().openVideoPlayer(getActivity(),
                        TtdApplication.getApplication().nwVideoInfo.getFilePath() + "/" + TtdApplication.getApplication().nwVideoInfo.getFileName(),
                        TtdApplication.getApplication().nwVideoInfo.getText(),
                        TtdApplication.getApplication().nwVideoInfo.getCover(),
                        TtdApplication.getApplication().nwVideoInfo.getDownloadSuccess(),
                        TtdApplication.getApplication().nwVideoInfo
                );

            } catch (Throwable throwable) {
                throwable.printStackTrace();

            }
        }
    }

    /**
     * loadingLayout is hidden on its own; adLayout is hidden only together with a non-null
     * containerLayout, whose views are removed.
     */
    private void hideAdViews(ViewGroup adLayout, ViewGroup loadingLayout, ViewGroup containerLayout) {
        if (ObjectUtils.isNotNull(loadingLayout)) {
            loadingLayout.setVisibility(View.GONE);
        }
        if (ObjectUtils.isNotNull(containerLayout)) {
            containerLayout.removeAllViews();
            containerLayout.setVisibility(View.GONE);
            adLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Replaces any running timer, starts the new one and marks the countdown unfinished until
     * onFinish.
     */
    private void startTimer(long expireTime) {
        startCountDown(expireTime);
        if (ObjectUtils.isNotNull(countDownTimer)) {
            countDownTimer.start();
            isCountDownFinished = false;
        }
        Logger.logDebug("t3== SplashActivity countDownTimer  开始倒计时");
    }

    private void resetPasteButton() {
        tvPaste.setText(R.string.check_url_str);
    }

    /**
     * Copies the last parse result into the download fields and onto the current nwVideoInfo. Its
     * url becomes the submitted link (oldUrl), which the download buttons later pass to
     * isVideoDownloaded. nwVideoInfo and the parse result's VideoInfo must be non-null, or this
     * throws and callers swallow it.
     */
    private void showNewVideoInfo() throws Throwable {
        if (ObjectUtils.isNotNull(TtdApplication.getApplication().newNwVideoInfo)) {
            // Set true here, so a later first download failure goes straight to 6667 unless
            // autoDownload passes false through downloadVideo.
            showAnalysisResult = true;
            tvVideoDownload.setVisibility(View.VISIBLE);
            mp3Download.setVisibility(View.VISIBLE);
            ll_btn.setVisibility(View.GONE);
            videoUrl = TtdApplication.getApplication().newNwVideoInfo.getUrl();
            NewNwVideoInfo.VideoInfo videoInfo = TtdApplication.getApplication().newNwVideoInfo.getVideoInfo();
            coverUrl = videoInfo.getCover();
            videoDownloadUrl = videoInfo.getUrl();
            try {
                tv_text.setText(TtdApplication.getApplication().newNwVideoInfo.getText());
            } catch (Throwable throwable) {

            }
            backupVideoUrl = videoInfo.getBackupVideoUrl();
            // The cover is drawn only in onResourceReady; the image view is left as it is until
            // then.
            Glide.with(getContext()).load(coverUrl).error(R.mipmap.x_module_common_ic_load_ing).fallback(R.mipmap.x_module_common_ic_load_ing).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource,
                                            @Nullable Transition<? super Drawable> transition) {
                    try {
                        iv_cover.setImageDrawable(resource);
                    } catch (Throwable throwable) {
                    }
                }
            });


            TtdApplication.getApplication().nwVideoInfo.setText(TtdApplication.getApplication().newNwVideoInfo.getText());
            TtdApplication.getApplication().nwVideoInfo.setCover(coverUrl);
            TtdApplication.getApplication().nwVideoInfo.setUrl(TtdApplication.getApplication().newNwVideoInfo.getOldUrl());
            TtdApplication.getApplication().nwVideoInfo.setWmVideoUrl(videoDownloadUrl);
            TtdApplication.getApplication().nwVideoInfo.setPlatform(TtdApplication.getApplication().newNwVideoInfo.getPlatform());
        }
    }


    /**
     * isCountDown true means a visible parse that sends a request and shows toasts; false only
     * validates the link and resets the result area. isForce true marks an automatic parse that
     * skips the configured default link.
     */
    private void parseLink(boolean isCountDown, boolean isForce) throws Throwable {
        // A new parse always starts with zero retries; onParseFailed counts up from here.
        parseRetryCount = 0;
        try {
            tv_show_ads.setVisibility(View.GONE);
        } catch (Throwable throwable) {
        }
        // A clipboard link, when present and valid, is copied into the input first, so the input
        // read below already holds it.
        if (readClipboardLink(isCountDown)) {
            return;
        }
        if(ObjectUtils.isNotNull(etTtVideoLink) && ObjectUtils.isNotNull(etTtVideoLink.getText())){
            videoLink = etTtVideoLink.getText().toString().trim();
        }
        if (ObjectUtils.isEmpty(videoLink)) {
            if (isCountDown) {
                ToastIos.getInstance().show(getString(R.string.url_null_str));
            }
        } else {
            if (!isValidLink(videoLink) || AppUtils.countOccurrences(videoLink, "http") > 1) {
                TtdApplication.getApplication().updateFirebaseEvent("Check_Link_Format_Fail", "Check_Link_Format_Fail",
                        "链接格式错误 ", IndexFragment.class.getName(), 1, "链接格式错误 " + videoLink);

                ToastIos.getInstance().show(getString(R.string.Invalid_link_str));
                AppUtils.clearClipboard(getActivity());
                return;
            }
            // A running download blocks parsing; the clipboard is cleared so this link does not
            // come back on the next paste.
            if (TtdApplication.getApplication().isDownloading) {
                ToastIos.getInstance().show(getString(R.string.video_downloading_str));
                AppUtils.clearClipboard(getActivity());

            } else {
                try {
                    if (isForce) {
                        if (ObjectUtils.isNotEmpty(etTtVideoLink.getText().toString().trim())) {
                            if (ObjectUtils.isNotEmpty(defaultCheckLink)) {
                                if (defaultCheckLink.trim().endsWith(etTtVideoLink.getText().toString().trim())) {
                                    // 输入框中仍是默认链接时不自动解析
                                    return;
                                }
                            }

                        }
                    }
                } catch (Throwable throwable) {

                }

                // Visible parse path. The daily IP check runs first, and the presenter answers
                // with onCheckPassed, which starts the real parse, or with showDialogMsg.
                // With isCountDown false no request is sent; only the result area is reset.
                if (isCountDown) {
                    // Marks that the coming result should be shown, clears the rewarded-ad flag,
                    // and sets isChecking before the IP request so a second tap is blocked until
                    // the presenter answers.
                    TtdApplication.getApplication().isShowLinkAnalysisResult = true;
                    TtdApplication.getApplication().isAppShowRewardedAd = false;
                    TtdApplication.getApplication().updateFirebaseEvent("check_DailyIpLimit_ipRestricted_start",
                            "check_DailyIpLimit_ipRestricted_start", "触发ip验证", IndexFragment.class.getName(), 1, "触发ip验证");
                    isChecking = true;
                    tvPaste.setText(R.string.checking_url_str);
                    mPresenter.checkDailyIpLimit2(getActivity(), videoLink);
                } else {

                    if (!isChecking) {
                        resetPasteButton();
                    }
                    if (ObjectUtils.isNotNull(ll_webView)) {
                        ll_webView.setVisibility(View.GONE);
                    }
                    showCoverError();
                }
            }
        }
    }

    /**
     * Puts the screen into the checking state: isChecking true and isParsed false until
     * onParseSuccess or onParseFailed. Callers pass the retry count as sourceType.
     */
    private void startLinkAnalysis(String url, int sourceType) {
        // Sets the application's rewarded flag at the start of each parse request.
        TtdApplication.getApplication().isRewarded = true;

        isChecking = true;
        isParsed = false;
        if (ObjectUtils.isNotNull(ll_webView)) {
            ll_webView.setVisibility(View.GONE);
        }

        try {
            if (ObjectUtils.isNotNull(pvDownloading)) {
                pvDownloading.setVisibility(View.GONE);
                pvDownloading.setProgress(2);
            }
            tv_pb_size.setText("2%");
            tv_pb_size.setVisibility(View.GONE);
            iv_video_player.setVisibility(View.GONE);
            tv_video_downloaded_flg.setVisibility(View.GONE);
            iv_retry_download.setVisibility(View.GONE);

        } catch (Throwable throwable) {

        }

        TtdApplication.getApplication().updateFirebaseEvent("CheckLink_Event", "startCheckingVideoLink",
                "发起一次解析事件", IndexFragment.class.getName(), 1, "发起一次解析事件");
        if (TtdApplication.getApplication().isEffectiveSubscription()) {
            TtdApplication.getApplication().updateFirebaseEvent("CheckLink_EventPro", "startCheckingVideoLink",
                    "付费用户发起一次解析事件", IndexFragment.class.getName(), 1, "付费用户发起一次解析事件");
        } else {
            TtdApplication.getApplication().updateFirebaseEvent("CheckLink_EventFree", "startCheckingVideoLink",
                    "免费用户发起一次解析事件", IndexFragment.class.getName(), 1, "免费用户发起一次解析事件");
        }
        // Counts the user-level parse event once per link, using the single entry kept in
        // linkRecords.
        if (isNewLink(url)) {
            TtdApplication.getApplication().updateFirebaseEvent("CheckLink_Event_User", "startCheckingVideoLink",
                    "链接的解析，同一个链接算一次", IndexFragment.class.getName(), 1, "链接的解析，同一个链接算一次");
        }

        // 解析请求失败时再试一次
        try {
            mPresenter.parseUrl(getActivity(), url, sourceType);
        } catch (Throwable throwable) {
            try {
                mPresenter.parseUrl(getActivity(), url, sourceType);
            } catch (Throwable throwable1) {
                throwable1.printStackTrace();
            }

        }


        // Re-set after the request because showCoverError below does not touch the paste button,
        // which keeps showing the checking text until a result arrives.
        tvPaste.setText(R.string.checking_url_str);

        try {
            if (ObjectUtils.isNotNull(ll_webView)) {
                ll_webView.setVisibility(View.GONE);
            }
            showCoverError();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    /**
     * @param isShowLinkAnalysisResult 赋给 showAnalysisResult，决定下载失败后是否自动重试
     * @param isDownloadVideo          未使用
     */
    private void downloadVideo(boolean isShowLinkAnalysisResult, boolean isDownloadVideo) throws Throwable {
        // showAnalysisResult is later passed to downloadVideoFile, whose onError uses it to decide
        // on the one automatic retry.
        showAnalysisResult = isShowLinkAnalysisResult;
        // Without permission nothing is downloaded; when a request dialog was just shown this
        // returns false and the user must tap again after granting.
        if (checkStoragePermission()) {
            // Subscribers download the cover and the video directly, with no dialog or
            // interstitial.
            if (TtdApplication.getApplication().isEffectiveSubscription()) {
                Logger.logDebug("t3==   isEffectiveSubscription  true  免费下载");
                try {
                    if (ObjectUtils.isNotEmpty(coverUrl)) {
                        downloadCover(coverUrl, showAnalysisResult);
                    }
                    if (ObjectUtils.isNotEmpty(videoDownloadUrl)) {
                        downloadVideoFile(backupVideoUrl, videoDownloadUrl, showAnalysisResult);
                    }

                } catch (Throwable throwable) {
                }

            } else {
                // Free users go on only when isNewDownloadVideo() allows; otherwise
                // AppProEvent(true) is posted and the retry icon is shown without downloading.
                if (TtdApplication.getApplication().isNewDownloadVideo()) {
                    // The confirmation dialog comes first when enabled; without it the
                    // interstitial is requested and the download starts in the same step.
                    if (TtdApplication.getApplication().isDownloadVideoDialogShow()) {
                        showDownloadDialog();
                    } else {

                        if (!TtdApplication.getApplication().isEffectiveSubscription()) {
                            // Message 10 in 5 s closes the loading dialog if the interstitial has
                            // not appeared by then.
                            downloadHandler.sendEmptyMessageDelayed(10, 5000);
                            isShowInterstitialAd = true;
                            loadInterstitialAd(getActivity(), 100, 0, 2, adShowType, true, "entrance4", 2, 0);
                        }
                        downloadMedia(showAnalysisResult);
                    }
                } else {
                    TtdApplication.getApplication().updateFirebaseEvent("Screen_View_Layer_Pay_From_Downlaod",
                            "Screen_View_Layer_Pay_From_Downlaod",
                            "从解析链接进入付费层", IndexFragment.class.getName(), 1, "从解析链接进入付费层");
                    try {
                        tv_show_ads.setVisibility(View.GONE);
                    } catch (Throwable throwable) {
                    }
                    EventBus.getDefault().post(new AppProEvent(true));

                    try {
                        if (ObjectUtils.isNotNull(pvDownloading)) {
                            pvDownloading.setVisibility(View.VISIBLE);
                        }
                        tv_pb_size.setVisibility(View.GONE);
                        iv_video_player.setVisibility(View.GONE);
                        tv_video_downloaded_flg.setVisibility(View.GONE);
                        iv_retry_download.setVisibility(View.VISIBLE);

                    } catch (Throwable throwable) {
                    }
                }
            }
        } else {
            Logger.logDebug("t3== externalStorage  读写权限失败");
        }
    }


    /**
     * Reuses one dialog and replaces its listeners on each call. Left downloads (with an
     * interstitial for free users), right posts AppProEvent(false), close only dismisses.
     */
    public void showDownloadDialog() throws Throwable {
        if (ObjectUtils.isNull(downloadVideoDialog)) {
            downloadVideoDialog = new DownloadVideoDialog(getActivity());
        }
        downloadVideoDialog.setCloseVisible(true).setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    downloadVideoDialog.dismiss();
                    TtdApplication.getApplication().updateFirebaseEvent("show_download_download", "show_download_download", "下载视频提示框,下载按钮", IndexFragment.class.getName(), 1, "下载视频提示框,下载按钮");
                    if (!TtdApplication.getApplication().isEffectiveSubscription()) {
                        downloadHandler.sendEmptyMessageDelayed(10, 5000);
                        isShowInterstitialAd = true;
                        loadInterstitialAd(getActivity(), 100, 0, 2, adShowType, true, "entrance4", 2, 0);
                    }
                    downloadMedia(showAnalysisResult);

                } catch (Throwable throwable) {
                }
            }
        }).setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloadVideoDialog.dismiss();
                        TtdApplication.getApplication().updateFirebaseEvent("show_download_vip", "show_download_vip", "下载视频提示框,订阅按钮", IndexFragment.class.getName(), 1, "下载视频提示框,订阅按钮");
                        EventBus.getDefault().post(new AppProEvent(false));
                    }
                }).setCloseClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            downloadVideoDialog.dismiss();
                            TtdApplication.getApplication().updateFirebaseEvent("show_download_Cancel", "show_download_Cancel", "下载视频提示框，关闭按钮", IndexFragment.class.getName(), 1, "下载视频提示框，关闭按钮");
                        } catch (Throwable throwable) {
                        }
                    }
                }).setCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        Log.d(TAG, "今天是否不再提示下载提示框" + isChecked);
                        // The checkbox means "do not show again": ticked stores show=false,
                        // unticked stores show=true.
                        TtdApplication.getApplication().updateDownloadVideoDialogShow(!isChecked);

                        TtdApplication.getApplication().updateDownloadVideoDialogShowCheckBox(isChecked);

                    }
                });
        downloadVideoDialog.setCanceledOnTouchOutside(true);

        if (isActivityAlive()) {
            if (!downloadVideoDialog.isShowing()) {
                TtdApplication.getApplication().updateFirebaseEvent("show_download_video", "show_download_video", "下下载视频提示框",
                        IndexFragment.class.getName(), 1, "下载视频提示框");
                // Each show starts with the box ticked and stores the show flag as the inverse of
                // the stored box state. Unless the user unticks it, the next download skips the
                // dialog and goes straight to interstitial and download.
                downloadVideoDialog.setCheckBoxChecked(true);
                TtdApplication.getApplication().updateDownloadVideoDialogShowCheckBox(true);
                downloadVideoDialog.show();

                try {
                    boolean isDownloadVideoDialogShowCheckBox = TtdApplication.getApplication().isDownloadVideoDialogShowCheckBox();
                    TtdApplication.getApplication().updateDownloadVideoDialogShow(!isDownloadVideoDialogShowCheckBox);
                } catch (Throwable throwable) {
                }
            }
        }
    }


    /**
     * The cover is fetched only when coverUrl is non-empty; the video is always attempted, and
     * downloadVideoFile itself shows a toast when its URL is empty.
     */
    private void downloadMedia(boolean isShowLinkAnalysisResult) {
        if (ObjectUtils.isNotEmpty(coverUrl)) {
            downloadCover(coverUrl, isShowLinkAnalysisResult);
        }
        try {
            downloadVideoFile(backupVideoUrl, videoDownloadUrl, isShowLinkAnalysisResult);
        } catch (Throwable throwable) {
        }
    }

    /**
     * Failed state: bar visible, percentage, play icon and downloaded flag hidden, retry icon
     * visible.
     */
    private void showDownloadFailed() throws Throwable {
        pvDownloading.setVisibility(View.VISIBLE);
        tv_pb_size.setVisibility(View.GONE);
        iv_video_player.setVisibility(View.GONE);
        tv_video_downloaded_flg.setVisibility(View.GONE);
        iv_retry_download.setVisibility(View.VISIBLE);
    }

    /**
     * Playable state: only the play icon stays visible; the downloaded flag is hidden here as
     * well.
     */
    private void showDownloadReady() throws Throwable {
        pvDownloading.setVisibility(View.GONE);
        tv_pb_size.setVisibility(View.GONE);
        iv_video_player.setVisibility(View.VISIBLE);
        tv_video_downloaded_flg.setVisibility(View.GONE);
        iv_retry_download.setVisibility(View.GONE);
    }

    private void saveMp3Info(String savePath, String fileName, NwVideoInfo nwVideoInfo) {

        NwVideoInfo nwVideoInfo1 = new NwVideoInfo();

        long fileSize = 0;

        try {
            File file = new File(savePath + "/" + fileName);
            fileSize = FileUtils.getFileSize(file);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        nwVideoInfo1.setDownloadSuccess(0);


        // The first existing row with the same key is deleted before saving, so extracting the
        // same link again keeps one audio record.
        nwVideoInfo1.setUrl(nwVideoInfo.getUrl() + "mp3");

        nwVideoInfo1.setCover(nwVideoInfo.getCover());
        nwVideoInfo1.setCoverName(nwVideoInfo.getCoverName());
        nwVideoInfo1.setCoverPath(nwVideoInfo.getCoverPath());
        nwVideoInfo1.setFilePath(nwVideoInfo.getFilePath());
        nwVideoInfo1.setFileName(fileName);
        nwVideoInfo1.setCreateTime(new Date().getTime());
        nwVideoInfo1.setDownloadTime(nwVideoInfo.getDownloadTime());
        nwVideoInfo1.setFileSize(fileSize);

        nwVideoInfo1.setPlatform(nwVideoInfo.getPlatform());
        nwVideoInfo1.setText(nwVideoInfo.getText());
        nwVideoInfo1.setWmVideoUrl(nwVideoInfo.getWmVideoUrl());
        if (ObjectUtils.isNotEmpty(nwVideoInfo1.getUrl())) {
            try {
                List<NwVideoInfo> wmVideoInfos = SugarRecord.find(NwVideoInfo.class, "url = ?", nwVideoInfo1.getUrl().trim());
                if (ObjectUtils.isNotEmptyList(wmVideoInfos)) {
                    SugarRecord.delete(wmVideoInfos.get(0));
                    Logger.logDebug("wdd== WmVideoInfo delete ");
                }
            } catch (Throwable throwable) {
            }
        }
        try {
            if (ObjectUtils.isNotNull(nwVideoInfo1)) {
                nwVideoInfo1.save();
                Logger.logDebug("download=== Save data Sql  ");
            }
        } catch (Throwable throwable) {
        }
        showDownloadButtons();
        // Swapped in last, so play and share act on the .mp3 from now on.
        TtdApplication.getApplication().nwVideoInfo = nwVideoInfo1;
    }

    /**
     * Returns true when the caller should stop (invalid clipboard link or a read error) and false
     * to go on with the input text. A valid clipboard link is reduced to its first http address,
     * written into the input and cleared from the clipboard; an empty clipboard leaves the input
     * untouched.
     */
    private boolean readClipboardLink(boolean isCountDown) throws Throwable {
        try{
            ViewUtils.hideSoftInput(getActivity(), tvPaste);
            String text = AppUtils.getClipboardText(getActivity());
            if (ObjectUtils.isNotEmpty(text)) {
                if (!isValidLink(text)) {
                    Logger.logDebug("wdd_links " + getString(R.string.Invalid_link_str));
                    TtdApplication.getApplication().updateFirebaseEvent("Check_Link_Format_Fail", "Check_Link_Format_Fail",
                            "链接格式错误", IndexFragment.class.getName(), 1, "链接格式错误 " + text);
                    // The invalid-link toast appears only for visible parses; automatic parses
                    // fail silently but still clear the clipboard.
                    if (isCountDown) {
                        ToastIos.getInstance().show(getString(R.string.Invalid_link_str));
                    }
                    AppUtils.clearClipboard(getActivity());
                    return true;
                }
                // 正则表达式过滤乱码
                String removeScrabbledCode = extractLink(text, linkRegex);
                if (ObjectUtils.isNotEmpty(removeScrabbledCode)) {
                    text = removeScrabbledCode;
                }
                etTtVideoLink.setText(text);
                AppUtils.clearClipboard(getActivity());
            } else {
                if (ObjectUtils.isNotEmpty(videoLink)) {
                    Logger.logDebug("t3== links  剪切板为空，手动输入地址不为空，打点");

                }
            }
            return false;
        } catch (Throwable ex) {
            return true;
        }
    }
    /**
     * Result area in its empty or failed form: tips and both download buttons hidden, failure
     * image as cover.
     */
    private void showCoverError() throws Throwable {
        tv_share_Tips_str.setVisibility(View.GONE);
        tvVideoDownload.setVisibility(View.GONE);
        mp3Download.setVisibility(View.GONE);
        iv_cover.setImageResource(R.mipmap.x_module_common_ic_load_fail);
    }


    //    如果是付费用户，直接显示链接解析结果，如果是非付费用户，必须 isShowLinkAnalysisResult 为 true 才展示
    private void showAnalysisResultIfReady(boolean isShowLinkAnalysisResult) {
        TtdApplication.getApplication().isShowLinkAnalysisResult = isShowLinkAnalysisResult;
        if (TtdApplication.getApplication().isEffectiveSubscription()) {
            try {
                clearLink(true);
                showNewVideoInfo();
            } catch (Throwable throwable) {
            }
        } else {
            if (TtdApplication.getApplication().isShowLinkAnalysisResult) {
                try {
                    clearLink(true);
                    showNewVideoInfo();
                } catch (Throwable throwable) {
                }
            }

        }
    }

    /**
     * Partial grants count as granted. A permanent denial opens the system permission screen; the
     * method returns the value known before any answer arrives.
     */
    public boolean checkStoragePermission() {
        try {
            if (XXPermissions.isGranted(getActivity(), Permission.Group.STORAGE)) {
                hasStoragePermission = true;
            } else {
                XXPermissions.with(getActivity()).permission(Permission.Group.STORAGE).request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            Logger.logDebug("t3== XXPermissions 授权成功");
                            hasStoragePermission = true;
                        } else {
                            hasStoragePermission = true;
                            Logger.logDebug("t3== XXPermissions 获取部分权限成功，但部分权限未正常授予");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            hasStoragePermission = false;
                            Logger.logDebug("t3== XXPermissions 被永久拒绝授权，请手动授予外部存储权限权限");
                            XXPermissions.startPermissionActivity(getActivity(), permissions);
                        } else {
                            Logger.logDebug("t3== XXPermissions 获取外部存储权限失败");
                            hasStoragePermission = false;
                        }
                    }
                });
            }

        } catch (Throwable e) {
        }
        return hasStoragePermission;
    }

    /**
     * Static and empty, so the same instance can be removed before observeForever and repeated
     * initData calls do not stack observers.
     */
    private static final Observer<AccessRestrictedEvent> accessRestrictedObserver = new Observer<AccessRestrictedEvent>() {
        @Override
        public void onChanged(@Nullable AccessRestrictedEvent accessRestrictedEvent) {
        }
    };

    private static void observeAccessRestricted() {
        LiveEventBus.get("google_admob_ad_log_event_code", AccessRestrictedEvent.class).removeObserver(accessRestrictedObserver);
        LiveEventBus.get("google_admob_ad_log_event_code", AccessRestrictedEvent.class).observeForever(accessRestrictedObserver);
    }

    /**
     * Restores the result and progress after the view is rebuilt. Message 6668 is sent for an
     * absolute uptime of 10 ms, which has already passed, so it is handled on the next loop turn.
     */
    private void restoreDownloadState() {
        try {
            showNewVideoInfo();
        } catch (Throwable throwable) {
        }
        if (ObjectUtils.isNotNull(TtdApplication.getApplication().videoDownloadFileInfo)) {
            pvDownloading.setProgress(2);
            downloadHandler.sendEmptyMessageAtTime(6668, 10);

            // A finished download also gets its buttons back and its input cleared.
            if (TtdApplication.getApplication().videoDownloadFileInfo.isDownloaded()) {
                showDownloadButtons();
            }
        }
    }


    /**
     * Shows both download buttons, hides the tips and the parse button row, then clears input and
     * clipboard.
     */
    private void showDownloadButtons() {
        tv_share_Tips_str.setVisibility(View.GONE);
        tvVideoDownload.setVisibility(View.VISIBLE);
        mp3Download.setVisibility(View.VISIBLE);
        ll_btn.setVisibility(View.GONE);
        try {
            clearLink(true);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }


    /**
     * Requests a native ad for adKey into includeLayout and stores the manager under that key, so
     * later lookups such as message 8's refresh find it. showTime becomes the number of ads to
     * load.
     */
    private void loadNativeAd(String adKey, String[] adIds, FrameLayout nativeAdFrameLayout, FrameLayout loading_fl, FrameLayout includeLayout, int showTime) throws Throwable {
        long loadTime = new Date().getTime();
        nativeShowTime = new Date().getTime();
        nativeFetchSuccessCount = 0;
        nativeFetchFailCount = 0;
        nativeShowSuccessCount = 0;
        nativeShowFailCount = 0;
        nativeReqTime = new Date().getTime();

        try {
            TtdApplication.getApplication().logAds(AdType.NATIVE.adType, 9, 0, 1, loadTime, "", 0, nativeReqTime);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        TtdApplication.getApplication().updateFirebaseEvent("banner_req", "banner_req",
                "用户请求原生 ", IndexFragment.class.getName(), 1,
                "用户请求原生");
        AppAdNativeAdManager mNativeAdManager = AdManager.getInstance().getNativeAdManagerByKek(adKey);
        if (ObjectUtils.isNull(mNativeAdManager)) {
            mNativeAdManager = AdManager.getInstance().getNewNativeAdManager();
        }
        // Turns off automatic reloads and preloading for this manager, so the screen controls when
        // the ad refreshes.
        mNativeAdManager.setAutoReUpdate(false);
        mNativeAdManager.setmIsPreloading(false);
        mNativeAdManager.setUpDAteNativeAd(false);

        mNativeAdManager.setLoadAdsNum(showTime);
        // Clearing the listener first ensures callbacks from an earlier load stop updating these
        // views.
        mNativeAdManager.setAppNativeAdListener(null);
        mNativeAdManager.setAppNativeAdListener(new AppAdNativeAdManager.AppNativeAdListener() {
            @Override
            public void fetchAdSuccess(String platform, String ad_req_id, boolean isNewAdLoaded) {
                try {
                    nativeFetchSuccessCount++;
                    if (ObjectUtils.isNotNull(loading_fl)) {
                        loading_fl.setVisibility(View.GONE);
                    }
                    includeLayout.setVisibility(View.VISIBLE);
                    try {
                        long time = new Date().getTime();
                        // Only the first fill of this load logs its latency, e.g. 800 ms after the
                        // request, and starts the show timer; later fills log 0.
                        if (nativeFetchSuccessCount <= 1) {
                            TtdApplication.getApplication().logAds(platform, 1, 1, 1, time,
                                    ad_req_id, time - loadTime, nativeReqTime);

                            TtdApplication.getApplication().updateFirebaseEvent("banner_req_success", "banner_req_success",
                                    "banner填充成功", IndexFragment.class.getName(), 1,
                                    "banner填充成功");
                            try {
                                nativeShowTime = new Date().getTime();
                                TtdApplication.getApplication().logAds(platform, 10, 0, 1, nativeShowTime, ad_req_id, 0, nativeReqTime);
                                TtdApplication.getApplication().updateFirebaseEvent("banner_try_show", "banner_try_show",
                                        "banner用户尝试展示", IndexFragment.class.getName(), 1,
                                        "banner用户尝试展示");
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        } else {
                            TtdApplication.getApplication().logAds(platform, 1, 1, 1, time,
                                    ad_req_id, 0, nativeReqTime);
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }

                } catch (Throwable throwable) {
                }
            }

            @Override
            public void fetchAdError(String platform, String ad_req_id, String errorCode) {
                try {
                    nativeFetchFailCount++;
                    try {
                        long time = new Date().getTime();
                        if (nativeFetchFailCount <= 1) {
                            TtdApplication.getApplication().logAds(platform, 1, 2, 1, time, errorCode, time - loadTime, nativeReqTime);
                            TtdApplication.getApplication().updateFirebaseEvent("banner_req_fail", "banner_req_fail",
                                    "banner填充失败", IndexFragment.class.getName(), 1,
                                    "banner填充失败");

                        } else {
                            TtdApplication.getApplication().logAds(platform, 1, 2, 1, time, errorCode, 0, nativeReqTime);
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                } catch (Throwable throwable) {
                }
            }

            @Override
            public void onPaidEvent(String platform, String ad_req_id, Bundle bundle, String mCurrencyType) {
            }

            @Override
            public void userOnClickAd(String platform, String ad_req_id) {

            }

            @Override
            public void showAdMobError(String platform, String ad_req_id) {
                nativeShowFailCount++;
                try {
                    long time = new Date().getTime();
                    if (nativeShowFailCount <= 1) {

                        TtdApplication.getApplication().logAds(platform, 2, 2, 1, time, ad_req_id, time - nativeShowTime, nativeReqTime);
                        TtdApplication.getApplication().updateFirebaseEvent("banner_show_fail", "banner_show_fail",
                                "banner展示失败", IndexFragment.class.getName(), 1,
                                "banner展示失败");
                    } else {
                        TtdApplication.getApplication().logAds(platform, 2, 2, 1, time, ad_req_id, 0, nativeReqTime);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void showAdMobSuccess(String platform, String ad_req_id) {

                nativeShowSuccessCount++;
                try {
                    long time = new Date().getTime();
                    if (nativeShowSuccessCount <= 1) {
                        TtdApplication.getApplication().logAds(platform, 2, 1, 1, time, ad_req_id, time - nativeShowTime, nativeReqTime);
                        TtdApplication.getApplication().updateFirebaseEvent("banner_show_success", "banner_show_success",
                                "banner展示成功", IndexFragment.class.getName(), 1,
                                "banner展示成功");
                    } else {
                        TtdApplication.getApplication().logAds(platform, 2, 1, 1, time, ad_req_id, 0, nativeReqTime);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void closeAd(String platform, String ad_req_id) {

            }

        });

        // loadAd comes before the manager is stored under adKey, so the map holds a manager that
        // has already started loading.
        mNativeAdManager.loadAd(adIds, 0, includeLayout, getActivity(), PriceType.H, 2);
        AdManager.getInstance().setNativeAdManagerByKek(adKey, mNativeAdManager);
    }

    /**
     * Order matters: config values (default link, IP ban) are read before the listeners that use
     * them, then the previous download state is restored, the native ad requested and the storage
     * permission checked.
     */
    @Override
    public void initData(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        tvPaste.setText(R.string.check_url_str);
        observeAccessRestricted();

        try {
            // Pre-fills the configured default link; parseLink treats an input that ends with it
            // as not worth auto-parsing.
            defaultCheckLink = TtdApplication.getApplication().getParseAuthority().getDefaultCheckLink();
            if(ObjectUtils.isNotEmpty(defaultCheckLink)) {
                etTtVideoLink.setText(defaultCheckLink);
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        try {
            isIpBan = TtdApplication.getApplication().getParseAuthority().getIsIpBan();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // Both branches set the same background, so the box looks the same whether or not it holds
        // text.
        etTtVideoLink.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    if(ObjectUtils.isNotNull(s)){
                        if(ObjectUtils.isNotEmpty(s.toString())){
                            ll_links.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_eidt_b));
                        }else{
                            ll_links.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_eidt_b));
                        }
                    }
                } catch (Throwable throwable) {
                }
            }
        });
        // Tapping a non-empty input clears the clipboard, so a typed link is not overwritten by
        // clipboard text on the next parse.
        etTtVideoLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // 输入框已有内容时清理剪切板
                    if (ObjectUtils.isNotNull(etTtVideoLink) && ObjectUtils.isNotNull(etTtVideoLink.getText())){
                        if (ObjectUtils.isNotEmpty(etTtVideoLink.getText().toString().trim())) {
                            AppUtils.clearClipboard(getActivity());
                        }
                }
                } catch (Throwable throwable) {
                }
            }
        });

        tvVideoDownload.setText(getString(R.string.download_title));
        mp3Download.setText(R.string.mp3_download_title);
        iv_clean_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoLink = "";
                etTtVideoLink.setText("");
            }
        });
        // This button runs a visible parse after the IP-ban and permission checks.
        tvPaste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (1 == isIpBan) {
                        startActivity(new Intent(getActivity(), AaccessForbiddenAppActivity.class));
                    } else {
                        if (!checkStoragePermission()) {
                            return;
                        }
                        try {
                            parseLink(true, false);
                        } catch (Throwable throwable) {
                        }

                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
        // mediaType is set before downloadVideo so message 6666 saves a video record. A link that
        // already has a downloaded record only shows a toast.
        tvVideoDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    NwVideoInfo isDownloadNwVideoInfo = TtdApplication.getApplication().isVideoDownloaded(TtdApplication.getApplication().nwVideoInfo.getUrl());
                    mediaType = videoType;
                    if (ObjectUtils.isNull(isDownloadNwVideoInfo)) {
                        TtdApplication.getApplication().updateFirebaseEvent("Click_Index_Nowatermark", "Click_Index_Nowatermark",
                                "下载无水印视频按钮", IndexFragment.class.getName(), 1, "下载无水印视频按钮");
                        downloadVideo(showAnalysisResult, false);
                    } else {
                        ToastIos.getInstance().show(getString(R.string.video_downloaded_str));
                        isDownloadNwVideoInfo.getText();
                        isDownloadNwVideoInfo.getWmVideoUrl();
                    }
                } catch (Throwable throwable) {
                }
            }
        });
        // Uses the url plus "mp3" key written by saveMp3Info, so an audio file already extracted
        // for this link is not extracted twice.
        mp3Download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    NwVideoInfo isDownloadNwVideoInfo = TtdApplication.getApplication().isVideoDownloaded(TtdApplication.getApplication().nwVideoInfo.getUrl() + "mp3");
                    mediaType = audioType;
                    if (ObjectUtils.isNull(isDownloadNwVideoInfo)) {
                        TtdApplication.getApplication().updateFirebaseEvent("Click_Index_Nowatermark", "Click_Index_Nowatermark",
                                "下载无水印视频按钮", IndexFragment.class.getName(), 1, "下载无水印视频按钮");
                        downloadVideo(showAnalysisResult, false);
                    } else {
                        ToastIos.getInstance().show(getString(R.string.video_downloaded_str));
                        isDownloadNwVideoInfo.getText();
                        isDownloadNwVideoInfo.getWmVideoUrl();
                    }
                } catch (Throwable throwable) {
                }
            }
        });


        // While a parse runs it only shows a toast; after a successful parse it downloads or shows
        // an existing file; before a parse it parses.
        rl_tv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (1 == isIpBan) {
                        startActivity(new Intent(getActivity(), AaccessForbiddenAppActivity.class));
                    } else {
                        if (isChecking) {
                            ToastIos.getInstance().show(getString(R.string.checking_url_str));
                        } else {
                            if (isParsed) {
                                NwVideoInfo isDownloadNwVideoInfo = TtdApplication.getApplication().isVideoDownloaded(TtdApplication.getApplication().nwVideoInfo.getUrl());
                                mediaType = videoType;
                                if (ObjectUtils.isNull(isDownloadNwVideoInfo)) {
                                    if (TtdApplication.getApplication().isDownloading) {
                                        ToastIos.getInstance().show(getString(R.string.video_downloading_str));
                                    } else {

                                        //解析成功，下载
                                        TtdApplication.getApplication().updateFirebaseEvent("Click_Index_Download", "Click_Index_Download",
                                                "点击下载按钮", IndexFragment.class.getName(), 1, "点击下载按钮");
                                        // isAutoDownload false makes the first failure of this
                                        // download retry once automatically through message 6669
                                        // when the config allows it.
                                        autoDownload(true, false, true);
                                    }
                                } else {
                                    // An existing download becomes the current record and the
                                    // screen jumps to the played state without downloading.
                                    try {
                                        ToastIos.getInstance().show(getString(R.string.video_downloaded_str));
                                        TtdApplication.getApplication().nwVideoInfo = isDownloadNwVideoInfo;
                                        TtdApplication.getApplication().nwVideoInfo.setUrl(isDownloadNwVideoInfo.getUrl());
                                        TtdApplication.getApplication().nwVideoInfo.setCover(isDownloadNwVideoInfo.getCover());
                                        TtdApplication.getApplication().nwVideoInfo.setWmVideoUrl(isDownloadNwVideoInfo.getWmVideoUrl());
                                        TtdApplication.getApplication().nwVideoInfo.setCoverName(isDownloadNwVideoInfo.getCoverName());
                                        TtdApplication.getApplication().nwVideoInfo.setCoverPath(isDownloadNwVideoInfo.getCoverPath());
                                        TtdApplication.getApplication().nwVideoInfo.setFileName(isDownloadNwVideoInfo.getFileName());
                                        TtdApplication.getApplication().nwVideoInfo.setFilePath(isDownloadNwVideoInfo.getFilePath());
                                        TtdApplication.getApplication().nwVideoInfo.setDownloadSuccess(1);
                                    } catch (Throwable throwable) {
                                    }
                                    try {
                                        tv_show_ads.setVisibility(View.GONE);
                                    } catch (Throwable throwable) {
                                    }
                                    if (ObjectUtils.isNotNull(pvDownloading)) {
                                        pvDownloading.setVisibility(View.GONE);
                                    }
                                    tv_pb_size.setVisibility(View.GONE);
                                    iv_video_player.setVisibility(View.VISIBLE);
                                    tv_video_downloaded_flg.setVisibility(View.VISIBLE);
                                    iv_retry_download.setVisibility(View.GONE);
                                }
                            } else {
                                if (checkStoragePermission()) {
                                    try {
                                        // Permission is checked a second time before parsing; each
                                        // call may start its own request when permission is
                                        // missing.
                                        if (checkStoragePermission()) {
                                            try {
                                                parseLink(true, false);
                                            } catch (Throwable throwable) {
                                            }

                                        }

                                    } catch (Throwable throwable) {
                                    }
                                }
                            }
                        }
                    }
                } catch (Throwable throwable) {
                }
            }
        });

        /**
         * 视频播放区域的点击事件
         */
        ll_video_info.setOnClickListener(new View.OnClickListener() {
            // Reads both icons' visibility first: a visible play icon plays the file, otherwise a
            // tap downloads only when the retry icon shows.
            @Override
            public void onClick(View v) {
                try {
                    int iv_video_player1 = iv_video_player.getVisibility();
                    int iv_retry_download1 = iv_retry_download.getVisibility();
                    if (iv_video_player1 == View.VISIBLE) {
                        Logger.logTagged(TAG, "播放视频");
                        playVideo();

                    } else {
                        Logger.logTagged(TAG, "重新下载");
                        NwVideoInfo isDownloadNwVideoInfo = TtdApplication.getApplication().isVideoDownloaded(TtdApplication.getApplication().nwVideoInfo.getUrl());
                        mediaType = videoType;
                        if (ObjectUtils.isNull(isDownloadNwVideoInfo)) {
                            if (TtdApplication.getApplication().isDownloading) {
                                ToastIos.getInstance().show(getString(R.string.video_downloading_str));

                            } else {
                                if (iv_retry_download1 == View.VISIBLE) {
                                    //解析成功，下载
                                    TtdApplication.getApplication().updateFirebaseEvent("Click_Index_Download", "Click_Index_Download",
                                            "点击下载按钮", IndexFragment.class.getName(), 1, "点击下载按钮");
                                    autoDownload(true, false, true);
                                }
                            }
                        } else {
                            try {
                                ToastIos.getInstance().show(getString(R.string.video_downloaded_str));
                                TtdApplication.getApplication().nwVideoInfo = isDownloadNwVideoInfo;
                                TtdApplication.getApplication().nwVideoInfo.setUrl(isDownloadNwVideoInfo.getUrl());
                                TtdApplication.getApplication().nwVideoInfo.setCover(isDownloadNwVideoInfo.getCover());
                                TtdApplication.getApplication().nwVideoInfo.setWmVideoUrl(isDownloadNwVideoInfo.getWmVideoUrl());
                                TtdApplication.getApplication().nwVideoInfo.setCoverName(isDownloadNwVideoInfo.getCoverName());
                                TtdApplication.getApplication().nwVideoInfo.setCoverPath(isDownloadNwVideoInfo.getCoverPath());
                                TtdApplication.getApplication().nwVideoInfo.setFileName(isDownloadNwVideoInfo.getFileName());
                                TtdApplication.getApplication().nwVideoInfo.setFilePath(isDownloadNwVideoInfo.getFilePath());
                                TtdApplication.getApplication().nwVideoInfo.setDownloadSuccess(1);
                            } catch (Throwable throwable) {
                            }
                            try {
                                tv_show_ads.setVisibility(View.GONE);
                            } catch (Throwable throwable) {
                            }
                            if (ObjectUtils.isNotNull(pvDownloading)) {
                                pvDownloading.setVisibility(View.GONE);
                            }
                            tv_pb_size.setVisibility(View.GONE);
                            iv_video_player.setVisibility(View.VISIBLE);
                            tv_video_downloaded_flg.setVisibility(View.VISIBLE);
                            iv_retry_download.setVisibility(View.GONE);
                        }
                    }
                } catch (Throwable throwable) {
                }
            }
        });
        /**
         * 分享已下载的视频或音频
         */
        tvShareVideoLink.setOnClickListener(new View.OnClickListener() {
            // Shares the file at filePath/fileName of the current record, as video or audio
            // according to mediaType.
            @Override
            public void onClick(View v) {
                if (ObjectUtils.isNotNull(TtdApplication.getApplication().nwVideoInfo)) {
                    TtdApplication.getApplication().updateFirebaseEvent("Click_Index_Share", "Click_Index_Share",
                            "下载完成分享", IndexFragment.class.getName(), 1, "下载完成分享");
                    if (mediaType == videoType) {
                        try {
                            String videoUrl = TtdApplication.getApplication().nwVideoInfo.getFilePath() + "/" + TtdApplication.getApplication().nwVideoInfo.getFileName();
                            Logger.logDebug("share=== videoUrl" + videoUrl);
                            ShareManager.getInstance().shareVideo(getActivity(),videoUrl,TtdApplication.getApplication().nwVideoInfo.getText());
                        } catch (Throwable throwable) {
                        }
                    } else if (mediaType == audioType) {
                        try {
                            String audioUrl = TtdApplication.getApplication().nwVideoInfo.getFilePath() + "/" + TtdApplication.getApplication().nwVideoInfo.getFileName();
                            Logger.logDebug("share=== audioUrl" + audioUrl);
                            ShareManager.getInstance().shareAudio(getActivity(),audioUrl,TtdApplication.getApplication().nwVideoInfo.getText());
                        } catch (Throwable throwable) {
                        }
                    }

                }
            }
        });

        this.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the verification area opened by NwVideoWorksEvent code 600.
                if (ObjectUtils.isNotNull(ll_webView)) {
                    ll_webView.setVisibility(View.GONE);
                }
            }
        });

        tv_video_Play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        restoreDownloadState();

        // Only non-subscribers get the home native ad, loaded into fl_ads with fl_df_ad_load_flag
        // as its loading placeholder.
        if (!TtdApplication.getApplication().isEffectiveSubscription()) {
            try {
                loadNativeAd("entrance7", TtdApplication.getApplication().nativeAdIdHome, fl_ads, fl_df_ad_load_flag, adContainerView, 1);
            } catch (Throwable throwable) {

            }
        }
        checkStoragePermission();
    }

    /**
     * Reuses messageDialog with a single close button; it is shown only while the activity is
     * alive.
     */
    public void showFrequencyDialog() throws Throwable {
        if (messageDialog == null) {
            messageDialog = new CommonMessageDialog(getActivity());
        }
        messageDialog.setTitleText("")
                .setMessage(getString(R.string.frequency_exceeds_str))
                .setLeftText(getString(R.string.closure_btn_str))
                .setRightVisible(false)
                .setLeftVisible(true)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            messageDialog.dismiss();
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                });

        messageDialog.setCanceledOnTouchOutside(false);
        if (isActivityAlive()) {
            messageDialog.show();
        }
    }


    /**
     * Builds the dependency component and injects the presenter into this fragment.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerHomeComponent.builder()
                .appComponent(appComponent)
                .view(this).build().injectIndex(this);
    }

    @Override
    public View initView(@NonNull @org.jetbrains.annotations.NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_index, container, false);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(UpdateVipInfoEvent event) {
        // A membership change resets the paste button to its idle text.
        resetPasteButton();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(autoParsingLinkEvent event) {
        // Message 17 runs the parse 20 ms later through downloadHandler.
        downloadHandler.sendEmptyMessageDelayed(17, 20L);
    }


    /**
     * Posted after a rewarded video; downloads with isAutoDownload taken from the event and the
     * dialog flag true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(VideoDownloadEvent event) {
        Logger.logDebug("t3== KEY_AUTO_DOWNLOAD_VIDEO VideoDownloadEvent 自动下载");
        TtdApplication.getApplication().updateFirebaseEvent("auto_download_wm_video", "auto_download_wm_video",
                "看完激励视频，自动下载", IndexFragment.class.getName(), 1, "看完激励视频，自动下载");
        autoDownload(event.isAutoDownload(), false, true);
    }
    /**
     * Subscribers see the stored result at once; free users need both the application's result
     * flag and a successful parse.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(ShowAnalysisResult event) {
        if (TtdApplication.getApplication().isEffectiveSubscription()) {
            try {
                clearLink(true);
                showNewVideoInfo();
            } catch (Throwable throwable) {
            }
        } else {
            if (TtdApplication.getApplication().isShowLinkAnalysisResult && isParsed) {
                try {
                    clearLink(true);
                    showNewVideoInfo();
                } catch (Throwable throwable) {
                }

            }
        }
    }

    //    切换至首页时，倒计时结束才开始新的倒计时
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(SwitchMoreWallet event) {
        linkRecords.clear();
        resetPasteButton();
        int mPosition = event.getCurrentPosition();
        if (mPosition == 0) {
            TtdApplication.getApplication().updateFirebaseEvent("Click_Tag_Download", "Click_Tag_Download",
                    "切换到下载导航标签", IndexFragment.class.getName(), 1, "切换到下载导航标签");

            Logger.logError("wdd === 标签切换 首页 倒计时结束，才发起新的倒计时 ");
            if (isCountDownFinished) {
                startTimer(refreshDelaySeconds * 1000L);
                isCountDownFinished = false;
            } else {
                Logger.logDebug("倒计时未结束");
            }
        }
    }

    /**
     * Extracts audio from an already downloaded video chosen on another screen. The extraction and
     * write finish first; the 25, 60, 85 and 100% steps are then timed at 0, 1, 2 and 3 s, and the
     * record is saved at 3.2 s.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(GetMp3Event event) {
        // Declared outside the try: every catch in the first block returns, so these are set
        // whenever the write block below runs.
        String videoPath;
        Container audioOnlyOut;
        try {
            if (!ObjectUtils.isNotNull(event) || !ObjectUtils.isNotNull(event.getNwVideoInfo())) {
                return;
            }
            TtdApplication.getApplication().nwVideoInfo = event.getNwVideoInfo();
            ll_video_info.setVisibility(View.VISIBLE);
            ll_btn.setVisibility(View.GONE);
            if (ObjectUtils.isNotNull(pvDownloading)) {
                pvDownloading.setVisibility(View.VISIBLE);
            }
            tv_pb_size.setVisibility(View.VISIBLE);
            iv_video_player.setVisibility(View.GONE);
            tv_video_downloaded_flg.setVisibility(View.GONE);
            iv_retry_download.setVisibility(View.GONE);

            pvDownloading.setProgress(25);
            tv_pb_size.setText("25%");
            try {
                tv_text.setText(getString(R.string.convert_mp3_str));
            } catch (Throwable throwable) {
            }
            Glide.with(getActivity()).load(TtdApplication.getApplication().nwVideoInfo.getCover()).error(R.mipmap.x_module_common_ic_load_ing).fallback(R.mipmap.x_module_common_ic_load_ing).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    iv_cover.setImageDrawable(resource);
                }
            });

            if (!ObjectUtils.isNotNull(TtdApplication.getApplication().nwVideoInfo)) {
                return;
            }
            // 提取音轨为 mp3
            videoPath = TtdApplication.getApplication().nwVideoInfo.getFilePath();
            String videoName = TtdApplication.getApplication().nwVideoInfo.getFileName();
            List<Track> audioTracks = new LinkedList<Track>();
            try {
                Movie movie = MovieCreator.build(videoPath + "/" + videoName);
                for (Track track : movie.getTracks()) {
                    if (track.getHandler().equals("soun")) {
                        audioTracks.add(track);
                    }
                }
                // A video without a sound track shows the failed state and writes nothing.
                if (audioTracks.isEmpty()) {
                    showDownloadFailed();
                    return;
                }
                Movie audioOnly = new Movie();
                audioOnly.addTrack(new AppendTrack(audioTracks.toArray(new Track[audioTracks.size()])));

                audioOnlyOut = new DefaultMp4Builder().build(audioOnly);
            } catch (Throwable ex) {
                try {
                    showDownloadFailed();
                } catch (Throwable throwable) {
                }
                return;
            }
        } catch (Throwable throwable) {
            return;
        }
        try {
            String audioName = TtdApplication.getApplication().nwVideoInfo.getPlatform() + "_" + Md5Util.md5(TtdApplication.getApplication().nwVideoInfo.getUrl()) + ".mp3";
            FileChannel fc = new RandomAccessFile(videoPath + "/" + audioName, "rw").getChannel();
            try {
                audioOnlyOut.writeContainer(fc);
            } finally {
                fc.close();
            }
            new Handler().postDelayed(() -> showProgress60(), 1000);
            new Handler().postDelayed(() -> showProgress85(), 2000);
            new Handler().postDelayed(() -> showProgress100(), 3000);
            try {
                new Handler().postDelayed(() -> onAudioExtracted(videoPath, audioName), 3200);
            } catch (Throwable throwable) {
                pvDownloading.setProgress(100);
                tv_pb_size.setText("100%");
                showDownloadReady();
            }
        } catch (Throwable throwable) {
            try {
                showDownloadFailed();
            } catch (Throwable throwable1) {
            }
        }
    }

    /**
     * Asks with the platform API under request code 1798; it returns before the user answers, so a
     * first request reports false.
     */
    public boolean requestStoragePermission(Activity mActivity) {
        try {
            String[] storage = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                hasStoragePermission = false;
                ActivityCompat.requestPermissions(mActivity, storage, 1798);
                TtdApplication.getApplication().updateFirebaseEvent("XXPermissions_Start",
                        "XXPermissions_Start", "弹出授权请求", IndexFragment.class.getName(), 1, "弹出授权请求");
            } else {
                hasStoragePermission = true;
            }
        } catch (Throwable throwable) {

        }
        return hasStoragePermission;
    }

    /**
     * Saves the extracted audio as its own record, then shows the play state.
     */
    private void onAudioExtracted(String videoPath, String audioName) {
        Log.e(TAG, "separate: 音频提取成功 " + videoPath + "/" + audioName);
        saveMp3Info(videoPath, audioName, TtdApplication.getApplication().nwVideoInfo);
        try {
            showDownloadReady();
        }catch (Throwable throwable){}
    }
    /**
     * The shared link is put on the clipboard, and message 6 parses 500 ms later; parseLink's
     * clipboard read moves it into the input.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(ShareLink event) {
        isSharedLink = false;
        String Link = event.getLink();
        try {
            Logger.logDebug("t3== IndexFragment==  ShareLink 接收第三方APP分享的link " + Link);
            if (ObjectUtils.isNotEmpty(Link)) {
                isSharedLink = true;
                AppUtils.copyToClipboard(getContext(), Link);
                linkHandler.sendEmptyMessageDelayed(6, 500);
            }
        } catch (Throwable throwable) {

        }

    }


    /**
     * A link shared while the screen was away is reposted as a ShareLink event once, then cleared
     * so later resumes do not repost it.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logger.logDebug("t3== IndexFragment_" + "onResume");
        try {
            TtdApplication.getApplication().getParseAuthority();
            isSharedLink = false;
            ViewUtils.hideSoftInput(getActivity(), tv_pb_size);
        } catch (Throwable throwable) {

        }

        try {
            if (!isChecking) {
                resetPasteButton();
            }
        } catch (Throwable throwable) {

        }

        // The same idle-text reset as the block above, repeated outside a try.
        if (!isChecking) {
            resetPasteButton();
        }
        try {
            if (TtdApplication.getApplication().isShareLink && ObjectUtils.isNotEmpty(TtdApplication.getApplication().shareLink)) {
                EventBus.getDefault().post(new ShareLink(TtdApplication.getApplication().shareLink));
                TtdApplication.getApplication().shareLink = "";
                TtdApplication.getApplication().isShareLink = false;
            }
        } catch (Throwable throwable) {

        }

    }

    /**
     * Ends the checking state, stores the result in the application object, replaces the
     * AnalyzedLink history entry and resets the download views to 2% hidden. Non-subscribers see
     * the result only when isShowLinkAnalysisResult is set.
     */
    @Override
    public void onParseSuccess(int sourceType, boolean isVideo, int ownerId, NewNwVideoInfo newNwVideoInfo, String jsonString) {
        try {
            tv_show_ads.setVisibility(View.VISIBLE);
        } catch (Throwable throwable) {
        }

        isChecking = false;
        isParsed = true;

        taskCode = sourceType;
        lastParsedLink = videoLink;
        Logger.logDebug("wdd== isRewarded " + isRewarded);
        if (ObjectUtils.isNotNull(newNwVideoInfo)) {
            try {
                if (ObjectUtils.isNotEmpty(newNwVideoInfo.getOldUrl())) {
                    // Removes all AnalyzedLink rows for the current link before a new one is
                    // saved, so each link keeps one history entry.
                    List<AnalyzedLink> analyzedLinks = SugarRecord.find(AnalyzedLink.class, "url = ?", videoLink.trim());
                    if (ObjectUtils.isNotEmptyList(analyzedLinks)) {
                        for (int i = 0; i < analyzedLinks.size(); i++) {
                            SugarRecord.delete(analyzedLinks.get(i));
                        }
                        Logger.logDebug("wdd== analyzedLinks del_video ");
                    }
                }
            } catch (Throwable throwable) {
            }
            try {
                // 解析成功，保存解析记录
                AnalyzedLink analyzedLink = new AnalyzedLink();
                if (ObjectUtils.isNotEmpty(newNwVideoInfo.getOldUrl())) {
                    analyzedLink.setUrl(newNwVideoInfo.getOldUrl());
                }
                // Status 1 marks a successful parse; onParseFailed writes 2.
                analyzedLink.setParsingStatus(1);
                analyzedLink.setParsingTime(new Date().getTime());
                analyzedLink.setPlatform(newNwVideoInfo.getPlatform());
                NewNwVideoInfo.VideoInfo videoInfo = newNwVideoInfo.getVideoInfo();
                if (ObjectUtils.isNotNull(videoInfo)) {
                    analyzedLink.setCoverPath(videoInfo.getCover());
                    analyzedLink.setWmVideoUrl(videoInfo.getUrl());
                }
                analyzedLink.save();
            } catch (Throwable throwable) {
            }
            TtdApplication.getApplication().updateFirebaseEvent("Check_Link_Success", "Check_Link_Success",
                    "解析链接成功", IndexFragment.class.getName(), 1, "解析链接成功");
            if (TtdApplication.getApplication().isEffectiveSubscription()) {
                TtdApplication.getApplication().updateFirebaseEvent("Check_Link_SuccessPro", "checkingVideoLinkSuccess",
                        "付费用户解析链接成功", IndexFragment.class.getName(), 1, "付费用户解析链接成功");
            } else {
                TtdApplication.getApplication().updateFirebaseEvent("Check_Link_SuccessFree", "checkingVideoLinkSuccess",
                        "免费用户解析链接成功", IndexFragment.class.getName(), 1, "免费用户解析链接成功");

            }
            // For sourceType 8 the outcome is also reported through reportParse: 1
            // here, 0 on failure.
            if (sourceType == 8) {
                TtdApplication.getApplication().updateFirebaseEvent("check_video_native_success", "check_video_native_success",
                        "本地 方案链接解析解析成功", IndexFragment.class.getName(), 1,
                        "本地 方案链接解析解析成功");
                try {
                    mPresenter.reportParse(sourceType, newNwVideoInfo.getOldUrl(), 1);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
            // Both checks run before the put below; after it, isNewLink would return false for
            // this link.
            if (isNewLink(newNwVideoInfo.getOldUrl())) {
                TtdApplication.getApplication().updateFirebaseEvent("CheckLink_Sucess_User", "CheckLink_Sucess_User",
                        "解析链接成功，同一个链接算一次", IndexFragment.class.getName(), 1, "解析链接成功，同一个链接算一次");
            }
            if (isNewLink(newNwVideoInfo.getOldUrl())) {
                linkRecords.put("videoLink", newNwVideoInfo.getOldUrl());
            }
            resetPasteButton();
            TtdApplication.getApplication().newNwVideoInfo = newNwVideoInfo;
            if (ObjectUtils.isNotEmpty(newNwVideoInfo.getOldUrl())) {
                TtdApplication.getApplication().newNwVideoInfo.setOldUrl(newNwVideoInfo.getOldUrl());
            }
            // Fresh download info and an empty record replace any earlier ones; showNewVideoInfo
            // then fills the record's text, cover, url and platform.
            TtdApplication.getApplication().videoDownloadFileInfo = new VideoDownloadFileInfo();
            TtdApplication.getApplication().nwVideoInfo = new NwVideoInfo();
            if (TtdApplication.getApplication().isEffectiveSubscription()) {
                try {
                    ll_video_info.setVisibility(View.VISIBLE);
                    showNewVideoInfo();
                } catch (Throwable throwable) {
                }
            } else {
                if (TtdApplication.getApplication().isShowLinkAnalysisResult) {
                    try {
                        ll_video_info.setVisibility(View.VISIBLE);
                        showNewVideoInfo();
                    } catch (Throwable throwable) {
                    }
                }
            }

            // Defaults to 2 when the config cannot be read, so the play-count call below runs only
            // for a configured 1.
            Integer isPreLoadAds = 2;
            try {
                isPreLoadAds = TtdApplication.getApplication().getParseAuthority().getIsPreLoadAds();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            try {
                if (1 == isPreLoadAds) {
                    TtdApplication.getApplication().getPlayNum();
                }
            } catch (Throwable throwable) {

            }

        }
        // Empties input and clipboard whatever the result, so the same link is not parsed twice.
        try {
            clearLink(true);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        try {
            if (ObjectUtils.isNotNull(pvDownloading)) {
                pvDownloading.setProgress(2);
                pvDownloading.setVisibility(View.GONE);
            }
            tv_pb_size.setText("2%");
            tv_pb_size.setVisibility(View.GONE);
            iv_video_player.setVisibility(View.GONE);
            tv_video_downloaded_flg.setVisibility(View.GONE);
            iv_retry_download.setVisibility(View.GONE);

        } catch (Throwable throwable) {

        }
    }

    /**
     * Retries type-8 parses up to the configured count. For any other type, or once the count is
     * used up, it records a failed AnalyzedLink, shows the failure dialog and clears the link.
     */
    @Override
    public void onParseFailed(int sourceType, boolean isVideo, int ownerId, String errrorMessage) {
        taskCode = sourceType;
        isParsed = false;
        lastParsedLink = videoLink;
        Integer parseRetries = 0;
        try {
            parseRetries = TtdApplication.getApplication().getParseAuthority().getParseRetries();
        } catch (Throwable throwable) {
        }
        // 本地解析失败且未超过重试次数时继续重试
        if (sourceType == 8 && parseRetries > 0 && parseRetryCount < parseRetries) {
            TtdApplication.getApplication().updateFirebaseEvent("check_video_native_fail", "check_video_native_fail",
                    "本地 方案链接解析解析失败", IndexFragment.class.getName(), 1,
                    "本地 方案链接解析解析失败");
            try {
                mPresenter.reportParse(sourceType, videoLink, 0);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            parseRetryCount++;
            Logger.logTagged(TAG, "本地解析失败重试 parseRetriesNum " + parseRetryCount + " parseRetries " + parseRetries + " taskCode " + sourceType);
            try {
                // parseAfterAd passes the new count to parseUrl as sourceType.
                parseAfterAd(parseRetryCount);
            } catch (Throwable throwable) {
            }

        } else {
            Logger.logTagged(TAG, "本地解析失败 parseRetriesNum " + parseRetryCount + " parseRetries " + parseRetries + " taskCode " + sourceType);
            try {
                if (ObjectUtils.isNotEmpty(lastParsedLink.trim())) {
                    List<AnalyzedLink> analyzedLinks = SugarRecord.find(AnalyzedLink.class, "url = ?", lastParsedLink.trim());
                    if (ObjectUtils.isNotEmptyList(analyzedLinks)) {
                        for (int i = 0; i < analyzedLinks.size(); i++) {
                            SugarRecord.delete(analyzedLinks.get(i));
                        }
                        Logger.logDebug("wdd== analyzedLinks del_video ");
                    }
                }
            } catch (Throwable throwable) {
            }
            try {
                // 解析失败，保存解析记录
                AnalyzedLink analyzedLink = new AnalyzedLink();
                if (ObjectUtils.isNotEmpty(lastParsedLink.trim())) {
                    analyzedLink.setUrl(lastParsedLink.trim());
                }
                // Status 2 marks a failed parse, against 1 in onParseSuccess; the platform is
                // fixed at "TT" because no parse result is available.
                analyzedLink.setParsingStatus(2);
                analyzedLink.setParsingTime(new Date().getTime());
                analyzedLink.setPlatform("TT");
                analyzedLink.save();
            } catch (Throwable throwable) {
            }
            isChecking = false;

            TtdApplication.getApplication().updateFirebaseEvent("CheckLink_Fail", "CheckLink_Fail",
                    "解析链接失败", IndexFragment.class.getName(), 1, "解析链接失败");

            if (TtdApplication.getApplication().isEffectiveSubscription()) {
                TtdApplication.getApplication().updateFirebaseEvent("CheckLink_FailPro", "CheckLink_FailPro",
                        "付费用户解析链接失败", IndexFragment.class.getName(), 1, "付费用户解析链接失败");
            } else {
                TtdApplication.getApplication().updateFirebaseEvent("CheckLink_FailFree", "CheckLink_FailFree",
                        "免费用户解析链接失败", IndexFragment.class.getName(), 1, "免费用户解析链接失败");
            }
            if (sourceType == 8) {
                TtdApplication.getApplication().updateFirebaseEvent("check_video_native_fail", "check_video_native_fail",
                        "本地 方案链接解析解析失败", IndexFragment.class.getName(), 1,
                        "本地 方案链接解析解析失败");
                try {
                    mPresenter.reportParse(sourceType, videoLink, 0);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
            // The user-level failure event and the put share the order used in onParseSuccess:
            // check first, then record.
            if (isNewLink(videoLink)) {
                TtdApplication.getApplication().updateFirebaseEvent("CheckLink_Fail_User", "CheckLink_Fail_User", "解析链接失败，同一个链接算一次", IndexFragment.class.getName(), 1, "解析链接失败，同一个链接算一次");
            }

            if (isNewLink(videoLink)) {
                linkRecords.put("videoLink", videoLink);
            }

            Logger.logDebug("share=== onError" + getString(R.string.check_fail_str));
            resetPasteButton();
            try {
                showCoverError();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            try {
                showParseFailDialog();
            } catch (Throwable throwable) {
            }
            try {
                clearLink(true);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

        }
    }

    /**
     * A thrown parse error ends the checking state and shows the failure dialog, but leaves
     * isParsed and the input as they are.
     */
    @Override
    public void onParseError(@NonNull @org.jetbrains.annotations.NotNull Throwable throwable) {
        isChecking = false;
        try {
            showParseFailDialog();
        } catch (Throwable throwable2) {
        }
        Logger.logDebug("share=== onError" + getString(R.string.net_fail_str));
        resetPasteButton();

    }

    /**
     * Clears the link with isDelete false, so the text stays in the input for the user to correct.
     */
    public void onLinkCheckError(@NonNull @org.jetbrains.annotations.NotNull Throwable error) {
        isChecking = false;
        isParsed = false;
        try {
            resetPasteButton();
            showCoverError();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        try {
            clearLink(false);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * The IP check refused the request. Server-supplied dialog content is shown when present, with
     * an optional button that opens the configured APK URL; otherwise the generic parse-failure
     * dialog is shown.
     */
    @Override
    public void showDialogMsg(boolean isLoadMore, int code, String msg, DialogMsgInfo dialogMsgInfo) {
        hideLoading();
        TtdApplication.getApplication().updateFirebaseEvent("check_DailyIpLimit_ipRestricted_fail",
                "check_DailyIpLimit_ipRestricted_fail", "ip验证未通过", IndexFragment.class.getName(), 1, "ip验证未通过");
        isChecking = false;
        isParsed = false;
        try {
            showCoverError();
            resetPasteButton();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        AppConfigInfo parseAuthority = null;
        String apkUrl = null;
        try {
            parseAuthority = TtdApplication.getApplication().getParseAuthority();
        } catch (Throwable throwable) {
        }
        if (ObjectUtils.isNotNull(parseAuthority)) {
            apkUrl = parseAuthority.getApkUrl();
        }
        if (ObjectUtils.isNotNull(dialogMsgInfo)) {
            try {
                showIpRestrictedDialog(dialogMsgInfo, apkUrl);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            try {
                showParseFailDialog();
            } catch (Throwable throwable) {
            }
        }

        try {
            clearLink(true);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * The IP check passed, so the real parse starts with the current retry count, which parseLink
     * has just set to 0.
     */
    @Override
    public void onCheckPassed(boolean isLoadMore, int code, String msg) {
        TtdApplication.getApplication().updateFirebaseEvent("check_DailyIpLimit_ipRestricted_success",
                "check_DailyIpLimit_ipRestricted_success", "ip验证通过", IndexFragment.class.getName(), 1, "ip验证通过");
        try {
            TtdApplication.getApplication().addLinkIpRestrictedSuccessNum(1);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        try {
            parseAfterAd(parseRetryCount);
        } catch (Throwable throwable) {
        }
    }

    /**
     * Sends the parse request, then marks the result as showable and preloads an interstitial for
     * free users.
     */
    private void parseAfterAd(int sourceType) throws Throwable {
        TtdApplication.getApplication().updateFirebaseEvent("Click_Index_Paset", "Click_Index_Paset",
                "点击复制链接按钮", IndexFragment.class.getName(), 1, "点击复制链接按钮");
        startLinkAnalysis(videoLink, sourceType);
        Logger.logDebug("t3== watchAdsSeq " + TtdApplication.getApplication().getWatchAdsSeq() + " analysisSuccessNum "
                + TtdApplication.getApplication().getAnalysisSuccessNum());
        // Set after the request is started. onParseSuccess and the ShowAnalysisResult event
        // read it to decide whether non-subscribers see the result.
        TtdApplication.getApplication().isShowLinkAnalysisResult = true;
        if (!TtdApplication.getApplication().isEffectiveSubscription()) {
            TtdApplication.getApplication().preloadingInterstitialAd();
        }
    }

    /**
     * Resets isClickPlayer after 1 s; if posting fails it is reset at once.
     */
    private void delayPlayReset() {
        try {
            new Handler().postDelayed(() -> resetClickPlayer(), 1000L);
        } catch (Throwable throwable) {
            TtdApplication.getApplication().isClickPlayer = false;
        }
    }

    public boolean isShortLink(String userInputLink, String sd) {
        Pattern p = Pattern.compile(sd);//正则表达式
        Matcher m = p.matcher(userInputLink);//操作的字符串

        Logger.logDebug("isShortLink" + userInputLink);
        String video_url_group = null;
        if (m.find()) {
            video_url_group = m.group();
            Logger.logDebug("video_url_group" + m.group());
        }
        if (ObjectUtils.isNotEmpty(video_url_group)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses the configured link regex when the config has a non-empty one; a link is valid when
     * that pattern finds a non-empty match anywhere in the text.
     */
    public boolean isValidLink(String userInputLink) {
        String sd = "";
        try {
            AppConfigInfo parseAuthority = TtdApplication.getApplication().getParseAuthority();

            if (ObjectUtils.isNotNull(parseAuthority)) {
                String tikLinkRegExp = parseAuthority.getTikLinkRegExp();
                if (ObjectUtils.isNotEmpty(tikLinkRegExp)) {
                    sd = tikLinkRegExp;
                }
            }
        } catch (Throwable throwable) {
        }
        Pattern p = Pattern.compile(sd);//正则表达式
        Matcher m = p.matcher(userInputLink);//操作的字符串

        Logger.logDebug("video_url" + userInputLink);
        String video_url_group = null;
        if (m.find()) {
            video_url_group = m.group();
            Logger.logDebug("video_url_group" + m.group());
        }
        if (ObjectUtils.isNotEmpty(video_url_group)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onRequestDenied(boolean isLoadMore, int code, String msg) {
    }

    /**
     * Resets the checking state, clears the link and shows the server message; code 9999 without a
     * message gets the generic network-failure text.
     */
    @Override
    public void onRequestFailed(boolean isLoadMore, int code, String msg) {
        try {
            hideLoading();
            isChecking = false;
            isParsed = false;
            try {
                showCoverError();
                resetPasteButton();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            try {
                clearLink(true);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            if (code == 9999 && ObjectUtils.isEmpty(msg)) {
                msg = getString(R.string.net_fail_str);
            }

            if (messageDialog == null) {
                messageDialog = new CommonMessageDialog(getActivity());
            }
            messageDialog.setTitleText("")
                    .setMessage(msg)
                    .setLeftText(getString(R.string.closure_btn_str))
                    .setRightVisible(false)
                    .setLeftVisible(true)
                    .setLeftClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                messageDialog.dismiss();
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                    });

            messageDialog.setCanceledOnTouchOutside(false);
            if (isActivityAlive()) {
                messageDialog.show();
            }

        } catch (Throwable throwable) {

        }

    }

    public void onAccessDeniedHelper() {

    }


    @Override
    public void setData(@Nullable @org.jetbrains.annotations.Nullable Object result) {

    }

    public void onStringResult(@NonNull @org.jetbrains.annotations.NotNull String result) {

    }

    public void onUpdateInfo(AppUpdateInfo appUpdateInfo) {
    }

    @Override
    public void launchActivity(Intent intent) {
        MvpHelper.launchActivity(this, intent);
    }

    @Override
    public void killMyself() {
        MvpHelper.killMyself(this);
    }

    /**
     * Creates a new dialog on every call and replaces the field; showLoading reuses the
     * existing one.
     */
    @Override
    public void showMessage(String message) {
        try {
            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.setLoadingText(message);
            loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog,
                                     int keyCode, KeyEvent event) {
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
            if (isActivityAlive()) {
                loadingDialog.show();
            }
        } catch (Throwable throwable) {

        }

    }


    /**
     * Shows the downloading dialog only when it already exists and is hidden.
     */
    public void showProgress100Dialog() {
        try {
            if (isActivityAlive()) {
                if (ObjectUtils.isNotNull(downloadingDialog) && !downloadingDialog.isShowing()) {
                    downloadingDialog.setLayoutMode(1);
                    downloadingDialog.show();
                }
            }
        } catch (Throwable throwable) {
        }
    }


    public void onConfigLoaded(boolean isLoadMore, int code, AppConfigInfo appConfigInfo, String msg) {

    }

    /**
     * Too many parse requests: resets the state, clears the link and shows the frequency dialog.
     */
    public void onOverFrequencyError(boolean isLoadMore, int code, String msg) {
        isChecking = false;
        hideLoading();
        TtdApplication.getApplication().updateFirebaseEvent("check_link_over_frequency_error",
                "check_link_over_frequency_error",
                "解析超过调用频率", IndexFragment.class.getName(), 1, "解析超过调用频率");
        isParsed = false;
        try {
            showCoverError();
            resetPasteButton();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        try {
            clearLink(true);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        try {
            showFrequencyDialog();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void hideLoading() {
        // Dismisses only the dialog currently held in loadingDialog; one replaced by showMessage
        // is not reached.
        try {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        } catch (Throwable throwable) {

        }
    }

    /**
     * Reuses the existing loading dialog, or creates one on first use.
     */
    @Override
    public void showLoading() {
        try {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(getActivity());
            }

            loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog,
                                     int keyCode, KeyEvent event) {
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
            if (isActivityAlive()) {
                loadingDialog.show();
            }
        } catch (Throwable throwable) {

        }

    }



    /**
     * userUrl is the backup URL passed to the downloader. The file goes to download/video as
     * platform_md5(videoUrl).mp4, so the same URL maps to the same file, and isDownloading stays
     * true until onSuccess or onError.
     */
    public void downloadVideoFile(String userUrl, @NonNull String videoUrl, boolean isShowLinkAnalysisResult) throws Throwable {
        isRectAdShown = false;
        if (ObjectUtils.isEmpty(videoUrl)) {
            ToastIos.getInstance().show(getString(R.string.url_null_str));
            return;
        }
        tvVideoDownload.setVisibility(View.GONE);
        mp3Download.setVisibility(View.GONE);
        TtdApplication.getApplication().setDownloadFileInfo(new VideoDownloadFileInfo());
        String path = FileUtils.getDownloadFileDirPath() + "download/video";
        String fileName = TtdApplication.getApplication().newNwVideoInfo.getPlatform() + "_" + Md5Util.md5(videoUrl) + ".mp4";
        Logger.logError("download=== download path " + path);
        Logger.logDebug("download=== url " + videoUrl);
        TtdApplication.getApplication().isDownloading = true;
        MediaDownloader.getInstance().downloadFile(userUrl, videoUrl, path, fileName, new MediaDownloader.DownloadCallback() {
            @Override
            public void onStart() {
                // An absolute uptime of 10 ms has already passed, so message 6665 is handled on
                // the handler's next loop turn.
                downloadHandler.sendEmptyMessageAtTime(6665, 10);
            }

            @Override
            public void onSuccess(String savePath, String fileName, long fileSize, long downloadedSize) {
                // isDownloading is cleared before anything else, so even if the record updates
                // below throw, a new download is no longer blocked.
                TtdApplication.getApplication().isDownloading = false;
                Logger.logDebug("download=== onDownloadSuccess");

                try {
                    if (TtdApplication.getApplication().nwVideoInfo != null) {
                        try {
                            // Asks the media scanner to index the new file so it appears in the
                            // gallery.
                            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + savePath + "/" + fileName)));
                        } catch (Throwable throwable) {
                        }
                        TtdApplication.getApplication().nwVideoInfo.setFilePath(savePath);
                        TtdApplication.getApplication().nwVideoInfo.setFileName(fileName);
                        TtdApplication.getApplication().nwVideoInfo.setFileSize(fileSize);
                        TtdApplication.getApplication().nwVideoInfo.setDownloadSuccess(1);
                        TtdApplication.getApplication().nwVideoInfo.setCreateTime(new Date().getTime());
                        long recordDuration = FileUtils.getVideoDurationSeconds(savePath + "/" + fileName);
                        TtdApplication.getApplication().nwVideoInfo.setDownloadTime(recordDuration);
                        TtdApplication.getApplication().videoDownloadFileInfo.setDownloaded(true);
                        // SDK_INT above 29 (Android 11 and later) also records the download
                        // through FileUtils with its duration.
                        if (Build.VERSION.SDK_INT > 29) {
                            String videoPath = savePath + "/" + fileName;
                            FileUtils.recordDownloadAsync(getActivity(),videoPath,recordDuration);
                        }

                    }
                } catch (Throwable throwable) {

                }
                downloadHandler.sendEmptyMessageAtTime(6666, 100);
            }

            // Marks the record failed (downloadSuccess 2) under the submitted link and picks
            // message 6667 or 6669.
            @Override
            public void onError(String error, int errorCode) {
                TtdApplication.getApplication().isDownloading = false;
                Message msg = new Message();
                try {
                    TtdApplication.getApplication().nwVideoInfo.setUrl(TtdApplication.getApplication().newNwVideoInfo.getOldUrl());
                    TtdApplication.getApplication().nwVideoInfo.setDownloadSuccess(2);
                    TtdApplication.getApplication().nwVideoInfo.setCreateTime(new Date().getTime());
                    int autoDownloadRetry;
                    try {
                        autoDownloadRetry = TtdApplication.getApplication().getParseAuthority().getAutoDownloadRetry();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        autoDownloadRetry = 1;
                    }
                    // 配置了自动重试且不是 403 时，首次失败自动重试一次
                    if (autoDownloadRetry == 1 && !error.contains("403")) {
                        if (isShowLinkAnalysisResult) {
                            msg.what = 6667;
                        } else {
                            msg.what = 6669;
                        }
                    } else {
                        msg.what = 6667;
                    }
                } catch (Throwable throwable) {
                    // Any failure while reading the config or updating the record falls back to
                    // the plain failure message.
                    msg.what = 6667;

                }
                msg.obj = error;
                downloadHandler.sendMessageAtTime(msg, 100);
                Logger.logDebug("download=== onDownloadFailed");
            }

            @Override
            public void onProgress(int progress, long fileSize, long downloadFileSize) {
                Logger.logDebug("download=== onDownloading");
                // Progress is stored on the shared download info and message 6668 reads it back,
                // so the handler always shows the latest value.
                if (ObjectUtils.isNotNull(TtdApplication.getApplication().videoDownloadFileInfo)) {
                    TtdApplication.getApplication().videoDownloadFileInfo.setDownloadingPb(progress);
                    TtdApplication.getApplication().videoDownloadFileInfo.setFileSize(fileSize);
                    TtdApplication.getApplication().videoDownloadFileInfo.setDownloadingFileSize(downloadFileSize);
                    downloadHandler.sendEmptyMessageAtTime(6668, 10);
                }
            }
        }, isShowLinkAnalysisResult);
        if (ObjectUtils.isNotNull(TtdApplication.getApplication().nwVideoInfo)) {
            showProgress100Dialog();
        }
    }

    /**
     * The cover is saved under download/cover as platform_md5(cover).jpg, and on Android 11 and
     * later also through FileUtils.saveImageFromPathAsync. A failed cover download is only logged
     * and does not affect the video.
     */
    private void downloadCover(String avatarUrl, boolean isShowLinkAnalysisResult) {

        String path = FileUtils.getDownloadFileDirPath() + "download/cover";
        String fileName = TtdApplication.getApplication().newNwVideoInfo.getPlatform() + "_" + Md5Util.md5(TtdApplication.getApplication().newNwVideoInfo.getCover()) + ".jpg";

        MediaDownloader.getInstance().downloadFile("", avatarUrl, path, fileName, new MediaDownloader.DownloadCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(final String savePath, final String fileName, long fileSize, long downloadedSize) {
                try {
                    Logger.logDebug("download=== downloadCover");
                    if (ObjectUtils.isNotNull(TtdApplication.getApplication().nwVideoInfo)) {
                        TtdApplication.getApplication().nwVideoInfo.setCoverName(fileName);
                        TtdApplication.getApplication().nwVideoInfo.setCoverPath(savePath);
                        if (Build.VERSION.SDK_INT > 29) {
                            try {
                                String fileCoverUrl = savePath + "/" + fileName;
                                FileUtils.saveImageFromPathAsync(getActivity(),fileCoverUrl);
                            }catch (Throwable throwable){
                                throwable.printStackTrace();
                            }

                        }
                    }
                } catch (Throwable throwable) {
                }
            }

            @Override
            public void onError(String error, int errorCode) {

                Logger.logDebug("download=== onDownloadFailed");
            }

            @Override
            public void onProgress(int progress, long fileSize, long downloadFileSize) {
                Logger.logDebug("download=== onDownloading");
            }
        }, false);


    }

    /**
     * Returns the first match of linkPattern anywhere in text, or null when nothing matches.
     */
    public String extractLink(String text, String linkPattern) {
        // Create a pattern using the provided linkPattern
        Pattern pattern = Pattern.compile(linkPattern);

        // Match the pattern with the given text
        Matcher matcher = pattern.matcher(text);

        // Check if a match is found
        if (matcher.find()) {
            return matcher.group(0); // Return the matched link
        } else {
            return null; // No match found
        }
    }

    /**
     * Creates a new dialog on each call. A disk-full error text switches the message; left retries
     * with autoDownload(true, false, true), right opens videoDownloadUrl in the browser.
     */
    public void showDownloadFailDialog(String errorMessage) throws Throwable {
        TtdApplication.getApplication().updateFirebaseEvent("Screen_View_DownloadFail",
                "Screen_View_DownloadFail", "下载失败弹层", IndexFragment.class.getName(), 1, "下载失败弹层");
        String msg = getString(R.string.download_video_fail_str);
        try {
            if (errorMessage.contains("No space left on device") || errorMessage.contains("The file is too large to store")) {
                msg = getString(R.string.no_space_str);
            }
        } catch (Throwable throwable) {
        }

        CommonMessageDialog dialog = new CommonMessageDialog(getActivity());
        dialog.setTitleText(getString(R.string.try_again)).setMessage(msg).setLeftText(getString(R.string.try_again_btn_text)).setRightText(getString(R.string.download_in_browser_str)).setRightVisible(true).setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                    TtdApplication.getApplication().updateFirebaseEvent("Click_Index_Layer_DownloadFailed_TryAgain",
                            "Click_Index_Layer_DownloadFailed_TryAgain", "下载弹层，重试一次按钮", IndexFragment.class.getName(), 1, "下载弹层，重试一次按钮");
                    autoDownload(true, false, true);
                } catch (Throwable throwable) {
                }
            }
        }).setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                    TtdApplication.getApplication().updateFirebaseEvent("download_from_browser", "download_from_browser", "下载弹层，浏览器中打开视频", IndexFragment.class.getName(), 1, "下载弹层，浏览器中打开视频");
                    AppUpdateHelper.openUrl(getActivity(), videoDownloadUrl);

                } catch (Throwable throwable) {
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        if (isActivityAlive()) {
            dialog.show();
        }

    }

    /**
     * Left opens the help page in the app's web view; right posts TabEvent(2) when trending is
     * enabled and TabEvent(1) otherwise.
     */
    public void showParseFailDialog() throws Throwable {
        TtdApplication.getApplication().updateFirebaseEvent("Screen_View_CheckingFail",
                "Screen_View_CheckingFail", "解析失败弹层", IndexFragment.class.getName(), 1, "解析失败弹层");

        if (messageDialog == null) {
            messageDialog = new CommonMessageDialog(getActivity());
        }
        messageDialog.setTitleText(getString(R.string.notice_str)).setMessage(getString(R.string.checkinglink_error_flag)).setLeftText(getString(R.string.getHelp_str)).setRightText(getString(R.string.popular_videos_str)).setRightVisible(true).setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    messageDialog.dismiss();
                    TtdApplication.getApplication().updateFirebaseEvent("Click_Index_Layer_NoValidLink_Help",
                            "Click_Index_Layer_NoValidLink_Help", "解析失败，查看帮助", IndexFragment.class.getName(), 1, "解析失败，查看帮助");
                    String helpWebSite = "https://sites.google.com/view/" + getString(R.string.help);
                    ActivityNavigator.getInstance().openWebUrl(getActivity(), helpWebSite, "");
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }).setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    messageDialog.dismiss();
                    TtdApplication.getApplication().updateFirebaseEvent("Click_Index_Layer_NoValidLink",
                            "Click_Index_Layer_NoValidLink", "解析失败弹层按钮", IndexFragment.class.getName(), 1, "解析失败弹层按钮");

                    if (TtdApplication.getApplication().isShowTrending) {
                        EventBus.getDefault().post(new TabEvent(2));
                    } else {
                        EventBus.getDefault().post(new TabEvent(1));
                    }
                } catch (Throwable throwable) {
                }
            }
        });
        if (isActivityAlive()) {
            messageDialog.show();
        }
    }

    /**
     * Server texts fill the dialog; the right button, which opens apkUrl in the browser, is
     * visible only when apkUrl is non-empty.
     */
    public void showIpRestrictedDialog(DialogMsgInfo dialogMsgInfo, String apkUrl) throws Throwable {
        TtdApplication.getApplication().updateFirebaseEvent("Screen_View_ipRestricted",
                "Screen_View_ipRestricted", "非订阅用户单IP超过解析次数弹层", IndexFragment.class.getName(), 1, "非订阅用户单IP超过解析次数弹层");

        if (messageDialog == null) {
            messageDialog = new CommonMessageDialog(getActivity());
        }
        messageDialog.setTitleText(dialogMsgInfo.getTitle())
                .setMessage(dialogMsgInfo.getContent())
                .setLeftText(dialogMsgInfo.getLeftBtn())
                .setRightText(dialogMsgInfo.getRightBtn())
                .setRightVisible(true)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            messageDialog.dismiss();
                            TtdApplication.getApplication().updateFirebaseEvent("Click_Index_Layer_ipRestricted_close",
                                    "Click_Index_Layer_ipRestricted_close", "解析失败，关闭弹层", IndexFragment.class.getName(), 1, "解析失败，关闭弹层");
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                })
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            messageDialog.dismiss();
                            TtdApplication.getApplication().updateFirebaseEvent("Click_Index_Layer_ipRestricted_ok",
                                    "Click_Index_Layer_ipRestricted_ok", "去下载另外 一个APP，如果有配置就显示按钮2，如果没有配置就不限是", IndexFragment.class.getName(), 1, "去下载另外 一个APP，如果有配置就显示按钮2，如果没有配置就不限是");

                            // 跳转浏览器进行下载
                            Uri uri = Uri.parse(apkUrl);
                            Intent webIntent = new Intent(Intent.ACTION_VIEW, uri);
                            getActivity().startActivity(webIntent);
                        } catch (Throwable throwable) {
                        }
                    }
                });
        if (ObjectUtils.isNotEmpty(apkUrl)) {
            messageDialog.setRightVisible(true);
        } else {
            messageDialog.setRightVisible(false);
        }
        messageDialog.setCanceledOnTouchOutside(false);
        if (isActivityAlive()) {
            messageDialog.show();
        }

    }

    /**
     * Code 600 opens the verification area with its toolbar; any other code hides it. Either way
     * the current link is sent to parseUrl again with the current retry count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(NwVideoWorksEvent event) {
        try {

            if (ObjectUtils.isNotNull(event) && event.getRosCode() == 600) {
                TtdApplication.getApplication().updateFirebaseEvent("account_security_verification", "account_security_verification", "Tt安全验证",
                        IndexFragment.class.getName(), 1, "Tt安全验证");
                if (ObjectUtils.isNotNull(this.iv_left)) {
                    this.iv_left.setVisibility(View.VISIBLE);
                }
                if (ObjectUtils.isNotNull(toolbar_title)) {
                    toolbar_title.setVisibility(View.VISIBLE);
                    toolbar_title.setText(getString(R.string.security_verification_str));
                }
                if (ObjectUtils.isNotNull(rl_toolbar)) {
                    rl_toolbar.setVisibility(View.VISIBLE);
                }
                if (ObjectUtils.isNotNull(ll_webView)) {
                    ll_webView.setVisibility(View.VISIBLE);
                }

            } else if (ObjectUtils.isNotNull(ll_webView)) {
                ll_webView.setVisibility(View.GONE);
                if (ObjectUtils.isNotNull(toolbar_title)) {
                    toolbar_title.setText("");
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        try {

            if (ObjectUtils.isNotEmpty(videoLink.trim())) {
                mPresenter.parseUrl(getActivity(), videoLink.trim(), parseRetryCount);

            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    /**
     * Handled only while the app runs in the foreground; the parse runs 500 ms later through
     * linkHandler message 6.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(AutoCheckLinkEvent event) {
        if (TtdApplication.getApplication().isCurrentRunningForeground && ObjectUtils.isNotNull(event)) {
            eventFromType = event.getFromType();
            Logger.logTagged(TAG, "自动检查视频链接 eventFromType " + eventFromType);
            linkHandler.sendEmptyMessageDelayed(6, 500);
        }


    }

    /**
     * Compares with the one link kept in linkRecords: after "A" was recorded, isNewLink("A") is
     * false and isNewLink("B") is true. An empty record makes every link new.
     */
    public boolean isNewLink(String akey) {
        boolean isRequst = true;
        String videoLink = linkRecords.get("videoLink");
        if (ObjectUtils.isNotEmpty(videoLink) && videoLink.equals(akey)) {
            isRequst = false;
            Logger.logDebug("t3== videoLink" + videoLink);
            Logger.logDebug("t3== videoLink link " + akey);
        }
        Logger.logDebug("t3== videoLink isBoolean " + isRequst);
        return isRequst;
    }

    /**
     * Dialogs are shown only when this is true, since showing one for a missing or finishing
     * activity can throw.
     */
    public boolean isActivityAlive() {
        return getActivity() != null && !getActivity().isFinishing();
    }

    /**
     * Sends the url and device info plus the message as one JSON object to the presenter; if
     * device info cannot be read, the message alone is sent.
     */
    public void reportException(String message, String urlSource) throws Throwable {
        String deviceInfo = "";
        try {
            deviceInfo = DeviceUtils.getDeviceInfo();
        } catch (Throwable throwable) {
        }
        // 发送异常日志
        JSONObject uploadData = new JSONObject();
        uploadData.put("url", urlSource);
        uploadData.put("exceptionMsg", deviceInfo + message);
        mPresenter.reportException(getActivity(), uploadData);
    }


    /**
     * Dismisses the downloading dialog 4 s later; if the post fails, the dialog is dismissed at
     * once.
     */
    public void showDownloadReadyDelayed() {
        try {
            new Handler().postDelayed(() -> dismissDownloadingDialog(), 4000);
        } catch (Throwable throwable) {
            try {
                Dialog dialog = downloadingDialog;
                if (dialog != null && dialog.isShowing()) {
                    downloadingDialog.dismiss();
                }
            } catch (Throwable throwable2) {
            }
        }
    }

    /**
     * With no listener it just dismisses a showing dialog; with one it hands over the countdown
     * callback and whether to close when the countdown ends.
     */
    public void updateLoadingDialog(boolean isAutoDismiss, LoadingDialog.CountdownFinishListener listener) {
        try {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    if (listener != null) {
                        loadingDialog.setCallback(listener);
                        loadingDialog.setDismissOnFinish(isAutoDismiss);
                    } else {
                        loadingDialog.dismiss();
                    }
                }
            }
        } catch (Throwable throwable) {

        }

    }

    private void dismissDownloadingDialog() {
        try {
            Dialog dialog = downloadingDialog;
            if (dialog != null && dialog.isShowing()) {
                downloadingDialog.dismiss();
            }
        } catch (Throwable throwable) {
        }
    }

    /**
     * The first argument only feeds analytics; the second becomes downloadVideo's
     * isShowLinkAnalysisResult. e.g. autoDownload(true, false, true) downloads with false, so a
     * first failure may retry once through 6669.
     */
    private void autoDownload(boolean isShowLinkAnalysisResult, boolean isAutoDownload, boolean isDownloadVideo) {
        Logger.logDebug("t3== KEY_AUTO_DOWNLOAD_VIDEO 自动下载");
        if (isAutoDownload) {
            TtdApplication.getApplication().updateFirebaseEvent("auto_download_video_standby_mode", "autoDownloadVideo  isStandbyMode " + isAutoDownload,
                    "备用方式下载视频 autoDownloadVideo " + isShowLinkAnalysisResult, IndexFragment.class.getName(), 1, "备用方式下载视频 autoDownloadVideo ");

        } else {
            TtdApplication.getApplication().updateFirebaseEvent("Auto_download_video", "VideoDownloadEvent  isStandbyMode " + isAutoDownload,
                    "看完激励视频自动下载 VideoDownloadEvent " + isShowLinkAnalysisResult, IndexFragment.class.getName(), 1, "看完激励视频自动下载 VideoDownloadEvent ");
        }
        try {
            downloadVideo(isAutoDownload, isDownloadVideo);
        } catch (Throwable throwable) {
        }

    }


    /**
     * Fixed steps of the GetMp3Event progress display, posted at 1 s, 2 s and 3 s.
     */
    private void showProgress85() {
        pvDownloading.setProgress(85);
        tv_pb_size.setText("85%");
    }

    private void showProgress60() {
        pvDownloading.setProgress(60);

        tv_pb_size.setText("60%");
    }

    private void showProgress100() {
        pvDownloading.setProgress(100);
        tv_pb_size.setText("100%");
    }


    /**
     * Static so the delayed reset does not depend on this fragment instance.
     */
    private static void resetClickPlayer() {
        TtdApplication.getApplication().isClickPlayer = false;
    }



    /**
     * Replaces the shared interstitial listener with one bound to this load. isForce shows the
     * loading dialog; reqEvent 1 loads at PriceType.L and any other value at PriceType.H, which
     * both download paths use by passing 2.
     */
    private void loadInterstitialAd(Activity activity, int contentProgress, int progress, int reqEvent, int showType, boolean isForce, String adKey, int viewType, Integer adValue) {
        Logger.logTagged(TAG, "  InterstitialAd  加载插屏广告 ");
        long loadTime = new Date().getTime();
        interstitialShowTime = new Date().getTime();
        interstitialReqTime = new Date().getTime();
        if (isForce) {
            showLoading();
        }
        isInterstitialShown = false;
        try {
            try {
                TtdApplication.getApplication().logAds(AdType.INTERSTITIAL.adType, 9, 0, 2, loadTime, "", 0, interstitialReqTime);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            TtdApplication.getApplication().updateFirebaseEvent("interstitial_req", "interstitial_req",
                    "用户请求插页广告", IndexFragment.class.getName(), 1, "用户请求插页广告");
            try {
                AdManager.getInstance().getInterstitialAdManager().setInterstitialAdListener(null);
            } catch (Throwable throwable) {
            }
            AdManager.getInstance().getInterstitialAdManager().setInterstitialAdListener(new AppInterstitialAdManager.AppInterstitialAdListener() {
                @Override
                public void fetchAdSuccess(String platform, boolean isNewAdLoaded, boolean isShowAd, String ad_req_id) {
                    updateLoadingDialog(false, null);
                    Logger.logTagged(TAG, "  InterstitialAd  fetchAdSuccess 拉取成功  " + platform + " isNewLoad " + isNewAdLoaded);
                    // The flag is read before it is cleared, so the ad is shown only when the
                    // download path set it before loading.
                    onInterstitialFetched(platform, isNewAdLoaded, ad_req_id, activity, isShowInterstitialAd);
                    isShowInterstitialAd = false;
                    try {
                        long time = new Date().getTime();
                        TtdApplication.getApplication().logAds(platform, 1, 1, 2, time, ad_req_id, time - loadTime, interstitialReqTime);

                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    TtdApplication.getApplication().updateFirebaseEvent("interstitial_req_success", "interstitial_req_success",
                            "插页广告填充成功", IndexFragment.class.getName(), 1,
                            "插页广告填充成功");
                }

                @Override
                public void fetchAdError(String platform, String ad_req_id, boolean isNewAdLoaded, String errorCode) {
                    isShowInterstitialAd = false;
                    Logger.logTagged(TAG, "  InterstitialAd  fetchAdError 拉取失败  " + platform);
                    updateLoadingDialog(false, null);
                    try {
                        long time = new Date().getTime();
                        TtdApplication.getApplication().logAds(platform, 1, 2, 2, time, errorCode, time - loadTime, interstitialReqTime);
                        TtdApplication.getApplication().updateFirebaseEvent("interstitial_req_fail", "interstitial_req_fail",
                                "插页广告填充失败", IndexFragment.class.getName(), 1,
                                "插页广告填充失败");
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }

                @Override
                public void onPaidEvent(String platform, String ad_req_id, Bundle bundle, boolean isCanUserTry, String mCurrencyType) {
                }

                @Override
                public void showAdMobError(String platform, String ad_req_id) {
                    isShowInterstitialAd = false;
                    Logger.logTagged(TAG, "  InterstitialAd  showAdMobError 展示失败 " + platform);
                    updateLoadingDialog(false, null);
                    try {
                        long time = new Date().getTime();
                        TtdApplication.getApplication().logAds(platform, 2, 2, 2, time, ad_req_id, time - interstitialShowTime, interstitialReqTime);

                        TtdApplication.getApplication().updateFirebaseEvent("interstitial_show_fail", "interstitial_show_fail",
                                "插页广告展示失败", IndexFragment.class.getName(), 1,
                                "插页广告展示失败");
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }

                }

                @Override
                public void showAdMobSuccess(String platform, String ad_req_id) {
                    isShowInterstitialAd = false;
                    isInterstitialShown = true;
                    updateLoadingDialog(false, null);
                    try {
                        tv_show_ads.setVisibility(View.GONE);
                    } catch (Throwable throwable) {
                    }
                    Logger.logTagged(TAG, "  InterstitialAd  showAdMobSuccess 展示成功  " + platform);
                    try {
                        long time = new Date().getTime();
                        TtdApplication.getApplication().logAds(platform, 2, 1, 2, time, ad_req_id, time - interstitialShowTime, interstitialReqTime);
                        TtdApplication.getApplication().updateFirebaseEvent("interstitial_show_success", "interstitial_show_success",
                                "插页广告展示成功", IndexFragment.class.getName(), 1,
                                "插页广告展示成功");
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }

                }

                @Override
                public void closeAd(String platform, String ad_req_id) {
                    // After the user closes the ad the flags are cleared and the next interstitial
                    // is preloaded.
                    isShowInterstitialAd = false;
                    isInterstitialShown = false;
                    updateLoadingDialog(false, null);
                    Logger.logTagged(TAG, "InterstitialAd closeAd" + " 用户手动关闭广告  ");
                    try {
                        TtdApplication.getApplication().getParseAuthority().getIsPreLoadAds();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    TtdApplication.getApplication().preloadingInterstitialAd();

                    try {
                        long time = new Date().getTime();
                        TtdApplication.getApplication().logAds(platform, 3, 1, 2, time, ad_req_id, 0, interstitialReqTime);
                        TtdApplication.getApplication().updateFirebaseEvent("interstitial_closure", "interstitial_closure",
                                "插页广告-点击关闭按钮", IndexFragment.class.getName(), 1,
                                "插页广告-点击关闭按钮");
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }

                @Override
                public void onAdClicked(String platform, String ad_req_id) {

                }
            });

            if (reqEvent == 1) {
                AdManager.getInstance().getInterstitialAdManager().loadAd(PriceType.L, reqEvent, false);
            } else {
                AdManager.getInstance().getInterstitialAdManager().loadAd(PriceType.H, reqEvent, false);
            }
        } catch (Throwable throwable) {
            // If setting up or starting the load throws, the loading dialog is dismissed so the
            // screen is not stuck behind it.
            updateLoadingDialog(false, null);
        }
    }


    /**
     * Shows the ad only when the caller passed a true show flag, logging a show attempt and
     * starting the show timer; otherwise it only logs the fetch.
     */
    public void onInterstitialFetched(String mPlatform, boolean isNewAdLoaded, String ad_req_id, Activity activity, boolean isShowInterstitialAd) {
        if (isShowInterstitialAd) {
            try {
                interstitialShowTime = new Date().getTime();
                TtdApplication.getApplication().logAds(mPlatform, 10, 0, 2, interstitialShowTime, ad_req_id, 0, interstitialReqTime);
                TtdApplication.getApplication().updateFirebaseEvent("interstitial_try_show", "interstitial_try_show",
                        "插页广告用户尝试展示", IndexFragment.class.getName(), 1,
                        "插页广告用户尝试展示");
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            try {
                showInterstitial(activity);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            this.isShowInterstitialAd = false;
        } else {
            Logger.logTagged(TAG, "  InterstitialAd  fetchAdSuccess 拉取成功  " + mPlatform + " isNewLoad " + isNewAdLoaded + " isShowInterstitialAd " + isShowInterstitialAd);
        }
    }

    /**
     * Shows the ad through the shared manager when one exists and then clears the show flag.
     */
    public void showInterstitial(Activity activity) throws Throwable {
        AppInterstitialAdManager interstitialAdManager = AdManager.getInstance().getInterstitialAdManager();
        if (ObjectUtils.isNotNull(interstitialAdManager)) {
            interstitialAdManager.showInterstitial(activity);
        }
        isShowInterstitialAd = false;
    }

    @Override
    public void onDestroy() {
        Logger.logDebug("wdd_onDestroy homefragemt");
        super.onDestroy();
    }


}
