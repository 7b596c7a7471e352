package com.ttvideodownload.jess.arms.integration;

import androidx.annotation.NonNull;

/**
 * Hands the models their Retrofit services.
 */
public interface IRepositoryManager {
    <T> T obtainRetrofitService(@NonNull Class<T> service);
}
