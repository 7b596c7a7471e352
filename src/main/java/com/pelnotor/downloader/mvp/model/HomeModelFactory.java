/*
 * Dagger factory for HomeModel whose get reads a repository manager from the provider on each call
 * and builds a fresh HomeModel, so any sharing of instances comes from the component around it,
 * not from this class.
 */
package com.pelnotor.downloader.mvp.model;

import com.ttvideodownload.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeModelFactory implements Factory<HomeModel> {
  private final Provider<IRepositoryManager> appProvider;

  public HomeModelFactory(Provider<IRepositoryManager> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public HomeModel get() {
    return newInstance(appProvider.get());
  }

  public static HomeModelFactory create(Provider<IRepositoryManager> appProvider) {
    return new HomeModelFactory(appProvider);
  }

  public static HomeModel newInstance(IRepositoryManager appManager) {
    return new HomeModel(appManager);
  }
}
