/*
 * Shows the stored download history in two lists: records whose download_success is below 2, and
 * records where it equals 2. It also runs native ads and ad event logging around them. initData
 * builds both adapters, may ask the application to preload three entrance9 ads, loads both lists
 * from the database, wires the delete, click and ad callbacks, and loads an entrance2 ad when
 * isEffectiveSubscription returns false. loadHistoryData splices up to three preloaded entrance9
 * ads into historyList at fixed positions. A SwitchMoreWallet event with position 1 reloads both
 * lists and, once any earlier countdown has finished, starts a timer whose end posts message 8 to
 * refresh the entrance2 native ad. updateHowtoVisibility is called again after the lists change in
 * initData, both delete paths, the tab event and onItemInserted.
 */
package com.pelnotor.downloader.mvp.v.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.pelnotor.downloader.R;
import com.pelnotor.downloader.app.TtdApplication;
import com.pelnotor.downloader.mvp.model.adpater.DownloadHistoryAdapter;
import com.pelnotor.downloader.mvp.model.adpater.ParsedLinkAdapter;
import com.pelnotor.downloader.mvp.model.adpater.VideoHistoryAdapter;
import com.pelnotor.downloader.mvp.model.componet.DaggerHomeComponent;
import com.pelnotor.downloader.mvp.m.entity.AppConfigInfo;
import com.pelnotor.downloader.mvp.m.entity.AppUpdateInfo;
import com.pelnotor.downloader.mvp.m.entity.DialogMsgInfo;
import com.pelnotor.downloader.mvp.m.entity.NewNwVideoInfo;
import com.pelnotor.downloader.mvp.m.entity.NwVideoInfo;
import com.pelnotor.downloader.mvp.m.entity.ShareLink;
import com.pelnotor.downloader.mvp.m.entity.SwitchMoreWallet;
import com.pelnotor.downloader.mvp.m.entity.SwitchTabEvent;
import com.pelnotor.downloader.mvp.presenter.HomePresenter;
import com.pelnotor.downloader.mvp.v.view.ListViewInScrollView;
import com.pelnotor.downloader.mvp.v.view.ToastIos;
import com.pelnotor.downloader.tools.FileUtils;
import com.pelnotor.downloader.tools.Logger;
import com.google.android.gms.ads.nativead.NativeAd;
import com.orm.SugarRecord;
import com.elmelio.library.ads.admob.config.AdType;
import com.elmelio.library.ads.admob.config.PriceType;
import com.elmelio.library.ads.admob.manager.AdManager;
import com.elmelio.library.ads.admob.manager.AppAdNativeAdManager;
import com.ttvideodownload.jess.arms.base.BaseFragment;
import com.ttvideodownload.jess.arms.di.component.AppComponent;
import com.ttvideodownload.jess.arms.mvp.MvpHelper;
import com.ttvideodownload.jess.arms.utils.HighlightTextUtils;
import com.ttvideodownload.jess.arms.utils.ObjectUtils;

import contract.HomeContract;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadedFragment extends BaseFragment<HomePresenter> implements HomeContract.HomeContractView, VideoHistoryAdapter.VideoActionListener {

    /**
     * Millisecond timestamps shared by the history adapter's AdCallback. onAdRequested resets all
     * three, and the other callbacks log elapsed time as now minus fetchStartTime or
     * interstitialShowStart. All three start at construction time, so a callback that arrives
     * before any onAdRequested measures from fragment creation.
     */
    long interstitialShowStart = new Date().getTime();
    long fetchStartTime = new Date().getTime();
    long sessionStartTime = new Date().getTime();
    int spareCount1 = 0;
    int spareCount2 = 0;
    int spareCount3 = 0;
    int spareCount4 = 0;
    long spareTime = new Date().getTime();
    /**
     * Delay of the entrance2 refresh countdown in seconds. getEvent multiplies it by 1000 for
     * startCountdown, so the value 1 gives a 1000 ms timer.
     */
    private long countdownSeconds = 1;
    /**
     * Gate for getEvent. It starts true so the first tab switch can start a countdown, is cleared
     * when one starts, and is set back in onFinish. A switch while a countdown is running starts
     * none.
     */
    private boolean countdownFinished = true;
    CountDownTimer countDownTimer;
    /**
     * Replaces countDownTimer with a fresh timer that ticks every 1000 ms, cancelling the previous
     * one first so an earlier timer does not also finish and post message 8. It only builds the
     * timer; startCountdown starts it.
     */
    private void createCountDownTimer(long millisInFuture) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                Logger.log("t3== SplashActivity countDownTimer  seconds onFinish:  倒计时结束");
                // The gate reopens before message 8 is queued with a 1 ms delay, so the refresh
                // runs on a later pass of the handler's message loop rather than inside onFinish.
                countdownFinished = true;
                messageHandler.sendEmptyMessageDelayed(8, 1);
            }
        };
    }

    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that
     * constructs the fragment. Message 8 is the only one handled, and onDestroy removes pending 8
     * messages. Any Throwable from the refresh is swallowed.
     */
    @SuppressLint("HandlerLeak")
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            try {
                switch (msg.what) {
                    case 8: {
                        Logger.logTagged(TAG, "延时刷新原生广告,标签切换" + countdownSeconds + "秒后刷新 code entrance2");
                        // Refreshes the native ad stored under entrance2. That is the key under
                        // which loadBannerAd stores its manager when initData calls it.
                        AdManager.getInstance().upDAteNativeAd("entrance2", true, 2, 1);
                    }
                    break;
                }
            } catch (Throwable e) {
            }
        }
    };


    /**
     * Failure section. loadFailureData and the failure delete callback hide it when failList is
     * empty.
     */
    @BindView(R.id.ll_download_failure)
    LinearLayout ll_download_failure;

    /**
     * Success history section. loadHistoryData and onDelete hide it when historyList is empty.
     */
    @BindView(R.id.ll_ll_download_success)
    LinearLayout ll_ll_download_success;

    /**
     * Shows the history count in parentheses, such as (5).
     */
    @BindView(R.id.tv_history_video_size)
    TextView tvHistoryVideoSize;
    @BindView(R.id.lv_download_history)
    ListViewInScrollView lvDownloadHistory;
    @BindView(R.id.tv_download_failure_size)
    TextView downloadFailureSize;
    /**
     * Lists failList through failAdapter. A tap on a row posts that row's url over the event bus.
     */
    @BindView(R.id.lv_download_history_failure)
    ListViewInScrollView downloadHistoryFailure;
    @BindView(R.id.tv_msg)
    TextView tv_msg;
    @BindView(R.id.tv_right_btn)
    TextView tv_right_btn;
    @BindView(R.id.tv_left_btn)
    TextView tv_left_btn;
    @BindView(R.id.tv_swipe_left_and_click2)
    TextView tv_swipe_left_and_click2;
    @BindView(R.id.tv_swipe_left_and_click_order)
    TextView tv_swipe_left_and_click_order;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_open_ttclick_of_the_post)
    TextView tv_open_ttclick_of_the_post;
    @BindView(R.id.tv_open_ttclick_of_the_post2)
    TextView tv_open_ttclick_of_the_post2;
    @BindView(R.id.tv_choose_tikmate_str)
    TextView tv_choose_tikmate_str;
    @BindView(R.id.ll_download)
    LinearLayout ll_download;
    /**
     * Passed to loadBannerAd as ll_detali. The ad manager loads into it, and it is made visible on
     * every successful fetch.
     */
    @BindView(R.id.fl_ad_banner)
    FrameLayout adContainerView;
    @BindView(R.id.rl_howto)
    RelativeLayout rl_howto;
    @BindView(R.id.nsv)
    NestedScrollView nsv;
    /**
     * Outer ad area, shown or hidden in initData by the subscription check.
     */
    @BindView(R.id.fl_ads)
    FrameLayout fl_ads;
    /**
     * Placeholder that is hidden when an ad fetch succeeds.
     */
    @BindView(R.id.fl_df_ad_load_flag)
    FrameLayout fl_df_ad_load_flag;
    /**
     * historyList and failList are replaced wholesale by each load query. Both are null until
     * initData runs the loads, so the adapters are constructed with null item lists.
     */
    private VideoHistoryAdapter historyAdapter;
    private DownloadHistoryAdapter failAdapter;
    private List<NwVideoInfo> failList, historyList;

    /**
     * Plain factory; no arguments bundle is set.
     */
    public static DownloadedFragment newInstance() {
        return new DownloadedFragment();
    }

    @Override
    public View initView(@NonNull @org.jetbrains.annotations.NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        // attachToRoot is false so that the framework attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_downloaded, container, false);
    }

    @Override
    public void initData(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        // Both adapters get the still-null lists. loadHistoryData and loadFailureData later push
        // the queried lists in through setItems.
        historyAdapter = new VideoHistoryAdapter(getActivity(), historyList, R.layout.layout_download_history_list_item);
        lvDownloadHistory.setAdapter(historyAdapter);
        // Focus is turned off on both lists so they do not take focus inside the scrolling layout.
        lvDownloadHistory.setFocusable(false);
        failAdapter = new DownloadHistoryAdapter(getActivity(), failList, R.layout.layout_download_fail_history_list_item);
        downloadHistoryFailure.setAdapter(failAdapter);
        downloadHistoryFailure.setFocusable(false);
        // Deletes one failed download. The cover file and the video file are removed by path plus
        // "/" plus name, the row leaves failList and the adapter, and then the database record is
        // deleted. position indexes failList, the list the adapter holds after loadFailureData.
        // Any Throwable stops the remaining steps and is only logged.
        failAdapter.setDeleteListener(new DownloadHistoryAdapter.DownloadDeleteListener() {
            @Override
            public void onDelete(int position) {
                try {
                    // An empty or null failList skips every step, including the toast.
                    if (ObjectUtils.isNotEmptyList(failList)) {
                        NwVideoInfo wmVideoInfo = failList.get(position);
                        FileUtils.deleteFile(wmVideoInfo.getCoverPath() + "/" + wmVideoInfo.getCoverName());
                        FileUtils.deleteFile(wmVideoInfo.getFilePath() + "/" + wmVideoInfo.getFileName());
                        failList.remove(position);
                        failAdapter.setItems(failList);
                        // The adapter is invalidated first. If rows remain, it is also notified of
                        // a change below; if the list is now empty, only the invalidation runs and
                        // the whole section is hidden.
                        failAdapter.notifyDataSetInvalidated();
                        SugarRecord.delete(wmVideoInfo);
                        if (ObjectUtils.isNotEmptyList(failList)) {
                            // With three failed rows before the delete, this shows (2).
                            downloadFailureSize.setText("(" + failList.size() + ")");
                            failAdapter.setItems(failList);
                            failAdapter.notifyDataSetChanged();
                            Logger.log("download==  video download history");
                        } else {
                            downloadFailureSize.setText("(0)");
                            ll_download_failure.setVisibility(View.GONE);
                        }
                        Logger.log("download==  video del  success");
                        ToastIos.getInstance().show(R.drawable.success_icon, getString(R.string.file_del_success));
                        // Recomputed after the list shrinks, so deleting the last row of both
                        // lists shows rl_howto.
                        updateHowtoVisibility();
                    }
                } catch (Throwable throwable) {
                    Logger.log("download==  video  del 文件删除失败 ");
                }
            }
        });

        historyAdapter.setActionListener(this);
        Logger.logTagged(TAG, "==Preloading== 拉取历史-视频列表 -原生 3个  ");
        try {
            List<NwVideoInfo> nwVideoInfoList = TtdApplication.getApplication().getNwVideoInfoList();
            // Three entrance9 ads are preloaded only when the application's video list passes
            // ObjectUtils.isNotEmptyList and holds at least two items. An existing manager is asked again only when its
            // ad list passes ObjectUtils.isEmptyList; with no manager, the first request is made. Three ads match
            // the three slots that loadHistoryData fills, at indices 2, 8 and 14.
            if (ObjectUtils.isNotEmptyList(nwVideoInfoList)) {
                if (nwVideoInfoList.size() >= 2) {
                    AppAdNativeAdManager nativeAdManagerByKek = AdManager.getInstance().getNativeAdManagerByKek("entrance9");
                    if (ObjectUtils.isNotNull(nativeAdManagerByKek)) {
                        List<NativeAd> nativeAdList = nativeAdManagerByKek.getNativeAdList();
                        if (ObjectUtils.isEmptyList(nativeAdList)) {
                            Logger.trace("wdd === 历史视频列表原生广告未拉取成功，重新拉取");
                            //预加载原生广告
                            TtdApplication.getApplication().preloadingNativeAd("entrance9", TtdApplication.getApplication().nativeAdVideoList, mActivity, 3);
                        }
                    } else {
                        Logger.trace("wdd === 历史视频列表原生广告未拉取成功，首次拉取");
                        //预加载原生广告
                        TtdApplication.getApplication().preloadingNativeAd("entrance9", TtdApplication.getApplication().nativeAdVideoList, mActivity, 3);
                    }
                }
            }
        } catch (Throwable throwable) {
        }

        try {
            // If the entrance9 ad list is still empty at this point, the history is shown without
            // ads until a later reload. A Throwable in loadHistoryData also skips loadFailureData,
            // because both share one try.
            loadHistoryData(true);
            loadFailureData(true);
        } catch (Throwable throwable) {
        }

        // Clearing and then setting the callback replaces any earlier one. Every callback logs
        // through the presenter with an ad key or name, a group of numeric codes, the current
        // time, an elapsed time and sessionStartTime. Each prints any Throwable instead of
        // rethrowing it.
        historyAdapter.setAdCallback(null);
        historyAdapter.setAdCallback(new VideoHistoryAdapter.AdCallback() {
            @Override
            public void fetchAdError(String adName, String adKey, String msg) {
                // Elapsed time is measured from fetchStartTime, which the last onAdRequested set.
                try {
                    long currentTimeMillis = new Date().getTime();
                    ((HomePresenter) mPresenter).logAdsEvent(adKey, 1, 2, 2, currentTimeMillis, msg, currentTimeMillis - fetchStartTime, sessionStartTime);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void showAdMobSuccess(String adName, String adKey) {
                // Elapsed time runs from interstitialShowStart, which onAdResult resets when a
                // fetch succeeds. A result at 1000 followed by a show at 1400 logs 400.
                try {
                    long currentTimeMillis = new Date().getTime();
                    ((HomePresenter) mPresenter).logAdsEvent(adKey, 2, 1, 2, currentTimeMillis, adKey, currentTimeMillis - interstitialShowStart, sessionStartTime);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

            }

            @Override
            public void showAdMobError(String adName, String adKey) {
                try {
                    long currentTimeMillis = new Date().getTime();
                    ((HomePresenter) mPresenter).logAdsEvent(adKey, 2, 2, 2, currentTimeMillis, adKey, currentTimeMillis - interstitialShowStart, sessionStartTime);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

            }

            @Override
            public void onAdClicked(String adName, String adKey) {
                // Unlike the other callbacks, this logs adName first, passes adKey as the message
                // and logs zero elapsed time.
                try {
                    long currentTimeMillis = new Date().getTime();
                    ((HomePresenter) mPresenter).logAdsEvent(adName, 5, 1, 2, currentTimeMillis, adKey, 0L, sessionStartTime);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

            }

            @Override
            public void onAdImpression(String adName) {
                // Logs an empty message and zero elapsed time.
                try {
                    long currentTimeMillis = new Date().getTime();
                    ((HomePresenter) mPresenter).logAdsEvent(adName, 8, 2, 2, currentTimeMillis, "", 0L, sessionStartTime);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onAdRequested(String adName) {
                // All three timestamps are reset together, so the callbacks that follow measure
                // from this request.
                interstitialShowStart = new Date().getTime();
                fetchStartTime = new Date().getTime();
                sessionStartTime = new Date().getTime();

                try {
                    ((HomePresenter) mPresenter).logAdsEvent(adName, 9, 0, 2, fetchStartTime, "", 0L, sessionStartTime);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onAdResult(String adKey, boolean isLocal, String msg) {
                // Logs the fetch result with the time since fetchStartTime, then resets
                // interstitialShowStart and logs a second event, so show timings start at the
                // result. isLocal changes only the log text.
                try {
                    long currentTimeMillis = new Date().getTime();
                    ((HomePresenter) mPresenter).logAdsEvent(adKey, 1, 1, 2, currentTimeMillis, msg, currentTimeMillis - fetchStartTime, sessionStartTime);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                if (isLocal) {
                    Logger.log("INTERSTITIA_fetchAdSuccess 全新加载成功 " + DownloadedFragment.this.getClass().getName());
                } else {
                    Logger.log("INTERSTITIA_fetchAdSuccess 存在已经填充 " + DownloadedFragment.this.getClass().getName());
                }
                try {
                    interstitialShowStart = new Date().getTime();
                    ((HomePresenter) mPresenter).logAdsEvent(adKey, 10, 0, 2, interstitialShowStart, msg, 0L, sessionStartTime);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void closeAd(String adName, String adKey) {
                // Logs with adKey and zero elapsed time.
                try {
                    long currentTimeMillis = new Date().getTime();
                    ((HomePresenter) mPresenter).logAdsEvent(adKey, 3, 1, 2, currentTimeMillis, adKey, 0L, sessionStartTime);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            // Paid-value reports are ignored here.
            @Override
            public void onAdPreload(String adNamekey, String adPlaceKey, Bundle paidValue) {
            }

        });
        // The row is taken from failAdapter.getItems(), not from failList. SwitchTabEvent(0, 1) is
        // posted before ShareLink(url), and nothing is posted when the url fails ObjectUtils.isNotEmpty.
        downloadHistoryFailure.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NwVideoInfo wmVideoInfo = failAdapter.getItems().get(position);
                if (ObjectUtils.isNotNull(wmVideoInfo)) {
                    String url = wmVideoInfo.getUrl();
                    if (ObjectUtils.isNotEmpty(url)) {
                        EventBus.getDefault().post(new SwitchTabEvent(0, 1));
                        EventBus.getDefault().post(new ShareLink(url));
                        TtdApplication.getApplication().updateFirebaseEvent("download_fail_history_to_parsing_btn", "download_fail_history_to_parsing_btn", "下载失败历史，下载失败，去解析", ParsedLinkAdapter.class.getName(), 1, "下载失败历史，下载失败，去解析");
                    }
                }
            }
        });

        // When isEffectiveSubscription returns false, fl_ads is shown and one entrance2 ad is
        // requested into adContainerView. When it returns true, fl_ads is hidden and no request is
        // made. A Throwable from loadBannerAd is swallowed and leaves fl_ads visible.
        if (!TtdApplication.getApplication().isEffectiveSubscription()) {
            fl_ads.setVisibility(View.VISIBLE);
            try {
                loadBannerAd("entrance2", TtdApplication.getApplication().nativeAdIdDownloaded, fl_ads, fl_df_ad_load_flag, adContainerView, 1);
            } catch (Throwable throwable) {

            }
        } else {
            fl_ads.setVisibility(View.GONE);
        }
        // Both buttons call the same application method, openTtApp, with the host activity, and
        // any Throwable is ignored.
        tv_left_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    TtdApplication.getApplication().openTtApp(getActivity());
                } catch (Throwable throwable) {

                }
            }
        });
        tv_right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    TtdApplication.getApplication().openTtApp(getActivity());
                } catch (Throwable throwable) {

                }
            }
        });
        try {
            // applyHighlightTexts guards each of its steps itself; this outer catch covers its
            // declared throws clause.
            applyHighlightTexts();
        } catch (Throwable throwable) {
        }
        // Runs after both lists are loaded, so rl_howto reflects the queried data.
        updateHowtoVisibility();
    }

    /**
     * Builds the styled instruction texts. Each block reads a template, replaces every "|" with a
     * quoted second string, and splits the result at the first occurrence of that string. It
     * passes the part before, the string itself and the part after to HighlightTextUtils with
     * colour #FF0250. For example, template 'Tap | now' with 'Share' becomes 'Tap "Share" now',
     * split into 'Tap "', 'Share' and '" now'. If the second string is missing, indexOf returns -1
     * and substring throws. Because each block has its own try, only that view stays unset.
     */
    public void applyHighlightTexts() throws Throwable {
        try {
            if (ObjectUtils.isNotNull(tv_title)) {
                // The title view is hidden only when its binding is non-null.
                tv_title.setVisibility(View.GONE);
            }
        } catch (Throwable throwable) {
        }
        try {
            String open_ttclick_of_the_post = mContext.getString(R.string.open_ttclick_of_the_post);
            String share_btn = mContext.getString(R.string.share_btn);
            String get_text4 = open_ttclick_of_the_post.replace("|", '\"' + share_btn + '\"');
            Spanned result4 = HighlightTextUtils.highlight(get_text4.substring(0, get_text4.indexOf(share_btn)), "#FF0250", share_btn, get_text4.substring(get_text4.indexOf(share_btn) + share_btn.length(), get_text4.length()));
            // The same styled text goes into both post views.
            tv_open_ttclick_of_the_post2.setText(result4);
            tv_open_ttclick_of_the_post.setText(result4);
        } catch (Throwable throwable) {
        }
        try {
            String open_ttclick_of_the_post = mContext.getString(R.string.click_then_open);
            String btn_name = mContext.getString(R.string.welcome_str_02);
            String welcome_str_02_2 = mContext.getString(R.string.index_page_title);
            String get_text4 = open_ttclick_of_the_post.replace("|", '\"' + btn_name + '\"');
            // highlightTwice also receives a quote, the colour, the index_page_title string and a
            // closing quote, which form a second highlighted part after the first.
            Spanned result4 =HighlightTextUtils.highlightTwice(get_text4.substring(0, get_text4.indexOf(btn_name)), "#FF0250", btn_name, get_text4.substring(get_text4.indexOf(btn_name) + btn_name.length(), get_text4.length()), "\"", "#FF0250", welcome_str_02_2, "\"");
            tv_swipe_left_and_click2.setText(result4);
        } catch (Throwable throwable) {
        }
        try {
            String swipe_left_and_click = mContext.getString(R.string.swipe_left_and_click);
            String open_page = mContext.getString(R.string.other_str);
            String get_text1 = swipe_left_and_click.replace("|", '\"' + open_page + '\"');
            Spanned result1 = HighlightTextUtils.highlight(get_text1.substring(0, get_text1.indexOf(open_page)), "#FF0250", open_page, get_text1.substring(get_text1.indexOf(open_page) + open_page.length(), get_text1.length()));
            tv_swipe_left_and_click_order.setText(result1);
        } catch (Throwable throwable) {
        }
        try {
            // This template is read with the fragment's getString; the others are read through mContext.
            String str = getString(R.string.download_with_str);
            String str2 = mContext.getString(R.string.index_page_title);
            String text = str.replace("|", '\"' + str2 + '\"');
            CharSequence styledText = HighlightTextUtils.highlight(text.substring(0, text.indexOf(str2)), "#FF0250", str2, text.substring(text.indexOf(str2) + str2.length(), text.length()));
            tv_choose_tikmate_str.setText(styledText);
        } catch (Throwable tx) {
        }
    }

    /**
     * The presenter callbacks from here down to setData have empty bodies, so this screen reacts
     * to none of those results.
     */
    @Override
    public void onCheckPassed(boolean success, int statusCode, String message) {

    }

    @Override
    public void onRequestDenied(boolean success, int statusCode, String message) {

    }

    @Override
    public void onRequestFailed(boolean success, int statusCode, String message) {

    }

    public void onReportResult(boolean success, int statusCode, String message) {

    }

    public void onAppConfig(boolean success, int statusCode, AppConfigInfo message, String msgGroup) {
    }

    @Override
    public void showDialogMsg(boolean success, int statusCode, String message, DialogMsgInfo objGroup) {
    }

    @Override
    public void onParseFailed(int statusCode, boolean success, int total, String message) {
    }

    @Override
    public void onParseSuccess(int statusCode, boolean success, int total, NewNwVideoInfo message, String msgGroup) {
    }

    public void onAppUpdate(AppUpdateInfo info) {

    }

    @Override
    public void setData(@Nullable @org.jetbrains.annotations.Nullable Object data) {

    }

    /**
     * Delegates to MvpHelper, as do launchActivity, hideLoading, showLoading and m below.
     */
    @Override
    public void killMyself() {
        MvpHelper.killMyself(this);
    }

    /**
     * State for the loadBannerAd listener. bannerShowStart marks when showing was tried and
     * bannerRequestTime when the request began. The four counters let each listener method log its
     * first event with a measured elapsed time and later events with zero.
     */
    long bannerShowStart = new Date().getTime();
    int fetchSuccessCount = 0;
    int fetchErrorCount = 0;
    int showSuccessCount = 0;
    int showErrorCount = 0;
    long bannerRequestTime = new Date().getTime();

    /**
     * Loads loadAdsCount native ads into ll_detali with the manager stored under spKey, or with a
     * new manager when ObjectUtils.isNull holds for the stored one. The manager is stored back under spKey
     * afterwards, so the next call with the same key reuses it. The four counters are reset on
     * every call, so "first" in the listener means first for this request.
     */
    private void loadBannerAd(String spKey, String[] adKey, FrameLayout adContainer, FrameLayout fl_ad_load_flag, FrameLayout ll_detali, int loadAdsCount) throws Throwable {
        // This local shadows the field of the same name. The listener's fetch timings read this
        // local, so they do not change when the history adapter's onAdRequested resets the field.
        long fetchStartTime = new Date().getTime();
        bannerShowStart = new Date().getTime();

        fetchSuccessCount = 0;
        fetchErrorCount = 0;
        showSuccessCount = 0;
        showErrorCount = 0;

        bannerRequestTime = new Date().getTime();

        try {
            // A request event is logged before the manager is even looked up.
            TtdApplication.getApplication().logAds(AdType.NATIVE.adType, 9, 0, 1, fetchStartTime, "", 0L, bannerRequestTime);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // The event is tagged with IndexFragment's class name, as are the listener's events below.
        TtdApplication.getApplication().updateFirebaseEvent("banner_req", "banner_req", "用户请求原生 ", IndexFragment.class.getName(), 1, "用户请求原生");

        AppAdNativeAdManager nativeAdManagerByKek = AdManager.getInstance().getNativeAdManagerByKek(spKey);
        if (ObjectUtils.isNull(nativeAdManagerByKek)) {
            nativeAdManagerByKek = AdManager.getInstance().getNewNativeAdManager();
        }
        // These three flags are set to false on both a reused manager and a new one, and
        // setLoadAdsNum passes loadAdsCount through.
        nativeAdManagerByKek.setAutoReUpdate(false);
        nativeAdManagerByKek.setmIsPreloading(false);
        nativeAdManagerByKek.setUpDAteNativeAd(false);
        nativeAdManagerByKek.setLoadAdsNum(loadAdsCount);
        // Clearing first drops the previous request's listener, so only this call's listener and
        // counters receive events.
        nativeAdManagerByKek.setAppNativeAdListener(null);
        nativeAdManagerByKek.setAppNativeAdListener(new AppAdNativeAdManager.AppNativeAdListener() {
            @Override
            public void fetchAdSuccess(String adName, String adKey, boolean isCache) {
                try {
                    fetchSuccessCount++;
                    if (ObjectUtils.isNotNull(fl_ad_load_flag)) {
                        fl_ad_load_flag.setVisibility(View.GONE);
                    }
                    ll_detali.setVisibility(View.VISIBLE);
                    try {
                        long time = new Date().getTime();
                        if (fetchSuccessCount <= 1) {
                            TtdApplication.getApplication().logAds(adName, 1, 1, 1, time, adKey, time - fetchStartTime, bannerRequestTime);
                            TtdApplication.getApplication().updateFirebaseEvent("banner_req_success", "banner_req_success", "banner填充成功", IndexFragment.class.getName(), 1, "banner填充成功");
                            try {
                                bannerShowStart = new Date().getTime();
                                TtdApplication.getApplication().logAds(adName, 10, 0, 1, bannerShowStart, adKey, 0L, bannerRequestTime);
                                TtdApplication.getApplication().updateFirebaseEvent("banner_try_show", "banner_try_show", "banner用户尝试展示", IndexFragment.class.getName(), 1, "banner用户尝试展示");
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        } else {
                            TtdApplication.getApplication().logAds(adName, 1, 1, 1, time, adKey, 0L, bannerRequestTime);
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                } catch (Throwable throwable) {
                }
            }

            @Override
            public void fetchAdError(String adName, String adKey, String errorMsg) {
                try {
                    fetchErrorCount++;
                    try {
                        long time = new Date().getTime();
                        if (fetchErrorCount <= 1) {
                            TtdApplication.getApplication().logAds(adName, 1, 2, 1, time, errorMsg, time - fetchStartTime, bannerRequestTime);
                            TtdApplication.getApplication().updateFirebaseEvent("banner_req_fail", "banner_req_fail", "banner填充失败", IndexFragment.class.getName(), 1, "banner填充失败");
                        } else {
                            TtdApplication.getApplication().logAds(adName, 1, 2, 1, time, errorMsg, 0L, bannerRequestTime);
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }

                } catch (Throwable throwable) {
                }
            }

            @Override
            public void closeAd(String adName, String adKey) {

            }

            @Override
            public void showAdMobError(String adName, String adKey) {
                showErrorCount++;
                try {
                    long time = new Date().getTime();
                    if (showErrorCount <= 1) {
                        TtdApplication.getApplication().logAds(adName, 2, 2, 1, time, adKey, time - bannerShowStart, bannerRequestTime);
                        TtdApplication.getApplication().updateFirebaseEvent("banner_show_fail", "banner_show_fail", "banner展示失败", IndexFragment.class.getName(), 1, "banner展示失败");
                    } else {
                        TtdApplication.getApplication().logAds(adName, 2, 2, 1, time, adKey, 0L, bannerRequestTime);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void showAdMobSuccess(String adName, String adKey) {
                showSuccessCount++;
                try {
                    long time = new Date().getTime();
                    if (showSuccessCount <= 1) {
                        TtdApplication.getApplication().logAds(adName, 2, 1, 1, time, adKey, time - bannerShowStart, bannerRequestTime);
                        TtdApplication.getApplication().updateFirebaseEvent("banner_show_success", "banner_show_success", "banner展示成功", IndexFragment.class.getName(), 1, "banner展示成功");
                    } else {
                        TtdApplication.getApplication().logAds(adName, 2, 1, 1, time, adKey, 0L, bannerRequestTime);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onPaidEvent(String type, String adKey, Bundle value, String adName) {

            }

            @Override
            public void userOnClickAd(String adType, String adKey) {

            }
        });
        // The manager is stored under spKey only after loadAd is called. handleMessage's entrance2
        // refresh and onDestroy then find the manager that initData created.
        nativeAdManagerByKek.loadAd(adKey, 0, ll_detali, getActivity(), PriceType.H, 2);
        AdManager.getInstance().setNativeAdManagerByKek(spKey, nativeAdManagerByKek);
    }

    /**
     * Rebuilds historyList from the database, newest create_time first, then places preloaded
     * entrance9 ads into it. Ad n, for n = 1, 2, 3, goes to slot 2, 8 or 14, and each slot needs
     * nativeAdList to hold at least n ads. Slots are handled in order, so an ad inserted earlier
     * shifts later records. With 9 records, none carrying an ad, and three ads: slot one inserts
     * at 2 (size 10), slot two inserts at 8 (size 11), and slot three, which needs size 14 or at
     * least 15, is skipped.
     */
    private void loadHistoryData(boolean isTaskBar) throws Throwable {
        if (ObjectUtils.isNotNull(ll_download)) {
            ll_download.setVisibility(View.VISIBLE);
        }
        Logger.trace("wdd === getDownloadData ");
        String[] args = new String[1];
        // The bind value is the string "2". Rows below 2 go to this history list and rows equal to
        // 2 go to loadFailureData's list, so rows with a value above 2 appear in neither.
        args[0] = 2 + "";
        // The field is replaced by the query result, so ad entries inserted by an earlier call are
        // not carried over.
        historyList = SugarRecord.findWithQuery(NwVideoInfo.class, "SELECT *  FROM NW_VIDEO_INFO WHERE download_success < ?  ORDER BY create_time  desc", args);
        if (ObjectUtils.isNotEmptyList(historyList)) {
            AppAdNativeAdManager nativeAdManagerByKek = AdManager.getInstance().getNativeAdManagerByKek("entrance9");
            if (ObjectUtils.isNotNull(nativeAdManagerByKek)) {
                List<NativeAd> nativeAdList = nativeAdManagerByKek.getNativeAdList();
                if (ObjectUtils.isNotEmptyList(nativeAdList)) {
                    Logger.logTagged(TAG, "视频列表原生广告数据 " + nativeAdList.size());
                    // Slot one is index 2. If ObjectUtils.isNull holds for the ad already on the record at
                    // index 2, and the new ad passes ObjectUtils.isNotNull together with its headline and body, a
                    // new entry carrying only the ad is inserted at index 2 and the record moves
                    // to index 3. If only the new ad's checks pass, the ad is attached to the
                    // existing record instead. With exactly two records, the ad entry is appended
                    // and also lands at index 2.
                    if (ObjectUtils.isNotEmptyList(historyList) && historyList.size() >= 3) {
                        NwVideoInfo origiNwVideoInfo = historyList.get(2);
                        NativeAd originalValue = origiNwVideoInfo.getNativeAd();
                        NativeAd nativeAd = nativeAdList.get(0);
                        // The headline and body checks keep ads without that text out of the list.
                        if (ObjectUtils.isNull(originalValue) && ObjectUtils.isNotNull(nativeAd) && ObjectUtils.isNotNull(nativeAd.getHeadline()) && ObjectUtils.isNotNull(nativeAd.getBody())) {
                            NwVideoInfo origiNwVideoInfo2 = new NwVideoInfo();
                            origiNwVideoInfo2.setNativeAd(nativeAd);
                            historyList.add(2, origiNwVideoInfo2);
                        } else if (ObjectUtils.isNotNull(nativeAd) && ObjectUtils.isNotNull(nativeAd.getHeadline()) && ObjectUtils.isNotNull(nativeAd.getBody())) {
                            NwVideoInfo origiNwVideoInfo3 = historyList.get(2);
                            origiNwVideoInfo3.setNativeAd(nativeAd);
                        }
                    } else if (ObjectUtils.isNotEmptyList(historyList) && historyList.size() == 2) {
                        NwVideoInfo origiNwVideoInfo2 = historyList.get(1);
                        NativeAd originalValue = origiNwVideoInfo2.getNativeAd();
                        NativeAd nativeAd = nativeAdList.get(0);
                        if (ObjectUtils.isNull(originalValue) && ObjectUtils.isNotNull(nativeAd) && ObjectUtils.isNotNull(nativeAd.getHeadline()) && ObjectUtils.isNotNull(nativeAd.getBody())) {
                            NwVideoInfo origiNwVideoInfo4 = new NwVideoInfo();
                            origiNwVideoInfo4.setNativeAd(nativeAd);
                            historyList.add(origiNwVideoInfo4);
                        }
                    }
                    // Slot two at index 8 uses the second ad and works on the list as slot one
                    // already changed it.
                    if (nativeAdList.size() >= 2) {
                        if (ObjectUtils.isNotEmptyList(historyList) && historyList.size() >= 9) {
                            NwVideoInfo origiNwVideoInfo = historyList.get(8);
                            NativeAd originalValue = origiNwVideoInfo.getNativeAd();
                            NativeAd nativeAd = nativeAdList.get(1);
                            if (ObjectUtils.isNull(originalValue) && ObjectUtils.isNotNull(nativeAd) && ObjectUtils.isNotNull(nativeAd.getHeadline()) && ObjectUtils.isNotNull(nativeAd.getBody())) {
                                NwVideoInfo origiNwVideoInfo2 = new NwVideoInfo();
                                origiNwVideoInfo2.setNativeAd(nativeAd);
                                historyList.add(8, origiNwVideoInfo2);
                            } else if (ObjectUtils.isNotNull(nativeAd) && ObjectUtils.isNotNull(nativeAd.getHeadline()) && ObjectUtils.isNotNull(nativeAd.getBody())) {
                                NwVideoInfo origiNwVideoInfo3 = historyList.get(8);
                                origiNwVideoInfo3.setNativeAd(nativeAd);
                            }
                        } else if (ObjectUtils.isNotEmptyList(historyList) && historyList.size() == 8) {
                            NwVideoInfo origiNwVideoInfo2 = historyList.get(7);
                            NativeAd originalValue = origiNwVideoInfo2.getNativeAd();
                            NativeAd nativeAd = nativeAdList.get(1);
                            if (ObjectUtils.isNull(originalValue) && ObjectUtils.isNotNull(nativeAd) && ObjectUtils.isNotNull(nativeAd.getHeadline()) && ObjectUtils.isNotNull(nativeAd.getBody())) {
                                NwVideoInfo origiNwVideoInfo4 = new NwVideoInfo();
                                origiNwVideoInfo4.setNativeAd(nativeAd);
                                historyList.add(origiNwVideoInfo4);
                            }
                        }

                    }
                    // Slot three at index 14 uses the third ad and works on the list after both
                    // earlier slots.
                    if (nativeAdList.size() >= 3) {
                        if (ObjectUtils.isNotEmptyList(historyList) && historyList.size() >= 15) {
                            NwVideoInfo origiNwVideoInfo = historyList.get(14);
                            NativeAd originalValue = origiNwVideoInfo.getNativeAd();
                            NativeAd nativeAd = nativeAdList.get(2);
                            if (ObjectUtils.isNull(originalValue) && ObjectUtils.isNotNull(nativeAd) && ObjectUtils.isNotNull(nativeAd.getHeadline()) && ObjectUtils.isNotNull(nativeAd.getBody())) {
                                NwVideoInfo origiNwVideoInfo2 = new NwVideoInfo();
                                origiNwVideoInfo2.setNativeAd(nativeAd);
                                historyList.add(14, origiNwVideoInfo2);
                            } else if (ObjectUtils.isNotNull(nativeAd) && ObjectUtils.isNotNull(nativeAd.getHeadline()) && ObjectUtils.isNotNull(nativeAd.getBody())) {
                                NwVideoInfo origiNwVideoInfo3 = historyList.get(14);
                                origiNwVideoInfo3.setNativeAd(nativeAd);
                            }
                        } else if (ObjectUtils.isNotEmptyList(historyList) && historyList.size() == 14) {
                            NwVideoInfo origiNwVideoInfo2 = historyList.get(13);
                            NativeAd originalValue = origiNwVideoInfo2.getNativeAd();
                            NativeAd nativeAd = nativeAdList.get(2);
                            if (ObjectUtils.isNull(originalValue) && ObjectUtils.isNotNull(nativeAd) && ObjectUtils.isNotNull(nativeAd.getHeadline()) && ObjectUtils.isNotNull(nativeAd.getBody())) {
                                NwVideoInfo origiNwVideoInfo4 = new NwVideoInfo();
                                origiNwVideoInfo4.setNativeAd(nativeAd);
                                historyList.add(origiNwVideoInfo4);
                            }
                        }

                    }
                }
            }
            // The count includes any ad entries just inserted. For example, 5 records with one ad
            // inserted at index 2 show (6).
            tvHistoryVideoSize.setText("(" + historyList.size() + ")");
            Logger.log("download==  video download history");
            ll_ll_download_success.setVisibility(View.VISIBLE);
            lvDownloadHistory.setVisibility(View.VISIBLE);
        } else {
            ll_ll_download_success.setVisibility(View.GONE);
            lvDownloadHistory.setVisibility(View.GONE);
            tvHistoryVideoSize.setText("(0)");
        }
        // setItems runs on both branches, so an empty or null query result also clears the
        // adapter.
        historyAdapter.setItems(historyList);
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Requeries the failed downloads, newest first, without ad entries, and shows or hides the
     * failure section depending on whether any exist. The adapter receives the list on both paths;
     * on the empty path it is set and notified twice.
     */
    private void loadFailureData(boolean isTaskBar) {
        if (ObjectUtils.isNotNull(ll_download)) {
            ll_download.setVisibility(View.VISIBLE);
        }
        Logger.trace("wdd === getDownloadFailureData ");
        String[] args = new String[1];
        args[0] = 2 + "";
        failList = SugarRecord.findWithQuery(NwVideoInfo.class, "SELECT *  FROM NW_VIDEO_INFO WHERE download_success = ? ORDER BY create_time  desc", args);
        if (ObjectUtils.isNotEmptyList(failList)) {
            downloadFailureSize.setText("(" + failList.size() + ")");
            Logger.log("download==  video download fail history");
            ll_download_failure.setVisibility(View.VISIBLE);
            downloadHistoryFailure.setVisibility(View.VISIBLE);
        } else {
            failAdapter.setItems(failList);
            failAdapter.notifyDataSetChanged();
            downloadFailureSize.setText("(0)");
            ll_download_failure.setVisibility(View.GONE);
            downloadHistoryFailure.setVisibility(View.GONE);
        }
        failAdapter.setItems(failList);
        failAdapter.notifyDataSetChanged();
    }

    /**
     * Shows a message through MvpHelper. The contract's showMessage below has an empty body.
     */
    public void m(String message) {
        MvpHelper.showMessage(this, message);
    }

    @Override
    public void launchActivity(Intent intent) {
        MvpHelper.launchActivity(this, intent);
    }

    @Override
    public void hideLoading() {
        MvpHelper.hideLoading(this);
    }

    @Override
    public void showLoading() {
        MvpHelper.showLoading(this);
    }

    @Override
    public void onParseError(@NonNull @org.jetbrains.annotations.NotNull Throwable t) {
    }

    public void onErrorReceived(@NonNull @org.jetbrains.annotations.NotNull Throwable t) {
    }

    @Override
    public void showMessage(@NonNull @org.jetbrains.annotations.NotNull String message) {
    }

    /**
     * Applies the same steps as the failure delete in initData to historyList: files, list row,
     * adapter, then the database record. An empty or null list returns at once. Any Throwable is
     * logged and returns before the reload.
     */
    @Override
    public void onDelete(int position) {
        try {
            if (!ObjectUtils.isNotEmptyList(historyList)) {
                return;
            }
            NwVideoInfo wmVideoInfo = historyList.get(position);

            FileUtils.deleteFile(wmVideoInfo.getCoverPath() + "/" + wmVideoInfo.getCoverName());
            FileUtils.deleteFile(wmVideoInfo.getFilePath() + "/" + wmVideoInfo.getFileName());
            historyList.remove(position);
            historyAdapter.setItems(historyList);
            historyAdapter.notifyDataSetInvalidated();
            SugarRecord.delete(wmVideoInfo);
            if (ObjectUtils.isNotEmptyList(historyList)) {
                tvHistoryVideoSize.setText("(" + historyList.size() + ")");
                historyAdapter.setItems(historyList);
                historyAdapter.notifyDataSetChanged();
                Logger.log("download==  video download history");
            } else {
                historyAdapter.setItems(historyList);
                historyAdapter.notifyDataSetChanged();
                tvHistoryVideoSize.setText("(0)");
                ll_ll_download_success.setVisibility(View.GONE);
            }

            Logger.log("download==  video del  success");
            ToastIos.getInstance().show(R.drawable.success_icon, getString(R.string.file_del_success));
            updateHowtoVisibility();
        } catch (Throwable throwable) {
            Logger.log("download==  video  del 文件删除失败 ");
            return;
        }
        try {
            // The reload requeries the database and places the ads again, because removing a row
            // shifts every index after it, including the ad slots.
            loadHistoryData(true);
        } catch (Throwable e) {
        }
    }

    private void updateHowtoVisibility() {
        // rl_howto is shown only when ObjectUtils.isEmptyList holds for both historyList and failList. A Throwable
        // leaves the current visibility unchanged.
        try {
            if (ObjectUtils.isEmptyList(historyList) && ObjectUtils.isEmptyList(failList)) {
                rl_howto.setVisibility(View.VISIBLE);
            } else {
                rl_howto.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Runs on the main thread, and only position 1 triggers anything. It repeats initData's
     * entrance9 preload check, reloads both lists with the event's isTop value, and starts the
     * refresh countdown unless one is pending.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(SwitchMoreWallet message) {
        if (message.getCurrentPosition() == 1) {
            TtdApplication.getApplication().updateFirebaseEvent("Click_Tag_History", "Click_Tag_History", "切换到历史导航标签", DownloadedFragment.class.getName(), 1, "切换到历史导航标签");
            Logger.trace("wdd === SwitchMoreWallet ");
            try {
                List<NwVideoInfo> nwVideoInfoList = TtdApplication.getApplication().getNwVideoInfoList();
                if (ObjectUtils.isNotEmptyList(nwVideoInfoList)) {
                    if (nwVideoInfoList.size() >= 2) {
                        AppAdNativeAdManager nativeAdManagerByKek = AdManager.getInstance().getNativeAdManagerByKek("entrance9");
                        if (ObjectUtils.isNotNull(nativeAdManagerByKek)) {
                            List<NativeAd> nativeAdList = nativeAdManagerByKek.getNativeAdList();
                            if (ObjectUtils.isEmptyList(nativeAdList)) {
                                Logger.trace("wdd === 历史视频列表原生广告未拉取成功，重新拉取");
                                //预加载原生广告
                                TtdApplication.getApplication().preloadingNativeAd("entrance9", TtdApplication.getApplication().nativeAdVideoList, mActivity, 3);
                            }
                        } else {
                            Logger.trace("wdd === 历史视频列表原生广告未拉取成功，首次拉取");
                            //预加载原生广告
                            TtdApplication.getApplication().preloadingNativeAd("entrance9", TtdApplication.getApplication().nativeAdVideoList, mActivity, 3);
                        }
                    }
                }
            } catch (Throwable throwable) {
            }
            try {
                loadHistoryData(message.isTop());
                loadFailureData(message.isTop());
            } catch (Throwable e) {
            }
            try {
                Logger.trace("wdd === 标签切换 历史页面 倒计时结束，才发起新的倒计时 ");
                // With countdownSeconds 1, two switches 400 ms apart start one timer; the second
                // switch finds countdownFinished false and only logs.
                if (countdownFinished) {
                    startCountdown(countdownSeconds * 1000);
                    countdownFinished = false;
                } else {
                    Logger.log("倒计时未结束");
                }
            } catch (Throwable e) {
            }
            // Recomputed after both reloads, so rl_howto follows the fresh lists.
            updateHowtoVisibility();
        }
    }

    private void hideAdContainer() throws Throwable {
        if (ObjectUtils.isNotNull(fl_df_ad_load_flag)) {
            fl_df_ad_load_flag.setVisibility(View.GONE);
        }
        if (ObjectUtils.isNotNull(adContainerView)) {
            adContainerView.removeAllViews();
            adContainerView.setVisibility(View.GONE);
            fl_ads.setVisibility(View.GONE);
        }

    }

    /**
     * Builds and starts a new timer. countdownFinished is cleared here too, so any caller blocks
     * new countdowns from getEvent until onFinish runs.
     */
    private void startCountdown(long millisInFuture) {
        createCountDownTimer(millisInFuture);
        if (ObjectUtils.isNotNull(countDownTimer)) {
            countDownTimer.start();
            countdownFinished = false;
        }
        Logger.log("t3== SplashActivity countDownTimer  开始倒计时");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.trace("wdd === onResume " + DownloadedFragment.class.getName());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Replaces the stored record for item's url. The first row whose url equals the trimmed url is
     * deleted, then item is saved, and both lists are reloaded. A null item skips the delete and
     * the save, and the lists are still reloaded. item is saved even when its url is empty.
     */
    @Override
    public void onItemInserted(int position, NwVideoInfo item) {

        if (ObjectUtils.isNotNull(item)) {
            String url = item.getUrl();
            if (ObjectUtils.isNotEmpty(url)) {
                try {
                    List<NwVideoInfo> wmVideoInfoList = SugarRecord.find(NwVideoInfo.class, "url = ?", url.trim());
                    if (ObjectUtils.isNotEmptyList(wmVideoInfoList)) {
                        SugarRecord.delete(wmVideoInfoList.get(0));
                        Logger.log("wdd== WmVideoInfo delete ");
                    }
                } catch (Throwable e) {
                }
            }
            try {
                if (ObjectUtils.isNotNull(item)) {
                    item.save();
                    Logger.log("download=== Save data Sql  ");
                }
            } catch (Throwable throwable) {
            }

        }
        // The saved item may belong to either list depending on its download_success value, so
        // both lists are reloaded, which also places the ads and refreshes both counts again.
        try {
            loadHistoryData(true);
            loadFailureData(true);
        } catch (Throwable throwable) {
        }
        updateHowtoVisibility();
    }

    /**
     * Stops the countdown and removes queued refresh messages so the refresh does not fire after
     * the fragment is gone. It also clears the listener of the entrance2 manager. That listener
     * was created in loadBannerAd and captures this fragment's ad views, while the manager stays
     * stored under its key.
     */
    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        messageHandler.removeMessages(8);
        try {
            AppAdNativeAdManager nativeAdManagerByKek = AdManager.getInstance().getNativeAdManagerByKek("entrance2");
            if (ObjectUtils.isNotNull(nativeAdManagerByKek)) {
                nativeAdManagerByKek.setAppNativeAdListener(null);
            }
        } catch (Throwable throwable) {
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setupFragmentComponent(@NonNull @org.jetbrains.annotations.NotNull AppComponent appComponent) {
        DaggerHomeComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .injectDownloaded(this);

    }

}
