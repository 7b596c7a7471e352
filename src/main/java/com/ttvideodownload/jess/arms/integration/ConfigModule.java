package com.ttvideodownload.jess.arms.integration;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.ttvideodownload.jess.arms.base.delegate.AppLifecycles;
import com.ttvideodownload.jess.arms.di.module.GlobalConfigModule;

import java.util.List;

/**
 * The app's configuration of the framework. BaseApplication creates every class named in the
 * manifest by a meta-data entry whose value is "ConfigModule".
 */
public interface ConfigModule {

    void applyOptions(@NonNull Context context, @NonNull GlobalConfigModule.Builder builder);

    void injectAppLifecycle(@NonNull Context context, @NonNull List<AppLifecycles> lifecycles);

    void injectActivityLifecycle(@NonNull Context context, @NonNull List<Application.ActivityLifecycleCallbacks> lifecycles);

    void injectFragmentLifecycle(@NonNull Context context, @NonNull List<FragmentManager.FragmentLifecycleCallbacks> lifecycles);
}
