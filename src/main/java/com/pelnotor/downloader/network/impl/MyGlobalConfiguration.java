/*
 * Sets up the app's HTTP stack through the framework's GlobalConfigModule builder and registers
 * the lifecycle callback objects defined alongside it. applyOptions sets the base URL, Glide image
 * loading, MyGlobalHttpHandler for per-request headers, MyResponseErrorListener for failures, and
 * Gson, OkHttp and RxCache options. Each inject method appends one new instance to the list the
 * framework passes in, and swallows any Throwable from that add.
 */
package com.pelnotor.downloader.network.impl;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.ttvideodownload.jess.arms.base.delegate.AppLifecycles;
import com.ttvideodownload.jess.arms.di.module.GlobalConfigModule;
import com.ttvideodownload.jess.arms.glide.GlideImageLoaderStrategy;
import com.ttvideodownload.jess.arms.http.log.RequestInterceptor;
import com.ttvideodownload.jess.arms.integration.ConfigModule;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public final class MyGlobalConfiguration implements ConfigModule {

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlobalConfigModule.Builder builder) {
          // Sets RequestInterceptor's request/response logging to level NONE.
          builder.printHttpLogLevel(RequestInterceptor.Level.NONE);
        // The base URL comes from the system property downloader.base.url when set, otherwise from
        // the default given here. The Gson step below writes null fields as JSON null instead of
        // omitting them, and writes maps with non-string keys as arrays of key/value pairs.
        builder.baseurl(System.getProperty("downloader.base.url", "https://service.example"))
               .imageLoaderStrategy(new GlideImageLoaderStrategy())
               .globalHttpHandler(new MyGlobalHttpHandler(context))
                // 用来处理通信中所有错误的监听器
               .responseErrorListener(new MyResponseErrorListener())//错误监听

                // 这里可以自己自定义配置 Gson 的参数
                .gsonConfiguration((context1, gsonBuilder) -> gsonBuilder.serializeNulls()
                        .enableComplexMapKeySerialization())
                .retrofitConfiguration((context1, builder1) -> {
                })// 用来配置 Retrofit 的参数
                 .okhttpConfiguration((context1, builder1) -> {
                    // Only the write timeout is changed; connect and read timeouts keep the
                    // builder's values.
                    builder1.writeTimeout(10, TimeUnit.SECONDS);
                    // RetrofitUrlManager adds its interceptor to this OkHttp builder, letting
                    // request base URLs be replaced at runtime.
                    RetrofitUrlManager.getInstance().with(builder1);
                })
                // 这里可以自己自定义配置 Rxcache 的参数
               .rxCacheConfiguration((context12, builder12) -> {
                    // When the loader fails, RxCache serves cached data even if it has expired.
                    builder12.useExpiredDataIfLoaderNotAvailable(true);
                    return null;
                });
    }

    @Override
    public void injectAppLifecycle(@NonNull Context context, @NonNull List<AppLifecycles> lifecycles) {
        try {
            // If add throws, the exception is swallowed and the app lifecycle object is simply not
            // registered; the two methods below behave the same way.
            lifecycles.add(new MyAppLifecycles());
        } catch (Throwable e) {
        }

    }

    @Override
    public void injectActivityLifecycle(@NonNull Context context, @NonNull List<Application.ActivityLifecycleCallbacks> list) {

        try {
            list.add(new MyActivityLifecycleCallbacks());

        } catch (Throwable e) {
        }
    }

    @Override
    public void injectFragmentLifecycle(@NonNull Context context, @NonNull List<FragmentManager.FragmentLifecycleCallbacks> list) {
        try {
            list.add(new MyFragmentLifecycleCallbacks());

        } catch (Throwable e) {
        }

    }
}
