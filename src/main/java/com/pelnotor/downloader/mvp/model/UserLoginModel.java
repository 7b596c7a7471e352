/*
 * Turns login-screen requests into JSON bodies and returns the CommApi service's Observable for
 * each, obtained from the repository manager and not subscribed here. Task tracking and event
 * tracking build the same bodies as the home model, while the sign-in call sends an identity token
 * with a login type.
 */
package com.pelnotor.downloader.mvp.model;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.fastjson.JSONObject;
import com.pelnotor.downloader.mvp.m.entity.MyResponse;
import com.pelnotor.downloader.network.api.CommApi;
import com.ttvideodownload.jess.arms.integration.IRepositoryManager;
import com.ttvideodownload.jess.arms.mvp.BaseModel;

import contract.UserLoginContract;

import io.reactivex.Observable;

import javax.inject.Inject;

import com.ttvideodownload.jess.arms.di.scope.ScreenScope;

import timber.log.Timber;

@ScreenScope
public class UserLoginModel extends BaseModel implements UserLoginContract.Model{

    @Inject
    public UserLoginModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    public Observable<MyResponse<JSONObject>> uploadTaskTrack(JSONObject jsonObject) {
        return mRepositoryManager.obtainRetrofitService( CommApi.class)
                .getUploadTaskTrack(jsonObject);
    }

    /**
     * The device fields come from the caller and are not looked up here.
     */
    public Observable<MyResponse<JSONObject>> eventTrack(String eventId, String eventName, String deviceId, String deviceName, String deviceOs, String appVersion) {
        JSONObject requestJson = new JSONObject();
        requestJson.put("eventId", eventId);
        requestJson.put("eventName", eventName);
        requestJson.put("deviceId", deviceId);
        requestJson.put("deviceName", deviceName);
        requestJson.put("deviceOs", deviceOs);
        requestJson.put("appVersion", appVersion);
        return mRepositoryManager.obtainRetrofitService(CommApi.class)
                .EventTrack(requestJson);
    }

    /**
     * authCallback goes out as "idToken" and type as "loginType", and the raw JSONObject reply is
     * left for the caller to read.
     */
    public Observable<MyResponse<JSONObject>> getAuthCallback(String authCallback, int type) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("idToken", authCallback);
        jsonObject.put("loginType", type);
        return mRepositoryManager.obtainRetrofitService( CommApi.class).getAutCallback(jsonObject);
    }

    /**
     * Only writes a debug log on ON_PAUSE, and only if this model is registered as a lifecycle
     * observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause() {
        Timber.d("Release Resource");
    }
}
