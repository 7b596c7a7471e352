/*
 * Turns a shared video link into a NewNwVideoInfo for the home view, either by asking the server
 * model or by fetching a JSON detail document on the device, and also sends ad, ad-limit, parse,
 * exception and task reports to the server. parseUrl picks the path from the application's
 * native-channel flag, and both parsers can change that flag as they finish: a server response may
 * move the next call to the device, and a device failure moves it back to the server.
 * checkDailyIpLimit2 is a separate pre-check whose ret codes lead to an update event or to dialog,
 * denial, failure or pass callbacks on the view. Each model call is an RxJava chain that runs its
 * request on the io scheduler and delivers to a MyResponseHandleObserver on the main thread, whose
 * onError first passes the throwable to the shared mErrorHandler. Each getParseAuthority and
 * getDialogMsgLan read sits in a try/catch, so a missing value falls back to a local default.
 */
package com.pelnotor.downloader.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelnotor.downloader.R;
import com.pelnotor.downloader.app.TtdApplication;
import com.pelnotor.downloader.constant.AppConstants;
import com.pelnotor.downloader.managers.ActivityNavigator;
import com.pelnotor.downloader.mvp.m.entity.AccessRestrictedEvent;
import com.pelnotor.downloader.mvp.m.entity.AppConfigInfo;
import com.pelnotor.downloader.mvp.m.entity.AppUpdateEvent;
import com.pelnotor.downloader.mvp.m.entity.DialogMsgInfo;
import com.pelnotor.downloader.mvp.m.entity.LogAdsBean;
import com.pelnotor.downloader.mvp.m.entity.NewNwVideoInfo;
import com.pelnotor.downloader.mvp.v.view.ToastIos;
import com.pelnotor.downloader.network.MyResponseHandleObserver;
import com.pelnotor.downloader.network.api.InsHttpApi;
import com.pelnotor.downloader.network.http.NewOkHttp;
import com.pelnotor.downloader.network.http.RequestType;
import com.pelnotor.downloader.network.http.ResDataListener;
import com.pelnotor.downloader.tools.DateUtils;
import com.pelnotor.downloader.tools.Logger;
import com.pelnotor.downloader.tools.PreferencesManager;
import com.ttvideodownload.jess.arms.mvp.BasePresenter;
import com.ttvideodownload.jess.arms.utils.RxLifecycleUtils;
import com.ttvideodownload.jess.arms.utils.ObjectUtils;

import contract.HomeContract;

import com.jeremyliao.liveeventbus.LiveEventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import com.ttvideodownload.jess.arms.di.scope.ScreenScope;

/**
 * 主页面
 */
@ScreenScope
public class HomePresenter extends BasePresenter<HomeContract.Model, HomeContract.HomeContractView> {

    /**
     * Built through javax.inject for the screen scope; the base class keeps the model and view as
     * mModel and mRootView, which every method below reads.
     */
    @Inject
    public HomePresenter(HomeContract.Model model, HomeContract.HomeContractView rootView) {
        super(model, rootView);
    }

    private long lastRequestTime;
    //查询服务器 获取解析地址
    public void checkDailyIpLimit2(Context context,String shareText) throws Exception {
        // doOnSubscribe sits between the two subscribeOn calls, so the outer mainThread
        // subscription runs showCheckingUrl on the UI thread while the inner io call moves the
        // request itself off it. bindToLifecycle ends the chain with the view's lifecycle. The
        // shareText argument is not passed to the model.
        mModel.checkDailyIpLimit()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    // Shows the checking message before the request is sent; the disposable is
                    // passed along but not used by showCheckingUrl.
                    showCheckingUrl(context , disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new MyResponseHandleObserver<JSONObject>(mErrorHandler) {
                    @Override
                    public void onResponse(boolean isSuccess, int ret, JSONObject resultObject, String s) {
                        Logger.logDebug("t3== checkDailyIpLimit success  "+isSuccess+" 请求解析配置信息 ");
                        // Stays null if the application lookup throws, which later makes the 1006
                        // test fail and sends that code to the generic failure path.
                        DialogMsgInfo dialogMsgInfo = null ;
                        try {
                            dialogMsgInfo = TtdApplication.getApplication().getDialogMsgLan();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        //解析 接口地址
                        AppConfigInfo appConfigInfo = null ;
                        try {
                            // A null config or a thrown lookup leaves isForceUpdate at 0, so 3038
                            // cannot take the update path.
                            appConfigInfo = TtdApplication.getApplication().getParseAuthority();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        Integer isForceUpdate = 0 ;
                        if(ObjectUtils.isNotNull(appConfigInfo)){
                            //是否强制更新 1是 0不是
                            isForceUpdate = appConfigInfo.getIsForceUpdate();
                        }
                        // 3038 counts as an update only when the config also sets isForceUpdate to
                        // 1. Example: ret 3038 with isForceUpdate 0 skips this block and every
                        // later code test, and ends in the final else with onRequestFailed(false,
                        // 3038, s).
                        if(ret == 3038 && isForceUpdate == 1){
                            mRootView.hideLoading() ;//隐藏loading
                            try{
                                // The server message s is carried as the event's payload. If
                                // posting throws, the view is told the check passed instead, after
                                // loading has already been hidden.
                                EventBus.getDefault().post(new AppUpdateEvent(false,s));
                                Logger.logDebug("t3==updateUrl  "+s);
                            }catch (Throwable throwable){
                                mRootView.onCheckPassed(true,ret , s);
                            }
                            return;
                        }
                        // 1006 shows the text dialog only when a dialog message is available and
                        // its title passes the ObjectUtils.isNotEmpty check. Otherwise it ends in the generic
                        // failure path.
                        if (ret == 1006 && ObjectUtils.isNotNull(dialogMsgInfo) && ObjectUtils.isNotEmpty(dialogMsgInfo.getTitle())) {
                            //纯文案弹框提示 (隐藏loading)
                            mRootView.hideLoading() ;
                            mRootView.showDialogMsg(false , ret , s , dialogMsgInfo);
                            return;
                        }
                        // Like 3040 and the generic failure below, this branch hides loading first
                        // and then returns so no later code test runs.
                        if (ret == 3039) {
                            //(隐藏loading)
                            mRootView.hideLoading();
                            mRootView.onRequestDenied( false ,  ret , s);
                            return;
                        }
                        if (ret == 3040) {
                            //(隐藏loading)
                            mRootView.hideLoading();
                            mRootView.onRequestFailed( false ,  ret , s);
                            return;
                        }
                        // Only ret 0 passes, and this branch does not hide loading, unlike every
                        // other outcome of this method.
                        if(ret == 0){
                            mRootView.onCheckPassed(true,ret , s); //获取解析地址成功
                        }else{
                            mRootView.hideLoading();//请求失败 重试 或者提示
                            mRootView.onRequestFailed( false ,  ret , s);
                        }
                    }
                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The base observer handles the throwable first; the view then gets the
                        // fixed code 9999 with an empty message, and the try/catch stops a failing
                        // view call from escaping the error callback.
                        super.onError(e);
                        try{
                            mRootView.hideLoading();//请求失败 重试 或者提示
                            mRootView.onRequestFailed( false ,  9999 , "");
                        }catch (Throwable ignore){
                        }
                    }
                });
    }

    //客户端解析视频
    public void parseByClient(String shareText , @NonNull Activity context , int isUseClientParse , int from , Integer parseRetries) throws Throwable{
        // Starts as the raw share text, so if building the detail link fails at any step the GET
        // below goes to the share link itself.
        String videoUrl = shareText ;//最终的视频链接地址
        String videoId = "" ;//视频ID
        // Timestamp taken before any work and passed as the last argument of the request call.
        long tvrs = new Date().getTime() ;//当前系统时间
        // Stays "" when the config is missing or the lookup throws, and getTtVideoItemId then
        // receives an empty pattern.
        String checkTikTokReg = "" ;//后台下发的取视频ID正则表达式
        try {
            //解析 接口地址
            AppConfigInfo appConfigInfo = TtdApplication.getApplication().getParseAuthority();
            if(ObjectUtils.isNotNull(appConfigInfo)){
                checkTikTokReg = appConfigInfo.getTikItemIdRegExp();
                // A regex that fails the ObjectUtils.isNotEmpty check is replaced with "" before it is passed to
                // getTtVideoItemId.
                if(!ObjectUtils.isNotEmpty(checkTikTokReg)){
                    checkTikTokReg = "" ;
                }
            }
        } catch (Throwable e) {
        }
        //取视频ID的正则表达式
        String reg = checkTikTokReg;
        String ttVideoItemId = "" ;
        try {
            // Any exception leaves the id "", which skips the substring step and keeps the share
            // text as the request URL.
            ttVideoItemId = TtdApplication.getApplication().getTtVideoItemId(shareText,reg);
        } catch (Throwable e) {
        }
        try {
            if(ObjectUtils.isNotEmpty(ttVideoItemId)){
                // Keeps the text after the last slash. Example: "a/b/123" gives "123"; with no
                // slash lastIndexOf returns -1, so the whole string is kept.
                videoId = ttVideoItemId.substring(ttVideoItemId.lastIndexOf("/")+1,ttVideoItemId.length());
            }
        } catch (Throwable e) {
        }
        try {
            if(ObjectUtils.isNotEmpty(videoId)){
                // Builds the detail request URL from the id; if this throws, videoUrl keeps its
                // previous value, the share text.
                videoUrl = InsHttpApi.getCheckTtVideoLink(videoId,context);
            }else{
                //把原始分享链接
                videoUrl = shareText ;
            }
        } catch (Throwable e) {
        }
        Logger.logTagged(TAG , "解析视频 getCheckTtVideoLink ");
        //自行处理解析视频链接
        try{
            // GET with the computed URL; each callback below reposts its work to the main looper
            // after 20 ms, so every view call happens on the UI thread.
            NewOkHttp.getOkHttp(context).request(RequestType.GET, videoUrl, new ResDataListener(){
                @Override
                public void onStart(long taskId) {
                    Logger.logTagged(TAG , "getCheckTtVideoLink =======qrsCode  "+taskId+" onStart ");
                }
                @Override
                public void onSuccess(final String response , long taskId) {
                    new android.os.Handler(Looper.getMainLooper()) .postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String desc = "" ;//视频文案描述
                            //处理成功 解析标题 封面
                            JSONObject json = null ;
                            try {
                                // Unparseable text leaves json null, every field stays "", and the
                                // run ends in the failure branch.
                                json = JSON.parseObject(response) ;
                            } catch (Throwable throwable) {
                            }
                            String unique_id = "" ;//作者
                            String cover = "" ;//封面图
                            String videoUrl = "" ;//无水印视频
                            String videoBackUrl = "" ;//水印视频
                            try {
                                if(ObjectUtils.isNotNull(json)){
                                    // Reads aweme_detail.desc, author.unique_id,
                                    // video.origin_cover.url_list[0] and video.play_addr.url_list;
                                    // a missing level leaves the fields below it as "".
                                    JSONObject aweme_detail = json.getJSONObject("aweme_detail") ;
                                    if(ObjectUtils.isNotNull(aweme_detail)){
                                        desc = aweme_detail.getString("desc") ;
                                        JSONObject author = aweme_detail.getJSONObject("author") ;
                                        JSONObject video = aweme_detail.getJSONObject("video") ;
                                        if(ObjectUtils.isNotNull(author)){
                                            unique_id = author.getString("unique_id");
                                            // A non-empty author id gets an "@" prefix, for
                                            // example "abc" becomes "@abc"; an empty one is reset
                                            // to "".
                                            if(!ObjectUtils.isEmpty(unique_id)){
                                                unique_id = "@"+unique_id ;
                                            }else{
                                                unique_id = "" ;
                                            }
                                        }
                                        if(ObjectUtils.isNotNull(video)){
                                            //封面图
                                            JSONObject originCover = video.getJSONObject("origin_cover") ;
                                            JSONObject playAddr = video.getJSONObject("play_addr") ;
                                            if(ObjectUtils.isNotNull(originCover)){
                                                //封面图
                                                JSONArray url_list = originCover.getJSONArray("url_list") ;
                                                if(ObjectUtils.isNotNull(url_list) && url_list.size()>0){
                                                    cover = url_list.get(0).toString() ;
                                                }
                                            }
                                            if(ObjectUtils.isNotNull(playAddr)){
                                                //视频地址
                                                JSONArray videoArr = playAddr.getJSONArray("url_list");
                                                if(ObjectUtils.isNotNull(videoArr) && videoArr.size()>0){
                                                    // The first play address becomes the main URL and
                                                    // the last one the backup. Example: three entries
                                                    // give index 0 and index 2; a single entry makes
                                                    // both URLs the same string.
                                                    videoUrl = videoArr.get(0).toString() ;
                                                    if(ObjectUtils.isNotNull(videoArr) && videoArr.size()>0){
                                                        videoBackUrl = videoArr.get(videoArr.size()-1).toString() ;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Throwable throwable) {
                            }
                            Logger.logTagged(TAG , "getCheckTtVideoLink =======qrsCode  "+taskId+"  \n描述  "+desc+" \nunique_id "+unique_id+" \ncover "+cover+" \nvideoUrl "+videoUrl+" \nvideoBackUrl "+videoBackUrl );
                            //(隐藏loading)  客户端解析
                            if(ObjectUtils.isEmpty(videoUrl) || ObjectUtils.isEmpty(videoBackUrl)){
                                // Loading is hidden only when no retries are configured or the
                                // call came from a non-zero source. Example: parseRetries 2 and
                                // from 0 leave the loading view up while the failure is reported.
                                if(mRootView != null && (parseRetries<1 ||  from>0)){
                                    mRootView.hideLoading() ;
                                }
                                // Clears the device flag before reporting, so the next parseUrl
                                // call goes to the server.
                                TtdApplication.getApplication().setAnalysisChannelNative(false);
                                if (mRootView != null) {
                                    // Code 8 is the same source code that the success call below
                                    // uses for device parsing, here with status 500 and the
                                    // literal failure text.
                                    mRootView.onParseFailed(8 , false , 500 , "解析失败");
                                }
                                return ;
                            }
                            // Both URLs are present here; a detached view drops the result without
                            // hiding anything.
                            if (mRootView == null) return;
                            //接触成功
                            mRootView.hideLoading() ;
                            //组装数据 请求下载 视频或者重新解析视频
                            NewNwVideoInfo newNwVideoInfo = new NewNwVideoInfo() ;
                            // The share text is stored as both url and oldUrl. The text joins
                            // author and description with a space, for example "@abc hello", and
                            // starts with a space when no author id was found.
                            newNwVideoInfo.setCover(cover);
                            newNwVideoInfo.setPlatform("TT") ;
                            newNwVideoInfo.setText(unique_id+" "+desc);
                            newNwVideoInfo.setUrl(shareText);
                            //旧的
                            newNwVideoInfo.setOldUrl(shareText);
                            // Nested video info holds the first address as url, the last as
                            // backup, and the same cover as the outer object.
                            NewNwVideoInfo.VideoInfo videoInfoDTO = new NewNwVideoInfo.VideoInfo() ;
                            videoInfoDTO.setBackupVideoUrl(videoBackUrl);
                            videoInfoDTO.setUrl(videoUrl);
                            videoInfoDTO.setCover(cover);
                            newNwVideoInfo.setVideoInfo(videoInfoDTO);
                            //8代表客户端解析
                            mRootView.onParseSuccess(8,true,0,newNwVideoInfo , "接触成功");
                        }
                    }, 20);//20延时一下
                }
                @Override
                public void onFailure(Message message , long taskId) {
                    // Transport failure: clears the device flag at once, then reports status 500
                    // on the main thread under the same loading rule as a parse failure.
                    Logger.logTagged(TAG , "getCheckTtVideoLink =======qrsCode  "+taskId+" onFailure ");
                    TtdApplication.getApplication().setAnalysisChannelNative(false);
                    new android.os.Handler(Looper.getMainLooper()) .postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(parseRetries<1 ||  from>0){
                                mRootView.hideLoading() ;
                            }
                            mRootView.onParseFailed(8 , false , 500 , "解析失败");
                        }
                    }, 20);//20延时一下
                }
                @Override
                public void onError(String data , long taskId) {
                    // Same flow as onFailure, but passes the listener's data string as the message
                    // with status 9999.
                    Logger.logTagged(TAG , "getCheckTtVideoLink =======qrsCode  "+taskId+" onError ");
                    TtdApplication.getApplication().setAnalysisChannelNative(false);
                    new android.os.Handler(Looper.getMainLooper()) .postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(parseRetries<1 ||  from>0){
                                mRootView.hideLoading() ;
                            }
                            mRootView.onParseFailed(8 , false , 9999 , data);
                        }
                    }, 20);//20延时一下
                }
            }, null, false,tvrs);
        }catch (Throwable throwable){
            // Exceptions while setting up the request are only printed; no view callback runs for
            // them.
            throwable.printStackTrace();
        }
    }

    /**
     * Called from doOnSubscribe in checkDailyIpLimit2; shows the checking string as a message
     * rather than through showLoading.
     */
    private void showCheckingUrl (Context context,Disposable disposable) throws Exception{
        mRootView.showMessage(context.getString(R.string.checking_url_str));
    }

    //显示加载弹框
    private void showLoading(Disposable disposable) throws Exception{
        // Called from doOnSubscribe in submitData, so it runs on the main thread before the upload
        // starts.
        mRootView.showLoading();
    }

    //非嗅探解析视频
    private void parseByServer(Context context ,String shareText , int isUseClientParse){
        // Unlike checkDailyIpLimit2 this chain has no lifecycle binding and no doOnSubscribe, and
        // the callbacks test mRootView for null before using it.
        mModel.checkVideoLink(shareText)
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyResponseHandleObserver<NewNwVideoInfo>(mErrorHandler) {
                    @Override
                    public void onResponse(boolean isSuccess, int ret, NewNwVideoInfo resultObject, String s) {
                        // Called on every response, before isSuccess is read, so failed parses are
                        // counted too.
                        TtdApplication.getApplication().updateAnalysisSuccessNum(1);

                        if (mRootView == null) return;
                        //(隐藏loading)
                        mRootView.hideLoading();
                        // On success the server's backup URL is replaced by the configured assist
                        // download URL, or "" when that is missing; a null video info is caught
                        // and leaves the result unchanged.
                        if (isSuccess) {
                            String updateTikUrl = "";
                            try {
                                //解析 接口地址
                                AppConfigInfo appConfigInfo = TtdApplication.getApplication().getParseAuthority();
                                if (ObjectUtils.isNotNull(appConfigInfo)) {
                                    updateTikUrl = appConfigInfo.getTikAssistDownloadUrl();
                                    if (!ObjectUtils.isNotEmpty(updateTikUrl)) {
                                        updateTikUrl = "";
                                    }
                                }
                            } catch (Throwable throwable) {
                            }
                            //保存视频对象信息
                            try {
                                //备用地址           服务器备用
                                resultObject.getVideoInfo().setBackupVideoUrl(updateTikUrl);
                                //保存原始的链接
                                resultObject.setOldUrl(shareText);
                            } catch (Throwable throwable) {
                            }
                            //可用客户端解析时 切回客户端解析
                            if (isUseClientParse == 1) {
                                // With client parsing allowed, a server success also moves the
                                // next parseUrl call to the device.
                                TtdApplication.getApplication().setAnalysisChannelNative(true);
                            }
                            //5代表服务器解析
                            mRootView.onParseSuccess(5, true, ret, resultObject, s);
                        } else {
                            // Failure routing follows checkDailyIpLimit2 except that 3038 has no
                            // branch, and loading was already hidden above.
                            DialogMsgInfo dialogMsgInfo = null;
                            try {
                                dialogMsgInfo = TtdApplication.getApplication().getDialogMsgLan();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }

                            if (ret == 1006 && ObjectUtils.isNotNull(dialogMsgInfo) && ObjectUtils.isNotEmpty(dialogMsgInfo.getTitle())) {
                                //纯文案弹框提示
                                mRootView.showDialogMsg(false, ret, s, dialogMsgInfo);
                            } else if (ret == 3039) {
                                mRootView.onRequestDenied(false, ret, s);
                            } else if (ret == 3040) {
                                mRootView.onRequestFailed(false, ret, s);
                            } else {
                                //解析失败了 切换 客户端解析
                                if (isUseClientParse == 1) {
                                    //可用用客户端解析;
                                    TtdApplication.getApplication().setAnalysisChannelNative(true);
                                }
                                //解析失败
                                mRootView.onParseFailed(5, false, ret, s);
                            }
                        }
                    }
                    @Override
                    public void onError(@NonNull Throwable e) {
                        // After the base handler runs, the device path is re-enabled when allowed,
                        // so a server error lets the next call try the device.
                        super.onError(e);
                        //解析失败了 切换 客户端解析
                        if (isUseClientParse == 1) {
                            //可用用客户端解析;
                            TtdApplication.getApplication().setAnalysisChannelNative(true);
                        }
                        if (mRootView != null) {
                            //(隐藏loading)
                            mRootView.hideLoading();
                            mRootView.onParseError(e);
                        }
                    }
                });
    }

    /***动态广告上报日志 ***/
    public void logAdsEvent(String adsId, int ads_type, int success, int channel_type, long event_time, String channelName, long costTime, long httpId) throws Throwable {
        //广告结果
        String rsultName = "";
        //渠道类别
        String channelName1 = "";
        //广告/业务
        String ads_typeName = ads_type== 1?" 加载广告 " :( ads_type== 2?" 展示广告 ":( ads_type== 3?" 关闭广告 ":
                (ads_type== 4?" 激励视频获取奖励 ":(ads_type== 5?" 点击广告 ":
                        (ads_type== 6?" 广告价值 ":(ads_type== 7?" 预加载 ":
                        (ads_type== 8?" GMS错误 ":(ads_type== 9?" 用户请求广告 ":
                                (ads_type== 10?" 业务尝试展示广告 ":"")))))))));
        //广告结果
        rsultName = success== 1?" 成功 " :( success== 2?" 失败 ":"");

        // Filled only for channel 2 (play count) and channel 3 (rewarded success count); other
        // channels log 0. Like the labels built above, it goes only into the log line.
        int actionNum = 0 ;
        //渠道类别
        if(1==channel_type){
            channelName1 =  " 横幅 " ;
        }else if(2==channel_type){
            actionNum = TtdApplication.getApplication().getPlayNum();
            channelName1 =   " 插页 " ;
        }else if(3==channel_type){
            actionNum = TtdApplication.getApplication().getShowRewardedAdSuccessNum();
            channelName1 =  " 激励视频 " ;
        }else if(5==channel_type){
            channelName1 =  " 开屏 " ;
        }else if(6==channel_type){
            channelName1 =  " 矩形 " ;
        }
        // Labels cover ads_type 1 to 10 and channel_type 1, 2, 3, 5 and 6; any other value logs an
        // empty label next to the raw number.
        Logger.logDebug("logAds_logAds "+adsId+ads_typeName+" "+ads_type+" "+rsultName+success+" "+channelName1+channel_type+" "+ DateUtils.formatDateTimeSeconds(event_time)+" actionNum "+actionNum+" 渠道商 "+channelName+"耗时 "+costTime+" 请求id "+httpId);

        // The model receives the raw arguments, not the labels.
        mModel.logAds2(adsId,ads_type, success,channel_type,event_time,channelName,costTime,httpId)
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyResponseHandleObserver<LogAdsBean>(mErrorHandler) {
                    @Override
                    public void onResponse(boolean isSuccess, int ret, LogAdsBean resultObject, String s) {
                        try {
                            if(isSuccess && resultObject!=null){
                                // Both flags are Integer; a null one throws while unboxing in the
                                // test below, the catch swallows it, and the stored preference is
                                // left as it was.
                                Integer isIpBan = resultObject.getIsIpBan();
                                Integer isDeviceBan = resultObject.getIsDeviceBan();
                                if(1==isIpBan || 1==isDeviceBan){
                                    Logger.logDebug("logAds  AccessRestrictedEvent code 跳转访问受限制 ");
                                    // Stores the restricted state and posts an
                                    // AccessRestrictedEvent on the
                                    // "google_admob_ad_log_event_code" LiveEventBus channel.
                                    PreferencesManager.getInstance().putBoolean(AppConstants.SP_ACCESS_RESTRICTED, true);
                                    LiveEventBus.get("google_admob_ad_log_event_code").post(new AccessRestrictedEvent(isIpBan, isDeviceBan));
                                }else{
                                    // A successful response with neither flag at 1 clears the
                                    // stored restriction; failed or empty responses leave it
                                    // untouched.
                                    PreferencesManager.getInstance().putBoolean(AppConstants.SP_ACCESS_RESTRICTED, false);
                                }
                            }
                            Logger.logDebug("logAds  onResponse code  "+ret+" responseMsg "+s);
                        } catch (Throwable throwable) {
                        }
                    }
                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                    }
                });
    }

    //上报广告宽告饱和了
    public void logAdsDailyLimit(int adsType) {
        // Label mapping for types 1 to 4 is used only in the log; the model receives the raw
        // adsType and the response is only logged.
        String  adsTypeName = 1 == adsType ? " 1激励视频 " : (2 == adsType ? " 2插页 " : (3 == adsType ? " 3下载次数 " : (4 == adsType ? " 4开屏广告 " : "")));
        Logger.logDebug("logAds_reachAdsDailyLimit  adsType"+adsTypeName );
        mModel.reachAdsDailyLimit2(adsType).subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyResponseHandleObserver<JSONObject>(mErrorHandler) {
                    @Override
                    public void onResponse(boolean isSuccess, int ret, JSONObject resultObject, String s) {
                        try {
                            Logger.logDebug("logAds  onResponse code  "+ret+" responseMsg "+s);
                        } catch (Throwable throwable) {
                        }
                    }
                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /***视频解析接口     公共方法  客户端优先使用客户端解析    其他页面需要解析视频可以调用这里 ***/
    public void parseUrl(Activity context ,String shareText , int form) throws Throwable {
        // Defaults to 1, so a missing or failing config allows client parsing.
        Integer isUseClientParse = 1 ;
        try {
            AppConfigInfo appConfigInfo = TtdApplication.getApplication().getParseAuthority();
            if(ObjectUtils.isNotNull(appConfigInfo)){
                isUseClientParse = appConfigInfo.getIsUseClientParse() ;
            }
        } catch (Throwable throwable) {
        }
        //客户端不能用还是要切换成服务器解析
        if(1!=isUseClientParse){
            // When client parsing is not allowed the device flag is forced off before the dispatch
            // below, and parseByServer, given the same value, does not turn it back on. Example:
            // isUseClientParse 0 sends every call to the server.
            TtdApplication.getApplication().setAnalysisChannelNative(false);
        }
        // Passed on to parseByClient, where it decides whether a failure hides the loading view.
        Integer parseRetries = 0 ;//客户端解析重试次数
        try {
            // This read skips the ObjectUtils.isNotNull check. Any exception leaves 0 retries, and then client
            // failures always hide the loading view.
            parseRetries = TtdApplication.getApplication().getParseAuthority().getParseRetries();
        } catch (Throwable throwable) {
        }
        //支持客户端解析
        if(TtdApplication.getApplication().getAnalysisChannelNative()){
            //使用设备解析视频
            parseByClient(shareText ,context , isUseClientParse,form , parseRetries);
        }else{
            //使用服务器解析视频
            parseByServer(context ,shareText,isUseClientParse);
        }
    }

    //上报解析情况给后台录制硬件版本号
    public void reportParse(int isSuccess , String hardwareVersion , int channel_type) throws Throwable {

        // Sends the configured parse URL, or "" when it is missing or fails the ObjectUtils.isNotEmpty check. The
        // response is ignored.
        String updateUrl = "" ;
        try {
            //解析 接口地址
            AppConfigInfo appConfigInfo = TtdApplication.getApplication().getParseAuthority();
            if(ObjectUtils.isNotNull(appConfigInfo)){
                updateUrl = appConfigInfo.getTikParseUrl();
                if(!ObjectUtils.isNotEmpty(updateUrl)){
                    updateUrl = "" ;
                }
            }
        } catch (Throwable throwable) {
        }
        // isSuccess, hardwareVersion and channel_type are forwarded unchanged with the URL read
        // above.
        mModel.updateParseReport2(isSuccess , hardwareVersion , updateUrl ,channel_type)
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyResponseHandleObserver<JSONObject>(mErrorHandler) {
                    @Override
                    public void onResponse(boolean isSuccess, int ret, JSONObject resultObject, String s) {

                    }
                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);

                    }
                });
    }

    //上报解析情况给后台录制硬件版本号  全局异常捕获
    public void reportException(Context context , JSONObject jsonObject) throws Throwable {
        // Uploads the given JSON as-is; the response only produces a debug log, and errors go only
        // to the base handler.
        mModel.uploadException(jsonObject)
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyResponseHandleObserver<JSONObject>(mErrorHandler) {
                    @Override
                    public void onResponse(boolean isSuccess, int ret, JSONObject resultObject, String s) {
                        Logger.logDebug("wdd== uploadException  isSuccess "+isSuccess);
                    }
                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                    }
                });
    }

    public void submitData(Context context, JSONObject jsonObject) {
        // Same threading as checkDailyIpLimit2: showLoading runs on the main thread at
        // subscription, and the chain ends with the view's lifecycle.
        mModel.uploadTaskTrack(jsonObject)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    showLoading(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new MyResponseHandleObserver<JSONObject>(mErrorHandler) {
                    @Override
                    public void onResponse(boolean isSuccess, int ret, JSONObject jsonObject, String msg) {
                        // Loading is hidden first, whatever ret or isSuccess says.
                        mRootView.hideLoading();
                        // A 2002 shows the message and calls the navigator but does not return, so the
                        // checks below still run.
                        if(ret==2002){
                            ToastIos.getInstance().show(msg);
                            try {
                                // Exceptions from the navigator are printed so the checks below
                                // still run. Example: ret 2002 with isSuccess false shows msg in
                                // two toasts.
                                ActivityNavigator.getInstance().placeholder(context);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                        if(jsonObject!=null){
                            Logger.logDebug("Callback - -- "+jsonObject.toJSONString());
                        }
                        if(!isSuccess){
                            //接口报错
                            ToastIos.getInstance().show(msg);
                            return;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        // Hides loading after the base handler has processed the error.
                        mRootView.hideLoading();
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Base teardown runs first.
        super.onDestroy();
        // Cleared after the base teardown; an observer built after this point receives a null
        // mErrorHandler.
        this.mErrorHandler = null;
    }
}
