/*
 * Dagger module that answers requests for UserLoginContract.Model with the injected
 * UserLoginModel, so callers see only the contract.
 */
package com.pelnotor.downloader.mvp.model;

import contract.UserLoginContract;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class UserLoginModelBinding {

    @Binds
    abstract UserLoginContract.Model bindUserLoginModel(UserLoginModel userLoginModel);
}
