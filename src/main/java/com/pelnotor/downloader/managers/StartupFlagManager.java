/*
 * Tells whether the app is on its first launch by checking for a stored preference value, served
 * from one lazily created shared instance.
 */
package com.pelnotor.downloader.managers;

import com.pelnotor.downloader.constant.AppConstants;
import com.pelnotor.downloader.tools.PreferencesManager;

/**
 * App启动管理器，获取启动标记
 */
public class StartupFlagManager {
    // 单例实例
    private static StartupFlagManager instance;
    /**
     * 获取单例实例
     */
    public static StartupFlagManager getInstance() {
        if (instance == null) {
            synchronized (StartupFlagManager.class) {
                if (instance == null) {
                    instance = new StartupFlagManager();
                }
            }
        }
        return instance;
    }


    /**
     * 是否第一次启动
     */
    public boolean isFirstLaunch() {
        // Passing null as the default makes null mean the key was never written; any stored
        // string, whatever its content, means a later launch.
        String getValue = PreferencesManager.getInstance().getString(AppConstants.FIRST_LAUNCH_KEY, null);
        if (getValue == null) {
            return true;
        }
        return false;
    }
}
