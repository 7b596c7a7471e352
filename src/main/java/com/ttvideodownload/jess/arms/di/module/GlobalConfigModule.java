/*
 * Collects the options the ConfigModules set through its Builder and turns them into the app's
 * Retrofit. provideRetrofit builds the OkHttp client, the Gson instance and the Retrofit object in
 * that order. Each optional configuration hook gets its builder just before that builder is built.
 * The module keeps the Builder itself as its only state and reads its fields directly.
 */
package com.ttvideodownload.jess.arms.di.module;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.GsonBuilder;
import com.ttvideodownload.jess.arms.glide.GlideImageLoaderStrategy;
import com.ttvideodownload.jess.arms.http.GlobalHttpHandler;
import com.ttvideodownload.jess.arms.http.log.RequestInterceptor;

import io.rx_cache2.internal.RxCache;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The options the ConfigModules set. BaseApplication builds the app's Retrofit from them.
 */
public class GlobalConfigModule {

    /**
     * Gets a fresh GsonBuilder before the Gson behind the converter factory is created, so type
     * adapters registered here apply to every response parsed.
     */
    public interface GsonConfiguration {
        void configGson(@NonNull Context context, @NonNull GsonBuilder builder);
    }

    /**
     * Runs last, after the base URL, client, RxJava2 adapter and Gson converter are set. Setting
     * the client or base URL again here replaces them, and converter factories added here are
     * tried after Gson.
     */
    public interface RetrofitConfiguration {
        void configRetrofit(@NonNull Context context, @NonNull Retrofit.Builder builder);
    }

    /**
     * Runs after RequestInterceptor has been added, so interceptors added here run after it on the
     * way out.
     */
    public interface OkhttpConfiguration {
        void configOkhttp(@NonNull Context context, @NonNull OkHttpClient.Builder builder);
    }

    public interface RxCacheConfiguration {
        RxCache configRxCache(@NonNull Context context, @NonNull RxCache.Builder builder);
    }

    /**
     * The Builder itself, not a copy, so a setter called on it after build() still changes what
     * this module reads.
     */
    private final Builder options;

    private GlobalConfigModule(Builder options) {
        this.options = options;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Null when no ConfigModule set a listener.
     */
    public ResponseErrorListener getResponseErrorListener() {
        return options.responseErrorListener;
    }

    /**
     * The client's first interceptor runs the GlobalHttpHandler; the OkHttp and Retrofit
     * configurations run on their builders before each is built.
     */
    public Retrofit provideRetrofit(Context context) {
        // The interceptor is added even with a null handler and level NONE; it then still peeks
        // JSON and text bodies but changes and logs nothing.
        OkHttpClient.Builder okhttpBuilder = new OkHttpClient.Builder()
                .addInterceptor(new RequestInterceptor(options.globalHttpHandler, options.printHttpLogLevel));
        if (options.okhttpConfiguration != null) {
            options.okhttpConfiguration.configOkhttp(context, okhttpBuilder);
        }
        GsonBuilder gsonBuilder = new GsonBuilder();
        if (options.gsonConfiguration != null) {
            options.gsonConfiguration.configGson(context, gsonBuilder);
        }
        // Retrofit throws when the base URL is null. It also throws when the URL has a path that
        // does not end in a slash.
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(options.baseUrl)
                .client(okhttpBuilder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()));
        // Because this hook runs after the defaults, it can override any of them.
        if (options.retrofitConfiguration != null) {
            options.retrofitConfiguration.configRetrofit(context, retrofitBuilder);
        }
        // A new client and Gson are built on every call, so two calls give two independent
        // Retrofit instances.
        return retrofitBuilder.build();
    }

    public static final class Builder {
        private String baseUrl;
        private GlideImageLoaderStrategy imageLoaderStrategy;
        private GlobalHttpHandler globalHttpHandler;
        private ResponseErrorListener responseErrorListener;
        /**
         * Defaults to NONE, so nothing is logged unless a ConfigModule sets a level; every other
         * option defaults to null and is skipped.
         */
        private RequestInterceptor.Level printHttpLogLevel = RequestInterceptor.Level.NONE;
        private GsonConfiguration gsonConfiguration;
        private RetrofitConfiguration retrofitConfiguration;
        private OkhttpConfiguration okhttpConfiguration;
        private RxCacheConfiguration rxCacheConfiguration;

        private Builder() {
        }

        public Builder baseurl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder imageLoaderStrategy(GlideImageLoaderStrategy imageLoaderStrategy) {
            this.imageLoaderStrategy = imageLoaderStrategy;
            return this;
        }

        public Builder globalHttpHandler(GlobalHttpHandler globalHttpHandler) {
            this.globalHttpHandler = globalHttpHandler;
            return this;
        }

        public Builder responseErrorListener(ResponseErrorListener responseErrorListener) {
            this.responseErrorListener = responseErrorListener;
            return this;
        }

        public Builder printHttpLogLevel(RequestInterceptor.Level printHttpLogLevel) {
            this.printHttpLogLevel = printHttpLogLevel;
            return this;
        }

        public Builder gsonConfiguration(GsonConfiguration gsonConfiguration) {
            this.gsonConfiguration = gsonConfiguration;
            return this;
        }

        public Builder retrofitConfiguration(RetrofitConfiguration retrofitConfiguration) {
            this.retrofitConfiguration = retrofitConfiguration;
            return this;
        }

        public Builder okhttpConfiguration(OkhttpConfiguration okhttpConfiguration) {
            this.okhttpConfiguration = okhttpConfiguration;
            return this;
        }

        public Builder rxCacheConfiguration(RxCacheConfiguration rxCacheConfiguration) {
            this.rxCacheConfiguration = rxCacheConfiguration;
            return this;
        }

        /**
         * Hands over this Builder itself, so the module and the builder share the same fields.
         */
        public GlobalConfigModule build() {
            return new GlobalConfigModule(this);
        }
    }
}
