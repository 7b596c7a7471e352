package com.pelnotor.downloader.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.StandInAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelnotor.downloader.AppTest;
import com.pelnotor.downloader.R;
import com.pelnotor.downloader.app.TtdApplication;
import com.pelnotor.downloader.constant.AppConstants;
import com.pelnotor.downloader.mvp.v.activity.MainActivity;
import com.pelnotor.downloader.mvp.v.activity.SplashActivity;
import com.pelnotor.downloader.mvp.v.activity.WelcomeActivity;
import com.pelnotor.downloader.tools.PreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;


/**
 * The launcher opens SplashActivity, which marks the first use, starts the ad SDK through the stand-in and
 * waits for the open ad; a first launch then shows the welcome pages, which lead to MainActivity, a later launch goes
 * to MainActivity; a failed ad ends the wait too, and a subscriber (paid through billing) does not wait.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashJobTest extends AppTest {

    @Before
    public void freshInstall() throws InterruptedException {
        // the start's own config fetch has landed, so the config a test changes stays in place
        assertTrue(waitFor(() -> TtdApplication.getApplication().mAppConfigInfo != null && ApiHost.settled()));
    }

    static SplashActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return start(SplashActivity.class, launcher);
    }

    /** Runs the app's clock by steps until the splash starts its next screen; returns it with the time it took. */
    static Intent next(Activity splash, long[] waited) throws InterruptedException {
        for (waited[0] = 0; waited[0] < 10_000; waited[0] += 100) {
            Intent intent = Shadows.shadowOf(splash).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            run(100);
        }
        return null;
    }

    private static long events(String name) {
        return FirebaseAnalytics.getInstance(null).getLoggedEventsForTest().stream().filter(e -> e.first.equals(name)).count();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void firstLaunchWaitsForTheOpenAdThenWelcomePagesLeadToMain() throws Throwable {
        long retries = events("t3_retry_pulling_ads");
        SplashActivity splash = launch();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(AppConstants.SP_FIRST_USE, PreferencesManager.getInstance().getString(AppConstants.SP_FIRST_USE, ""));
        long[] waited = {0};
        Intent welcome = next(splash, waited);
        // the ad is asked for after 1 s and its load ends the wait before the config's 3 s countdown
        assertTrue("waited " + waited[0], waited[0] >= 1000 && waited[0] < 3000);
        assertTrue(TtdApplication.getApplication().initAdMobSdkSuccess);
        assertEquals(retries, events("t3_retry_pulling_ads"));
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        WelcomeActivity pages = start(WelcomeActivity.class, welcome);
        assertEquals(View.GONE, pages.findViewById(R.id.tool).getVisibility());
        assertEquals(pages.getString(R.string.welcome_str_01), text(pages, R.id.tv_explain));
        pages.findViewById(R.id.tv_next1).performClick();
        assertEquals(pages.getString(R.string.welcome_str_02), text(pages, R.id.tv_explain));
        pages.findViewById(R.id.tv_next2).performClick();
        assertEquals(pages.getString(R.string.welcome_str_03), text(pages, R.id.tv_explain));
        assertEquals(pages.getString(R.string.next_03), text(pages, R.id.tv_next3));
        pages.findViewById(R.id.tv_next3).performClick();
        Intent main = Shadows.shadowOf(pages).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(pages.isFinishing());
    }

    @Test
    public void laterLaunchGoesToMainWhenTheAdFailsAndSubscribersSkipTheWait() throws Throwable {
        PreferencesManager.getInstance().putString(AppConstants.SP_FIRST_USE, AppConstants.SP_FIRST_USE);
        // no ad fills: the failure is retried as often as the config says, then the wait ends before the countdown
        TtdApplication.getApplication().getParseAuthority().getAdsConfig().setOpenAdsRetryTimes(1);
        StandInAd.failLoadsForTest = true;
        long retries = events("t3_retry_pulling_ads");
        SplashActivity splash = launch();
        long[] waited = {0};
        Intent main = next(splash, waited);
        assertTrue("waited " + waited[0], waited[0] >= 1000 && waited[0] < 3000);
        assertEquals(retries + 1, events("t3_retry_pulling_ads"));
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // a subscription bought through billing: MainActivity's purchase query marks the user paid
        BillingClient.addPurchaseForTest(new Purchase("{\"productId\":\"com.ttvideodownloader.year\",\"purchaseToken\":"
                + "\"t-9\",\"purchaseTime\":" + System.currentTimeMillis() + ",\"autoRenewing\":true}", ""));
        start(MainActivity.class, main);
        assertTrue(waitFor(() -> TtdApplication.getApplication().isEffectiveSubscription()));
        SplashActivity paid = launch();
        Intent next = Shadows.shadowOf(paid).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(View.GONE, paid.findViewById(R.id.progress_bar).getVisibility());
    }
}
