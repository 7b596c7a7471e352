package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK interface MediaContent: the media of a native ad.
 */
public interface MediaContent {
    VideoController getVideoController();
}
