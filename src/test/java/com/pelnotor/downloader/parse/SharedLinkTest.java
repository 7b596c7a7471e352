/*
 * Follows a SEND text/plain intent through each hop by hand. ShareLandingActivity's next started
 * intent is built into SplashActivity, whose next intent is built into MainActivity. A second
 * share while MainActivity is alive must route straight to it through newIntent, parse the new
 * link and add a second history row.
 */
package com.pelnotor.downloader.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.orm.SugarRecord;
import com.pelnotor.downloader.mvp.m.entity.AnalyzedLink;
import com.pelnotor.downloader.mvp.v.activity.MainActivity;
import com.pelnotor.downloader.mvp.v.activity.ShareLandingActivity;
import com.pelnotor.downloader.mvp.v.activity.SplashActivity;
import com.ttvideodownload.jess.arms.base.ActivityStack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * Text shared from another app (SEND text/plain) to ShareLandingActivity opens the app (SplashActivity, or
 * the MainActivity already running) and the home tab parses its link.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedLinkTest extends HomeTabTest {

    @Test
    public void sharedLinkOpensTheAppAndIsParsed() throws Exception {
        // The landing page picks SplashActivity only when no MainActivity is registered in
        // ActivityStack, so a leftover activity would break the first assertion.
        assertFalse("a MainActivity of an earlier test is still alive", ActivityStack.getInstance().isActivityExist(MainActivity.class));
        ShareLandingActivity landing = started(Robolectric.buildActivity(ShareLandingActivity.class,
                share("Look at this " + server.baseUrl() + "/share/video/7001"))).get();
        Intent next = Shadows.shadowOf(landing).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(landing.isFinishing());

        SplashActivity splash = started(Robolectric.buildActivity(SplashActivity.class, next)).get();
        Intent[] toMain = new Intent[1];
        // Splash need not start MainActivity at once, so its next intent is polled. The
        // one-element array lets the lambda hand the intent out, since a lambda cannot assign a
        // local.
        assertTrue(waitFor(() -> (toMain[0] = Shadows.shadowOf(splash).getNextStartedActivity()) != null));
        assertEquals(MainActivity.class.getName(), toMain[0].getComponent().getClassName());
        ActivityController<MainActivity> main = started(Robolectric.buildActivity(MainActivity.class, toMain[0]));
        View home = home(main.get());
        assertTrue(waitFor(() -> cardText(home).contains("Colour bars")));

        // Shared again while MainActivity runs: the landing page brings it back to the front.
        main.pause();
        // MainActivity is paused before the landing page starts and stopped afterwards, the order
        // in which Android moves an activity behind a new one.
        landing = started(Robolectric.buildActivity(ShareLandingActivity.class,
                share(server.baseUrl() + "/s/Rt5Wy"))).get();
        main.stop();
        next = Shadows.shadowOf(landing).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        main.newIntent(next).restart().resume();
        // The same home view from the first parse is read again, which works only because the
        // activity is reused rather than recreated.
        assertTrue(waitFor(() -> cardText(home).contains("Broadcast bars")));
        assertEquals(2, SugarRecord.count(AnalyzedLink.class));
    }

    private static Intent share(String text) {
        return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
    }
}
