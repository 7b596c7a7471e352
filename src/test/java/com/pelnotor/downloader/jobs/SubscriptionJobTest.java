/*
 * Checks the subscription dialog against the fetched config and the billing client under
 * Robolectric. The static helpers main, payDialog, text and toast are shared with the other job
 * tests. main waits for the application's parsed config before it starts MainActivity. Purchases
 * reach the app only through BillingClient.addPurchaseForTest and a later tap on a plan. The
 * over-limit path is triggered by posting an AppProEvent on EventBus, and the test counts the
 * daily-limit requests the local server receives.
 */
package com.pelnotor.downloader.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.pelnotor.downloader.AppTest;
import com.pelnotor.downloader.R;
import com.pelnotor.downloader.app.TtdApplication;
import com.pelnotor.downloader.mvp.m.entity.AppProEvent;
import com.pelnotor.downloader.mvp.v.activity.MainActivity;
import com.pelnotor.downloader.mvp.view.dialog.SubscriptionDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The pay dialog with the config's prices and the server's docs text; month and year go to the billing
 * stand-in, which answers unpaid; a purchase the test adds goes through handlePurchase to the paid state; the free
 * button only says so.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionJobTest extends AppTest {

    /**
     * Waits until the application returns a parsed config (WebTabsJobTest.config yields null until
     * then), starts MainActivity and runs the looper for 300 ms. That pause lets start-time
     * dialogs and requests settle before callers assert on them.
     */
    protected static MainActivity main() throws InterruptedException {
        assertTrue(waitFor(() -> WebTabsJobTest.config() != null));
        MainActivity main = start(MainActivity.class, null);
        run(300);
        return main;
    }

    /**
     * Polls until the latest dialog is a SubscriptionDialog that is showing, and fails the test if
     * it never appears.
     */
    static SubscriptionDialog payDialog() throws InterruptedException {
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof SubscriptionDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        return (SubscriptionDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Reads the text of a view by id. The view must be a TextView, or the cast throws.
     */
    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Returns null when no toast was shown. Otherwise it reads tv_content from the toast's custom
     * view, so it only works for toasts built with that layout.
     */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void vipIconOpensPayDialogAndOnlyARealPurchaseUnlocks() throws Throwable {
        MainActivity main = main();
        main.findViewById(R.id.iv_right1).performClick();
        SubscriptionDialog pay = payDialog();
        // The docs text must match, byte for byte, the file the local server serves, read as UTF-8
        // relative to the working directory.
        String docs = new String(Files.readAllBytes(Paths.get("stubs/server/data/docs.txt")), "UTF-8");
        assertEquals(docs, text(pay, R.id.tv_dydocs));
        // The month label is "$0.99/" plus month_msg. The year label is year_msg with each ","
        // replaced by "9.99", so the comma in that resource marks where the price goes.
        assertEquals("$0.99/" + main.getString(R.string.month_msg), text(pay, R.id.tv_ll_month_pay_p));
        assertEquals(main.getString(R.string.year_msg).replace(",", "9.99"), text(pay, R.id.tv_ll_year_pay_p));
        // The counter reads "(0/20)": zero used of 20 free downloads per day.
        assertEquals(main.getString(R.string.free_downloads_per_day) + " (0/20)", text(pay, R.id.tv_free_download_num));
        // Opened from the VIP icon, the dialog hides the free row.
        assertEquals(View.GONE, pay.findViewById(R.id.ll_free).getVisibility());

        // the stand-in answers unpaid: month and year leave the app unsubscribed
        pay.findViewById(R.id.ll_month_pay).performClick();
        // Each tap is given 300 ms so that the billing call can answer before the state is
        // checked.
        run(300);
        pay.findViewById(R.id.ll_year_pay).performClick();
        run(300);
        assertFalse(TtdApplication.getApplication().isEffectiveSubscription());

        // a purchase of the year plan, not yet acknowledged: the flow acknowledges it and the app is paid
        Purchase year = new Purchase("{\"productId\":\"com.ttvideodownloader.year\",\"purchaseToken\":\"t-1\","
                + "\"purchaseTime\":" + System.currentTimeMillis() + ",\"autoRenewing\":true,\"acknowledged\":false}", "");
        // With the year purchase queued, a tap on the month plan still leaves the app
        // unsubscribed.
        BillingClient.addPurchaseForTest(year);
        pay.findViewById(R.id.ll_month_pay).performClick();
        run(300);
        assertFalse(TtdApplication.getApplication().isEffectiveSubscription());
        pay.findViewById(R.id.ll_year_pay).performClick();
        // The year tap picks up the queued purchase. The test polls because acknowledgement and
        // the paid state arrive asynchronously.
        assertTrue(waitFor(() -> TtdApplication.getApplication().isEffectiveSubscription()));
        assertTrue(year.isAcknowledged());
        // Success is reported with the vip_ed_str toast.
        assertEquals(main.getString(R.string.vip_ed_str), toast());
    }

    @Test
    public void overLimitOpensPayDialogWithTheFreeButtonWhichOnlySaysSo() throws Throwable {
        MainActivity main = main();
        // Counts the earlier daily-limit requests, so that only requests caused by this event
        // satisfy the check below.
        int before = server.received("/nowater/ttVideoParse/adsDailyLimit").size();
        // Posting AppProEvent(true) opens the pay dialog in its over-limit form, with the free row
        // visible.
        EventBus.getDefault().post(new AppProEvent(true));
        SubscriptionDialog pay = payDialog();
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_free).getVisibility());
        assertTrue(waitFor(() -> server.received("/nowater/ttVideoParse/adsDailyLimit").size() > before));

        // The free row only shows the exceeded_times_str toast, and the app stays unsubscribed.
        pay.findViewById(R.id.ll_free).performClick();
        run(100);
        assertEquals(main.getString(R.string.exceeded_times_str), toast());
        assertFalse(TtdApplication.getApplication().isEffectiveSubscription());
    }
}
