package me.jessyan.retrofiturlmanager;

import okhttp3.OkHttpClient;

/**
 * Stands in for RetrofitUrlManager (me.jessyan:retrofit-url-manager), which no registry serves.
 * The app registers no other domain and sets no global one, so every request keeps the URL
 * Retrofit built and with() leaves the client builder as it is.
 */
public final class RetrofitUrlManager {
    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    private RetrofitUrlManager() {
    }

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder;
    }
}
