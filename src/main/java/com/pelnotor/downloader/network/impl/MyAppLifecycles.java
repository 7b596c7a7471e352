/*
 * Empty AppLifecycles implementation: attachBaseContext, onCreate and onTerminate do nothing, so
 * registering it in MyGlobalConfiguration adds no application-level behavior.
 */
package com.pelnotor.downloader.network.impl;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.ttvideodownload.jess.arms.base.delegate.AppLifecycles;

public class MyAppLifecycles implements AppLifecycles {

    @Override
    public void attachBaseContext(@NonNull Context base) {

    }

    @Override
    public void onCreate(@NonNull Application application) {

    }

    @Override
    public void onTerminate(@NonNull Application application) {
    }


}
