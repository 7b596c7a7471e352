package com.applovin.sdk;

import android.content.Context;

/**
 * Stand-in for the AppLovin SDK class AppLovinPrivacySettings: the stand-in collects nothing, so
 * the consent changes nothing.
 */
public class AppLovinPrivacySettings {
    private AppLovinPrivacySettings() {
    }

    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
    }
}
