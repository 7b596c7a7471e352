/*
 * Brings the stored download count to one short of the limit, then drives two downloads through
 * the DownloadJobs helpers (parse, tap, confirmDownload). The first must pass and the second must
 * be refused. Success is judged by the database row for the share link and by the count; refusal
 * is judged by the latest dialog, the retry icon, the absent file and the absent row. Moving the
 * stored download day back and bringing the screen back lets the refused link download.
 */
package com.pelnotor.downloader.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.pelnotor.downloader.R;
import com.pelnotor.downloader.app.TtdApplication;
import com.pelnotor.downloader.constant.AppConstants;
import com.pelnotor.downloader.mvp.v.activity.MainActivity;
import com.pelnotor.downloader.mvp.view.dialog.SubscriptionDialog;
import com.pelnotor.downloader.tools.DateUtils;
import com.pelnotor.downloader.tools.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The config's daily limit (20) of free downloads; past it the pay dialog instead of a download; a new day resets. */
@RunWith(RobolectricTestRunner.class)
public class DailyLimitTest extends DownloadJobs {

    @Test
    public void lastFreeDownloadPassesThenPayDialogUntilTheNextDay() throws Exception {
        MainActivity main = main();
        // The numbers below depend on this served value being 20: 19 set, plus one download, gives
        // 20, which is the limit.
        assertEquals(20, TtdApplication.getApplication().getFreeDownloadsDayMaxNum());
        // Nineteen downloads were made today.
        TtdApplication.getApplication().setDownloadedNum(19);
        parse(main, "7001");
        tap(main, R.id.tv_video_download);
        confirmDownload();
        assertTrue(waitFor(() -> rows(link("7001")).size() == 1));
        assertEquals(20, TtdApplication.getApplication().getDownloadedNum());

        parse(main, "7002");
        tap(main, R.id.tv_video_download);
        // No confirmDownload here: after a second of looper time the latest dialog must already be
        // the pay dialog, not the download prompt.
        run(1000);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay instanceof SubscriptionDialog && pay.isShowing());
        // The refused card is left showing the retry icon.
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_retry_download).getVisibility());
        assertFalse(downloaded("video", "7002.mp4").exists());
        assertEquals(0, rows(link("7002")).size());
        pay.dismiss();

        // The next day: the count was stamped yesterday, and coming back to the app resets it.
        PreferencesManager.getInstance().putString(AppConstants.SP_VIDEO_DOWNLOAD_TIME,
                DateUtils.formatDate(System.currentTimeMillis() - 86_400_000L));
        comeBack(main);
        assertEquals(0, TtdApplication.getApplication().getDownloadedNum());
        // The card still holds 7002 from the refused attempt, so no new parse comes before this
        // tap.
        tap(main, R.id.tv_video_download);
        confirmDownload();
        assertTrue(waitFor(() -> rows(link("7002")).size() == 1));
        // Comparing with the server's media file on disk by length means a partial file would fail
        // here.
        assertEquals(media("7002.mp4").length(), downloaded("video", "7002.mp4").length());
        assertEquals(1, TtdApplication.getApplication().getDownloadedNum());
    }
}
