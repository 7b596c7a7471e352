package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK class VideoController: the placeholder native ads hold
 * no video, so there is nothing to play.
 */
public final class VideoController {
    public boolean hasVideoContent() {
        return false;
    }

    public void play() {
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks videoLifecycleCallbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoStart() {
        }

        public void onVideoEnd() {
        }
    }
}
