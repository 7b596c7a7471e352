package com.pelnotor.downloader;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import com.android.billingclient.api.BillingClient;
import com.elmelio.library.ads.admob.manager.AdManager;
import com.google.android.gms.ads.StandInAd;
import com.pelnotor.downloader.mvp.v.activity.MainActivity;
import com.pelnotor.downloader.tools.PreferencesManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Base of the app's Robolectric tests: starts the replacement server once and points the app's hosts at it before
 * Robolectric creates the real TtdApplication, and runs the main looper while the app's worker threads answer.
 * All tests share one process, where a phone starts each run afresh: after each test it closes the screens the test
 * built and drops what the app keeps in statics from one run to the next.
 */
public abstract class AppTest {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        if (server != null) {
            return;
        }
        server = StubServer.start(0);
        String base = server.baseUrl();
        System.setProperty("downloader.api.host", base);
        System.setProperty("downloader.base.url", base);
        System.setProperty("downloader.event.host", base);
        System.setProperty("downloader.docs.url", base + "/desc/");
        System.setProperty("downloader.store.url", base + "/store/apps/details?id=");
    }

    protected static final List<ActivityController<?>> screens = new ArrayList<>();

    /** Builds a screen as the system would; it is closed after the test. */
    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return started(Robolectric.buildActivity(screen, intent)).get();
    }

    /** Sets the screen up; it is closed after the test. */
    protected static <T extends Activity> ActivityController<T> started(ActivityController<T> controller) {
        screens.add(controller);
        return controller.setup();
    }

    /** The main screen, started as the launcher's path leaves it, once its first second has run. */
    protected static MainActivity main() throws InterruptedException {
        MainActivity main = start(MainActivity.class, null);
        run(1000);
        return main;
    }

    /** Taps a view as the user can: only one that is shown on the screen. */
    protected static void tap(Activity screen, int id) {
        View view = screen.findViewById(id);
        Assert.assertTrue("not shown: " + screen.getResources().getResourceEntryName(id), view.isShown());
        view.performClick();
    }

    @After
    public void closeScreens() throws Exception {
        for (ActivityController<?> controller : screens) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        screens.clear();
        // Robolectric gives every test a new files folder, while FileProvider keeps each authority's roots in a
        // static map; likewise the app's one preferences store, its ad managers and the default event bus. Purchases and failing ad
        // loads are what a test set up for itself.
        clearStatic(FileProvider.class, "sCache");
        ((List<?>) field(BillingClient.class, "purchasesForTest").get(null)).clear();
        StandInAd.failLoadsForTest = false;
        setStatic(PreferencesManager.class, "instance");
        setStatic(EventBus.class, "defaultInstance");
        AdManager.mInstance = null;
        server.reset();
    }

    private static Field field(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static void clearStatic(Class<?> owner, String name) throws Exception {
        ((Map<?, ?>) field(owner, name).get(null)).clear();
    }

    private static void setStatic(Class<?> owner, String name) throws Exception {
        field(owner, name).set(null, null);
    }

    /** Runs the main looper (and its clock) until the condition holds or about ten seconds have passed. */
    protected static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    /** Runs the main looper for the given time of the app's clock, letting worker threads answer meanwhile. */
    protected static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 20) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
    }
}
