package com.ttvideodownload.jess.arms.mvp;

import android.content.Intent;

/**
 * What a presenter may ask of its page. Every method has a body, so a page overrides only what it
 * shows; the bodies live in MvpHelper so that an override can still reach them.
 */
public interface IView {

    default void showLoading() {
        MvpHelper.showLoading(this);
    }

    default void hideLoading() {
        MvpHelper.hideLoading(this);
    }

    default void showMessage(String message) {
        MvpHelper.showMessage(this, message);
    }

    default void launchActivity(Intent intent) {
        MvpHelper.launchActivity(this, intent);
    }

    default void killMyself() {
        MvpHelper.killMyself(this);
    }
}
