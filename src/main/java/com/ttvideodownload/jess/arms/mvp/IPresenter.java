/*
 * Presenters release their model in onDestroy, which BaseFragment calls when the fragment is
 * destroyed.
 */
package com.ttvideodownload.jess.arms.mvp;

public interface IPresenter {
    void onDestroy();
}
