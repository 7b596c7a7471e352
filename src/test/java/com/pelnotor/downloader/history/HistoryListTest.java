/*
 * Checks the Downloaded tab first with no rows and then after rows are seeded while the app is
 * open. Rows reach the page only when it reloads, which happens when the test switches to the home
 * tab and back; the adapter's items are then read directly, and the row views through row(). A
 * second test taps a failed row and follows the app back to the home page, where the failed link
 * is parsed again.
 */
package com.pelnotor.downloader.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnotor.downloader.R;
import com.pelnotor.downloader.app.TtdApplication;
import com.pelnotor.downloader.mvp.m.entity.NwVideoInfo;
import com.pelnotor.downloader.mvp.model.adpater.VideoHistoryAdapter;
import com.pelnotor.downloader.mvp.v.activity.MainActivity;
import com.pelnotor.downloader.mvp.v.fragment.DownloadedFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The Downloaded tab lists the downloaded and the failed rows, and shows the how-to state when both are empty. */
@RunWith(RobolectricTestRunner.class)
public class HistoryListTest extends SeededHistory {

    @Test
    public void emptyStateThenTabSwitchLoadsBothListsNewestFirstWithAdSlot() throws Throwable {
        MainActivity main = main();
        View page = historyTab(main).getView();
        // With nothing seeded, the how-to panel is visible and the count reads "(0)".
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_howto).getVisibility());
        assertEquals("(0)", text(page, R.id.tv_history_video_size));

        // The how-to button opens the first short-video app installed.
        PackageInfo app = new PackageInfo();
        // Installing the package and registering a launcher activity with a MAIN/LAUNCHER filter
        // gives the package manager a launch intent for it, which the how-to button then starts.
        app.packageName = "com.zhiliaoapp.musically";
        shadowOf(main.getPackageManager()).installPackage(app);
        ComponentName launcher = new ComponentName(app.packageName, app.packageName + ".Main");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        page.findViewById(R.id.tv_left_btn).performClick();
        Intent opened = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(app.packageName, opened.getComponent().getPackageName());

        // Downloads finish while the app runs; switching back to the tab reloads.
        NwVideoInfo v1 = video("7001", "first", 1000);
        video("7002", "second", 2000);
        NwVideoInfo v3 = video("7003", "third", 3000);
        sound(v3, 4000);
        failed("7002", server.baseUrl() + "/s/Zk9Lm", "broken", 3500);
        // Leaving for the home tab and coming back through historyTab is what makes the page
        // reload its rows.
        main.findViewById(R.id.bottom_tab_0).performClick();
        run(300);
        // The config turns ad preloading on (the replacement server's config has it off).
        TtdApplication.getApplication().getParseAuthority().setIsPreLoadAds(1);
        historyTab(main);

        ListView history = page.findViewById(R.id.lv_download_history);
        List<NwVideoInfo> rows = ((VideoHistoryAdapter) history.getAdapter()).getItems();
        // After the first reload all four downloaded rows are present and none of them is an ad
        // row.
        assertEquals(4, rows.stream().filter(r -> r.getNativeAd() == null).count());
        // That switch found two rows and preloaded the history list's native ads; the next switch places one at 2.
        main.findViewById(R.id.bottom_tab_0).performClick();
        run(300);
        historyTab(main);
        rows = ((VideoHistoryAdapter) history.getAdapter()).getItems();
        // Five rows: the four downloads sorted newest first by create time (sound 4000, third
        // 3000, second 2000, first 1000), with the ad inserted at index 2, which pushes second and
        // first to 3 and 4.
        assertEquals(5, rows.size());
        // Row 0 is the sound row, seeded with download_success 0, while the video rows carry 1.
        assertEquals(0, rows.get(0).getDownloadSuccess());
        assertEquals("third", rows.get(1).getText());
        assertNotNull(rows.get(2).getNativeAd());
        assertEquals("second", rows.get(3).getText());
        assertEquals(v1.getFileName(), rows.get(4).getFileName());
        // The count includes the ad row, so it reads "(5)" and not "(4)"; a non-empty list also
        // hides the how-to panel.
        assertEquals("(5)", text(page, R.id.tv_history_video_size));
        assertEquals(View.GONE, page.findViewById(R.id.rl_howto).getVisibility());

        // row() measures and lays out the list so that getChildAt returns real row views for
        // positions on screen.
        View soundRow = row(history, 0);
        assertEquals("third", ((TextView) soundRow.findViewById(R.id.tv_test)).getText().toString());
        assertTrue(((TextView) soundRow.findViewById(R.id.tv_file_title)).getText().toString().endsWith(".mp3"));
        View adRow = row(history, 2);
        // An ad row shows its native-ad view and hides the usual video layout.
        assertEquals(View.VISIBLE, adRow.findViewById(R.id.nav).getVisibility());
        assertEquals(View.GONE, adRow.findViewById(R.id.ll_video).getVisibility());

        ListView failures = page.findViewById(R.id.lv_download_history_failure);
        // The failed row at 3500 is listed here alone, so the count is "(1)".
        assertEquals("(1)", text(page, R.id.tv_download_failure_size));
        assertEquals("broken", ((TextView) row(failures, 0).findViewById(R.id.tv_test)).getText().toString());
    }

    @Test
    public void failedRowTapGoesBackToHomeAndParsesItsLink() throws Throwable {
        String link = server.baseUrl() + "/s/aB3xQ";
        // Only a failed row is seeded, so the downloaded list stays empty and the failure list
        // holds one row.
        failed("7001", link, "broken", 1000);
        MainActivity main = main();
        ListView failures = historyTab(main).getView().findViewById(R.id.lv_download_history_failure);
        // Clicks position 0 of the failure list through the list's item-click path, as a user tap
        // would.
        failures.performItemClick(row(failures, 0), 0, 0);
        waitFor(() -> ((TextView) main.findViewById(R.id.tv_text)).getText().length() > 0);
        // Pager item 0 is the home page, which the app returns to before parsing the link again.
        assertEquals(0, ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        // The home page parses the failed link again and shows the video it finds.
        assertTrue(((TextView) main.findViewById(R.id.tv_text)).getText().toString().contains("Colour bars with a 440 Hz tone"));
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
