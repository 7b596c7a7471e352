/*
 * Injects the HomePresenter into a DownloadedFragment. create() wraps the Provider, and
 * injectMembers pulls one presenter per call and hands it to the shared BaseFragment injector.
 */
package com.pelnotor.downloader.mvp.v.fragment;

import com.pelnotor.downloader.mvp.presenter.HomePresenter;
import com.ttvideodownload.jess.arms.base.BaseFragment_MembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class DownloadedFragmentMembersInjector implements MembersInjector<DownloadedFragment> {
    private final Provider<HomePresenter> provider;

    public DownloadedFragmentMembersInjector(Provider<HomePresenter> provider) {
        this.provider = provider;
    }

    public static MembersInjector<DownloadedFragment> create(Provider<HomePresenter> provider) {
        return new DownloadedFragmentMembersInjector(provider);
    }

    @Override
    public void injectMembers(DownloadedFragment downloadedFragment) {
        // The presenter comes from the provider at injection time, not at construction time. A
        // fragment injected twice can therefore receive a different instance if the provider is
        // unscoped.
        BaseFragment_MembersInjector.injectMPresenter(downloadedFragment, (HomePresenter) provider.get());
    }
}
