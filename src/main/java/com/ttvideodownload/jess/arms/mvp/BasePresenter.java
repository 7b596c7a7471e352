package com.ttvideodownload.jess.arms.mvp;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Base of the presenters. When the page has a lifecycle, the model is registered on it, so the
 * model's lifecycle methods run with the page's.
 */
public class BasePresenter<M extends IModel, V extends IView> implements IPresenter, LifecycleObserver {
    protected final String TAG = getClass().getSimpleName();
    protected M mModel;
    protected V mRootView;
    public RxErrorHandler mErrorHandler;

    public BasePresenter(M model, V rootView) {
        mModel = model;
        mRootView = rootView;
        if (rootView instanceof LifecycleOwner && model instanceof LifecycleObserver) {
            ((LifecycleOwner) rootView).getLifecycle().addObserver((LifecycleObserver) model);
        }
    }

    /**
     * Called by the page when it is destroyed. The view stays set, so a late callback still finds it.
     */
    @Override
    public void onDestroy() {
        if (mModel != null) {
            mModel.onDestroy();
        }
        mModel = null;
    }
}
