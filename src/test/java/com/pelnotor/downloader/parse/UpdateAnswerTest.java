package com.pelnotor.downloader.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.pelnotor.downloader.R;
import com.pelnotor.downloader.app.TtdApplication;
import com.pelnotor.downloader.mvp.v.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * The server's 3038 answer to the daily check is an update only when the config forces updates; then
 * the home tab's paste ends in the forced update dialog, whose button opens the link the server sent. Without the
 * config's flag the 3038 is a failure that shows the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateAnswerTest extends HomeTabTest {

    @Test
    public void dailyCheck3038ShowsTheForcedUpdateDialogWhenTheConfigForcesUpdates() throws Throwable {
        MainActivity main = main();
        View home = home(main);
        String link = server.baseUrl() + "/share/video/7001";
        String store = server.baseUrl() + "/store/apps/details?id=com.pelnotor.downloader";
        StubServer.answerDailyCheck(deviceId(), 3038, store);

        paste(home, link);
        assertTrue(waitFor(() -> (" | " + store).equals(dialog())));
        ShadowDialog.getLatestDialog().dismiss();

        TtdApplication.getApplication().getParseAuthority().setIsForceUpdate(1);
        paste(home, link);
        String update = main.getString(R.string.found_new_version) + " | " + main.getString(R.string.found_new_version_msg);
        assertTrue(waitFor(() -> update.equals(dialog())));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_left_btn).getVisibility());
        dialog.findViewById(R.id.tv_right_btn).performClick();
        Intent opened = Shadows.shadowOf(main).getNextStartedActivity();
        while (opened != null && !Intent.ACTION_VIEW.equals(opened.getAction())) {
            opened = Shadows.shadowOf(main).getNextStartedActivity();
        }
        assertEquals(store, opened.getDataString());
        assertEquals("", cardText(home));
        assertFalse(TtdApplication.getApplication().isCancelUpdateApp());
    }
}
