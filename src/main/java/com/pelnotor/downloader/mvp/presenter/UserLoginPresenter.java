/*
 * Login-screen presenter that holds its model, view and an injected RxErrorHandler, and only adds
 * the release of that handler on destroy.
 */
package com.pelnotor.downloader.mvp.presenter;

import com.ttvideodownload.jess.arms.mvp.BasePresenter;

import contract.UserLoginContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import com.ttvideodownload.jess.arms.di.scope.ScreenScope;

@ScreenScope
public class UserLoginPresenter extends BasePresenter<UserLoginContract.Model, UserLoginContract.UserLoginContractView> {

    /**
     * Package-visible so UserLoginPresenterMembersInjector can assign it; it is set after the
     * constructor returns, so it is null during construction.
     */
    @Inject
    RxErrorHandler mErrorHandler;

    @Inject
    public UserLoginPresenter(UserLoginContract.Model model, UserLoginContract.UserLoginContractView rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base teardown, so the destroyed presenter no longer holds the handler.
        this.mErrorHandler = null;
    }
}
