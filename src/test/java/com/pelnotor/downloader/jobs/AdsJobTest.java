package com.pelnotor.downloader.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.elmelio.library.ads.admob.config.PriceType;
import com.elmelio.library.ads.admob.manager.AdManager;
import com.pelnotor.downloader.AppTest;
import com.pelnotor.downloader.mvp.m.entity.CurrentRunningForegroundEvent;
import com.pelnotor.downloader.mvp.v.activity.MainActivity;
import com.pelnotor.downloader.mvp.view.dialog.WatchAdsUnlockDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The ads the main screen shows through the stand-ins (the server's config turns preloading off): the exit
 * dialog's native ad with its unit ids and the open ad on return to the front; the stages are logged to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsJobTest extends AppTest {

    private static final String LOG_ADS = "/nowater/ttVideoParse/logAds";

    @Test
    public void mainScreenAdsShowThroughTheStandInsAndLogToTheServer() throws Throwable {
        int before = server.received(LOG_ADS).size();
        MainActivity main = SubscriptionJobTest.main();
        run(500);

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        WatchAdsUnlockDialog exit = (WatchAdsUnlockDialog) ShadowDialog.getLatestDialog();
        FrameLayout slot = exit.getAdBannerLayout();
        assertTrue(waitFor(() -> slot.getChildCount() > 0));
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertTrue(waitFor(() -> logged(before, "\"format\":1", "\"action\":1", "\"result\":1")));

        // back to the front: an open ad fetched as Splash fetches it is shown and used up
        AdManager.getInstance().getOpenManager().setSplashActivity(true).fetchAd(PriceType.H, 2, false);
        assertTrue(waitFor(() -> AdManager.getInstance().getOpenManager().isAdAvailable()));
        EventBus.getDefault().post(new CurrentRunningForegroundEvent(true));
        assertTrue(waitFor(() -> !AdManager.getInstance().getOpenManager().isAdAvailable()));
    }

    private static boolean logged(int from, String... parts) {
        List<String> bodies = server.received(LOG_ADS);
        for (String body : bodies.subList(from, bodies.size())) {
            boolean all = true;
            for (String p : parts) {
                all &= body.contains(p);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }
}
