/*
 * Downloads a remote file to a directory under FileUtils.getRootDir and reports through
 * DownloadCallback. downloadFile chooses between two paths: an OkHttp GET that streams the
 * response body to disk in 8 KB chunks, or a FileDownloader task that fetches fileUrl directly.
 * Both call onStart synchronously, then send progress and a success or error from background
 * threads, with elapsed time measured from the start of the call. saveBitmapAsJpeg reuses the same
 * callback for writing a drawable to disk. The class is a lazily created singleton holding one
 * OkHttpClient and the last completion time.
 */
package com.pelnotor.downloader.tools;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.pelnotor.downloader.app.TtdApplication;
import com.pelnotor.downloader.mvp.m.entity.AppConfigInfo;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.ttvideodownload.jess.arms.utils.ObjectUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public class MediaDownloader {
    private OkHttpClient httpClient;
    private static MediaDownloader instance;

    /**
     * Timeouts are in seconds: a read may wait up to 100 s for data, while connect and write allow
     * 30 s.
     */
    public static final int READ_TIMEOUT = 100;
    public static final int CONNECT_TIMEOUT = 30;
    public static final int WRITE_TIMEOUT = 30;
    /**
     * Code sent with failures on the OkHttp path; setup failures and FileDownloader errors use 0
     * instead. Being a non-final static, it can be reassigned at runtime.
     */
    public static int ERROR_CODE = 257;

    private MediaDownloader() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS);
        builder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);
        builder.writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS);
        httpClient = builder.build();
    }

    public static MediaDownloader getInstance() {
        if (instance == null) {
            instance = new MediaDownloader();
        }
        return instance;
    }

    // 取 URL 中最后一个 "/" 之后的部分
    @NonNull
    private String getFileNameFromUrl(String url) {
        // No slash makes lastIndexOf return -1, so the whole string comes back; a query part stays
        // in the name, e.g. "a/b/c.mp4?x=1" gives "c.mp4?x=1".
        return url.substring(url.lastIndexOf('/') + 1);
    }

    private String getOrCreateDirectory(String targetDir) throws IOException {
        // targetDir is resolved under getRootDir, so even "/x" lands inside the root.
        File downloadDir = new File(FileUtils.getRootDir(), targetDir);
        // mkdirs returns false both when the directory already exists and when it can't be made;
        // createNewFile then does nothing to an existing directory.
        if (!downloadDir.mkdirs()) {
            downloadDir.createNewFile();
        }
        return downloadDir.getAbsolutePath();
    }

    public void downloadWithOkHttp(String youtubeUrl, String fileUrl, String dirPath, String fileNameWithExt, final DownloadCallback callback) {
        // onStart runs synchronously on the caller's thread before anything else, even when the
        // request later fails to build.
        callback.onStart();
        String baseUrl = "";
        try {
            // Fallback endpoint from the app config; a missing config, an empty URL or any
            // exception leaves it empty.
            AppConfigInfo authorityInfo = TtdApplication.getApplication().getParseAuthority();
            if (ObjectUtils.isNotNull(authorityInfo)) {
                baseUrl = authorityInfo.getTikAssistDownloadUrl();
                if (!ObjectUtils.isNotEmpty(baseUrl)) {
                    baseUrl = "";
                }
            }
        } catch (Throwable ignored) {
        }
        // Only a null youtubeUrl is replaced; an empty string is kept as is.
        if (!ObjectUtils.isNotNull(youtubeUrl)) {
            youtubeUrl = baseUrl;
        }
        final String finalYoutubeUrl = youtubeUrl;
        // Taken before the request is queued, so the reported cost covers queueing, connecting and
        // writing.
        final long prepareTime = new Date().getTime();
        try {
            // The target file's URL travels in a "fileUrl" header while the request goes to
            // youtubeUrl or the config endpoint. An empty or malformed URL, or a null header
            // value, makes the builder throw, and the outer catch reports it with code 0.
            Request request = new Request.Builder()
                    .addHeader("fileUrl", fileUrl).url(finalYoutubeUrl)
                    .build();
            // enqueue returns at once; both callbacks below run on OkHttp's background threads, so
            // DownloadCallback implementations must not assume the UI thread.
            httpClient.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    try {
                        Logger.logError("download===" + StackTraceUtils.stackTraceToString(e));
                        // If onError itself throws, it is called once more with the plain message
                        // "IOException".
                        callback.onError(StackTraceUtils.stackTraceToString(e), ERROR_CODE);
                    } catch (Throwable t) {
                        callback.onError("IOException", ERROR_CODE);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    InputStream is = null;
                    byte[] buf = new byte[2048 * 4];
                    int len = 0;
                    FileOutputStream fos = null;
                    // 储存下载文件的目录
                    String targetDirPath = null;
                    try {
                        if (!response.isSuccessful()) {
                            // Non-2xx replies report e.g. "HTTP 404" and return; finally still
                            // closes the response.
                            callback.onError("HTTP " + response.code(), ERROR_CODE);
                            return;
                        }
                        targetDirPath = getOrCreateDirectory(dirPath);
                        // Any earlier file with the same name is removed before writing.
                        FileUtils.deleteFile(targetDirPath + "/" + fileNameWithExt);
                        is = response.body().byteStream();
                        // contentLength is -1 when the server sends no length.
                        long total = response.body().contentLength();
                        File file = new File(targetDirPath, fileNameWithExt);
                        fos = new FileOutputStream(file);
                        long sum = 0;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            // Float percentage per 8 KB chunk: 250,000 of 1,000,000 bytes gives
                            // 25. onProgress fires on every read, not only when the percentage
                            // changes.
                            int progress = (int) (sum * 1.0f / total * 100);
                            callback.onProgress(progress, total, sum);
                        }
                        fos.flush();
                        final long completionTime = new Date().getTime();
                        // total is the Content-Length value, not the counted bytes; costTime is
                        // milliseconds since prepareTime.
                        callback.onSuccess(targetDirPath, fileNameWithExt, total, completionTime - prepareTime);
                    } catch (Throwable e) {
                        callback.onError(StackTraceUtils.stackTraceToString(e), ERROR_CODE);
                    } finally {
                        // Close failures also reach onError, which can then follow an onSuccess
                        // already sent for the same download.
                        try {
                            if (is != null) {
                                is.close();
                            }
                            if (fos != null) {
                                fos.close();
                            }
                        } catch (Throwable e) {
                            callback.onError(StackTraceUtils.stackTraceToString(e), ERROR_CODE);
                        }
                        // Closing the response releases its connection even after an HTTP error or
                        // an exception.
                        response.close();
                    }
                }
            });
        } catch (Throwable e) {
            callback.onError(StackTraceUtils.stackTraceToString(e), 0);
        }
    }

    public void downloadFile(final String youtubeUrl, final String fileUrl, final String dirPath, final String fileNameWithExt, final DownloadCallback callback, final boolean useOkhttp) {
        // useOkhttp picks the header-based request above; otherwise FileDownloader fetches
        // straight from fileUrl and youtubeUrl is ignored.
        if (useOkhttp) {
            downloadWithOkHttp(youtubeUrl, fileUrl, dirPath, fileNameWithExt, callback);
        } else {
            try {
                callback.onStart();
                final long prepareTime = new Date().getTime();
                // Created before the task starts; an IOException here goes to the catch and is
                // reported with code 0.
                String targetDirPath = getOrCreateDirectory(dirPath);
                final String filePath = targetDirPath + "/" + fileNameWithExt;
                String downloadLink = fileUrl;
                BaseDownloadTask task = FileDownloader.getImpl().create(downloadLink);
                Logger.logError("download=== download llsApkFilePath " + filePath);
                // false marks filePath as a file, not a directory; the other two setters throttle
                // how often progress and speed are reported.
                task.setPath(filePath, false).setCallbackProgressTimes(300).setMinIntervalUpdateSpeed(400).setListener(new FileDownloadListener() {
                    private int taskTotalBytes = 0;

                    /*******
                     *
                     * @param soFarBytes 已下载的长度
                     * @param totalBytes 总长度
                     * *******/
                    @Override
                    protected void pending(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {
                        Logger.logError("wddd= FileDownloader pending");
                        // 在 等待 回调

                    }

                    @Override
                    protected void progress(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {
                        Logger.logError("wddd= FileDownloader progress");

                        // This stores the total size, not the bytes so far, for this task alone.
                        taskTotalBytes = totalBytes;
                        // Integer percentage: 512 of 2048 bytes gives 25.
                        int progress = (int) (soFarBytes * 1.0f / totalBytes * 100);
                        callback.onProgress(progress, totalBytes, soFarBytes);
                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask baseDownloadTask) {
                        // 在 下载块结束 时回调
                        Logger.logError("wddd= FileDownloader blockComplete");
                    }

                    @Override
                    protected void retry(BaseDownloadTask baseDownloadTask, Throwable throwable, int retryingTimes, int soFarBytes) {
                        // 在 重试 回调
                        Logger.logError("wddd= FileDownloader retry");
                    }

                    @Override
                    protected void connected(BaseDownloadTask baseDownloadTask, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                        Logger.logError("wddd= FileDownloader connected");
                        // 在已连接到目标目录后sdcard中建立，或检测ETag 回调
                    }

                    @Override
                    protected void paused(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {
                        // 在 暂停 回调
                        Logger.logError("wddd= FileDownloader paused");
                    }

                    @Override
                    protected void completed(BaseDownloadTask baseDownloadTask) {
                        // 在 完成下载 回调
                        Logger.logError("wddd= FileDownloader completed");
                        // The size comes from the finished file; if it reads as 0, the last
                        // totalBytes seen in progress is used.
                        long fileSize = 0;
                        try {
                            File outputFile = new File(filePath);
                            fileSize = outputFile.length();
                            // Removes the library's leftover temp file for this path, if any.
                            File tempFile = new File(FileDownloadUtils.getTempPath(filePath));
                            tempFile.delete();
                        } catch (Throwable e) {
                        }
                        if (fileSize == 0) {
                            fileSize = taskTotalBytes;
                        }
                        // Written to the shared instance field, so with several downloads it holds
                        // the most recent completion.
                        lastFinishTime = new Date().getTime();
                        callback.onSuccess(targetDirPath, fileNameWithExt, fileSize, lastFinishTime - prepareTime);
                    }

                    @Override
                    protected void error(BaseDownloadTask baseDownloadTask, Throwable throwable) {
                        // 在 错误 时回调
                        String errMsg = "error %d %s";
                        // soFarBytes is fixed at 0, so the message reads "error 0 " followed by
                        // the throwable's text, and the error code is 0.
                        int soFarBytes = 0;
                        Logger.logError("wddd= FileDownloader error " + String.format(errMsg, soFarBytes, throwable));
                        callback.onError(String.format(errMsg, soFarBytes, throwable), 0);
                    }

                    @Override
                    protected void warn(BaseDownloadTask baseDownloadTask) {
                        Logger.logError("wddd= FileDownloader warn");
                        // 在 警告 时回调
                    }
                }).start();
            } catch (Throwable e1) {
                // Failures before the task starts are reported with code 0.
                callback.onError(StackTraceUtils.stackTraceToString(e1), 0);
            }
        }
    }

    @NotNull
    public String getCurrentTimeText() {
        // Formatted to the minute in the device's default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(new Date());
    }

    /**
     * Last completion time in epoch milliseconds, set only by the FileDownloader completed
     * callback.
     */
    long lastFinishTime = 0;

    /**
     * image must be a BitmapDrawable. The cast sits outside the try, so a ClassCastException
     * reaches the caller. picturePath is joined to im_name with no separator, so it needs its own
     * trailing one. size is the length of the saved file.
     */
    public void saveBitmapAsJpeg(Drawable image, String picturePath, String im_name, final DownloadCallback callback) {
        // Synchronous, unlike the downloads: onSuccess or onError runs on the caller's thread, and
        // onStart is never called here.
        final long prepareTime = new Date().getTime();
        Bitmap bitmap = ((BitmapDrawable) image).getBitmap();
        try {
            OutputStream out = new FileOutputStream(picturePath + im_name);
            try {
                // Quality 100 is the highest JPEG setting; the finally closes the stream even if
                // compress throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
            // Read back from disk after closing, so it is the saved JPEG's actual length.
            long size = new File(picturePath + im_name).length();
            long completionTime = new Date().getTime() - prepareTime;
            callback.onSuccess(picturePath, im_name, size, completionTime);
        } catch (Exception e) {
            Logger.logError("download===" + StackTraceUtils.stackTraceToString(e));
            callback.onError(StackTraceUtils.stackTraceToString(e), 0);
        }
    }

    /**
     * Shared by every method here: onProgress carries a percentage plus total and received bytes,
     * onSuccess the directory, file name, size in bytes and elapsed milliseconds, and onError a
     * message, often a full stack trace, with ERROR_CODE or 0.
     */
    public interface DownloadCallback {
        void onStart();

        void onSuccess(String dirPath, String fileName, long fileSize, long costTime);

        void onError(String errorMsg, int errorCode);

        void onProgress(int progress, long total, long sum);
    }

}
