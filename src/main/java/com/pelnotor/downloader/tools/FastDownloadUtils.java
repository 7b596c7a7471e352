package com.pelnotor.downloader.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * Fast download reaches the user as a notification when a link is copied while the app is in the
 * background, so its permission is the app's notification permission.
 */
public class FastDownloadUtils {

    public static boolean hasPermission(Activity activity) {
        return NotificationManagerCompat.from(activity).areNotificationsEnabled();
    }

    /**
     * Opens the app's notification settings (the app details page before Android 8).
     */
    public static void requestPermission(Activity activity) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivity(intent);
    }
}
