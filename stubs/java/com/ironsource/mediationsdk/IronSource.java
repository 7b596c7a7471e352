package com.ironsource.mediationsdk;

import android.app.Activity;

/**
 * Stand-in for the IronSource mediation SDK class IronSource: the stand-in serves no ads, so the
 * activity lifecycle calls do nothing.
 */
public class IronSource {
    private IronSource() {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
