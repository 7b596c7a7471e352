/*
 * Runs a three-page introduction in which each page fills a title, explanation, image and its own
 * next button from an AppWelcomeInfo. initData reads the "type" extra, shows the toolbar only for
 * type 1 and calls initPages, which builds the pages and wires the buttons: tv_next1 goes to page
 * 1, tv_next2 to page 2, and tv_next3 finishes. For any type other than 1, the last tap writes
 * first-use and download-count preferences and opens the main screen, with mainPageLoading making
 * sure this happens only once. HomePresenter is injected through Dagger, but most contract
 * callbacks here are empty.
 */
package com.pelnotor.downloader.mvp.v.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.pelnotor.downloader.R;
import com.pelnotor.downloader.app.TtdApplication;
import com.pelnotor.downloader.constant.AppConstants;
import com.pelnotor.downloader.managers.ActivityNavigator;
import com.pelnotor.downloader.mvp.model.componet.DaggerHomeComponent;
import com.pelnotor.downloader.mvp.m.entity.AppConfigInfo;
import com.pelnotor.downloader.mvp.m.entity.AppUpdateInfo;
import com.pelnotor.downloader.mvp.m.entity.AppWelcomeInfo;
import com.pelnotor.downloader.mvp.m.entity.DialogMsgInfo;
import com.pelnotor.downloader.mvp.m.entity.NewNwVideoInfo;
import com.pelnotor.downloader.mvp.presenter.HomePresenter;
import com.pelnotor.downloader.mvp.v.view.ToolBar;
import com.pelnotor.downloader.tools.Logger;
import com.pelnotor.downloader.tools.PreferencesManager;
import com.jaeger.library.StatusBarUtil;
import com.ttvideodownload.jess.arms.base.BaseActivity;
import com.ttvideodownload.jess.arms.di.component.AppComponent;
import com.ttvideodownload.jess.arms.mvp.MvpHelper;
import com.ttvideodownload.jess.arms.utils.ViewUtils;
import com.ttvideodownload.jess.arms.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity<HomePresenter> implements contract.HomeContract.HomeContractView {
    @BindView(R.id.tool)
    ToolBar toolBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_next1)
    TextView tv_next1;
    @BindView(R.id.tv_next2)
    TextView tv_next2;
    @BindView(R.id.tv_next3)
    TextView tv_next3;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    /**
     * A page's index in this list is the position passed to showPage; initPages puts exactly three
     * entries here, so positions 0 to 2 are valid.
     */
    private List<AppWelcomeInfo> welcomeInfos = new ArrayList<>();
    
    /**
     * The "type" intent extra, 0 when absent; only the value 1 is treated differently.
     */
    int type;

    /**
     * Clears the list before adding, so calling it again still leaves exactly three pages.
     */
    private void initPages() {
        welcomeInfos.clear();
        welcomeInfos.add(new AppWelcomeInfo(getResources().getString(R.string.welcome_str), getResources().getString(R.string.welcome_str_01), R.mipmap.ic_welcome_01, getResources().getString(R.string.next_01)));
        welcomeInfos.add(new AppWelcomeInfo(getResources().getString(R.string.welcome_str), getResources().getString(R.string.welcome_str_02), R.mipmap.ic_welcome_02, getResources().getString(R.string.next_02)));
        welcomeInfos.add(new AppWelcomeInfo(getResources().getString(R.string.welcome_str), getResources().getString(R.string.welcome_str_03), R.mipmap.ic_welcome_03, getResources().getString(R.string.next_03)));

        StatusBarUtil.u(this);

        showPage(0);
        // The type branch is empty, so this step behaves the same for every type.
        tv_next1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tv_next1.setVisibility(View.GONE);
                tv_next2.setVisibility(View.VISIBLE);
                tv_next3.setVisibility(View.GONE);
                showPage(1);
                if (type == 1) {
                } else {
                }
            }
        });
        tv_next2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_next1.setVisibility(View.GONE);
                tv_next2.setVisibility(View.GONE);
                tv_next3.setVisibility(View.VISIBLE);
                try {
                    // Pulses tv_next3 by scaling it from 1.0 to 1.05 around its centre over 500
                    // ms, reversing without end. Failures are ignored so page 2 still shows.
                    ScaleAnimation animation = new ScaleAnimation(1.0f, 1.05f, 1.0f, 1.05f
                            , Animation.RELATIVE_TO_SELF, 0.5f
                            , Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setDuration(500);
                    animation.setRepeatMode(Animation.REVERSE);
                    animation.setRepeatCount(Animation.INFINITE);
                    tv_next3.startAnimation(animation);
                } catch (Throwable e) {

                }
                showPage(2);

                if (type == 1) {
                } else {
                }
            }
        });
        // Finishes the activity for every type; for type 1 that is all it does.
        tv_next3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_next1.setVisibility(View.GONE);
                tv_next2.setVisibility(View.GONE);
                if (1 == type) {
                } else {
                    // Stops a repeated tap from writing the preferences and opening the main
                    // screen again before finish takes effect.
                    if (!mainPageLoading) {
                        mainPageLoading = true;
                        try {
                            final AppConfigInfo appConfigInfo = TtdApplication.getApplication().getParseAuthority();
                            // Defaults to 1, so a missing AppConfigInfo takes the same path as
                            // forced ads. For example, getIsForceWatchAds() returning 0 stores a
                            // free download count of 1 and fast download on, while 1 or no config
                            // stores 0 and off.
                            int forceWatchAds = 1;
                            if (ObjectUtils.isNotNull(appConfigInfo)) {
                                forceWatchAds = appConfigInfo.getIsForceWatchAds();
                            }
                            if (1 == forceWatchAds) {
                                PreferencesManager.getInstance().putInt(AppConstants.SP_FREE_DOWNLOAD_NUM, 0);
                                TtdApplication.getApplication().updateIsFastDownloadVideoForDay(false);
                            } else {
                                PreferencesManager.getInstance().putInt(AppConstants.SP_FREE_DOWNLOAD_NUM, 1);
                                TtdApplication.getApplication().updateIsFastDownloadVideoForDay(true);
                            }
                        } catch (Throwable e) {

                        }


                        // Marks first use by storing the key's own name as its value, then resets
                        // the downloaded and played counts to 0.
                        PreferencesManager.getInstance().putString(AppConstants.SP_FIRST_USE, AppConstants.SP_FIRST_USE);
                        PreferencesManager.getInstance().putInt(AppConstants.SP_FREE_DOWNLOADED_NUM, 0);
                        PreferencesManager.getInstance().putInt(AppConstants.SP_FREE_PLAY_NUM, 0);
                        try {
                            // If opening the main screen fails, the error is printed and the
                            // activity still finishes.
                            ActivityNavigator.getInstance().openMain(getBaseContext());
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    } else {


                        Logger.logDebug("wdd== MainPageLoading ");
                    }

                }
                finish();
            }
        });

    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list. Only the button for this
     * position gets its text; which buttons are visible is set by the click listeners.
     */
    private void showPage(int position) {
        AppWelcomeInfo welcomeInfo = welcomeInfos.get(position);
        tvTitle.setText(welcomeInfo.getTitle());
        ivImg.setImageResource(welcomeInfo.getImgResId());
        tvExplain.setText(welcomeInfo.getExplain());
        if (position == 0) {
            tv_next1.setText(welcomeInfo.getBtnNext());
        } else if (position == 1) {
            tv_next2.setText(welcomeInfo.getBtnNext());
        } else if (position == 2) {
            tv_next3.setText(welcomeInfo.getBtnNext());
        }
    }

    /**
     * Reset to false in initData and in onDestroy.
     */
    boolean mainPageLoading;

    @Override
    public void initData(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        mainPageLoading = false;
        try {
            // Any failure adding the status bar offset is ignored so setup continues.
            ViewUtils.addStatusBarOffset(this, toolBar);
        } catch (Throwable e) {
        }
        
        StatusBarUtil.F(this, 0, toolBar);
        StatusBarUtil.u(this);
        type = getIntent().getIntExtra("type", 0);

        // Type 1 shows the toolbar with the help title; every other type hides it.
        if (1 == type) {
            toolBar.setVisibility(View.VISIBLE);
            toolBar.setMidTxt(getString(R.string.download_video_help));
        } else {
            toolBar.setVisibility(View.GONE);
        }
        initPages();
    }


    @Override
    protected void onDestroy() {
        mainPageLoading = false;
        super.onDestroy();
    }

    @Override
    public int initView(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        StatusBarUtil.u(this);
        StatusBarUtil.j(this, getResources().getColor(R.color.bgWhite), 0);

        return R.layout.activity_welcome;
    }

    @Override
    public void setupActivityComponent(@NonNull @org.jetbrains.annotations.NotNull AppComponent appComponent) {
        // Builds the Dagger component with this activity as the view and lets injectWelcome fill
        // in the presenter.
        DaggerHomeComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .injectWelcome(this);
    }


    /**
     * The presenter's result and error callbacks are left empty, so this screen does not react to
     * them.
     */
    @Override
    public void onCheckPassed(boolean isSuccess, int code, String msg) {

    }

    @Override
    public void showDialogMsg(boolean isSuccess, int code, String msg, DialogMsgInfo dialogMsgInfo) {

    }

    public void onAppConfigResult(boolean isSuccess, int code, AppConfigInfo appConfigInfo, String msg) {

    }

    public void onAppUpdateInfo(AppUpdateInfo appUpdateInfo) {

    }

    @Override
    public void showMessage(@NonNull @org.jetbrains.annotations.NotNull final String message) {

    }


    @Override
    public void onParseError(@NonNull @org.jetbrains.annotations.NotNull Throwable t) {
    }

    @Override
    public void onRequestDenied(boolean isSuccess, int code, String msg) {
    }

    public void onErrorReceived(@NonNull @org.jetbrains.annotations.NotNull Throwable t) {
    }

    @Override
    public void onRequestFailed(boolean isSuccess, int code, String msg) {
    }

    @Override
    public void onParseSuccess(int state, boolean isSuccess, int code, NewNwVideoInfo newNwVideoInfo, String msg) {
    }

    @Override
    public void onParseFailed(int state, boolean isSuccess, int code, String msg) {
    }

    public void onSubmitResult(boolean isSuccess, int code, String msg) {

    }

    /**
     * Loading, close and launch requests are passed on to MvpHelper together with this activity.
     */
    @Override
    public void hideLoading() {
        MvpHelper.hideLoading(this);
    }

    @Override
    public void killMyself() {
        MvpHelper.killMyself(this);
    }

    @Override
    public void launchActivity(Intent intent) {
        MvpHelper.launchActivity(this, intent);
    }

    @Override
    public void showLoading() {
        MvpHelper.showLoading(this);
    }

    /**
     * Passes msg to MvpHelper.showMessage, unlike the empty showMessage override above.
     */
    public void m(String msg) {
        MvpHelper.showMessage(this, msg);
    }


}
