/*
 * Builds request bodies for the home screen's server calls and hands each one to the CommApi
 * service obtained from the repository manager. It returns that service's Observable without
 * subscribing to it. A few methods pass a caller-built JSONObject through unchanged, and the rest
 * put their arguments under fixed keys. The ad-limit and ad-log calls also look up the device id
 * and send an empty string when the lookup throws. The ad log also attaches app and device details
 * when they can be read, and the class holds no state of its own beyond the inherited repository
 * manager.
 */
package com.pelnotor.downloader.mvp.model;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.fastjson.JSONObject;
import com.pelnotor.downloader.app.TtdApplication;
import com.pelnotor.downloader.mvp.m.entity.AppConfigInfo;
import com.pelnotor.downloader.mvp.m.entity.AppUpdateInfo;
import com.pelnotor.downloader.mvp.m.entity.LogAdsBean;
import com.pelnotor.downloader.mvp.m.entity.MyResponse;
import com.pelnotor.downloader.mvp.m.entity.NewNwVideoInfo;
import com.pelnotor.downloader.network.api.CommApi;
import com.pelnotor.downloader.tools.AppUtils;
import com.pelnotor.downloader.tools.DeviceIdUtils;
import com.pelnotor.downloader.tools.DeviceUtils;
import com.ttvideodownload.jess.arms.integration.IRepositoryManager;
import com.ttvideodownload.jess.arms.mvp.BaseModel;

import contract.HomeContract;

import io.reactivex.Observable;

import javax.inject.Inject;

import com.ttvideodownload.jess.arms.di.scope.ScreenScope;

import timber.log.Timber;

@ScreenScope
public class HomeModel extends BaseModel implements HomeContract.Model {

    @Inject
    public HomeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Sends the caller's JSONObject as the body unchanged, so building its fields is the caller's
     * job.
     */
    @Override
    public Observable<MyResponse<JSONObject>> uploadTaskTrack(JSONObject jsonObject) {
        return mRepositoryManager.obtainRetrofitService( CommApi.class)
                .getUploadTaskTrack(jsonObject);
    }

    /**
     * Places the six arguments under fixed keys; unlike the ad calls, the device id here comes
     * from the caller rather than from DeviceIdUtils.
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

    @Override
    public Observable<MyResponse<JSONObject>> checkDailyIpLimit() {
        return mRepositoryManager.obtainRetrofitService(CommApi.class)
                .checkDailyIpLimit();
    }

    /**
     * The version string is the body's only field, under "currVersion".
     */
    public Observable<MyResponse<AppUpdateInfo>> checkUpdate2(String currVersion) {
        JSONObject requestJson = new JSONObject();
        requestJson.put("currVersion", currVersion);
        return mRepositoryManager.obtainRetrofitService(CommApi.class)
                .checkUpdate(requestJson);
    }

    /**
     * The shared link is sent under the key "url", and the server's answer arrives as
     * NewNwVideoInfo.
     */
    @Override
    public Observable<MyResponse<NewNwVideoInfo>> checkVideoLink(String shareURL) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("url", shareURL);
        return mRepositoryManager.obtainRetrofitService( CommApi.class).startCheckingVideoLink(jsonObject);
    }

    @Override
    public Observable<MyResponse<JSONObject>> updateParseReport2(int serverUsed, String link, String parseServer, int isSuc) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("link", link);
        jsonObject.put("parseServer", parseServer);
        // isSuc is sent as the raw int, not a boolean, under "isSuccess".
        jsonObject.put("isSuccess", isSuc);
        return mRepositoryManager.obtainRetrofitService(CommApi.class).updateParseReport(jsonObject);
    }

    @Override
    public Observable<MyResponse<JSONObject>> reachAdsDailyLimit2(int adTypeOrdinal) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("adsType", adTypeOrdinal);
        // This empty-string default is what gets sent if the lookup below throws, so the request
        // still goes out.
        String androidId = "";
        // Throwable rather than Exception is caught, so errors from the lookup are also swallowed
        // after printing.
        try {
            androidId = DeviceIdUtils.getDeviceId(TtdApplication.getApplication());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        jsonObject.put("deviceId", androidId);
        return mRepositoryManager.obtainRetrofitService(CommApi.class)
                .reachAdsDailyLimit(jsonObject);
    }

    public Observable<MyResponse<AppConfigInfo>> getParseConfig() {
        return mRepositoryManager.obtainRetrofitService( CommApi.class).getParseConfig();
    }

    @Override
    public Observable<MyResponse<LogAdsBean>> logAds2(String unitName, int action, int result, int format, long timestamp, String adsId, long timeConsume, long requestId) {
        JSONObject requestJson = new JSONObject();
        requestJson.put("unitName", unitName);
        requestJson.put("action", action);
        requestJson.put("result", result);
        requestJson.put("format", format);
        requestJson.put("timestamp", timestamp);
        requestJson.put("adsId", adsId);
        requestJson.put("timeConsume", timeConsume);
        // Only requestId is sent as text (42L becomes "42"), while the other numbers stay numeric.
        requestJson.put("requestId", String.valueOf(requestId));
        // Every lookup runs before any device field is put. If one throws, the whole device block
        // is left out rather than half of it, and the log itself is still sent.
        try {
            String formatId = "";
            // This inner catch keeps a failed id lookup from dropping the other device fields; the
            // id falls back to an empty string.
            try {
                formatId = DeviceIdUtils.getDeviceId(TtdApplication.getApplication());
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            int isFeeUsers = TtdApplication.getApplication().isFeeUsers();
            String pkgName = AppUtils.getPackageName2(TtdApplication.getApplication());
            String version = AppUtils.getVersionName();
            String os = DeviceUtils.getOsVersion();
            String brand = DeviceUtils.getBrand();
            String model = DeviceUtils.getModel();
            requestJson.put("deviceId", formatId);
            requestJson.put("version", version);
            requestJson.put("pkgName", pkgName);
            requestJson.put("deviceOs", os);
            requestJson.put("deviceBrand", brand);
            requestJson.put("deviceModel", model);
            requestJson.put("isFeeUser", isFeeUsers);
        } catch (Throwable throwable) {
            // device details are optional; the log is sent without them on failure
        }
        return mRepositoryManager.obtainRetrofitService(CommApi.class)
                .logAds(requestJson);
    }

    @Override
    public Observable<MyResponse<JSONObject>> uploadException(JSONObject jsonObject) {
        return mRepositoryManager.obtainRetrofitService(CommApi.class).uploadException(jsonObject);
    }

    /**
     * Called on ON_PAUSE only when this model is registered as a lifecycle observer; it just
     * writes a debug log and frees nothing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause() {
        Timber.d("Release Resource");
    }
}
