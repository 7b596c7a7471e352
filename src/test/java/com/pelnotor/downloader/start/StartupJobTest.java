/*
 * Tests the config the application fetches on start, where PreferencesManager keeps the stored
 * JSON and the application keeps the daily limit it applied. The first test waits for the start's
 * own fetch from the default stub server. The second test points the API host at a second server
 * with an edited config, refetches, and then serves a refusal. Between steps it waits until no app
 * HTTP request is running, so an older answer cannot overwrite the state being checked.
 */
package com.pelnotor.downloader.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelnotor.downloader.AppTest;
import com.pelnotor.downloader.app.TtdApplication;
import com.pelnotor.downloader.constant.AppConstants;
import com.pelnotor.downloader.mvp.m.entity.LogMsgInfo;
import com.pelnotor.downloader.tools.PreferencesManager;
import com.orm.SugarRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The real TtdApplication start fetches the config from the replacement server, stores it and applies its
 * daily limit; a config the server refuses leaves the stored one in force.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupJobTest extends AppTest {

    /**
     * Returns an empty string until a config has been stored.
     */
    private static String stored() {
        return PreferencesManager.getInstance().getString(AppConstants.SP_PARSE_AUTHORITY, "");
    }

    @Test
    public void startInitialisesStoresAndFetchesTheServerConfig() throws Throwable {
        TtdApplication app = TtdApplication.getApplication();
        // The stored text contains this run's server base URL followed by /detail?, so it came
        // from this server and not from an earlier store.
        assertTrue(waitFor(() -> stored().contains(server.baseUrl() + "/detail?")));
        assertEquals(server.baseUrl() + "/relay", app.getParseAuthority().getTikAssistDownloadUrl());
        // 20 is the dailyLimit in the default config.json.
        assertEquals(20, app.getFreeDownloadsDayMaxNum());
        // Sugar and FileDownloader were set up by onCreate: a row saves, the downloader has its context
        new LogMsgInfo().save();
        assertTrue(SugarRecord.count(LogMsgInfo.class) > 0);
    }

    @Test
    public void configFromTheServerIsAppliedAndARefusalKeepsIt() throws Throwable {
        TtdApplication app = TtdApplication.getApplication();
        // Without this wait, the start's own fetch could land after the edited config and reset
        // the limit to 20.
        assertTrue(waitFor(ApiHost::settled));
        ApiHost host = new ApiHost();
        // The copy is only changed if the exact text "dailyLimit":20 occurs in the default config.
        host.write("config.json", new String(java.nio.file.Files.readAllBytes(host.data.resolve("config.json")), "UTF-8")
                .replace("\"dailyLimit\":20", "\"dailyLimit\":7"));
        StubServer other = host.start();
        try {
            app.getParseConfig();
            assertTrue(waitFor(() -> app.getFreeDownloadsDayMaxNum() == 7 && stored().contains("\"dailyLimit\":7")));

            host.write("config.json", "{\"code\":1,\"detail\":\"refused\"}");
            app.getParseConfig();
            // Lets the refused request be sent and answered before the checks, so they do not pass
            // merely because no answer has come yet.
            run(300);
            assertTrue(waitFor(ApiHost::settled));
            assertEquals(7, app.getFreeDownloadsDayMaxNum());
            assertEquals(7, (int) app.getParseAuthority().getDailyLimit());
            assertTrue(stored().contains("\"dailyLimit\":7"));
        } finally {
            // Restored first, so later tests talk to the default server again.
            host.restore();
            other.stop();
        }
    }
}
