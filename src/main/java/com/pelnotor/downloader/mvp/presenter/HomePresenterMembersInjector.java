/*
 * Sets HomePresenter's mErrorHandler field, either as a MembersInjector on an existing presenter
 * or through the static injectErrorHandler that HomePresenterFactory calls after construction. The
 * assignment is a direct field write, so the field must stay visible to this package.
 */
package com.pelnotor.downloader.mvp.presenter;

import dagger.internal.InjectedFieldSignature;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HomePresenterMembersInjector implements MembersInjector<HomePresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  public HomePresenterMembersInjector(Provider<RxErrorHandler> errorHandlerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static MembersInjector<HomePresenter> create(
      Provider<RxErrorHandler> errorHandlerProvider) {
    return new HomePresenterMembersInjector(errorHandlerProvider);
  }

  @Override
  public void injectMembers(HomePresenter instance) {
    // Fetches a handler from the provider on each call and overwrites whatever the field held.
    injectErrorHandler(instance, errorHandlerProvider.get());
  }

  @InjectedFieldSignature("com.pelnotor.downloader.mvp.presenter.HomePresenter.mErrorHandler")
  public static void injectErrorHandler(HomePresenter instance, RxErrorHandler errorHandler) {
    instance.mErrorHandler = errorHandler;
  }
}
