package com.applovin.sdk;

import android.content.Context;

/**
 * Stand-in for the AppLovin SDK class AppLovinSdk, with no network: initializing does nothing.
 */
public class AppLovinSdk {
    private AppLovinSdk() {
    }

    /**
     * The settings argument is untyped here; the callers pass null.
     */
    public static AppLovinSdk getInstance(String sdkKey, Object settings, Context context) {
        return new AppLovinSdk();
    }

    public void initializeSdk() {
    }
}
