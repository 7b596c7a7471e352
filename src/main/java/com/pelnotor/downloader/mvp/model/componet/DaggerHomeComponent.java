package com.pelnotor.downloader.mvp.model.componet;

import com.pelnotor.downloader.mvp.model.HomeModel;
import com.pelnotor.downloader.mvp.model.HomeModelFactory;
import com.pelnotor.downloader.mvp.presenter.HomePresenter;
import com.pelnotor.downloader.mvp.presenter.HomePresenterFactory;
import com.pelnotor.downloader.mvp.v.activity.MainActivity;
import com.pelnotor.downloader.mvp.v.activity.WelcomeActivity;
import com.pelnotor.downloader.mvp.v.fragment.DiscoveryFragment;
import com.pelnotor.downloader.mvp.v.fragment.DownloadedFragment;
import com.pelnotor.downloader.mvp.v.fragment.IndexFragment;
import com.pelnotor.downloader.mvp.v.fragment.TrendingFragment;
import com.ttvideodownload.jess.arms.base.c_2;
import com.ttvideodownload.jess.arms.base.e_2;
import com.ttvideodownload.jess.arms.di.component.a_2;
import com.ttvideodownload.jess.arms.integration.i_2;

import contract.HomeContract;

import dagger.internal.Preconditions;
import dagger.internal.f_2;
import dagger.internal.j_2;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Built only through builder(), since the constructor is private. It gives one presenter lookup to
 * two activities and four fragments, each through its own inject method.
 */
public final class DaggerHomeComponent implements HomeComponent {
  private Provider<HomeContract.HomeContractView> viewProvider;

  private Provider<i_2> appManagerProvider;

  private Provider<RxErrorHandler> rxErrorHandlerProvider;

  private Provider<HomeModel> homeModelProvider;

  private Provider<HomePresenter> homePresenterProvider;

  public static HomeComponentBuilder builder() {
    return new DaggerHomeComponentBuilder();
  }

  /**
   * Order matters: each factory receives the provider fields as they are at create time. So
   * homeModelProvider, viewProvider and rxErrorHandlerProvider must be assigned before the
   * presenter factory, or it would capture null.
   */
  private void initialize(final a_2 appComponentParam, final HomeContract.HomeContractView viewParam) {

    this.appManagerProvider = new AppManagerProvider(appComponentParam);

    this.homeModelProvider = f_2.b(HomeModelFactory.create(appManagerProvider));

    this.viewProvider = j_2.a(viewParam);

    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(appComponentParam);

    this.homePresenterProvider =
        f_2.b(HomePresenterFactory.create(homeModelProvider, viewProvider, rxErrorHandlerProvider));
  }

  /**
   * Fragments get the presenter through e_2.c and activities through c_2.c. Every call asks
   * homePresenterProvider for the presenter.
   */
  private DiscoveryFragment injectDiscoveryFragment(DiscoveryFragment instance) {
    e_2.c(instance, homePresenterProvider.get());
    return instance;
  }

  private DownloadedFragment injectDownloadedFragment(DownloadedFragment instance) {
    e_2.c(instance, homePresenterProvider.get());
    return instance;
  }

  private IndexFragment injectIndexFragment(IndexFragment instance) {
    e_2.c(instance, homePresenterProvider.get());
    return instance;
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    c_2.c(instance, homePresenterProvider.get());
    return instance;
  }

  private TrendingFragment injectTrendingFragment(TrendingFragment instance) {
    e_2.c(instance, homePresenterProvider.get());
    return instance;
  }

  private WelcomeActivity injectWelcomeActivity(WelcomeActivity instance) {
    c_2.c(instance, homePresenterProvider.get());
    return instance;
  }

  /**
   * The public inject methods only delegate. The page passed in is filled in place, and the
   * returned instance is dropped.
   */
  @Override
  public void injectTrending(TrendingFragment fragment) {
    injectTrendingFragment(fragment);
  }

  @Override
  public void injectIndex(IndexFragment fragment) {
    injectIndexFragment(fragment);
  }

  @Override
  public void injectDownloaded(DownloadedFragment fragment) {
    injectDownloadedFragment(fragment);
  }

  @Override
  public void injectMain(MainActivity activity) {
    injectMainActivity(activity);
  }

  @Override
  public void injectWelcome(WelcomeActivity activity) {
    injectWelcomeActivity(activity);
  }

  @Override
  public void injectDiscovery(DiscoveryFragment fragment) {
    injectDiscoveryFragment(fragment);
  }

  /**
   * Reached only from the builder's build(), after both arguments have passed the null checks.
   */
  private DaggerHomeComponent(a_2 appComponentParam, HomeContract.HomeContractView viewParam) {
    initialize(appComponentParam, viewParam);
  }

  private static final class DaggerHomeComponentBuilder implements HomeComponentBuilder {
    private a_2 appComponent;

    private HomeContract.HomeContractView view;

    @Override
    public DaggerHomeComponentBuilder appComponent(a_2 appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public DaggerHomeComponentBuilder view(HomeContract.HomeContractView view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public HomeComponent build() {
      // build() throws if view or appComponent was never set. The setters already throw on null,
      // so a value that was set is never null here.
      Preconditions.checkBuilderRequirement(view, HomeContract.HomeContractView.class);
      Preconditions.checkBuilderRequirement(appComponent, a_2.class);
      return new DaggerHomeComponent(appComponent, view);
    }
  }

  /**
   * Calls k() on every get() rather than once. A null result throws with the message below instead
   * of being handed on.
   */
  private static class AppManagerProvider implements Provider<i_2> {
    private final a_2 appComponent;

    AppManagerProvider(a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public i_2 get() {
      return Preconditions.checkNotNull(
          appComponent.k(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Works like AppManagerProvider, but reads h() from the app component.
   */
  private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final a_2 appComponent;

    RxErrorHandlerProvider(a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(
          appComponent.h(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
