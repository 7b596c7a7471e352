/*
 * Checks when the rating dialog appears after the player closes and what its buttons do. Each test
 * seeds one video, raises today's download count through setDownloadedNum, then plays and leaves
 * the newest row with playAndClose and reads the newest dialog. Together the tests show that one
 * counted download is not enough, that the dialog follows the close once the count reaches two,
 * and that it stays closed after it has been answered.
 */
package com.pelnotor.downloader.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import com.pelnotor.downloader.R;
import com.pelnotor.downloader.app.TtdApplication;
import com.pelnotor.downloader.mvp.v.activity.MainActivity;
import com.pelnotor.downloader.mvp.v.activity.SuperVideoPlayerActivity;
import com.pelnotor.downloader.mvp.view.dialog.EvaluationDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** After the player closes, with two downloads today, the rating dialog shows once; its two buttons. */
@RunWith(RobolectricTestRunner.class)
public class RatingTest extends SeededHistory {

    @Test
    public void twoDownloadsTodayRatingShowsOnceAndRateFiveStarsAsksForTheInAppReview() throws Exception {
        video("7001", "bars", 1000);
        MainActivity main = main();
        // The two calls count two downloads, which the second test shows is needed before the
        // dialog appears.
        TtdApplication.getApplication().setDownloadedNum(1).setDownloadedNum(1);
        playAndClose(main);
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating instanceof EvaluationDialog);
        assertTrue(rating.isShowing());
        // Showing the dialog does not yet mark the app as rated.
        assertFalse(TtdApplication.getApplication().isAppRating());

        // At the default rating the left button is the one to press; it closes the dialog and asks
        // for the in-app review.
        rating.findViewById(R.id.tv_left_btn).performClick();
        assertFalse(rating.isShowing());
        // The review request is logged after the dialog closes, so the log is read only after 500
        // ms.
        run(500);
        // The served review library takes the request (this device has no Play Store to show the sheet).
        assertTrue(ShadowLog.getLogsForTag("PlayCore").stream()
                .anyMatch(l -> l.msg.contains("requestInAppReview (com.pelnotor.downloader)")));

        playAndClose(main);
        // After one more play and close, the answered dialog is still not showing.
        assertFalse(rating.isShowing());
    }

    @Test
    public void ratingWaitsForTheSecondDownloadAndAHigherRatingThanksTheUser() throws Exception {
        video("7002", "moving", 1000);
        MainActivity main = main();
        // With one counted download, the close brings no rating dialog.
        TtdApplication.getApplication().setDownloadedNum(1);
        playAndClose(main);
        assertFalse(ShadowDialog.getLatestDialog() instanceof EvaluationDialog);

        TtdApplication.getApplication().setDownloadedNum(1);
        playAndClose(main);
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        ((RatingBar) rating.findViewById(R.id.ratingBar)).setRating(4);
        assertEquals(View.GONE, rating.findViewById(R.id.tv_left_btn).getVisibility());
        assertEquals(View.VISIBLE, rating.findViewById(R.id.tv_right_btn).getVisibility());
        rating.findViewById(R.id.tv_right_btn).performClick();
        assertFalse(rating.isShowing());
        assertEquals(main.getString(R.string.thanks_your_rating_str), lastToast());
    }

    /** Plays the newest history row and leaves the player through its toolbar back (exit ad, then close). */
    private static void playAndClose(MainActivity main) throws Exception {
        ListView history = historyTab(main).getView().findViewById(R.id.lv_download_history);
        row(history, 0).findViewById(R.id.ll_player).performClick();
        SuperVideoPlayerActivity player = start(SuperVideoPlayerActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
        player.findViewById(R.id.rl_toolbar_back).performClick();
        // 1500 ms gives the exit ad time to finish, so the player is finishing and the rating
        // check runs.
        run(1500);
        assertTrue(player.isFinishing());
    }
}
