package com.pelnotor.downloader.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelnotor.downloader.AppTest;
import com.pelnotor.downloader.app.TtdApplication;
import com.pelnotor.downloader.mvp.m.entity.LogMsgInfo;
import com.orm.SugarRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

/**
 * updateFirebaseEvent logs to the analytics stand-in (prefix t3_) and posts eventLogReport to the replacement
 * server; a post that fails is kept as a LogMsgInfo row, which the next start sends and removes.
 */
@RunWith(RobolectricTestRunner.class)
public class EventLogJobTest extends AppTest {

    private static final String REPORT = "/clicker/appClicker/eventLogReport";

    private static boolean posted(String eventKey) {
        return StubServer.received(REPORT).stream().anyMatch(body -> body.contains("\"eventKey\":\"" + eventKey + "\""));
    }

    private static List<LogMsgInfo> kept(String eventKey) {
        return SugarRecord.find(LogMsgInfo.class, "msg LIKE ?", "%\"eventKey\":\"" + eventKey + "\"%");
    }

    @Test
    public void eventGoesToAnalyticsAndToTheServer() throws Throwable {
        TtdApplication.getApplication().updateFirebaseEvent("j31_sent", "j31_sent", "item", "Screen", 1, "msg");
        assertTrue(FirebaseAnalytics.getInstance(null).getLoggedEventsForTest().stream()
                .anyMatch(e -> e.first.equals("t3_j31_sent") && "item".equals(e.second.getString("item_name"))));
        assertTrue(waitFor(() -> posted("j31_sent")));
        String body = StubServer.received(REPORT).stream().filter(b -> b.contains("j31_sent")).findFirst().get();
        assertTrue(body.contains("\"eventType\":5") && body.contains("\"statusType\":1") && body.contains("\"itemMsg\":\"msg\""));
        assertTrue(kept("j31_sent").isEmpty());
    }

    @Test
    public void failedPostIsKeptAndRemovedOnceSent() throws Throwable {
        TtdApplication app = TtdApplication.getApplication();
        ApiHost host = new ApiHost();
        host.closed();
        try {
            app.updateFirebaseEvent("j31_offline", "j31_offline", "item", "Screen", 1, "msg");
            assertTrue(waitFor(() -> kept("j31_offline").size() == 1));
            // A start that still can't send it keeps the one row, not a second copy.
            app.onCreate();
            run(1000);
            assertEquals(1, kept("j31_offline").size());
        } finally {
            host.restore();
        }
        assertFalse(posted("j31_offline"));
        // The next start of the app sends what was kept.
        app.onCreate();
        assertTrue(waitFor(() -> posted("j31_offline") && kept("j31_offline").isEmpty()));
        assertEquals(1, StubServer.received(REPORT).stream().filter(b -> b.contains("j31_offline")).count());
    }
}
