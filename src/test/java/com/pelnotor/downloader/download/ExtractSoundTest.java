/*
 * Each test first downloads one server video from its card, then opens the history tab. From there
 * it takes the sound out either through the row's more menu and its popup or through the player
 * screen opened from the row. The new row, keyed by the link plus "mp3", is checked with
 * assertSound. That helper rebuilds the expected .mp3 name from the MD5 of the share link in the
 * video folder and opens the file with mp4parser. row() measures and lays out the ListView by
 * hand, so its children exist before one is read.
 */
package com.pelnotor.downloader.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.pelnotor.downloader.R;
import com.pelnotor.downloader.mvp.m.entity.NwVideoInfo;
import com.pelnotor.downloader.mvp.v.activity.MainActivity;
import com.pelnotor.downloader.mvp.v.activity.SuperVideoPlayerActivity;
import com.pelnotor.downloader.tools.Md5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The sound of a saved video is taken out from the history's "more" menu and from the player's MP3 button. */
@RunWith(RobolectricTestRunner.class)
public class ExtractSoundTest extends DownloadJobs {

    @Test
    public void historyMoreMenuExtractsTheSoundIntoANewRow() throws Exception {
        MainActivity main = downloadedVideo("7001");
        ListView history = historyList(main);
        // The more icon opens a PopupWindow, reached through the application shadow as the latest
        // one shown.
        row(history, 0).findViewById(R.id.iv_more_order).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_getMp3).performClick();
        assertTrue(waitFor(() -> rows(link("7001") + "mp3").size() == 1));

        assertEquals(main.getString(R.string.extracted_successfully), lastToast());
        assertSound(rows(link("7001") + "mp3").get(0), "7001");
        // The history list has grown to two entries once the extraction added its row.
        assertEquals(2, history.getAdapter().getCount());
    }

    @Test
    public void playerMp3ButtonGoesHomeAndExtractsTheSoundWithProgress() throws Exception {
        MainActivity main = downloadedVideo("7003");
        row(historyList(main), 0).findViewById(R.id.ll_player).performClick();
        // The row's player click starts the player for a result. Robolectric only records that
        // intent, so the player screen is built from it here.
        Intent player = shadowOf(main).getNextStartedActivityForResult().intent;
        start(SuperVideoPlayerActivity.class, player).findViewById(R.id.iv_get_mp3).performClick();
        // The player's MP3 button brings the user back to page 0 of the home view pager, whose
        // card shows the convert text.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(main.getString(R.string.convert_mp3_str), text(main, R.id.tv_text));
        assertTrue(waitFor(() -> rows(link("7003") + "mp3").size() == 1));

        assertSound(rows(link("7003") + "mp3").get(0), "7003");
        // The card ends as a finished download does, with a full progress bar and the player icon
        // shown.
        assertEquals(100, ((ProgressBar) main.findViewById(R.id.pv_downloading)).getProgress());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_video_player).getVisibility());
    }

    /** The user downloaded the video from its card before. */
    private MainActivity downloadedVideo(String id) throws Exception {
        MainActivity main = main();
        parse(main, id);
        tap(main, R.id.tv_video_download);
        confirmDownload();
        if (!waitFor(() -> rows(link(id)).size() == 1)) {
            throw new AssertionError("video " + id + " not downloaded");
        }
        return main;
    }

    private static ListView historyList(MainActivity main) throws Exception {
        main.findViewById(R.id.bottom_tab_1).performClick();
        // 300 ms of looper time lets the history page fill its list before the list is returned.
        run(300);
        return main.findViewById(R.id.lv_download_history);
    }

    private static View row(ListView list, int position) {
        // A fixed width of 720 px and an unspecified height give the list a size to lay out its
        // children in.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        // The child index is counted from the first visible position, because a ListView holds
        // views only for the rows it shows.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static void assertSound(NwVideoInfo row, String id) throws Exception {
        File sound = new File(downloaded("video", id + ".mp4").getParent(), "TT_" + Md5Util.md5(link(id)) + ".mp3");
        assertEquals(sound.getName(), row.getFileName());
        // 0 as in DownloadSoundTest's sound row, where a downloaded video row holds 1.
        assertEquals(0, row.getDownloadSuccess());
        assertEquals(sound.length(), row.getFileSize());
        assertEquals("soun", MovieCreator.build(sound.getPath()).getTracks().get(0).getHandler());
        // Exactly one track must remain, and the line above already checks that its handler is
        // "soun".
        assertEquals(1, MovieCreator.build(sound.getPath()).getTracks().size());
    }
}
