package com.pelnotor.downloader.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.orm.SugarRecord;
import com.pelnotor.downloader.R;
import com.pelnotor.downloader.app.TtdApplication;
import com.pelnotor.downloader.mvp.m.entity.AnalyzedLink;
import com.pelnotor.downloader.mvp.v.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

/**
 * Paste on the home tab → regex → daily IP check → client parse through
 * tikParseUrl (short links through RedirectInterceptor), else the server parse → video card and a parse-history row
 * (the AnalyzedLink row); and the mistakes the code itself answers.
 */
@RunWith(RobolectricTestRunner.class)
public class PasteAndParseTest extends HomeTabTest {

    @Test
    public void pasteParsesEachLinkIntoTheVideoCard() throws Exception {
        View home = home(main());

        paste(home, server.baseUrl() + "/share/video/7001");
        assertTrue(waitFor(() -> cardText(home).contains("Colour bars")));
        assertEquals("@test_pattern Colour bars with a 440 Hz tone", cardText(home));
        assertTrue(home.findViewById(R.id.tv_video_download).isShown());
        assertTrue(home.findViewById(R.id.tv_mp3_download).isShown());
        assertEquals(server.baseUrl() + "/media/7001.mp4", TtdApplication.getApplication().nwVideoInfo.getWmVideoUrl());
        List<AnalyzedLink> rows = SugarRecord.listAll(AnalyzedLink.class);
        assertEquals(1, rows.size());
        assertEquals(1, rows.get(0).getParsingStatus());
        assertEquals(server.baseUrl() + "/share/video/7001", rows.get(0).getUrl());
        assertEquals("", clipboard());

        // A short link inside share text: the link is cut out, and RedirectInterceptor turns its 302 into the API call.
        paste(home, "Watch this " + server.baseUrl() + "/s/Zk9Lm via the app");
        assertTrue(waitFor(() -> cardText(home).contains("Moving pattern")));
        assertEquals(2, SugarRecord.count(AnalyzedLink.class));

        // The client takes the last "video/<n>" as the id, finds no video 9, and with a retry left the server parses.
        String link = server.baseUrl() + "/share/video/7003?from=video/9";
        paste(home, link);
        assertTrue(waitFor(() -> cardText(home).contains("Broadcast bars")));
        // Only the server parse puts the config's relay in as the backup URL.
        assertEquals(server.baseUrl() + "/relay",
                TtdApplication.getApplication().newNwVideoInfo.getVideoInfo().getBackupVideoUrl());
        assertTrue(StubServer.received("/nowater/ttVideoParse/videoParseReport").stream()
                .anyMatch(b -> b.contains("video/9") && b.contains("\"isSuccess\":0")));
        assertEquals(1, SugarRecord.find(AnalyzedLink.class, "url = ?", link).get(0).getParsingStatus());
    }

    @Test
    public void pasteMistakesEndInTheCodesOwnMessage() throws Exception {
        MainActivity main = main();
        View home = home(main);

        paste(home, "no link here, just words");
        run(100);
        assertEquals(main.getString(R.string.Invalid_link_str), toast());
        assertEquals("", clipboard());

        clip("");
        home.findViewById(R.id.tv_paste).performClick();
        run(100);
        assertEquals(main.getString(R.string.url_null_str), toast());

        // Two links in one paste: the link pattern keeps both, and a link must hold a single "http".
        paste(home, "Two " + server.baseUrl() + "/share/video/7001 and " + server.baseUrl() + "/s/aB3xQ");
        run(1000);
        assertEquals(main.getString(R.string.Invalid_link_str), toast());
        assertEquals("", cardText(home));

        TtdApplication.getApplication().isDownloading = true;
        paste(home, server.baseUrl() + "/share/video/7002");
        run(100);
        assertEquals(main.getString(R.string.video_downloading_str), toast());
        run(1000);
        assertEquals(0, SugarRecord.count(AnalyzedLink.class));
    }
}
