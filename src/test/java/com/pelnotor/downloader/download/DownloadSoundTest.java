/*
 * Parses one server video and downloads it through the card's MP3 button. The check uses the
 * database row stored under the share link with "mp3" appended and the .mp3 file on disk, whose
 * name is hashed from the share link, not the media URL. mp4parser then opens that file to show a
 * single sound track remains, smaller than the source video.
 */
package com.pelnotor.downloader.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.pelnotor.downloader.R;
import com.pelnotor.downloader.mvp.m.entity.NwVideoInfo;
import com.pelnotor.downloader.mvp.v.activity.MainActivity;
import com.pelnotor.downloader.tools.Md5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

/** The card's MP3 button downloads the video and keeps its sound track in an .mp3 file (an MP4 container). */
@RunWith(RobolectricTestRunner.class)
public class DownloadSoundTest extends DownloadJobs {

    @Test
    public void mp3ButtonKeepsTheSoundTrackAndSavesTheSoundRow() throws Exception {
        MainActivity main = main();
        parse(main, "7002");
        tap(main, R.id.tv_mp3_download);
        confirmDownload();
        // The sound row has its own key, the link plus "mp3", apart from any video row for the
        // same link.
        assertTrue(waitFor(() -> rows(link("7002") + "mp3").size() == 1));

        NwVideoInfo row = rows(link("7002") + "mp3").get(0);
        File sound = new File(downloaded("video", "7002.mp4").getParent(), "TT_" + Md5Util.md5(link("7002")) + ".mp3");
        assertEquals(sound.getParent(), row.getFilePath());
        assertEquals(sound.getName(), row.getFileName());
        // 0 here, where a finished video row holds 1.
        assertEquals(0, row.getDownloadSuccess());
        assertEquals(sound.length(), row.getFileSize());
        Movie movie = MovieCreator.build(sound.getPath());
        assertEquals(1, movie.getTracks().size());
        assertEquals("soun", movie.getTracks().get(0).getHandler());
        assertTrue(sound.length() < media("7002.mp4").length());
    }
}
