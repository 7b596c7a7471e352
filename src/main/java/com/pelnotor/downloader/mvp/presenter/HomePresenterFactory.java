/*
 * Assembles a HomePresenter for Dagger in two steps. First the constructor receives the model and
 * view from their providers, then HomePresenterMembersInjector sets the RxErrorHandler field. Each
 * get call queries all three providers and returns a new presenter.
 */
package com.pelnotor.downloader.mvp.presenter;

import contract.HomeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HomePresenterFactory implements Factory<HomePresenter> {
  private final Provider<HomeContract.Model> modelProvider;

  private final Provider<HomeContract.HomeContractView> rootViewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  public HomePresenterFactory(Provider<HomeContract.Model> modelProvider,
      Provider<HomeContract.HomeContractView> rootViewProvider,
      Provider<RxErrorHandler> errorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public HomePresenter get() {
    // Construction comes first, so this factory has not yet set mErrorHandler while the
    // HomePresenter constructor runs.
    HomePresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    HomePresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    return instance;
  }

  public static HomePresenterFactory create(Provider<HomeContract.Model> modelProvider,
      Provider<HomeContract.HomeContractView> rootViewProvider,
      Provider<RxErrorHandler> errorHandlerProvider) {
    return new HomePresenterFactory(modelProvider, rootViewProvider, errorHandlerProvider);
  }

  /**
   * Performs constructor injection only. Code calling it directly must also call
   * HomePresenterMembersInjector.injectErrorHandler, or this path leaves the handler field unset.
   */
  public static HomePresenter newInstance(HomeContract.Model model,
      HomeContract.HomeContractView rootView) {
    return new HomePresenter(model, rootView);
  }
}
