/*
 * Builds the framework in two phases. attachBaseContext reads the manifest meta-data, creates the
 * named ConfigModules and collects their app and activity lifecycle callbacks. onCreate gathers
 * the global options and fragment callbacks, then builds the repository manager and error handler
 * into the AppComponent that activities read, and registers the activity callbacks. The app
 * lifecycle hooks are forwarded to each collected AppLifecycles. ActivityTracker keeps the
 * ActivityStack in step with created and destroyed activities.
 */
package com.ttvideodownload.jess.arms.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ttvideodownload.jess.arms.base.delegate.AppLifecycles;
import com.ttvideodownload.jess.arms.di.component.AppComponent;
import com.ttvideodownload.jess.arms.di.module.GlobalConfigModule;
import com.ttvideodownload.jess.arms.integration.AppComponentHolder;
import com.ttvideodownload.jess.arms.integration.ConfigModule;
import com.ttvideodownload.jess.arms.integration.RepositoryManager;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Sets the framework up from the ConfigModules named in the manifest: each
 * {@code <meta-data android:name="class" android:value="ConfigModule"/>} entry of the application.
 */
public class BaseApplication extends Application {
    /**
     * Filled once in attachBaseContext, in the order the meta-data bundle yields its keys; later
     * loops follow that order.
     */
    private final List<ConfigModule> mModules = new ArrayList<>();
    private final List<AppLifecycles> mAppLifecycles = new ArrayList<>();
    private final List<Application.ActivityLifecycleCallbacks> mActivityLifecycles = new ArrayList<>();
    private final List<FragmentManager.FragmentLifecycleCallbacks> mFragmentLifecycles = new ArrayList<>();
    /**
     * Built in onCreate, before any activity exists, so BaseActivity.onCreate can read it.
     */
    private AppComponent mAppComponent;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            ApplicationInfo appInfo = base.getPackageManager()
                    .getApplicationInfo(base.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                for (String key : appInfo.metaData.keySet()) {
                    // The key must be a fully qualified class name with a public no-argument
                    // constructor, and the value exactly "ConfigModule"; other meta-data is
                    // ignored.
                    if ("ConfigModule".equals(appInfo.metaData.get(key))) {
                        mModules.add((ConfigModule) Class.forName(key).getDeclaredConstructor().newInstance());
                    }
                }
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            // One bad module name fails the app start instead of being skipped.
            throw new RuntimeException("Unable to create the ConfigModules", e);
        }
        for (ConfigModule module : mModules) {
            // App and activity callbacks are collected here so the AppLifecycles can receive
            // attachBaseContext; fragment callbacks wait for onCreate.
            module.injectAppLifecycle(base, mAppLifecycles);
            module.injectActivityLifecycle(base, mActivityLifecycles);
        }
        for (AppLifecycles lifecycle : mAppLifecycles) {
            lifecycle.attachBaseContext(base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppComponentHolder.getInstance().init(this);
        GlobalConfigModule.Builder builder = GlobalConfigModule.builder();
        for (ConfigModule module : mModules) {
            module.applyOptions(this, builder);
            module.injectFragmentLifecycle(this, mFragmentLifecycles);
        }
        // Built only after every module has applied its options to the one shared builder.
        GlobalConfigModule config = builder.build();
        RepositoryManager repositoryManager = new RepositoryManager(config.provideRetrofit(this));
        RxErrorHandler rxErrorHandler = new RxErrorHandler(this, config.getResponseErrorListener());
        // The component hands back the same two objects for the life of the app, so every caller
        // shares one repository manager and one error handler.
        mAppComponent = new AppComponent() {
            @Override
            public RepositoryManager getRepositoryManager() {
                return repositoryManager;
            }

            @Override
            public RxErrorHandler getRxErrorHandler() {
                return rxErrorHandler;
            }
        };
        // Registered before the modules' callbacks, which run in registration order, so an
        // activity is already in the ActivityStack when they see it created.
        registerActivityLifecycleCallbacks(new ActivityTracker());
        for (Application.ActivityLifecycleCallbacks callbacks : mActivityLifecycles) {
            registerActivityLifecycleCallbacks(callbacks);
        }
        for (AppLifecycles lifecycle : mAppLifecycles) {
            // Runs last, after the component and all callbacks are in place.
            lifecycle.onCreate(this);
        }
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated processes, so these hooks cannot be relied on
        // for cleanup.
        super.onTerminate();
        for (AppLifecycles lifecycle : mAppLifecycles) {
            lifecycle.onTerminate(this);
        }
    }

    @NonNull
    public AppComponent getAppComponent() {
        // Null if called before onCreate.
        return mAppComponent;
    }

    /**
     * Keeps the ActivityStack and puts the configured fragment callbacks on every FragmentActivity,
     * for its fragments and theirs.
     */
    private class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
            // Added at creation, which keeps the list oldest first.
            ActivityStack.getInstance().activities.add(activity);
            if (activity instanceof FragmentActivity) {
                for (FragmentManager.FragmentLifecycleCallbacks callbacks : mFragmentLifecycles) {
                    ((FragmentActivity) activity).getSupportFragmentManager()
                            .registerFragmentLifecycleCallbacks(callbacks, true);
                }
            }
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            // Only creation and destruction change the stack; the other states are ignored.
            ActivityStack.getInstance().activities.remove(activity);
        }
    }
}
