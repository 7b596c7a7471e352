/*
 * Dagger members injector that fills the presenter of a MainActivity. The create factory wraps a
 * HomePresenter provider, and each injectMembers call takes a presenter from that provider and
 * hands it to the base activity's injector.
 */
package com.pelnotor.downloader.mvp.v.activity;

import com.pelnotor.downloader.mvp.presenter.HomePresenter;
import com.ttvideodownload.jess.arms.base.BaseActivity_MembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
  private final Provider<HomePresenter> presenter;

  public MainActivityMembersInjector(Provider<HomePresenter> presenter) {
    this.presenter = presenter;
  }

  public static MembersInjector<MainActivity> create(Provider<HomePresenter> presenter) {
    return new MainActivityMembersInjector(presenter);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The provider is queried on every injection, so whether activities share one presenter
    // depends on the scope of the provider's binding.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenter.get());
  }
}
