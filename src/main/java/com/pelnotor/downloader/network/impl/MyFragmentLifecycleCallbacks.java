package com.pelnotor.downloader.network.impl;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.jetbrains.annotations.d_2;

/**
 * Registered through MyGlobalConfiguration.injectFragmentLifecycle. Only onFragmentCreated does
 * anything; the other callbacks are empty.
 */
public class MyFragmentLifecycleCallbacks extends FragmentManager.FragmentLifecycleCallbacks {

    @Override
    public void onFragmentAttached(@NonNull @d_2 FragmentManager fm, Fragment f, @d_2 Context context) {
    }

    /**
     * This applies to every fragment this callback sees. A retained fragment keeps its instance
     * and fields across configuration changes such as rotation instead of being rebuilt.
     */
    @Override
    public void onFragmentCreated(@d_2 FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        //Fragment 被创建时调用
        f.setRetainInstance(true);//禁止重建

    }

    @Override
    public void onFragmentActivityCreated(@d_2 FragmentManager fm, Fragment f, Bundle savedInstanceState) {

    }

    @Override
    public void onFragmentViewCreated(@d_2 FragmentManager fm, Fragment f, @d_2 View v, Bundle savedInstanceState) {
    }

    @Override
    public void onFragmentStarted(@d_2 FragmentManager fm, Fragment f) {

    }

    @Override
    public void onFragmentResumed(@d_2 FragmentManager fm, Fragment f) {

    }

    @Override
    public void onFragmentPaused(@d_2 FragmentManager fm, Fragment f) {

    }

    @Override
    public void onFragmentStopped(@d_2 FragmentManager fm, Fragment f) {


    }

    @Override
    public void onFragmentSaveInstanceState(@d_2 FragmentManager fm, Fragment f, @d_2 Bundle outState) {
    }

    @Override
    public void onFragmentViewDestroyed(@d_2 FragmentManager fm, Fragment f) {
    }

    @Override
    public void onFragmentDestroyed(@d_2 FragmentManager fm, Fragment f) {
    }

    @Override
    public void onFragmentDetached(@d_2 FragmentManager fm, Fragment f) {
    }
}
