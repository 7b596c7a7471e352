/*
 * Fragment lifecycle callbacks, registered by MyGlobalConfiguration.injectFragmentLifecycle. Every
 * hook is empty except onFragmentCreated, which marks each fragment reported by the registering
 * FragmentManager as retained.
 */
package com.pelnotor.downloader.network.impl;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.jetbrains.annotations.NotNull;

public class MyFragmentLifecycleCallbacks extends FragmentManager.FragmentLifecycleCallbacks {

    @Override
    public void onFragmentAttached(@NonNull @NotNull FragmentManager fm, Fragment f, @NotNull Context context) {
    }

    /**
     * A retained Fragment instance is kept when its host activity is recreated for a configuration
     * change, so its fields survive. Any reference it holds to the old activity or its views then
     * outlives them. The other callbacks below leave the fragment untouched.
     */
    @Override
    public void onFragmentCreated(@NotNull FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        //Fragment 被创建时调用
        f.setRetainInstance(true);//禁止重建

    }

    @Override
    public void onFragmentActivityCreated(@NotNull FragmentManager fm, Fragment f, Bundle savedInstanceState) {

    }

    @Override
    public void onFragmentViewCreated(@NotNull FragmentManager fm, Fragment f, @NotNull View v, Bundle savedInstanceState) {
    }

    @Override
    public void onFragmentStarted(@NotNull FragmentManager fm, Fragment f) {

    }

    @Override
    public void onFragmentResumed(@NotNull FragmentManager fm, Fragment f) {

    }

    @Override
    public void onFragmentPaused(@NotNull FragmentManager fm, Fragment f) {

    }

    @Override
    public void onFragmentStopped(@NotNull FragmentManager fm, Fragment f) {


    }

    @Override
    public void onFragmentSaveInstanceState(@NotNull FragmentManager fm, Fragment f, @NotNull Bundle outState) {
    }

    @Override
    public void onFragmentViewDestroyed(@NotNull FragmentManager fm, Fragment f) {
    }

    @Override
    public void onFragmentDestroyed(@NotNull FragmentManager fm, Fragment f) {
    }

    @Override
    public void onFragmentDetached(@NotNull FragmentManager fm, Fragment f) {
    }
}
