/*
 * Checks the two share paths, each ending in a chooser built around an ACTION_SEND intent. A
 * history row shares its file by content URI through the app's file provider and raises the share
 * count even when no app takes the type; the settings screen shares plain text with the store
 * link. Each test reads the chooser from the started-activity queue and the wrapped intent from
 * EXTRA_INTENT.
 */
package com.pelnotor.downloader.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.pelnotor.downloader.R;
import com.pelnotor.downloader.app.TtdApplication;
import com.pelnotor.downloader.mvp.m.entity.NwVideoInfo;
import com.pelnotor.downloader.mvp.v.activity.MainActivity;
import com.pelnotor.downloader.mvp.v.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Share a downloaded file, and share the app, through ShareManager's chooser. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends SeededHistory {

    @Test
    public void historyShareSendsTheFileThroughTheFileProvider() throws Exception {
        installShareTarget("video/*");
        NwVideoInfo video = video("7002", "moving", 1000);
        // The sound row, created at 2000, is newer, so it is row 0 and the video is row 1.
        sound(video, 2000);
        MainActivity main = main();
        ListView history = historyTab(main).getView().findViewById(R.id.lv_download_history);

        shadowOf(main.getApplication()).clearNextStartedActivities();
        moreMenu(history, 1).findViewById(R.id.ll_share_video).performClick();
        Intent chooser = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("moving", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the actual SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        // The read-grant flag lets the receiving app open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.pelnotor.downloader.tools.fileProvider", stream.getAuthority());
        // The URI path is the provider's files prefix, then the download video folder and the file
        // name.
        assertEquals("/files/tt_download_wm/file/download/video/" + video.getFileName(), stream.getPath());
        assertEquals(1, TtdApplication.getApplication().getShareNum());

        // The sound row goes out as audio/*; no app here takes it, so nothing starts, but the share still counts.
        shadowOf(main.getApplication()).clearNextStartedActivities();
        moreMenu(history, 0).findViewById(R.id.ll_share_video).performClick();
        // Drains every queued start and checks that none is a chooser, since no registered app
        // takes audio.
        for (Intent started; (started = shadowOf(main.getApplication()).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_CHOOSER, started.getAction());
        }
        // The count reaches 2 even though no chooser was shown.
        assertEquals(2, TtdApplication.getApplication().getShareNum());
    }

    @Test
    public void settingsShareSendsTheAppsStoreLinkAsText() throws Exception {
        SettingActivity settings = start(SettingActivity.class, null);
        settings.findViewById(R.id.ll_Share).performClick();
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        String description = settings.getString(R.string.share_description_str);
        // The text is the description, a space, the button string, then the store link for the
        // package, with no space before the link.
        assertEquals(description + " " + settings.getString(R.string.my_share_app_btn)
                + "https://play.google.com/store/apps/details?id=com.pelnotor.downloader", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(description, chooser.getStringExtra(Intent.EXTRA_TITLE));
    }
}
