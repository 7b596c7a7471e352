package com.ttvideodownload.jess.arms.integration;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the user's mail app on a message to the support address.
 */
public final class FeedbackHelper {
    private static final String SUPPORT_EMAIL = "helpdesk@mail.example";

    private FeedbackHelper() {
    }

    /**
     * Nothing has to be set up before sendFeedback; the callers call it first all the same.
     */
    public static void prepare() {
    }

    public static void sendFeedback(Activity activity, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + SUPPORT_EMAIL));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app on the device handles mail links.
        }
    }
}
