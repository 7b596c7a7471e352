/*
 * Builds a UserLoginPresenter for Dagger by constructor injection of the model and view, then
 * field injection of the RxErrorHandler through UserLoginPresenterMembersInjector. Each get call
 * queries all three providers once and returns a new presenter, and nothing is cached.
 */
package com.pelnotor.downloader.mvp.presenter;

import contract.UserLoginContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class UserLoginPresenterFactory implements Factory<UserLoginPresenter> {
  private final Provider<UserLoginContract.Model> modelProvider;

  private final Provider<UserLoginContract.UserLoginContractView> rootViewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  public UserLoginPresenterFactory(Provider<UserLoginContract.Model> modelProvider,
      Provider<UserLoginContract.UserLoginContractView> rootViewProvider,
      Provider<RxErrorHandler> errorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public UserLoginPresenter get() {
    // The presenter exists before the handler is set, so its constructor must not use
    // mErrorHandler.
    UserLoginPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    UserLoginPresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    return instance;
  }

  public static UserLoginPresenterFactory create(Provider<UserLoginContract.Model> modelProvider,
      Provider<UserLoginContract.UserLoginContractView> rootViewProvider,
      Provider<RxErrorHandler> errorHandlerProvider) {
    return new UserLoginPresenterFactory(modelProvider, rootViewProvider, errorHandlerProvider);
  }

  public static UserLoginPresenter newInstance(UserLoginContract.Model model,
      UserLoginContract.UserLoginContractView rootView) {
    // Skips field injection, so a presenter built only through this method has a null
    // mErrorHandler until injectErrorHandler is called.
    return new UserLoginPresenter(model, rootView);
  }
}
