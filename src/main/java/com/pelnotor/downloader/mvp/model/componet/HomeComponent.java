/*
 * Declares the home screen's Dagger component, scoped with ScreenScope. It takes its shared
 * objects from AppComponent and its bindings from HomeModelBinding. Each inject method fills one
 * page's presenter field from this component's graph.
 */
package com.pelnotor.downloader.mvp.model.componet;

import com.pelnotor.downloader.mvp.model.HomeModelBinding;
import com.pelnotor.downloader.mvp.v.activity.MainActivity;
import com.pelnotor.downloader.mvp.v.activity.WelcomeActivity;
import com.pelnotor.downloader.mvp.v.fragment.DiscoveryFragment;
import com.pelnotor.downloader.mvp.v.fragment.DownloadedFragment;
import com.pelnotor.downloader.mvp.v.fragment.IndexFragment;
import com.pelnotor.downloader.mvp.v.fragment.TrendingFragment;
import com.ttvideodownload.jess.arms.di.component.AppComponent;

import contract.HomeContract;

import dagger.BindsInstance;
import dagger.Component;

/**
 * 相当于Android Dagger2的桥梁，讲Module和View接口装载到各页面并生成代码
 */
@com.ttvideodownload.jess.arms.di.scope.ScreenScope
@Component(dependencies = AppComponent.class,modules = {HomeModelBinding.class})
public interface HomeComponent {

    // Each inject method targets one concrete page type. In the implementation, all six receive
    // the same presenter instance from a given component.
    void injectTrending(TrendingFragment fragment);

    void injectIndex(IndexFragment fragment);

    void injectDownloaded(DownloadedFragment fragment);

    void injectMain(MainActivity activity);

    void injectWelcome(WelcomeActivity activity);

    void injectDiscovery(DiscoveryFragment fragment);

    @Component.Builder
    interface HomeComponentBuilder {
        @BindsInstance
        HomeComponentBuilder view(HomeContract.HomeContractView view);

        HomeComponentBuilder appComponent(AppComponent appComponent);

        HomeComponent build();
    }
}
