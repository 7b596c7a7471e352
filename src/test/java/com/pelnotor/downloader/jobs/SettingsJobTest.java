/*
 * Drives the app's main screen under Robolectric to check the how-to dialog and the Settings page.
 * Each test starts MainActivity through SubscriptionJobTest.main and then waits for the how-to
 * dialog that the start shows. The application's showHowTo counter decides whether the help icon
 * shows the how-to again or opens Settings. Started activities are read one at a time from the
 * shadow application's queue, so a test drains older starts before it asserts on the start its own
 * click made. installVideoApp registers a package with a launcher activity, so that lookups for a
 * launchable activity in that package find one.
 */
package com.pelnotor.downloader.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pelnotor.downloader.AppTest;
import com.pelnotor.downloader.R;
import com.pelnotor.downloader.app.TtdApplication;
import com.pelnotor.downloader.mvp.m.entity.AnalyzedLink;
import com.pelnotor.downloader.mvp.v.activity.AboutAppActivity;
import com.pelnotor.downloader.mvp.v.activity.MainActivity;
import com.pelnotor.downloader.mvp.v.activity.SettingActivity;
import com.pelnotor.downloader.mvp.v.activity.WebUrlActivity;
import com.pelnotor.downloader.mvp.view.dialog.HowToDownloadDialog;
import com.orm.SugarRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The how-to dialog on first start and from the help icon, its buttons open the video app or say it is missing;
 * After two how-tos the help icon opens Settings, whose entries do what they name, and About shows the version.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest extends AppTest {

    /**
     * Pops the oldest activity start that Robolectric recorded for the application, or returns
     * null once the queue is empty. Each call consumes one entry, so reads must follow the order
     * of the clicks that caused them.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Polls through waitFor until the latest dialog is a HowToDownloadDialog that is showing, and
     * fails the test if that never happens. The isShowing check keeps an earlier, dismissed how-to
     * from counting as the new one.
     */
    private static HowToDownloadDialog howTo() throws InterruptedException {
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof HowToDownloadDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        return (HowToDownloadDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Installs the package, adds the activity pkg + ".Main" and gives it a MAIN/LAUNCHER intent
     * filter. Without the filter the package would count as installed but would have no activity
     * that can be launched.
     */
    private static void installVideoApp(String pkg) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        pm.installPackage(info);
        ComponentName launcher = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);
    }

    /**
     * The first start shows the how-to and sets the counter to 1. With the package missing, the
     * left button closes the dialog and shows the not-installed toast. Once the package is
     * installed, the help icon shows the how-to a second time and its right button starts that
     * package.
     */
    @Test
    public void howToOpensTheVideoAppOrSaysItIsMissing() throws Throwable {
        MainActivity main = SubscriptionJobTest.main();
        HowToDownloadDialog first = howTo();
        assertEquals(1, TtdApplication.getApplication().getShowHowTo());
        first.findViewById(R.id.tv_left_btn).performClick();
        run(100);
        assertFalse(first.isShowing());
        // The toast helper reads the tv_content view of the latest toast, so this compares the
        // custom toast's text and not a plain system toast.
        assertEquals(main.getString(R.string.not_installed_app), SubscriptionJobTest.toast());

        // Drains every queued start, so the next nextStarted returns the start caused by the
        // clicks below.
        while (nextStarted() != null) {
            // drop what the start opened (e.g. the permission request)
        }
        // The package is installed only after the first check, so the left button above saw it
        // missing.
        installVideoApp("com.zhiliaoapp.musically");
        main.findViewById(R.id.iv_right).performClick();
        howTo().findViewById(R.id.tv_right_btn).performClick();
        // The right button resolves the launcher activity that installVideoApp registered, so the
        // started intent carries the installed package.
        assertEquals("com.zhiliaoapp.musically", nextStarted().getComponent().getPackageName());
        // The second showing, from the help icon, raises the counter to 2.
        assertEquals(2, TtdApplication.getApplication().getShowHowTo());
        // tv_right on the main screen starts the same package directly, without a dialog.
        main.findViewById(R.id.tv_right).performClick();
        assertEquals("com.zhiliaoapp.musically", nextStarted().getComponent().getPackageName());
    }

    @Test
    public void settingsEntriesDoWhatTheyName() throws Throwable {
        // The one saved AnalyzedLink is why the checked-links count below reads "1"; the download
        // count reads "0".
        SugarRecord.save(new AnalyzedLink());
        MainActivity main = SubscriptionJobTest.main();
        howTo().dismiss();
        main.findViewById(R.id.iv_right).performClick();
        howTo().dismiss();
        // After the start's how-to and the first help click's how-to, this third tap on the help
        // icon starts Settings instead of a dialog.
        main.findViewById(R.id.iv_right).performClick();
        Intent settingsIntent = nextStarted();
        assertEquals(SettingActivity.class.getName(), settingsIntent.getComponent().getClassName());
        // Robolectric only records the start, so the recorded intent is launched by hand through
        // AppTest.start.
        SettingActivity settings = start(SettingActivity.class, settingsIntent);
        // The label is the version_text string plus " 1.0.0", the versionName of the build under
        // test. The About page must show the same string.
        String version = settings.getString(R.string.version_text) + " 1.0.0";
        assertEquals(version, ((TextView) settings.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("1", ((TextView) settings.findViewById(R.id.tv_checkSize)).getText().toString());
        assertEquals("0", ((TextView) settings.findViewById(R.id.tv_downloadSize)).getText().toString());

        settings.findViewById(R.id.ll_Share).performClick();
        // Share wraps the text intent in a chooser, and the inner intent is read back through
        // EXTRA_INTENT.
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).startsWith(settings.getString(R.string.share_description_str)));

        settings.findViewById(R.id.ll_feedback_str).performClick();
        // Feedback goes out as a SENDTO intent with a mailto URI.
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        settings.findViewById(R.id.ll_see_privacy_policy).performClick();
        Intent privacy = nextStarted();
        assertEquals(WebUrlActivity.class.getName(), privacy.getComponent().getClassName());
        // The page address travels in the "url" extra, which WebUrlActivity reads.
        assertEquals("https://privacy-policy.example/index", privacy.getStringExtra("url"));

        settings.findViewById(R.id.ll_about).performClick();
        Intent about = nextStarted();
        assertEquals(AboutAppActivity.class.getName(), about.getComponent().getClassName());
        AboutAppActivity aboutPage = start(AboutAppActivity.class, about);
        assertEquals(version, ((TextView) aboutPage.findViewById(R.id.tv_version)).getText().toString());

        // the counts lead to the history tabs of the main screen
        settings.findViewById(R.id.ll_downloadSize).performClick();
        // Tapping the download count moves the still-running main screen's pager to index 1.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());

        // how-to from Settings: a button closes Settings and goes on to the video app
        settings.findViewById(R.id.ll_download_help).performClick();
        // The how-to opened from Settings is the same dialog type. Its left button finishes
        // Settings.
        Dialog guide = howTo();
        guide.findViewById(R.id.tv_left_btn).performClick();
        assertTrue(settings.isFinishing());
    }
}
