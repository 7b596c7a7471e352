/*
 * Declares Retrofit endpoints under the /nowater prefix, each returning an RxJava Observable of a
 * MyResponse envelope that MyResponseHandleObserver can consume. The POST calls send a fastjson
 * JSONObject as the request body. The GET calls send either nothing or the object's entries as
 * query parameters. The paths are relative, so they resolve against whatever base URL the Retrofit
 * instance was built with.
 */
package com.pelnotor.downloader.network.api;

import com.alibaba.fastjson.JSONObject;
import com.pelnotor.downloader.mvp.m.entity.AppConfigInfo;
import com.pelnotor.downloader.mvp.m.entity.AppUpdateInfo;
import com.pelnotor.downloader.mvp.m.entity.LogAdsBean;
import com.pelnotor.downloader.mvp.m.entity.MyResponse;
import com.pelnotor.downloader.mvp.m.entity.NewNwVideoInfo;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface CommApi {
    /**
     * A constant so it can be joined into each annotation path at compile time, because annotation
     * values must be constants.
     */
    String module = "/nowater";

    /**
     * 事件追踪
     */
    @POST(module + "/track/eventTrack")
    Observable<MyResponse<JSONObject>> EventTrack(@Body JSONObject object);


    /**
     * 上传任务跟踪
     */
    @POST(module + "/track/uploadTaskTrack")
    Observable<MyResponse<JSONObject>> getUploadTaskTrack(@Body JSONObject object);


    /**
     * app回调
     */
    @GET(module + "/auth/TTVideocallback")
    Observable<MyResponse<JSONObject>> getAutCallback(@QueryMap JSONObject object);

    /**
     * app检测更新
     */
    @POST(module + "/more/updateCheck")
    Observable<MyResponse<AppUpdateInfo>> checkUpdate(@Body JSONObject object);

    /**
     * 开始检测视频链接是否有效
     */
    @POST(module + "/ttVideoParse/videoParse")
    Observable<MyResponse<NewNwVideoInfo>> startCheckingVideoLink(@Body JSONObject object);

    /**
     * 检查是否允许解析下载IP
     */
    @GET(module + "/ttVideoParse/videoCheckDailyIpLimit")
    Observable<MyResponse<JSONObject>> checkDailyIpLimit();


    /**
     * 更新解析报告
     */
    @POST(module + "/ttVideoParse/videoParseReport")
    Observable<MyResponse<JSONObject>> updateParseReport(@Body JSONObject object);

    /**
     * 解析配置
     */
    @GET(module + "/ttVideoParse/videoGetParseConfig")
    Observable<MyResponse<AppConfigInfo>> getParseConfig();


    /**
     * Posts the JSON body and yields a typed LogAdsBean payload rather than a raw JSONObject.
     */
    @POST(module + "/ttVideoParse/logAds")
    Observable<MyResponse<LogAdsBean>> logAds(@Body JSONObject object);


    /**
     * The result carries only a generic JSONObject, so callers must read its fields by name.
     */
    @POST(module + "/ttVideoParse/adsDailyLimit")
    Observable<MyResponse<JSONObject>> reachAdsDailyLimit(@Body JSONObject object);

    /**
     * 上传异常
     */
    @POST(module + "/ttVideoParse/videoUploadException")
    Observable<MyResponse<JSONObject>> uploadException(@Body JSONObject object);

}
