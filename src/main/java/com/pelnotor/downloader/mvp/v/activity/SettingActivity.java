/*
 * Drives the settings screen. Each row logs an analytics event through the application object,
 * then runs one action: requestReview, shareApp, FeedbackHelper, showHowToDownloadDialog,
 * checkUpdate, openWebUrl or openAboutApp. Two counter rows show how many NwVideoInfo and
 * AnalyzedLink records are stored, and they post a SwitchTabEvent when tapped. Fast-download state
 * lives in fastDownloadEnabled. refreshFastDownloadState re-reads the permission on resume and
 * when the star is switched on, updating the icon and the application flag together. Most actions
 * sit in try/catch, so a failure is swallowed or only printed.
 */
package com.pelnotor.downloader.mvp.v.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.pelnotor.downloader.R;
import com.pelnotor.downloader.app.TtdApplication;
import com.pelnotor.downloader.managers.ActivityNavigator;
import com.pelnotor.downloader.managers.ShareManager;
import com.pelnotor.downloader.mvp.m.entity.AnalyzedLink;
import com.pelnotor.downloader.mvp.m.entity.NwVideoInfo;
import com.pelnotor.downloader.mvp.m.entity.SwitchMoreWallet;
import com.pelnotor.downloader.mvp.m.entity.SwitchTabEvent;
import com.pelnotor.downloader.tools.AppUpdateHelper;
import com.pelnotor.downloader.tools.AppUtils;
import com.pelnotor.downloader.tools.FastDownloadUtils;
import com.pelnotor.downloader.tools.Logger;
import com.orm.SugarRecord;
import com.ttvideodownload.jess.arms.base.BaseActivity;
import com.ttvideodownload.jess.arms.di.component.AppComponent;
import com.ttvideodownload.jess.arms.integration.FeedbackHelper;
import com.ttvideodownload.jess.arms.utils.ObjectUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.fl_df_ad_load_flag)
    FrameLayout fl_df_ad_load_flag;
    @BindView(R.id.fl_ad_banner)
    FrameLayout adContainerView;
    @BindView(R.id.fl_ads)
    LinearLayout fl_ads;
    @BindView(R.id.ll_star)
    LinearLayout llStar;
    @BindView(R.id.ll_Share)
    LinearLayout llShare;
    @BindView(R.id.ll_feedback_str)
    LinearLayout llfeedback_str;
    @BindView(R.id.ll_download_help)
    LinearLayout llDownloadHelp;
    @BindView(R.id.ll_check_version)
    LinearLayout llCheckUpdate;
    @BindView(R.id.ll_see_privacy_policy)
    LinearLayout llPrivacyPolicy;

    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.rl_toolbar_back)
    RelativeLayout rl_toolbar_back;

    @BindView(R.id.ll_about)
    LinearLayout ll_about;

    private int updateRequestCode = 34;

    @BindView(R.id.iv_star)
    ImageView iv_star;
    /**
     * Current fast-download state shown by iv_star. It is written by refreshFastDownloadState and
     * by the star toggle, and each write is also pushed to the application's setFastDownload.
     */
    boolean fastDownloadEnabled = false;
    @BindView(R.id.tv_checkSize)
    TextView tv_checkSize;
    @BindView(R.id.tv_downloadSize)
    TextView tv_downloadSize;
    @BindView(R.id.ll_downloadSize)
    LinearLayout ll_downloadSize;
    @BindView(R.id.ll_checkSize)
    LinearLayout ll_checkSize;


    /**
     * Syncs the field, the star icon and the application flag to the permission, and returns the
     * resulting state. For example, a granted permission gives ic_auto_on, setFastDownload(true)
     * and true.
     */
    private boolean refreshFastDownloadState() throws Throwable {
        // Below KitKat the permission is not read, so the field keeps whatever value it already
        // had.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            fastDownloadEnabled = FastDownloadUtils.hasPermission(this);
        }
        if (fastDownloadEnabled) {
            iv_star.setImageResource(R.mipmap.ic_auto_on);
            TtdApplication.getApplication().setFastDownload(true);
            return fastDownloadEnabled;
        }

        iv_star.setImageResource(R.mipmap.ic_auto_off);
        TtdApplication.getApplication().setFastDownload(false);
        return fastDownloadEnabled;
    }


    /**
     * 隐藏广告视图
     */
    private void hideEmptyAds() throws Throwable {
        // Each view is null-checked first. fl_ads is hidden only when the banner container exists,
        // and the container is emptied before it is hidden.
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
     * Builds the share text as description, a space, the button text, then the link with no
     * separator. For example, "D", "B:" and "L" give "D B:L". The description is also passed as
     * the second shareText argument.
     */
    private void shareApp() throws Throwable {
        String pkgName = AppUtils.getShareLink(this);
        String description = getString(R.string.share_description_str);
        StringBuffer sb = new StringBuffer();
        sb.append(description);
        sb.append(' ');
        sb.append(getString(R.string.my_share_app_btn));
        sb.append(pkgName);
        ShareManager.getInstance().shareText(this, sb.toString(), description);
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        tv_version.setText(getString(R.string.version_text) + " " + AppUtils.getVersionName());
        toolbar_title.setText(getString(R.string.setting_name));
        rl_toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each row below follows the same pattern: log the analytics event first, then run the
        // action inside try/catch. The event is recorded even when the action fails.
        llStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtdApplication.getApplication().updateFirebaseEvent("Click_Setting_RateUs", "Click_Setting_RateUs", "设置-评价按钮", SettingActivity.class.getName(), 1, "设置-评价按钮");
                try {
                    AppUpdateHelper.requestReview(SettingActivity.this);
                } catch (Throwable th) {

                }
            }
        });


        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtdApplication.getApplication().updateFirebaseEvent("Click_Setting_Share", "Click_Setting_Share", "设置-分享按钮", SettingActivity.class.getName(), 1, "设置-分享按钮");
                try {
                    shareApp();
                } catch (Throwable th) {

                }
            }
        });


        llfeedback_str.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtdApplication.getApplication().updateFirebaseEvent("Click_Setting_feedback_str", "Click_Setting_feedback_str", "设置-反馈按钮", SettingActivity.class.getName(), 1, "设置-反馈按钮");
                try {
                    FeedbackHelper.prepare();
                    FeedbackHelper.sendFeedback(SettingActivity.this, getResources().getString(R.string.feedback_str), "");
                } catch (Throwable th) {

                }
            }
        });


        llDownloadHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtdApplication.getApplication().updateFirebaseEvent("Click_Setting_HowtoDownload", "Click_Setting_HowtoDownload", "设置-怎样下载指南按钮", SettingActivity.class.getName(), 1, "设置-怎样下载指南按钮");
                try {
                    TtdApplication.getApplication().showHowToDownloadDialog(SettingActivity.this, 3);
                } catch (Throwable th) {

                }
            }
        });


        llCheckUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtdApplication.getApplication().updateFirebaseEvent("Click_Setting_ChectUpate", "Click_Setting_ChectUpate", "设置-版本更新", SettingActivity.class.getName(), 1, "设置-版本更新");
                try {
                    AppUpdateHelper.checkUpdate(SettingActivity.this, true, false);
                } catch (Throwable th) {

                }
            }
        });


        llPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtdApplication.getApplication().updateFirebaseEvent("Click_Setting_Private", "Click_Setting_Private", "设置-隐私政策按钮", SettingActivity.class.getName(), 1, "设置-隐私政策按钮");
                try {
                    ActivityNavigator.getInstance().openWebUrl(SettingActivity.this, "https://privacy-policy.example/index", getString(R.string.see_privacy_policy));
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        });

        ll_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtdApplication.getApplication().updateFirebaseEvent("Click_Setting_Private", "Click_Setting_Private", "设置-关于App按钮", SettingActivity.class.getName(), 1, "设置-关于App按钮");
                try {
                    ActivityNavigator.getInstance().openAboutApp(SettingActivity.this, "");
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        });


        ll_downloadSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The downloaded-video counter posts tab 1 and the analyzed-link counter posts tab
                // 2.
                EventBus.getDefault().post(new SwitchTabEvent(1));
            }
        });

        ll_checkSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SwitchTabEvent(2));
            }
        });
        // Counts are filled once here. In this class, later refreshes come only from getEvent.
        try {
            refreshCounts();
        } catch (Throwable th) {
            th.printStackTrace();
        }

        // The star toggles fast download. Turning it off needs no check. Turning it on re-reads
        // the permission and asks for it when missing.
        iv_star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SettingActivity.this.fastDownloadEnabled) {
                    iv_star.setImageResource(R.mipmap.ic_auto_off);
                    SettingActivity.this.fastDownloadEnabled = false;
                    TtdApplication.getApplication().setFastDownload(false);
                } else {
                    // The on icon is set first; refreshFastDownloadState then replaces it with the
                    // icon that matches the real permission.
                    iv_star.setImageResource(R.mipmap.ic_auto_on);
                    try {
                        boolean state = refreshFastDownloadState();
                        stopFastDownloadIfOff(state);
                    } catch (Throwable th) {

                    }
                    // Pushes the field again after the refresh, which already set it from the
                    // permission result.
                    TtdApplication.getApplication().setFastDownload(SettingActivity.this.fastDownloadEnabled);
                }
            }
        });
    }

    /**
     * Requests the fast-download permission only when the given state is false; a true state does
     * nothing.
     */
    private void stopFastDownloadIfOff(boolean state) {
        if (!state) {
            FastDownloadUtils.requestPermission(this);
        }
    }

    /**
     * Reads both record counts from SugarRecord. Videos go to tv_downloadSize and analyzed links
     * to tv_checkSize.
     */
    private void refreshCounts() throws Throwable {
        long videoCount = SugarRecord.count(NwVideoInfo.class);
        long linkCount = SugarRecord.count(AnalyzedLink.class);
        tv_checkSize.setText(String.valueOf(linkCount));
        tv_downloadSize.setText(String.valueOf(videoCount));
    }

    /**
     * EventBus delivers this on the main thread, so updating text views here is allowed. Only
     * position 3 logs the event and recounts; every other position is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(SwitchMoreWallet moreWallet) {
        if (moreWallet.getCurrentPosition() == 3) {
            TtdApplication.getApplication().updateFirebaseEvent("Click_Index_setting", "Click_Index_setting", "设置", SettingActivity.class.getName(), 1, "设置");
            try {
                refreshCounts();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // Undoes the bar colours applied in initView; runs before super so the activity is
            // still usable.
            setStatusBarColor(this, R.color.black, R.color.black);
        } catch (Throwable th) {
        }
        super.onDestroy();
    }

    /**
     * Runs on every resume, so a permission granted while away shows on the star when the screen
     * returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logger.log("wdd === onResume " + SettingActivity.class.getName());
        try {
            refreshFastDownloadState();
        } catch (Throwable th) {

        }

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Keeps the screen on while this window is visible.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setStatusBarColor(this, R.color.black, R.color.black);
        return R.layout.activity_setting;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }
}
