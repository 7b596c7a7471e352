/*
 * Dagger factory for UserLoginModel whose get asks the provider for a repository manager and
 * constructs a new model each time.
 */
package com.pelnotor.downloader.mvp.model;

import com.ttvideodownload.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserLoginModelFactory implements Factory<UserLoginModel> {
  private final Provider<IRepositoryManager> appProvider;

  public UserLoginModelFactory(Provider<IRepositoryManager> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public UserLoginModel get() {
    // Nothing is cached here: the provider is consulted again on every call and a new
    // UserLoginModel is returned.
    return newInstance(appProvider.get());
  }

  public static UserLoginModelFactory create(Provider<IRepositoryManager> appProvider) {
    return new UserLoginModelFactory(appProvider);
  }

  public static UserLoginModel newInstance(IRepositoryManager appManager) {
    return new UserLoginModel(appManager);
  }
}
