/*
 * Uses up the device's daily parse allowance on the stub server by calling the check endpoint
 * directly. It then scripts the check's answer to 3039 and then to 3040, pasting the same link
 * each time and reading which dialog, if any, appears. Every answer must leave the parse history
 * empty and the video card blank.
 */
package com.pelnotor.downloader.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.orm.SugarRecord;
import com.pelnotor.downloader.mvp.m.entity.AnalyzedLink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubserver.StubServer;

/**
 * The server's daily check before each parse. 1006 shows the limit dialog with the
 * config's text; 3039 (denied) ends quietly; 3040 shows the server's message. None of them parses.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyIpLimitTest extends HomeTabTest {

    @Test
    public void dailyCheckAnswersStopTheParse() throws Throwable {
        View home = home(main());
        String link = server.baseUrl() + "/share/video/7001";
        // This device has used up today's parses on the server.
        int limit = Integer.parseInt(new String(Files.readAllBytes(Paths.get("stubs/server/data/limit.txt"))).trim());
        for (int i = 0; i < limit; i++) {
            HttpURLConnection check = (HttpURLConnection) new URL(server.baseUrl()
                    + "/nowater/ttVideoParse/videoCheckDailyIpLimit").openConnection();
            check.setRequestProperty("deviceId", deviceId());
            assertEquals(200, check.getResponseCode());
            check.disconnect();
        }

        paste(home, link);
        assertTrue(waitFor(() -> dialog() != null && dialog().contains("Daily limit")));
        assertEquals("Daily limit reached | You have used all parses for today. Try again tomorrow.", dialog());
        // Dismissing the dialog makes dialog() return null until a new dialog shows, which the
        // 3039 step relies on.
        ShadowDialog.getLatestDialog().dismiss();

        StubServer.answerDailyCheck(deviceId(), 3039, "Access denied");
        paste(home, link);
        // This is a fixed wait rather than waitFor, because the expected outcome is that nothing
        // appears.
        run(1500);
        assertNull(dialog());

        StubServer.answerDailyCheck(deviceId(), 3040, "Service busy, try later");
        paste(home, link);
        assertTrue(waitFor(() -> dialog() != null && dialog().contains("Service busy")));
        assertEquals(0, SugarRecord.count(AnalyzedLink.class));
        assertEquals("", cardText(home));
    }
}
