package com.ttvideodownload.jess.arms.di.component;

import com.ttvideodownload.jess.arms.integration.RepositoryManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * What the pages' components take from the application. BaseApplication builds it in onCreate.
 */
public interface AppComponent {

    RepositoryManager getRepositoryManager();

    RxErrorHandler getRxErrorHandler();
}
