package com.pelnotor.downloader.mvp.model;

import contract.UserLoginContract;

import di.Binds;
import di.Module;

@Module
public abstract class UserLoginModelBinding {

    /**
     * Binds UserLoginModel as UserLoginContract.Model, so presenters depend only on the contract.
     */
    @Binds
    abstract UserLoginContract.Model bindUserLoginModel(UserLoginModel userLoginModel);
}
