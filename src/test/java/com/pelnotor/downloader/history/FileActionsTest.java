/*
 * Drives each entry of a history row's "more" popup against one seeded video and checks each
 * effect where the framework records it: the clipboard's primary clip, the last toast, the next
 * started activity, the newest dialog and the content resolver's recorded inserts. The menu is
 * reopened on row 0 for every entry, and all steps share one activity and one clipboard, so each
 * clipboard check reads the value written by the step just before it.
 */
package com.pelnotor.downloader.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnotor.downloader.R;
import com.pelnotor.downloader.mvp.m.entity.NwVideoInfo;
import com.pelnotor.downloader.mvp.v.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The history "more" menu's copy path, copy text, open folder, details and sync to gallery. */
@RunWith(RobolectricTestRunner.class)
public class FileActionsTest extends SeededHistory {

    @Test
    public void moreMenuCopiesOpensFolderShowsDetailsAndSyncsToGallery() throws Exception {
        // Seeds one finished download of id 7002 with caption "moving"; it is the only row, so
        // position 0 is always this video.
        NwVideoInfo video = video("7002", "moving", 1000);
        MainActivity main = main();
        ListView history = historyTab(main).getView().findViewById(R.id.lv_download_history);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The file's full path on disk, built as folder, slash, name; the copy-path entry must put
        // exactly this string on the clipboard.
        String file = video.getFilePath() + "/" + video.getFileName();

        moreMenu(history, 0).findViewById(R.id.ll_copy_url).performClick();
        assertEquals(file, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied.", lastToast());

        moreMenu(history, 0).findViewById(R.id.ll_copy_all_str).performClick();
        // Copy text joins the caption and the row's share URL with a newline, so for this row the
        // clip is "moving", a line break, then the URL.
        assertEquals("moving\n" + video.getUrl(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Open folder: a GET_CONTENT for the download folder through the app's FileProvider.
        shadowOf(main.getApplication()).clearNextStartedActivities();
        moreMenu(history, 0).findViewById(R.id.ll_open_catalogue).performClick();
        // The started-activity queue was cleared just before the tap, so the next entry is the
        // open-folder intent and not a start left by an earlier step.
        Intent open = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, open.getAction());
        assertEquals("video/*", open.getType());
        assertEquals("com.pelnotor.downloader.tools.fileProvider", open.getData().getAuthority());
        // Only the end of the path is checked, because its start depends on the app's storage
        // root.
        assertTrue(open.getData().getPath().endsWith("/tt_download_wm/file/download/video"));

        moreMenu(history, 0).findViewById(R.id.ll_see_details).performClick();
        // The details entry shows a dialog; the newest dialog recorded is taken to be it.
        Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(details.isShowing());
        assertEquals(video.getFileName(), text(details, R.id.tv_file_title));
        assertEquals("1s", text(details, R.id.tv_duration));
        assertEquals("23.97 kB", text(details, R.id.tv_file_size));
        assertEquals(video.getFilePath(), text(details, R.id.tv_file_path));
        // The dialog's copy button copies the folder only, unlike the menu's copy path, which
        // copied the folder plus the file name.
        details.findViewById(R.id.ll_copy_url).performClick();
        assertEquals(video.getFilePath(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Sync to gallery (API > 29): the cover goes to Pictures and the video, with its size, to Movies.
        ShadowContentResolver resolver = shadowOf(main.getContentResolver());
        moreMenu(history, 0).findViewById(R.id.ll_sync_album).performClick();
        // The gallery copy finishes after the tap returns, so the test waits until both inserts
        // are recorded: one for the cover and one for the video.
        waitFor(() -> resolver.getInsertStatements().size() == 2);
        ContentValues movie = null;
        ContentValues picture = null;
        // Inserts are matched by their target URI rather than by order, so the checks hold
        // whichever of the two is recorded first.
        for (ShadowContentResolver.InsertStatement insert : resolver.getInsertStatements()) {
            if (insert.getUri().equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) {
                movie = insert.getContentValues();
            } else if (insert.getUri().equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                picture = insert.getContentValues();
            }
        }
        assertEquals(video.getFileName(), movie.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        // The recorded size must equal the length of the stub media file the row was copied from.
        assertEquals(Long.valueOf(new File("stubs/server/media/7002.mp4").length()), movie.getAsLong(MediaStore.MediaColumns.SIZE));
        assertEquals("Movies/tt_download_wm/", movie.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals("image/png", picture.getAsString(MediaStore.MediaColumns.MIME_TYPE));
    }

    /**
     * Reads the text of a dialog view as a String; the cast fails if the id is not a TextView.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
