/*
 * Lazily creates Retrofit service proxies and keeps one for each interface class. The method is
 * synchronized, so concurrent first requests for the same interface still create only one proxy.
 */
package com.ttvideodownload.jess.arms.integration;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

/**
 * Creates each Retrofit service once and hands the same instance out on every later call.
 */
public class RepositoryManager implements IRepositoryManager {
    private final Retrofit mRetrofit;
    /**
     * Keyed by service interface; entries are never removed and live as long as this manager.
     */
    private final Map<Class<?>, Object> mRetrofitServiceCache = new HashMap<>();

    public RepositoryManager(Retrofit retrofit) {
        mRetrofit = retrofit;
    }

    @Override
    public synchronized <T> T obtainRetrofitService(@NonNull Class<T> service) {
        Object retrofitService = mRetrofitServiceCache.get(service);
        if (retrofitService == null) {
            retrofitService = mRetrofit.create(service);
            mRetrofitServiceCache.put(service, retrofitService);
        }
        // A checked cast; the stored value was created by Retrofit for this same class.
        return service.cast(retrofitService);
    }
}
