package com.pelnotor.downloader.mvp.v.fragment;

import com.pelnotor.downloader.mvp.presenter.HomePresenter;
import com.ttvideodownload.jess.arms.base.e_2;

import javax.inject.Provider;

import q0.g_2;

/**
 * Supplies a HomePresenter from the provider to DiscoveryFragment. provider.get() is called once
 * per injection.
 */
public final class DiscoveryFragmentMembersInjector implements g_2<DiscoveryFragment> {
    private final Provider<HomePresenter> provider;

    public DiscoveryFragmentMembersInjector(Provider<HomePresenter> provider) {
        this.provider = provider;
    }

    public static g_2<DiscoveryFragment> create(Provider<HomePresenter> provider) {
        return new DiscoveryFragmentMembersInjector(provider);
    }

    @Override
    public void a(DiscoveryFragment discoveryFragment) {
        e_2.c(discoveryFragment, (HomePresenter) provider.get());
    }
}
