/*
 * Dagger module that answers requests for HomeContract.Model with the injected HomeModel.
 */
package com.pelnotor.downloader.mvp.model;

import contract.HomeContract;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class HomeModelBinding {

    @Binds
    abstract HomeContract.Model bindHomeModel(HomeModel homeModel);
}
