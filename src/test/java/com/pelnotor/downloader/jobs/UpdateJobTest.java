/*
 * Checks the two routes to the update dialog under Robolectric. At start, the hasUpdate and
 * isForceUpdate flags are set on the config object the application returns, and MainActivity is
 * started again so that it reads them. The Settings check compares the installed versionName with
 * the version the local server's store page reports. The dialog is found by its title text among
 * all shown dialogs, because other dialogs may be shown after it.
 */
package com.pelnotor.downloader.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.pelnotor.downloader.AppTest;
import com.pelnotor.downloader.R;
import com.pelnotor.downloader.app.TtdApplication;
import com.pelnotor.downloader.mvp.m.entity.AppConfigInfo;
import com.pelnotor.downloader.mvp.v.activity.MainActivity;
import com.pelnotor.downloader.mvp.v.activity.SettingActivity;
import com.pelnotor.downloader.mvp.view.dialog.CommonMessageDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The config's update flag shows the update dialog at start (forced when the config says so); Settings' check
 * reads the version on the store page from the server and shows the dialog only for a newer one.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobTest extends AppTest {

    /**
     * Scans every shown dialog for a showing CommonMessageDialog whose title is found_new_version;
     * if several match, the last one wins. waitFor's result is ignored, so on timeout this returns
     * null and the caller's assertNotNull reports it.
     */
    private static CommonMessageDialog updateDialog() throws InterruptedException {
        CommonMessageDialog[] found = new CommonMessageDialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof CommonMessageDialog && d.isShowing() && RuntimeEnvironment.getApplication()
                        .getString(R.string.found_new_version).equals(SubscriptionJobTest.text(d, R.id.tv_title))) {
                    found[0] = (CommonMessageDialog) d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Pops the oldest recorded activity start, or returns null when none is left.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void configUpdateFlagShowsTheDialogAtStartForcedWhenTheConfigSays() throws Throwable {
        assertTrue(waitFor(() -> WebTabsJobTest.config() != null));
        // a config kept from an earlier test in this JVM may answer first: let this start's own fetch land
        run(4000);
        // The flags are written to the object the application holds, before the start that reads
        // them.
        AppConfigInfo config = WebTabsJobTest.config();
        config.setHasUpdate(1);
        MainActivity main = SubscriptionJobTest.main();
        CommonMessageDialog dialog = updateDialog();
        assertNotNull(dialog);
        // Without the force flag the cancel button shows. Tapping it closes the dialog and marks
        // the update as cancelled.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_left_btn).getVisibility());
        dialog.findViewById(R.id.tv_left_btn).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(TtdApplication.getApplication().isCancelUpdateApp());

        // The same config object, now forced, is read by a second MainActivity start, and the
        // dialog hides its cancel button.
        config.setIsForceUpdate(1);
        SubscriptionJobTest.main();
        CommonMessageDialog forced = updateDialog();
        assertEquals(View.GONE, forced.findViewById(R.id.tv_left_btn).getVisibility());
        forced.findViewById(R.id.tv_right_btn).performClick();
        // Skips the other starts queued since start up until the VIEW intent the update button
        // sent. If none is found, store is null and the assertion fails with an exception.
        Intent store = nextStarted();
        while (store != null && !Intent.ACTION_VIEW.equals(store.getAction())) {
            store = nextStarted();
        }
        // The config's update URL points at the local server, and the button opens it unchanged.
        assertEquals(config.getUpdateUrl(), store.getDataString());
        assertTrue(store.getDataString().startsWith(server.baseUrl()));
    }

    @Test
    public void settingsCheckComparesTheStoreVersion() throws Throwable {
        SettingActivity settings = start(SettingActivity.class, null);
        settings.findViewById(R.id.ll_check_version).performClick();
        CommonMessageDialog dialog = updateDialog();
        // The local store page reports 2.0.0, which is newer than the installed 1.0.0.
        assertNotNull("the store page's 2.0.0 is newer than 1.0.0", dialog);
        dialog.findViewById(R.id.tv_right_btn).performClick();
        // The button opens the store details page on the local server for the app's own package.
        assertEquals(server.baseUrl() + "/store/apps/details?id=com.pelnotor.downloader", nextStarted().getDataString());
        dialog.dismiss();

        // installed as 2.0.0: up to date, the check says so
        shadowOf(settings.getPackageManager()).getInternalMutablePackageInfo(settings.getPackageName()).versionName = "2.0.0";
        settings.findViewById(R.id.ll_check_version).performClick();
        assertTrue(waitFor(() -> settings.getString(R.string.new_version_ed).equals(SubscriptionJobTest.toast())));
        assertFalse(dialog.isShowing());
    }
}
