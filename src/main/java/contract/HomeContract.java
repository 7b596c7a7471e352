/*
 * Declares two interfaces with no behaviour of their own. One is a view type whose callbacks each
 * receive an outcome: a success flag, an integer code and a message, or only a Throwable. The
 * other is a model type whose every method returns an RxJava Observable of MyResponse. That
 * response is typed JSONObject except for the NewNwVideoInfo link check and the LogAdsBean ad log.
 * Whatever subscribes to a model Observable chooses which view callback to call, since nothing
 * here ties the two together.
 */
package contract;

import com.alibaba.fastjson.JSONObject;
import com.pelnotor.downloader.mvp.m.entity.DialogMsgInfo;
import com.pelnotor.downloader.mvp.m.entity.LogAdsBean;
import com.pelnotor.downloader.mvp.m.entity.MyResponse;
import com.pelnotor.downloader.mvp.m.entity.NewNwVideoInfo;
import com.ttvideodownload.jess.arms.mvp.IModel;
import com.ttvideodownload.jess.arms.mvp.IView;

import io.reactivex.Observable;

/**
 * Contract of the home screens: what HomePresenter asks of HomeModel and of each page.
 */
public interface HomeContract {

    interface HomeContractView extends IView {

        void onCheckPassed(boolean isSuccess, int code, String msg);

        void showDialogMsg(boolean isSuccess, int code, String msg, DialogMsgInfo dialogMsgInfo);

        void onRequestDenied(boolean isSuccess, int code, String msg);

        void onRequestFailed(boolean isSuccess, int code, String msg);

        /**
         * Both parse callbacks carry the sourceType first, so the success and failure paths pass
         * it through alike.
         */
        void onParseSuccess(int sourceType, boolean isSuccess, int code, NewNwVideoInfo newNwVideoInfo, String msg);

        void onParseFailed(int sourceType, boolean isSuccess, int code, String msg);

        void onParseError(Throwable throwable);
    }

    interface Model extends IModel {

        Observable<MyResponse<JSONObject>> uploadTaskTrack(JSONObject jsonObject);

        Observable<MyResponse<JSONObject>> checkDailyIpLimit();

        Observable<MyResponse<NewNwVideoInfo>> checkVideoLink(String shareURL);

        Observable<MyResponse<JSONObject>> updateParseReport2(int serverUsed, String link, String parseServer, int isSuc);

        Observable<MyResponse<JSONObject>> reachAdsDailyLimit2(int adTypeOrdinal);

        Observable<MyResponse<LogAdsBean>> logAds2(String unitName, int action, int result, int format, long timestamp, String adsId, long timeConsume, long requestId);

        Observable<MyResponse<JSONObject>> uploadException(JSONObject jsonObject);
    }
}
