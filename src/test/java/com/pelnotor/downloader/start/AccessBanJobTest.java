/*
 * Each test makes the app send one request to a stub server whose bans file lists the loopback
 * address, then polls two results: the restriction flag in PreferencesManager and the next
 * activity the application starts. Setup first waits until no request from the app's own start is
 * still running, then clears the flag and points the API host at a fresh server. Teardown points
 * the host back and stops that server. The flag is shared state that later Splash starts read, so
 * it must start false in each test.
 */
package com.pelnotor.downloader.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import com.pelnotor.downloader.AppTest;
import com.pelnotor.downloader.R;
import com.pelnotor.downloader.app.TtdApplication;
import com.pelnotor.downloader.constant.AppConstants;
import com.pelnotor.downloader.mvp.v.activity.AaccessForbiddenAppActivity;
import com.pelnotor.downloader.mvp.v.activity.SplashActivity;
import com.pelnotor.downloader.tools.PreferencesManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubserver.StubServer;

/**
 * A config or logAds answer of the replacement server that bans this address stores the restriction and opens
 * the forbidden screen; the next start goes there from Splash; its e-mail span opens the feedback mail, any key
 * closes the app; an unbanned config lifts the restriction.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessBanJobTest extends AppTest {

    /**
     * Keeps the API host value from before the test, so the teardown can put it back.
     */
    private ApiHost host;
    private StubServer banning;

    @Before
    public void banThisAddress() throws Exception {
        // A config fetch from the app's start that landed after the reset below could set the flag
        // again, or answer from the default server.
        assertTrue(waitFor(ApiHost::settled));
        // Cleared so that restricted() can only turn true from this test's own request.
        PreferencesManager.getInstance().putBoolean(AppConstants.SP_ACCESS_RESTRICTED, false);
        host = new ApiHost();
        host.write("bans.txt", "127.0.0.1\n");
        banning = host.start();
    }

    @After
    public void unban() throws Exception {
        // Restored before the server stops, so no later request targets a port that is closing.
        host.restore();
        banning.stop();
    }

    private static boolean restricted() {
        return PreferencesManager.getInstance().getBoolean(AppConstants.SP_ACCESS_RESTRICTED, false);
    }

    /**
     * Each call removes one intent from the application's queue and returns null when the queue is
     * empty. The waitFor lambdas therefore keep polling until the forbidden screen's intent
     * appears, and any other intent they meet is dropped.
     */
    private static String forbiddenOpened() {
        Intent intent = Shadows.shadowOf(TtdApplication.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void bannedConfigOpensForbiddenScreenAndTheNextStartGoesThere() throws Throwable {
        // The answer arrives asynchronously, so the flag and the screen are polled for.
        TtdApplication.getApplication().getParseConfig();
        assertTrue(waitFor(AccessBanJobTest::restricted));
        assertTrue(waitFor(() -> AaccessForbiddenAppActivity.class.getName().equals(forbiddenOpened())));

        SplashActivity splash = start(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // With the stored flag set, Splash goes straight to the forbidden screen and finishes
        // itself.
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(AaccessForbiddenAppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        AaccessForbiddenAppActivity forbidden = start(AaccessForbiddenAppActivity.class, next);
        TextView email = forbidden.findViewById(R.id.tv_email);
        Spanned text = (Spanned) email.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // Assumes the first clickable span in the text covers exactly the e-mail address.
        assertEquals("helpdesk@mail.example", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        spans[0].onClick(email);
        Intent mail = Shadows.shadowOf(forbidden).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:helpdesk@mail.example", mail.getDataString());
        assertEquals(forbidden.getString(R.string.feedback_str), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // Volume up stands for any key: onKeyDown returns true and finishes the activity.
        assertTrue(forbidden.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(forbidden.isFinishing());
    }

    @Test
    public void bannedAdLogAnswerRestrictsAndAnUnbannedConfigLiftsIt() throws Throwable {
        // Only the ad-log answer carries the ban here; no config request is made before the flag
        // is checked.
        TtdApplication.getApplication().logAds("NATIVE", 9, 0, 1, System.currentTimeMillis(), "", 0, 1L);
        assertTrue(waitFor(AccessBanJobTest::restricted));
        assertTrue(waitFor(() -> AaccessForbiddenAppActivity.class.getName().equals(forbiddenOpened())));

        // Empties the bans file, so the next config answer no longer restricts and the flag
        // returns to false.
        host.write("bans.txt", "");
        TtdApplication.getApplication().getParseConfig();
        assertTrue(waitFor(() -> !restricted()));
    }
}
