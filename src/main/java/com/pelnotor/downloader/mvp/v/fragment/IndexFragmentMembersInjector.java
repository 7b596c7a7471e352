package com.pelnotor.downloader.mvp.v.fragment;

import com.pelnotor.downloader.mvp.presenter.HomePresenter;
import com.ttvideodownload.jess.arms.base.e_2;

import javax.inject.Provider;

import q0.g_2;

/**
 * Supplies a HomePresenter from the provider to IndexFragment. provider.get() is called once per
 * injection.
 */
public final class IndexFragmentMembersInjector implements g_2<IndexFragment> {
    private final Provider<HomePresenter> provider;

    public IndexFragmentMembersInjector(Provider<HomePresenter> provider) {
        this.provider = provider;
    }

    public static g_2<IndexFragment> create(Provider<HomePresenter> provider) {
        return new IndexFragmentMembersInjector(provider);
    }

    @Override
    public void a(IndexFragment indexFragment) {
        e_2.c(indexFragment, (HomePresenter) provider.get());
    }
}
