/*
 * Models release what they hold in onDestroy, which BasePresenter calls.
 */
package com.ttvideodownload.jess.arms.mvp;

public interface IModel {
    void onDestroy();
}
