package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

/**
 * Stand-in for the Google Mobile Ads SDK class NativeAdOptions: the placeholder native ads hold no
 * video, so the options change nothing.
 */
public final class NativeAdOptions {
    private NativeAdOptions() {
    }

    public static final class Builder {
        public Builder setVideoOptions(VideoOptions videoOptions) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
