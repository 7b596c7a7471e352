/*
 * Supplies an IndexFragment with its HomePresenter. A Provider is held from construction, and
 * every injectMembers call delegates the actual assignment to
 * BaseFragment_MembersInjector.injectMPresenter.
 */
package com.pelnotor.downloader.mvp.v.fragment;

import com.pelnotor.downloader.mvp.presenter.HomePresenter;
import com.ttvideodownload.jess.arms.base.BaseFragment_MembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class IndexFragmentMembersInjector implements MembersInjector<IndexFragment> {
    private final Provider<HomePresenter> provider;

    public IndexFragmentMembersInjector(Provider<HomePresenter> provider) {
        this.provider = provider;
    }

    public static MembersInjector<IndexFragment> create(Provider<HomePresenter> provider) {
        return new IndexFragmentMembersInjector(provider);
    }

    @Override
    public void injectMembers(IndexFragment indexFragment) {
        // The presenter is fetched from the provider only here, so nothing is resolved until
        // injection runs.
        BaseFragment_MembersInjector.injectMPresenter(indexFragment, (HomePresenter) provider.get());
    }
}
