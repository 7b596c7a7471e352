/*
 * Puts a share link on the clipboard while MainActivity is stopped, then resumes the activity and
 * checks that the home tab parsed the link without any tap. It uses HomeTabTest's helpers and stub
 * server.
 */
package com.pelnotor.downloader.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.orm.SugarRecord;
import com.pelnotor.downloader.R;
import com.pelnotor.downloader.mvp.m.entity.AnalyzedLink;
import com.pelnotor.downloader.mvp.v.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A valid link on the clipboard when the app comes back to the front switches to the home tab and parses
 * it, with no tap.
 */
@RunWith(RobolectricTestRunner.class)
public class ClipboardForegroundTest extends HomeTabTest {

    @Test
    public void linkOnTheClipboardIsParsedOnReturnToTheFront() throws Exception {
        // The activity is built directly instead of through main() because the controller is
        // needed later to stop and restart the activity.
        ActivityController<MainActivity> controller = started(Robolectric.buildActivity(MainActivity.class));
        MainActivity main = controller.get();
        assertTrue(waitFor(HomeTabTest::configLoaded));
        ViewPager pager = main.findViewById(R.id.viewpager);
        // The test leaves on tab 1 so that the later assertion on item 0 shows the clipboard check
        // switched tabs, not that the pager never moved.
        main.findViewById(R.id.bottom_tab_1).performClick();
        run(1000);
        assertEquals(1, pager.getCurrentItem());

        controller.pause().stop();
        // The clip is set only after stop(), so the app can see it only on its way back to the
        // front.
        clip("Look " + server.baseUrl() + "/share/video/7002");
        run(1000);
        controller.restart().resume();

        View home = home(main);
        assertTrue(waitFor(() -> cardText(home).contains("Moving pattern")));
        assertEquals(0, pager.getCurrentItem());
        assertEquals(1, SugarRecord.count(AnalyzedLink.class));
    }
}
