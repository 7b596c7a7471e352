/*
 * Assigns UserLoginPresenter's package-visible mErrorHandler field, either through injectMembers
 * on an already built presenter or through the static injectErrorHandler that
 * UserLoginPresenterFactory calls right after construction.
 */
package com.pelnotor.downloader.mvp.presenter;

import dagger.internal.InjectedFieldSignature;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class UserLoginPresenterMembersInjector implements MembersInjector<UserLoginPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  public UserLoginPresenterMembersInjector(Provider<RxErrorHandler> errorHandlerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static MembersInjector<UserLoginPresenter> create(
      Provider<RxErrorHandler> errorHandlerProvider) {
    return new UserLoginPresenterMembersInjector(errorHandlerProvider);
  }

  @Override
  public void injectMembers(UserLoginPresenter instance) {
    // A handler is pulled from the provider on each call, replacing any earlier value, including
    // one cleared by onDestroy.
    injectErrorHandler(instance, errorHandlerProvider.get());
  }

  @InjectedFieldSignature("com.pelnotor.downloader.mvp.presenter.UserLoginPresenter.mErrorHandler")
  public static void injectErrorHandler(UserLoginPresenter instance, RxErrorHandler errorHandler) {
    // This is a plain field write with no null check, so passing null leaves the presenter without
    // a handler.
    instance.mErrorHandler = errorHandler;
  }
}
