/*
 * A Dagger component that builds the home screen's dependency graph and injects one shared
 * HomePresenter into six pages. A caller calls builder(), sets both the app component and the
 * view, then calls build(). The private constructor wires the providers in initialize(). The model
 * and presenter providers are wrapped in DoubleCheck, so the first injection creates them and
 * every later injection through the same component instance gets the same objects.
 */
package com.pelnotor.downloader.mvp.model.componet;

import com.pelnotor.downloader.mvp.model.HomeModelFactory;
import com.pelnotor.downloader.mvp.presenter.HomePresenter;
import com.pelnotor.downloader.mvp.presenter.HomePresenterFactory;
import com.pelnotor.downloader.mvp.v.activity.MainActivity;
import com.pelnotor.downloader.mvp.v.activity.WelcomeActivity;
import com.pelnotor.downloader.mvp.v.fragment.DiscoveryFragment;
import com.pelnotor.downloader.mvp.v.fragment.DownloadedFragment;
import com.pelnotor.downloader.mvp.v.fragment.IndexFragment;
import com.pelnotor.downloader.mvp.v.fragment.TrendingFragment;
import com.ttvideodownload.jess.arms.base.BaseActivity_MembersInjector;
import com.ttvideodownload.jess.arms.base.BaseFragment_MembersInjector;
import com.ttvideodownload.jess.arms.di.component.AppComponent;
import com.ttvideodownload.jess.arms.integration.IRepositoryManager;

import contract.HomeContract;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerHomeComponent implements HomeComponent {
  /**
   * This provider returns the exact view object passed to the builder.
   */
  private Provider<HomeContract.HomeContractView> viewProvider;

  private Provider<IRepositoryManager> appManagerProvider;

  private Provider<RxErrorHandler> rxErrorHandlerProvider;

  private Provider<HomeContract.Model> homeModelProvider;

  private Provider<HomePresenter> homePresenterProvider;

  public static HomeComponentBuilder builder() {
    return new DaggerHomeComponentBuilder();
  }

  /**
   * Each provider must be assigned before it is passed to a factory, because the factories keep
   * the references they receive. Moving the presenter line above the model or view lines would
   * hand it null providers.
   */
  private void initialize(final AppComponent appComponentParam, final HomeContract.HomeContractView viewParam) {

    this.appManagerProvider = new AppManagerProvider(appComponentParam);

    // DoubleCheck memoizes the result: the first get() builds the model from the repository
    // manager, and later calls return that same model.
    this.homeModelProvider = DoubleCheck.provider((Provider) HomeModelFactory.create(appManagerProvider));

    this.viewProvider = InstanceFactory.create(viewParam);

    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(appComponentParam);

    // The presenter is created lazily on the first get(), from the single model, the bound view
    // and an error handler. That handler is fetched once, since the presenter itself is memoized.
    this.homePresenterProvider =
        DoubleCheck.provider(HomePresenterFactory.create(homeModelProvider, viewProvider, rxErrorHandlerProvider));
  }

  /**
   * Fragments get the presenter through BaseFragment_MembersInjector and activities through
   * BaseActivity_MembersInjector. Every call asks homePresenterProvider for the presenter.
   */
  private DiscoveryFragment injectDiscoveryFragment(DiscoveryFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, homePresenterProvider.get());
    return instance;
  }

  private DownloadedFragment injectDownloadedFragment(DownloadedFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, homePresenterProvider.get());
    return instance;
  }

  private IndexFragment injectIndexFragment(IndexFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, homePresenterProvider.get());
    return instance;
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, homePresenterProvider.get());
    return instance;
  }

  private TrendingFragment injectTrendingFragment(TrendingFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, homePresenterProvider.get());
    return instance;
  }

  private WelcomeActivity injectWelcomeActivity(WelcomeActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, homePresenterProvider.get());
    return instance;
  }

  /**
   * Each public inject method only forwards to its private counterpart. Whichever runs first
   * triggers creation of the model and presenter.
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
   * This constructor is private, so a component can only come from builder().build(), which has
   * already checked both inputs.
   */
  private DaggerHomeComponent(AppComponent appComponentParam, HomeContract.HomeContractView viewParam) {
    initialize(appComponentParam, viewParam);
  }

  private static final class DaggerHomeComponentBuilder implements HomeComponentBuilder {
    private AppComponent appComponent;

    private HomeContract.HomeContractView view;

    @Override
    public DaggerHomeComponentBuilder appComponent(AppComponent appComponent) {
      // Passing null fails right away in the setter rather than later at build().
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
      // build() throws if either setter was never called, so initialize() always receives two
      // non-null inputs.
      Preconditions.checkBuilderRequirement(view, HomeContract.HomeContractView.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerHomeComponent(appComponent, view);
    }
  }

  /**
   * Calls getRepositoryManager() on every get() rather than once. A null result throws with the
   * message below instead of being handed on.
   */
  private static class AppManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    AppManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      return Preconditions.checkNotNull(
          appComponent.getRepositoryManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Works like AppManagerProvider, but reads getRxErrorHandler() from the app component.
   */
  private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    RxErrorHandlerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(
          appComponent.getRxErrorHandler(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
