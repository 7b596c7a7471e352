/*
 * A Dagger component for the splash screen that only checks its inputs. The builder rejects a null
 * app component or view and refuses to build until both are set. The constructor then discards
 * both, so the component holds no state and provides nothing.
 */
package com.pelnotor.downloader.mvp.model.componet;

import com.ttvideodownload.jess.arms.di.component.AppComponent;

import contract.SplashContract;

import dagger.internal.Preconditions;

public final class DaggerSplashComponent implements SplashComponent {
  public static SplashComponentBuilder builder() {
    return new DaggerSplashComponentBuilder();
  }

  /**
   * Both parameters are ignored, so no providers exist for this component.
   */
  private DaggerSplashComponent(AppComponent appComponentParam, SplashContract.SplashContractView viewParam) {}

  private static final class DaggerSplashComponentBuilder implements SplashComponentBuilder {
    private AppComponent appComponent;

    private SplashContract.SplashContractView view;

    @Override
    public DaggerSplashComponentBuilder appComponent(AppComponent appComponent) {
      // A null argument fails here rather than at build().
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public DaggerSplashComponentBuilder view(SplashContract.SplashContractView view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public SplashComponent build() {
      // build() throws if either setter was skipped, even though the constructor uses neither
      // value.
      Preconditions.checkBuilderRequirement(view, SplashContract.SplashContractView.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerSplashComponent(appComponent, view);
    }
  }
}
