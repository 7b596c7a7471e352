/*
 * Makes the replacement server answer chosen media files with an HTTP error code, then checks what
 * follows. The checks cover whether the database row for the link holds 2 (failed) or 1
 * (downloaded), whether a new body reaches the report path, and whether a file is left behind.
 * Reports are counted before each step, so only the ones this test causes are read, by that
 * starting index. One test calls MediaDownloader directly and reads its callback. An @After hook
 * puts both media files back to code 0 for the next test.
 */
package com.pelnotor.downloader.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelnotor.downloader.R;
import com.pelnotor.downloader.app.TtdApplication;
import com.pelnotor.downloader.mvp.m.entity.NwVideoInfo;
import com.pelnotor.downloader.mvp.v.activity.MainActivity;
import com.pelnotor.downloader.tools.FileUtils;
import com.pelnotor.downloader.tools.MediaDownloader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import stubserver.StubServer;

/**
 * A download the server fails saves the row as failed and reports the error to the server
 * (videoUploadException); with the config's autoDownloadRetry 1 a failure other than 403 is retried once on the other
 * path.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadFailureTest extends DownloadJobs {

    /**
     * Path on the replacement server whose received bodies are the app's error reports, read back
     * as JSON.
     */
    private static final String REPORTS = "/nowater/ttVideoParse/videoUploadException";

    @After
    public void serveFiles() {
        StubServer.answerMedia("7003.mp4", 0);
        StubServer.answerMedia("7002.mp4", 0);
    }

    @Test
    public void failureWithoutRetrySavesFailedRowAndReportsThenRetryIconDownloads() throws Throwable {
        MainActivity main = main();
        // Retry turned off on the parse authority, so the single 404 ends the download instead of
        // trying again.
        TtdApplication.getApplication().getParseAuthority().setAutoDownloadRetry(0);
        int reports = StubServer.received(REPORTS).size();
        parse(main, "7003");
        // Set only after the card is parsed, so the parse itself does not meet the 404.
        StubServer.answerMedia("7003.mp4", 404);
        main.findViewById(R.id.rl_tv_download).performClick();
        confirmDownload();
        assertTrue(waitFor(() -> StubServer.received(REPORTS).size() > reports));

        JSONObject report = JSON.parseObject(StubServer.received(REPORTS).get(reports));
        assertEquals(server.baseUrl() + "/media/7003.mp4", report.getString("url"));
        assertTrue(report.getString("exceptionMsg").contains("404"));
        assertTrue(waitFor(() -> main.findViewById(R.id.iv_retry_download).getVisibility() == View.VISIBLE));
        List<NwVideoInfo> rows = rows(link("7003"));
        assertEquals(1, rows.size());
        // 2 marks the failed row, where the retry below ends with 1. The download count stays 0
        // because nothing finished.
        assertEquals(2, rows.get(0).getDownloadSuccess());
        assertEquals(0, TtdApplication.getApplication().getDownloadedNum());

        // Tapping the card with the retry icon downloads again; the failed row becomes the downloaded one.
        main.findViewById(R.id.ll_video_info).performClick();
        assertTrue(waitFor(() -> rows(link("7003")).size() == 1 && rows(link("7003")).get(0).getDownloadSuccess() == 1));
        // answerMedia still holds 404 for 7003.mp4 at this point, yet the retry icon's download
        // ends with the whole file and no further report.
        assertEquals(media("7003.mp4").length(), downloaded("video", "7003.mp4").length());
        assertEquals(reports + 1, StubServer.received(REPORTS).size());
    }

    @Test
    public void aRelayErrorIsReportedAsOneAndSavesNoFile() throws Throwable {
        // Starts the app only; no card is parsed, because the downloader is called directly.
        main();
        // The relay answers 404: an error, not a file holding the error page.
        StubServer.answerMedia("7002.mp4", 404);
        // A one-element array lets the anonymous callback set a value the waiting lambda can read;
        // null means no answer yet.
        String[] result = new String[1];
        // The same video folder DownloadJobs.downloaded builds, with a fixed file name instead of
        // the hashed one.
        String dir = FileUtils.getRootDir() + FileUtils.getDownloadFileDirPath() + "download/video";
        MediaDownloader.getInstance().downloadFile(null, server.baseUrl() + "/media/7002.mp4", dir, "relay.mp4",
                new MediaDownloader.DownloadCallback() {
                    public void onStart() {
                    }

                    public void onSuccess(String dirPath, String fileName, long fileSize, long costTime) {
                        result[0] = "success";
                    }

                    public void onError(String errorMsg, int errorCode) {
                        result[0] = errorMsg;
                    }

                    public void onProgress(int progress, long total, long sum) {
                    }
                }, true);
        assertTrue(waitFor(() -> result[0] != null));
        assertTrue(result[0].contains("404"));
        // The error must reach onError with no file created under the requested name.
        assertFalse(new File(dir, "relay.mp4").exists());
    }

    @Test
    public void configRetryTakesTheOtherPathOnceButNotAfter403() throws Throwable {
        // No setAutoDownloadRetry call, so the retry value is the one the served config gives.
        MainActivity main = main();
        int reports = StubServer.received(REPORTS).size();
        parse(main, "7003");
        StubServer.answerMedia("7003.mp4", 404);
        main.findViewById(R.id.rl_tv_download).performClick();
        confirmDownload();
        assertTrue(waitFor(() -> rows(link("7003")).size() == 1));
        // Despite the 404 the row is good (1), the file is whole and the report count has not
        // moved.
        assertEquals(1, rows(link("7003")).get(0).getDownloadSuccess());
        assertEquals(media("7003.mp4").length(), downloaded("video", "7003.mp4").length());
        assertEquals(reports, StubServer.received(REPORTS).size());

        parse(main, "7002");
        // 403 is the code the config retry does not cover: it must end with a report naming 403
        // and a failed row.
        StubServer.answerMedia("7002.mp4", 403);
        // No confirmDownload here, because this second download of the day starts without the
        // prompt.
        main.findViewById(R.id.rl_tv_download).performClick();
        assertTrue(waitFor(() -> StubServer.received(REPORTS).size() > reports));
        assertTrue(JSON.parseObject(StubServer.received(REPORTS).get(reports)).getString("exceptionMsg").contains("403"));
        assertEquals(2, rows(link("7002")).get(0).getDownloadSuccess());
        // A second of looper time lets any late write land. File.length() gives 0 both for an
        // empty file and for one that does not exist.
        run(1000);
        assertEquals(0, downloaded("video", "7002.mp4").length());
    }
}
