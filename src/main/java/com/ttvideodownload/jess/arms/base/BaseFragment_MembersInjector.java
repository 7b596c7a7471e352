package com.ttvideodownload.jess.arms.base;

import com.ttvideodownload.jess.arms.mvp.IPresenter;

/**
 * Sets the presenter of a fragment; the page components call it from their inject methods.
 */
public final class BaseFragment_MembersInjector {

    private BaseFragment_MembersInjector() {
    }

    public static <P extends IPresenter> void injectMPresenter(BaseFragment<P> instance, P mPresenter) {
        instance.mPresenter = mPresenter;
    }
}
