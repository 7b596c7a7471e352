package com.pelnotor.downloader.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelnotor.downloader.app.TtdApplication;

/**
 * One SharedPreferences store for the whole app. The store is opened on first use from the
 * application context, so getInstance must not run before TtdApplication.onCreate.
 */
public class PreferencesManager {

    private static final String PREFS_NAME = "app_preferences";

    private static volatile PreferencesManager instance;

    private final SharedPreferences preferences;

    private PreferencesManager(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static PreferencesManager getInstance() {
        if (instance == null) {
            synchronized (PreferencesManager.class) {
                if (instance == null) {
                    instance = new PreferencesManager(TtdApplication.mContext);
                }
            }
        }
        return instance;
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * A null default is returned as it is when the key is absent.
     */
    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }
}
