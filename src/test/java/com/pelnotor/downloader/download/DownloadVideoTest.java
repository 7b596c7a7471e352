/*
 * Covers two flows on the home page. In the first, the card's video button must fill the progress
 * bar and show the downloaded flag. It must also store one row whose path, name and size match the
 * file and count one download. A second tap on that card must only raise the toast. In the second,
 * the main download button fetches a video. Then a second video of the same day starts from the
 * video button with no prompt, bringing the count to 2.
 */
package com.pelnotor.downloader.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;

import com.pelnotor.downloader.R;
import com.pelnotor.downloader.app.TtdApplication;
import com.pelnotor.downloader.mvp.m.entity.NwVideoInfo;
import com.pelnotor.downloader.mvp.v.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

/** The parsed card's download button fetches the video and its cover into the app's folder and saves the row. */
@RunWith(RobolectricTestRunner.class)
public class DownloadVideoTest extends DownloadJobs {

    @Test
    public void videoButtonFetchesVideoAndCoverSavesRowAndCountsThenRefusesASecondTime() throws Exception {
        MainActivity main = main();
        parse(main, "7001");
        tap(main, R.id.tv_video_download);
        confirmDownload();
        File video = downloaded("video", "7001.mp4");
        File cover = downloaded("cover", "7001.jpg");
        // Both files are named from the MD5 of their media URL; waiting on exact lengths means
        // each fetch finished, not merely began.
        assertTrue(waitFor(() -> video.length() == media("7001.mp4").length() && cover.length() == media("7001.jpg").length()));
        // Its result is not asserted: the player icon only bounds the wait before the checks that
        // follow.
        waitFor(() -> main.findViewById(R.id.iv_video_player).getVisibility() == View.VISIBLE);

        assertEquals(100, ((ProgressBar) main.findViewById(R.id.pv_downloading)).getProgress());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_video_downloaded_flg).getVisibility());
        List<NwVideoInfo> rows = rows(link("7001"));
        assertEquals(1, rows.size());
        NwVideoInfo row = rows.get(0);
        assertEquals(1, row.getDownloadSuccess());
        assertEquals(video.getParent(), row.getFilePath());
        assertEquals(video.getName(), row.getFileName());
        assertEquals(video.length(), row.getFileSize());
        assertEquals(1, TtdApplication.getApplication().getDownloadedNum());

        // A second tap finds the row: it says so and fetches nothing.
        video.setLastModified(0);
        tap(main, R.id.tv_video_download);
        assertEquals(main.getString(R.string.video_downloaded_str), lastToast());
        // A second of looper time gives any fetch the refusal failed to stop a chance to show in
        // the checks below.
        run(1000);
        // Had the file been written again, its modification time would no longer be the 0 set
        // before the tap.
        assertEquals(0, video.lastModified());
        assertEquals(1, TtdApplication.getApplication().getDownloadedNum());
        assertEquals(1, rows(link("7001")).size());
    }

    @Test
    public void mainButtonFetchesOverFileDownloaderAndThePromptStaysAwayForTheDay() throws Exception {
        MainActivity main = main();
        parse(main, "7002");
        main.findViewById(R.id.rl_tv_download).performClick();
        // Kept before confirming so its state can be checked after the next download starts.
        Dialog prompt = ShadowDialog.getLatestDialog();
        confirmDownload();
        File video = downloaded("video", "7002.mp4");
        assertTrue(waitFor(() -> rows(link("7002")).size() == 1));
        assertEquals(media("7002.mp4").length(), video.length());

        // The prompt's box was ticked: the next download of the day starts at once.
        parse(main, "7003");
        tap(main, R.id.tv_video_download);
        assertFalse(prompt.isShowing());
        assertTrue(waitFor(() -> downloaded("video", "7003.mp4").length() == media("7003.mp4").length()));
        // Two downloads counted: 7002 from the main button and 7003 from the video button.
        assertEquals(2, TtdApplication.getApplication().getDownloadedNum());
    }
}
