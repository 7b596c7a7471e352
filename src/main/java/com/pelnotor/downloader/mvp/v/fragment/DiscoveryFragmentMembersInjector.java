/*
 * Gives a DiscoveryFragment its HomePresenter. The factory keeps a Provider, and each
 * injectMembers call takes one presenter from it and passes it to
 * BaseFragment_MembersInjector.injectMPresenter.
 */
package com.pelnotor.downloader.mvp.v.fragment;

import com.pelnotor.downloader.mvp.presenter.HomePresenter;
import com.ttvideodownload.jess.arms.base.BaseFragment_MembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class DiscoveryFragmentMembersInjector implements MembersInjector<DiscoveryFragment> {
    private final Provider<HomePresenter> provider;

    public DiscoveryFragmentMembersInjector(Provider<HomePresenter> provider) {
        this.provider = provider;
    }

    public static MembersInjector<DiscoveryFragment> create(Provider<HomePresenter> provider) {
        return new DiscoveryFragmentMembersInjector(provider);
    }

    @Override
    public void injectMembers(DiscoveryFragment discoveryFragment) {
        // A fresh provider.get() runs on every injection. Whether that yields a new presenter or a
        // shared one depends on the provider's scope.
        BaseFragment_MembersInjector.injectMPresenter(discoveryFragment, (HomePresenter) provider.get());
    }
}
