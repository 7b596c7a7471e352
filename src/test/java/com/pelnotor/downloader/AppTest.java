package com.pelnotor.downloader;

import android.os.Looper;

import org.junit.BeforeClass;
import org.robolectric.Shadows;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Base of the app's Robolectric tests: starts the replacement server once and points the app's hosts at it before
 * Robolectric creates the real TtdApplication, and runs the main looper while the app's worker threads answer.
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
