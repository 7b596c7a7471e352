package com.pelnotor.downloader.mvp.v.fragment;

import com.pelnotor.downloader.mvp.presenter.HomePresenter;
import com.ttvideodownload.jess.arms.base.e_2;

import javax.inject.Provider;

import q0.g_2;

/**
 * Supplies a HomePresenter from the provider to DownloadedFragment. provider.get() is called once
 * per injection.
 */
public final class DownloadedFragmentMembersInjector implements g_2<DownloadedFragment> {
    private final Provider<HomePresenter> provider;

    public DownloadedFragmentMembersInjector(Provider<HomePresenter> provider) {
        this.provider = provider;
    }

    public static g_2<DownloadedFragment> create(Provider<HomePresenter> provider) {
        return new DownloadedFragmentMembersInjector(provider);
    }

    @Override
    public void a(DownloadedFragment downloadedFragment) {
        e_2.c(downloadedFragment, (HomePresenter) provider.get());
    }
}
