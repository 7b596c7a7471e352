package com.ttvideodownload.jess.arms.base;

import com.ttvideodownload.jess.arms.mvp.IPresenter;

/**
 * Sets the presenter of an activity; the page components call it from their inject methods.
 */
public final class BaseActivity_MembersInjector {

    private BaseActivity_MembersInjector() {
    }

    public static <P extends IPresenter> void injectMPresenter(BaseActivity<P> instance, P mPresenter) {
        instance.mPresenter = mPresenter;
    }
}
