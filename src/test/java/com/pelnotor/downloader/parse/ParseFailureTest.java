/*
 * Pastes a link whose id the stub server has no video for and follows the parse to its end. The
 * first real dialog must be the parse-fail notice. Exactly one history row must hold the link with
 * status 2. The server must have received a failure report naming the link.
 */
package com.pelnotor.downloader.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.orm.SugarRecord;
import com.pelnotor.downloader.mvp.m.entity.AnalyzedLink;
import com.pelnotor.downloader.mvp.v.activity.MainActivity;
import com.pelnotor.downloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

/**
 * A link to no video fails the client parse (reported to the server), then the server parse, and
 * ends in the parse-fail dialog and a parse-history row with the fail status.
 */
@RunWith(RobolectricTestRunner.class)
public class ParseFailureTest extends HomeTabTest {

    @Test
    public void unknownLinkEndsInTheParseFailDialog() throws Exception {
        MainActivity main = main();
        View home = home(main);
        String link = server.baseUrl() + "/share/video/9999";

        paste(home, link);
        // A LoadingDialog shows while the parse runs, so waiting only for a non-null dialog would
        // stop too early.
        assertTrue(waitFor(() -> dialog() != null && !dialog().equals("LoadingDialog")));
        assertEquals(main.getString(R.string.notice_str) + " | " + main.getString(R.string.checkinglink_error_flag), dialog());
        List<AnalyzedLink> rows = SugarRecord.listAll(AnalyzedLink.class);
        assertEquals(1, rows.size());
        assertEquals(link, rows.get(0).getUrl());
        assertEquals(2, rows.get(0).getParsingStatus());
        assertTrue(StubServer.received("/nowater/ttVideoParse/videoParseReport").stream()
                .anyMatch(b -> b.contains("video/9999") && b.contains("\"isSuccess\":0")));
        // After the failure, the paste button's label must be back to its idle text.
        assertEquals(main.getString(R.string.check_url_str),
                ((android.widget.TextView) home.findViewById(R.id.tv_paste)).getText().toString());
    }
}
