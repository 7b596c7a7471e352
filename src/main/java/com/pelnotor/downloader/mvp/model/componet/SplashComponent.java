/*
 * Declares the splash screen's Dagger component, scoped with ScreenScope and using
 * UserLoginModelBinding. It declares only a builder and no inject methods, so it cannot inject
 * into any page.
 */
package com.pelnotor.downloader.mvp.model.componet;

import com.pelnotor.downloader.mvp.model.UserLoginModelBinding;

import contract.SplashContract;

import dagger.BindsInstance;
import dagger.Component;

@com.ttvideodownload.jess.arms.di.scope.ScreenScope
@Component(dependencies = {com.ttvideodownload.jess.arms.di.component.AppComponent.class},
        modules = UserLoginModelBinding.class)
public interface SplashComponent {
    @Component.Builder
    interface SplashComponentBuilder {


        @BindsInstance
        SplashComponent.SplashComponentBuilder view(SplashContract.SplashContractView view);

        SplashComponent.SplashComponentBuilder appComponent(com.ttvideodownload.jess.arms.di.component.AppComponent appComponent);

        SplashComponent build();
    }
}
