/*
 * Seeds two downloaded videos and one failed row through SeededHistory, then opens the history
 * tab. It deletes from each list's more menu in turn. After each delete it checks the files on
 * disk, the database rows, the count label, the list contents, and whether the failure block and
 * the how-to block are shown. The newer video comes first in the history list, so the first delete
 * takes it and leaves the older one.
 */
package com.pelnotor.downloader.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.orm.SugarRecord;
import com.pelnotor.downloader.R;
import com.pelnotor.downloader.mvp.m.entity.NwVideoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** "more" then delete removes the file(s) and the row, and the list updates; on the failed list too. */
@RunWith(RobolectricTestRunner.class)
public class DeleteTest extends SeededHistory {

    @Test
    public void deleteRemovesFilesRowsAndUpdatesBothLists() throws Exception {
        NwVideoInfo older = video("7001", "older", 1000);
        NwVideoInfo newer = video("7002", "newer", 2000);
        // The failed row appears in the separate failure list, not in the history list.
        failed("7003", server.baseUrl() + "/s/Rt5Wy", "broken", 1500);
        View page = historyTab(main()).getView();
        ListView history = page.findViewById(R.id.lv_download_history);

        moreMenu(history, 0).findViewById(R.id.ll_del).performClick();
        assertFalse(new File(newer.getFilePath(), newer.getFileName()).exists());
        assertFalse(new File(newer.getCoverPath(), newer.getCoverName()).exists());
        assertTrue(new File(older.getFilePath(), older.getFileName()).exists());
        assertEquals(0, SugarRecord.count(NwVideoInfo.class, "url = ?", new String[]{newer.getUrl()}));
        // The label counts the rows left in the history list, in brackets.
        assertEquals("(1)", text(page, R.id.tv_history_video_size));
        assertEquals(1, history.getAdapter().getCount());
        assertEquals("older", ((TextView) row(history, 0).findViewById(R.id.tv_test)).getText().toString());
        assertEquals("File deleted.", lastToast());

        ListView failures = page.findViewById(R.id.lv_download_history_failure);
        View failMenu = moreMenu(failures, 0);
        // A failed row's menu hides the share entry.
        assertEquals(View.GONE, failMenu.findViewById(R.id.ll_share_video).getVisibility());
        failMenu.findViewById(R.id.ll_del).performClick();
        assertEquals(0, SugarRecord.count(NwVideoInfo.class, "download_success = ?", new String[]{"2"}));
        // With the only failure gone the failure block hides, while one video is left, so the
        // how-to block stays hidden.
        assertEquals(View.GONE, page.findViewById(R.id.ll_download_failure).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rl_howto).getVisibility());

        // The last row gone, the page shows the how-to state.
        moreMenu(history, 0).findViewById(R.id.ll_del).performClick();
        // Counted with no condition, so no row of any kind is left.
        assertEquals(0, SugarRecord.count(NwVideoInfo.class));
        assertFalse(new File(older.getFilePath(), older.getFileName()).exists());
        assertEquals("(0)", text(page, R.id.tv_history_video_size));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_howto).getVisibility());
    }

    /**
     * Reads from the page View, not from an Activity.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
