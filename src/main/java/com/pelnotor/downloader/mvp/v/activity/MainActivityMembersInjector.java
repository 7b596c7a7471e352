package com.pelnotor.downloader.mvp.v.activity;

import com.pelnotor.downloader.mvp.presenter.HomePresenter;
import com.ttvideodownload.jess.arms.base.c_2;

import javax.inject.Provider;

import q0.g_2;

/**
 * Members injector for MainActivity. It holds only a provider, so the presenter is fetched when
 * injection runs, not when the injector is built.
 */
public final class MainActivityMembersInjector implements g_2<MainActivity> {
  private final Provider<HomePresenter> presenter;

  public MainActivityMembersInjector(Provider<HomePresenter> presenter) {
    this.presenter = presenter;
  }

  public static g_2<MainActivity> create(Provider<HomePresenter> presenter) {
    return new MainActivityMembersInjector(presenter);
  }

  @Override
  public void a(MainActivity instance) {
    // Each call asks the provider again, so injecting twice may hand over a different presenter
    // unless the provider is scoped.
    c_2.c(instance, presenter.get());
  }
}
