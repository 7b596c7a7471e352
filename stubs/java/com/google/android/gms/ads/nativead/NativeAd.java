package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;

/**
 * Stand-in for the Google Mobile Ads SDK class NativeAd: a plain placeholder ad with a headline
 * and a body, no icon, advertiser or call to action, and media without video.
 */
public class NativeAd {
    private final MediaContent mediaContent = VideoController::new;

    public String getHeadline() {
        return "Ad";
    }

    public String getBody() {
        return "Sponsored";
    }

    public String getCallToAction() {
        return null;
    }

    public String getAdvertiser() {
        return null;
    }

    public Image getIcon() {
        return null;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public void destroy() {
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
