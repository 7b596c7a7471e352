package com.ttvideodownload.jess.arms.mvp;

import androidx.lifecycle.LifecycleObserver;

import com.ttvideodownload.jess.arms.integration.IRepositoryManager;

/**
 * Base of the models. It observes its page's lifecycle once the presenter has registered it.
 */
public class BaseModel implements IModel, LifecycleObserver {
    protected IRepositoryManager mRepositoryManager;

    public BaseModel(IRepositoryManager repositoryManager) {
        mRepositoryManager = repositoryManager;
    }

    @Override
    public void onDestroy() {
        mRepositoryManager = null;
    }
}
