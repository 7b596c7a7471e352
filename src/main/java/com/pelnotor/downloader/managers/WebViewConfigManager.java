/*
 * Holds, in one shared instance, the current configurations for two video-link analysis modes, the
 * musicaldown and tikmate configs. Setters replace a held config. Getters return it, first putting
 * a default-constructed config in its place when ObjectUtils.isEmpty reports it empty. Because the
 * instance is shared, a config set in one place is what every later getter caller sees.
 */
package com.pelnotor.downloader.managers;

import com.pelnotor.downloader.mvp.m.entity.AnalyzeVideoLinkMusicaldownConf;
import com.pelnotor.downloader.mvp.m.entity.AnalyzeVideoLinkTikmateConf;
import com.pelnotor.downloader.tools.Logger;
import com.google.gson.Gson;
import com.ttvideodownload.jess.arms.utils.ObjectUtils;

/**
 * WebView信息管理器
 */
public class WebViewConfigManager {

    private static WebViewConfigManager instance;
    private AnalyzeVideoLinkMusicaldownConf musicaldownConf;
    private AnalyzeVideoLinkTikmateConf tikmateConf;

    /**
     * 获取单例实例
     */
    public static WebViewConfigManager getInstance() {
        if (instance == null) {
            synchronized (WebViewConfigManager.class) {
                if (instance == null) {
                    instance = new WebViewConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取AnalyzeVideoLinkMusicaldownConf信息
     */
    public AnalyzeVideoLinkMusicaldownConf getMusicaldownConf() {
        // A fresh default is stored, not only returned, so later calls get the same object, and
        // its JSON form is logged once at creation.
        if (ObjectUtils.isEmpty(musicaldownConf)) {
            musicaldownConf = new AnalyzeVideoLinkMusicaldownConf();
            Logger.logDebug("MyWebViewManager  analyzeVideoLinkMusicaldownConf " + new Gson().toJson(musicaldownConf));
        }
        return musicaldownConf;
    }

    /**
     * 获取AnalyzeVideoLinkTikmateConf信息
     */
    public AnalyzeVideoLinkTikmateConf getTikmateConf() {
        if (ObjectUtils.isEmpty(tikmateConf)) {
            tikmateConf = new AnalyzeVideoLinkTikmateConf();
            Logger.logDebug("MyWebViewManager  analyzeVideoLinkTikmateConf " + new Gson().toJson(tikmateConf));
        }
        return tikmateConf;
    }

    


    public void setMusicaldownConf(AnalyzeVideoLinkMusicaldownConf conf) {
        Logger.logDebug("MyWebViewManager  setCheckVideoLinkMusicaldownConf ");
        this.musicaldownConf = conf;
    }

    /**
     * Stores the given config as is; a later getTikmateConf returns it unless isEmpty reports it
     * empty, in which case a default replaces it.
     */
    public void setTikmateConf(AnalyzeVideoLinkTikmateConf conf) {
        Logger.logDebug("MyWebViewManager  setCheckVideoLinkTikmateConf ");
        this.tikmateConf = conf;
    }
}
