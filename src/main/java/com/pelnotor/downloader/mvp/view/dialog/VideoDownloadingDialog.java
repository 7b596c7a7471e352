/*
 * Shows download progress in a full-width dialog that the back key and outside touches cannot
 * close, and that also hosts ad containers and an optional centre image. The caller sets the
 * progress and title, chooses a vertical or horizontal arrangement with setLayoutMode, and calls
 * loadCenterImage. When an image loads through Glide it is shown, and the ad containers are
 * cleared and hidden. An empty URI hides the ads without showing any image. Getters expose the ad
 * containers so callers can fill them.
 */
package com.pelnotor.downloader.mvp.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelnotor.downloader.R;
import com.ttvideodownload.jess.arms.utils.ObjectUtils;

public class VideoDownloadingDialog extends Dialog {
    TextView titleView;
    ImageView centerImage;
    Activity activity;
    ProgressBar progressBar;
    TextView progressText;
    FrameLayout adBannerContainer;
    LinearLayout adsContainer;
    FrameLayout adLoadFlagContainer;
    /**
     * This value is only stored; nothing in this class displays it.
     */
    String description = "";
    LinearLayout verticalLayout;
    LinearLayout horizontalLayout;
    /**
     * These are the values setLayoutMode accepts. Any other value leaves both layouts unchanged.
     */
    public static final int LAYOUT_VERTICAL = 1;
    public static final int LAYOUT_HORIZONTAL = 2;

    /**
     * The activity is also passed to Glide.with, which ties image requests to that activity's
     * lifecycle.
     */
    public VideoDownloadingDialog(@NonNull Activity activity) {
        super(activity, R.style.UpdateDialog);
        this.activity = activity;
        initViews();
    }

    private void initViews() {
        LayoutInflater mInflater = LayoutInflater.from(activity);
        View view = mInflater.inflate(R.layout.layout_video_downloading_dialog, null);
        titleView = view.findViewById(R.id.tv_title);
        centerImage = view.findViewById(R.id.iv_center);
        adBannerContainer = view.findViewById(R.id.fl_ad_banner);
        adLoadFlagContainer = view.findViewById(R.id.fl_df_ad_load_flag);
        adsContainer = view.findViewById(R.id.fl_ads);
        verticalLayout = view.findViewById(R.id.ll_v);
        horizontalLayout = view.findViewById(R.id.ll_h);
        progressText = view.findViewById(R.id.tv_download_progress);
        progressBar = view.findViewById(R.id.pv_downloading);
        setContentView(view);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setGravity(Gravity.CENTER);
        int width = WindowManager.LayoutParams.MATCH_PARENT;
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setLayout(width, height);
    }

    /**
     * The flag view is hidden whenever it exists. The banner is emptied and hidden, and the outer
     * container is hidden, only when the banner exists, so a null banner leaves the container
     * visible.
     */
    private void hideAdContainers(final ViewGroup container, final ViewGroup flag, final ViewGroup bannerContainer) {
        if (ObjectUtils.isNotNull(flag)) {
            flag.setVisibility(View.GONE);
        }
        if (ObjectUtils.isNotNull(bannerContainer)) {
            bannerContainer.removeAllViews();
            bannerContainer.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
        }
    }

    public FrameLayout getAdBannerContainer() {
        return adBannerContainer;
    }

    public String getDescription() {
        return description;
    }

    public LinearLayout getAdsContainer() {
        return adsContainer;
    }

    public FrameLayout getAdLoadFlagContainer() {
        return adLoadFlagContainer;
    }

    public ImageView getCenterImage() {
        return centerImage;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * These setters only swap the stored reference. The new view is not added to the dialog, and
     * later calls such as hideAdContainers act on it instead of on the inflated view.
     */
    public void setAdBannerContainer(FrameLayout adBannerContainer) {
        this.adBannerContainer = adBannerContainer;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAdsContainer(LinearLayout adsContainer) {
        this.adsContainer = adsContainer;
    }

    public void setAdLoadFlagContainer(FrameLayout adLoadFlagContainer) {
        this.adLoadFlagContainer = adLoadFlagContainer;
    }

    public void setCenterImage(ImageView centerImage) {
        this.centerImage = centerImage;
    }

    /**
     * There is no range check. A value of 42 sets the bar to 42 and the text to 42%, and the bar's
     * maximum from the layout decides how full that looks.
     */
    public VideoDownloadingDialog setProgress(int progress) {
        if (ObjectUtils.isNotNull(progressBar)) {
            progressBar.setProgress(progress);
        }
        if (ObjectUtils.isNotNull(progressText)) {
            progressText.setText(progress + "%");
        }
        return this;
    }

    public VideoDownloadingDialog setTitleText(String titleText) {
        this.titleView.setText(titleText);
        return this;
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public VideoDownloadingDialog setCenterImageVisible(boolean condition) {
        if (condition) {
            centerImage.setVisibility(View.VISIBLE);
        } else {
            centerImage.setVisibility(View.GONE);
        }
        return this;
    }

    public VideoDownloadingDialog setAdsVisible(boolean condition) {
        if (condition) {
            adsContainer.setVisibility(View.VISIBLE);
        } else {
            adsContainer.setVisibility(View.GONE);
        }
        return this;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * A load happens only for a non-empty URI. When a load fails, Glide calls onLoadFailed, which
     * is not overridden here, so the image and the ad containers stay as they were.
     */
    public void loadCenterImage(String uri) {
        try {
                if (ObjectUtils.isNotEmpty(uri)) {
                    Glide.with(activity).load(uri)
                            .error(R.mipmap.x_module_common_ic_load_ing)
                            .fallback(R.mipmap.x_module_common_ic_load_ing)
                            .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            try {
                                // Showing the image and clearing the ads happen in the same
                                // callback, so the image appears at the moment the ads go away.
                                setCenterImageVisible(true);
                                centerImage.setImageDrawable(resource);
                                hideAdContainers(adsContainer, adLoadFlagContainer, adBannerContainer);

                            } catch (Throwable thr) {

                            }
                        }
                    });
                } else {
                    // With no URI the ads are hidden, but the centre image's visibility is left
                    // unchanged.
                    hideAdContainers(adsContainer, adLoadFlagContainer, adBannerContainer);

                }
        } catch (Throwable tr) {

        }
    }

    /**
     * Both layouts must exist. If either one is null, the call does nothing.
     */
    public void setLayoutMode(int layoutMode) {
        if (layoutMode == LAYOUT_VERTICAL) {
            if (ObjectUtils.isNotNull(verticalLayout) && ObjectUtils.isNotNull(horizontalLayout)) {
                verticalLayout.setVisibility(View.VISIBLE);
                horizontalLayout.setVisibility(View.GONE);
            }
        } else if (layoutMode == LAYOUT_HORIZONTAL) {
            if (ObjectUtils.isNotNull(verticalLayout) && ObjectUtils.isNotNull(horizontalLayout)) {
                verticalLayout.setVisibility(View.GONE);
                horizontalLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
