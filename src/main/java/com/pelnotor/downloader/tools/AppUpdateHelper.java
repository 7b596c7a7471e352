/*
 * Bundles the app-update checks and the store review prompt for an activity. checkAppUpdate reads
 * the parsed app config. When the config reports an update flag of 1, it posts an AppUpdateEvent
 * on the default EventBus for a subscriber to handle; otherwise it can toast that the app is
 * already current. checkUpdate instead hands the work to UpdateChecker, which compares against the
 * store listing. requestReview chains two Play review tasks: launchReview runs only from the
 * completion listener of a successful review-info request.
 */
package com.pelnotor.downloader.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pelnotor.downloader.R;
import com.pelnotor.downloader.app.TtdApplication;
import com.pelnotor.downloader.mvp.m.entity.AppConfigInfo;
import com.pelnotor.downloader.mvp.m.entity.AppUpdateEvent;
import com.pelnotor.downloader.mvp.v.view.ToastIos;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.gms.tasks.Task;
import com.ttvideodownload.jess.arms.utils.ObjectUtils;

import org.greenrobot.eventbus.EventBus;

public class AppUpdateHelper {




    public static void checkAppUpdate(final Activity activity, final int MY_REQUEST_CODE, boolean open, boolean socket) throws Throwable {
        Logger.logDebug("t3update=== getAppUpdateInfo  MY_REQUEST_CODE " + MY_REQUEST_CODE);
        //检查是否有更新
        Logger.logDebug("t3update=== getAppUpdateInfo  MY_REQUEST_CODE " + MY_REQUEST_CODE);
        AppConfigInfo configInfo = TtdApplication.getApplication().getParseAuthority();
        // Defaults to 2 so that a missing config takes the no-update branch; only an explicit 1
        // from the config posts the event.
        Integer hasUpdate = 2;
        String updateUrl = "";
        if (ObjectUtils.isNotNull(configInfo)) {
            hasUpdate = configInfo.getHasUpdate();
            updateUrl = configInfo.getUpdateUrl();
        }
        if (hasUpdate == 1) {
            // The socket flag and update URL travel inside the event, and the subscriber decides
            // how to present the update.
            EventBus.getDefault().post(new AppUpdateEvent(socket, updateUrl));
        } else {
            // The "already latest" toast appears only when open is true, so silent checks stay
            // quiet.
            if (open) {
                ToastIos.getInstance().show(activity.getResources().getString(R.string.new_version_ed));
            }
        }

    }

    public static void checkUpdate(Activity activity, boolean open, boolean socket) throws Throwable {
        UpdateChecker.checkUpdate(activity, open, socket);
    }

    public static void requestReview(Activity activity) throws Throwable {

        ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        // The listener fires once the request task completes, whether or not it succeeded, and
        // passes the same manager on so the flow is launched by the manager that produced the
        // ReviewInfo.
        request.addOnCompleteListener(task -> onReviewInfoReady(manager, activity, task));

    }

    private static void onReviewInfoReady(ReviewManager manager, Activity activity, Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = task.getResult();
            Logger.logDebug("t3update=== addOnCompleteListener  ReviewInfo ");
            // Any throwable from launching the flow is swallowed here, so the review step never
            // propagates an error back into the task callback.
            try {
                launchReview(manager, reviewInfo, activity);
            } catch (Throwable throwable) {
            }
        } else {
            Logger.logDebug("t3update=== addOnCompleteListener ");
            // There was some problem, log or handle the error code.
        }
    }

    public static void launchReview(ReviewManager manager, ReviewInfo reviewInfo, Activity activity) throws Throwable {
        Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
        flow.addOnCompleteListener(task1 -> onReviewFlowComplete(task1));
    }

    private static void onReviewFlowComplete(Task<Void> task) {
        Logger.logDebug("t3update===   addOnCompleteListener The flow has finished.  ");
        // The flow has finished. The API does not indicate whether the user
        // reviewed or not, or even whether the review dialog was shown. Thus, no
        // matter the result, we continue our app flow.
    }

    /**
     * Hands the parsed URI to whichever activity handles a VIEW intent for it.
     */
    public static void openUrl(Activity activity, String url) throws Throwable {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
    }


}
