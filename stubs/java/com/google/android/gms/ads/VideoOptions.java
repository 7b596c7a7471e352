package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK class VideoOptions: the placeholder native ads hold no
 * video, so the options change nothing.
 */
public final class VideoOptions {
    private VideoOptions() {
    }

    public static final class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
