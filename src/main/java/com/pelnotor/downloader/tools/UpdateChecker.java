/*
 * Checks the store listing for a newer app version and prompts the user to update. checkUpdate
 * stores the activity, the toast flag, the config and the auto flag in static fields, then runs a
 * new instance as an AsyncTask. doInBackground fetches the listing page with Jsoup and extracts
 * the version text through versionSelector. onPostExecute then runs on the main thread and
 * compares that text with the installed versionName. When the store version is newer, it shows a
 * shared static CommonMessageDialog whose buttons and cancelability depend on the config's
 * force-update value; otherwise it can toast that the app is current. Each call overwrites the
 * static fields, so checks that overlap all read the latest activity and flags.
 */
package com.pelnotor.downloader.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import com.pelnotor.downloader.R;
import com.pelnotor.downloader.app.TtdApplication;
import com.pelnotor.downloader.mvp.m.entity.AppConfigInfo;
import com.pelnotor.downloader.mvp.view.dialog.CommonMessageDialog;
import com.pelnotor.downloader.mvp.v.view.ToastIos;
import com.ttvideodownload.jess.arms.utils.ObjectUtils;

import org.jsoup.Jsoup;

public class UpdateChecker extends AsyncTask<String, String, String> {
    private static Activity hostActivity = null;
    public static boolean showToast;
    private static AppConfigInfo appConfig = null;
    private static CommonMessageDialog updateDialog = null;
    private static Activity dialogActivity = null;
    /**
     * This is an instance field, so it starts false for every check that checkUpdate launches;
     * only this instance's show paths and button listeners change it.
     */
    private boolean dialogShowing = false;
    /**
     * True for automatic checks. It decides whether an existing dialog is kept and whether an
     * earlier "not now" suppresses the optional prompt.
     */
    private static boolean silentCheck = true;

    /**
     * The CSS selector is applied to the fetched page; the own text of the first match is taken as
     * the store version.
     */
    public static String versionSelector = "div.hAyfc:nth-child(4) > span:nth-child(2) > div:nth-child(1) > span:nth-child(1)";


    public static void checkUpdate(Activity activity, boolean toast, boolean auto) {
        hostActivity = activity;
        showToast = toast;
        try {
            appConfig = TtdApplication.getApplication().getParseAuthority();
        } catch (Throwable e) {
        }
        silentCheck = auto;
        new UpdateChecker().execute();
    }

    /**
     * Compares dotted numeric versions part by part and returns 1, 0 or -1. The first differing
     * part decides; for example, "1.10" against "1.9" gives 10 - 9 > 0, so the result is 1. When
     * the shared parts are equal, extra trailing parts count only if they are nonzero, so "1.2.0"
     * equals "1.2" and "1.2.1" is greater. A non-numeric part makes Integer.parseInt throw
     * NumberFormatException, which onPostExecute catches.
     */
    static int compareVersion(String version1, String version2) {

        int v0 = 0;

        if (version1.equals(version2)) {
            return 0;
        }

        String[] version1Array = version1.split("\\.");

        String[] version2Array = version2.split("\\.");

        int minLen = Math.min(version1Array.length, version2Array.length);

        for (int i = 0; i < minLen; i++) {
            v0 = Integer.parseInt(version1Array[i]) - Integer.parseInt(version2Array[i]);
            if (v0 != 0) {
                break;
            }
        }

        if (v0 == 0) {
            for (int i = minLen; i < version1Array.length; i++) {
                if (Integer.parseInt(version1Array[i]) > 0) {
                    return 1;
                }
            }

            for (int i = minLen; i < version2Array.length; i++) {
                if (Integer.parseInt(version2Array[i]) > 0) {
                    return -1;
                }
            }

            return 0;
        } else {
            return v0 > 0 ? 1 : -1;
        }
    }

    static String getVersionName(Activity context) throws Throwable {
        return context.getPackageManager()
                .getPackageInfo(context.getPackageName(), 0).versionName;
    }

    /**
     * 开始访问后台并获取google play标记的最新版本号
     */
    @Override
    protected String doInBackground(String... params) {
        String newVersion = null;
        Logger.logDebug("updateapp= doInBackground" + params);
        try {
            // The store base URL can be overridden through a system property. The package name and
            // a language query parameter are appended to it, and the request waits up to 30
            // seconds.
            newVersion = Jsoup.connect(System.getProperty("downloader.store.url", "https://play.google.com/store/apps/details?id=") + hostActivity.getPackageName() + "&hl=it")
                    .timeout(30000)
                    .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                    .referrer("http://www.google.com")
                    .get()
                    .select(versionSelector)
                    .first()
                    .ownText();
        } catch (Throwable e) {
            // Any network or parse failure, or a missing element that makes first() return null,
            // yields null, which onPostExecute ignores.
            return null;
        }
        return newVersion;
    }


    @Override
    protected void onPostExecute(final String newVersion) {
        super.onPostExecute(newVersion);

        // 0 means an optional update and 1 a forced update; when the config is missing, the value
        // stays 0.
        Integer version = 0;
        if (newVersion == null || newVersion.isEmpty()) {

        } else {
            try {
                Logger.logDebug("updateapp= onPostExecute" + newVersion);
                if (ObjectUtils.isNotNull(appConfig)) {
                    version = appConfig.getIsForceUpdate();
                }
                if (compareVersion(newVersion, getVersionName(hostActivity)) > 0) {
                    final String storeUrl = System.getProperty("downloader.store.url", "https://play.google.com/store/apps/details?id=") + hostActivity.getPackageName();
                    if (dialogShowing) {
                        Logger.logDebug("updateapp= isShowCommonMsgDialog " + dialogShowing);
                        return;
                    }
                    try {
                        if (!silentCheck) {
                            // A manual check dismisses and discards any existing dialog, so a
                            // fresh one is built for this prompt.
                            if (updateDialog != null && updateDialog.isShowing()) {
                                updateDialog.dismiss();
                            }
                            updateDialog = null;
                        }
                    } catch (Throwable e) {
                    }


                    // The shared dialog is reused only for the same activity; if the host changed,
                    // a new dialog is built against the current activity.
                    if (updateDialog == null || dialogActivity != hostActivity) {
                        updateDialog = new CommonMessageDialog(hostActivity);
                        dialogActivity = hostActivity;
                    }
                    updateDialog.setTitleText(hostActivity.getResources().getString(R.string.found_new_version))
                            .setMessage(hostActivity.getResources().getString(R.string.found_new_version_msg))
                            .setRightText(hostActivity.getResources().getString(R.string.update))
                            .setRightVisible(true)
                            .setLeftClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    updateDialog.dismiss();
                                    dialogShowing = false;
                                    // Recording the cancellation on the application lets later
                                    // automatic checks skip the optional prompt.
                                    TtdApplication.getApplication().setCancelUpdateApp(true);
                                    TtdApplication.getApplication().updateFirebaseEvent("app_update_version_not_now", "_not_now_update",
                                            "取消" + storeUrl, AppUpdateHelper.class.getName(), 1,
                                            "取消");
                                }
                            })
                            .setRightClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialogShowing = false;
                                    // The update button logs an analytics event and opens the
                                    // store page with a VIEW intent; it does not dismiss the
                                    // dialog itself.
                                    TtdApplication.getApplication().updateFirebaseEvent("app_update_version_update", "goto_Google_Play",
                                            "去Google Play获取新版本" + storeUrl, AppUpdateHelper.class.getName(), 1,
                                            "去Google Play获取新版本" + storeUrl);
                                    Uri uri = Uri.parse(storeUrl);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    hostActivity.startActivity(intent);
                                }
                            });
                    // An optional update can be dismissed through the "not now" button or by
                    // cancelling. Manual checks always show it, while automatic checks show it
                    // only if the user has not chosen "not now" before.
                    if (version == 0) {
                        boolean cancelUpdate = TtdApplication.getApplication().isCancelUpdateApp();
                        updateDialog.setLeftVisible(true);
                        updateDialog.setCancelable(true);
                        updateDialog.setLeftText(hostActivity.getResources().getString(R.string.not_now));
                        if (!silentCheck) {
                            try {
                                updateDialog.show();
                            } catch (Throwable e) {
                            }
                            dialogShowing = true;
                        } else if (!cancelUpdate) {
                            try {
                                updateDialog.show();
                            } catch (Throwable e) {
                            }
                            dialogShowing = true;
                        }
                    } else if (version == 1) {
                        // A forced update clears any earlier "not now" and shows the dialog with
                        // no left button and without cancel, so it cannot be dismissed from the
                        // dialog itself.
                        TtdApplication.getApplication().setCancelUpdateApp(false);
                        updateDialog.setLeftVisible(false);
                        updateDialog.setCancelable(false);
                        try {
                            updateDialog.show();
                        } catch (Throwable e) {
                        }
                        dialogShowing = true;
                    }
                } else {
                    // Reached when the store version is not newer; the toast appears only when the
                    // caller asked for feedback.
                    if (showToast) {

                        ToastIos.getInstance().show(hostActivity.getResources().getString(R.string.new_version_ed));
                    }
                }

            } catch (Throwable e) {

            }
        }
    }

}
