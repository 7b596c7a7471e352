/*
 * Starts the system share chooser for local files and text. The three single-file methods follow
 * one path: check the file exists, then build an ACTION_SEND intent. Its stream is a FileProvider
 * content Uri on Android 7.0 and later or a file Uri before that; the method then sets a MIME type
 * and launches the chooser only if some app can handle the intent. They report the outcome as one
 * of two int result constants, while the multi-image and text methods return nothing. MIME_TYPES
 * maps lowercase file extensions, dot included, to MIME types and is filled once in a static
 * block; the shown methods read only its .jpg and .mp4 entries.
 */
package com.pelnotor.downloader.managers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.pelnotor.downloader.app.TtdApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * App分享帮助类，统一管理App中的分享
 */
public class ShareManager {
    // 单例实例
    private static ShareManager instance;
    /**
     * Returned when the path names no existing file; no intent is built in that case.
     */
    private static final int RESULT_FILE_NOT_FOUND = 17;
    /**
     * Returned once the intent is built, whether or not the chooser was actually started.
     */
    private static final int RESULT_SHARE_STARTED = 18;
    /**
     * Static and shared by every caller; the static block fills it when the class loads, and
     * nothing shown modifies it afterwards.
     */
    private static Map<String, String> MIME_TYPES = new HashMap<String, String>();

    /**
     * 获取单例实例
     */
    public static ShareManager getInstance() {
        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null) {
                    instance = new ShareManager();
                }
            }
        }
        return instance;
    }

    static {
        MIME_TYPES.put(".3gp", "video/3gpp");
        MIME_TYPES.put(".apk", "application/vnd.android.package-archive");
        MIME_TYPES.put(".asf", "video/x-ms-asf");
        MIME_TYPES.put(".avi", "video/x-msvideo");
        MIME_TYPES.put(".bin", "application/octet-stream");
        MIME_TYPES.put(".bmp", "image/bmp");
        MIME_TYPES.put(".c", "text/plain");
        MIME_TYPES.put(".class", "application/octet-stream");
        MIME_TYPES.put(".conf", "text/plain");
        MIME_TYPES.put(".cpp", "text/plain");
        MIME_TYPES.put(".doc", "application/msword");
        // 添加Word视图类型(docx)
        MIME_TYPES.put(".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        // 添加Excel视图类型(xls)
        MIME_TYPES.put(".xls", "application/vnd.ms-excel");
        // 添加Excel视图类型(xlsx)
        MIME_TYPES.put(".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        MIME_TYPES.put(".exe", "application/octet-stream");
        MIME_TYPES.put(".gif", "image/gif");
        MIME_TYPES.put(".gtar", "application/x-gtar");
        MIME_TYPES.put(".gz", "application/x-gzip");
        MIME_TYPES.put(".h", "text/plain");
        MIME_TYPES.put(".htm", "text/html");
        MIME_TYPES.put(".html", "text/html");
        MIME_TYPES.put(".jar", "application/java-archive");
        MIME_TYPES.put(".java", "text/plain");
        MIME_TYPES.put(".jpeg", "image/jpeg");
        MIME_TYPES.put(".jpg", "image/jpeg");
        MIME_TYPES.put(".js", "application/x-javascript");
        MIME_TYPES.put(".log", "text/plain");
        MIME_TYPES.put(".m3u", "audio/x-mpegurl");
        MIME_TYPES.put(".m4a", "audio/mp4a-latm");
        MIME_TYPES.put(".m4b", "audio/mp4a-latm");
        MIME_TYPES.put(".m4p", "audio/mp4a-latm");
        MIME_TYPES.put(".m4u", "video/vnd.mpegurl");
        MIME_TYPES.put(".m4v", "video/x-m4v");
        MIME_TYPES.put(".mov", "video/quicktime");
        MIME_TYPES.put(".mp2", "audio/x-mpeg");
        MIME_TYPES.put(".mp3", "audio/x-mpeg");
        MIME_TYPES.put(".mp4", "video/mp4");
        MIME_TYPES.put(".mpc", "application/vnd.mpohun.certificate");
        MIME_TYPES.put(".mpe", "video/mpeg");
        MIME_TYPES.put(".mpeg", "video/mpeg");
        MIME_TYPES.put(".mpg", "video/mpeg");
        MIME_TYPES.put(".mpg4", "video/mp4");
        MIME_TYPES.put(".mpga", "audio/mpeg");
        MIME_TYPES.put(".msg", "application/vnd.ms-outlook");
        MIME_TYPES.put(".ogg", "audio/ogg");
        MIME_TYPES.put(".pdf", "application/pdf");
        MIME_TYPES.put(".png", "image/png");
        MIME_TYPES.put(".pps", "application/vnd.ms-powerpoint");
        MIME_TYPES.put(".ppt", "application/vnd.ms-powerpoint");
        MIME_TYPES.put(".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        MIME_TYPES.put(".prop", "text/plain");
        MIME_TYPES.put(".rc", "text/plain");
        MIME_TYPES.put(".rmvb", "audio/x-pn-realaudio");
        MIME_TYPES.put(".rtf", "application/rtf");
        MIME_TYPES.put(".sh", "text/plain");
        MIME_TYPES.put(".tar", "application/x-tar");
        MIME_TYPES.put(".tgz", "application/x-compressed");
        MIME_TYPES.put(".txt", "text/plain");
        MIME_TYPES.put(".wav", "audio/x-wav");
        MIME_TYPES.put(".wma", "audio/x-ms-wma");
        MIME_TYPES.put(".wmv", "audio/x-ms-wmv");
        MIME_TYPES.put(".wps", "application/vnd.ms-works");
        MIME_TYPES.put(".xml", "text/plain");
        MIME_TYPES.put(".z", "application/x-compress");
        MIME_TYPES.put(".zip", "application/x-zip-compressed");
        MIME_TYPES.put("", "*/*");// 没有后缀名，自动匹配打开

    }

    public static int shareAudio(Context context, String path, String title) throws Throwable {
        // 统计转发次数
        TtdApplication.getApplication().updateShareNum(1);

        // Only existence is checked; a directory or unreadable file passes and is shared as given.
        File localFile = new File(path);

        if (!localFile.exists()) {
            return RESULT_FILE_NOT_FOUND;
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //通过FileProvider创建一个content类型的Uri
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".tools.fileProvider", localFile);
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(localFile));
        }

        shareIntent.setType("audio/*");
        Intent intent = Intent.createChooser(shareIntent, title);
        // resolveActivity checks the share intent itself, not the chooser; if no app can take it,
        // nothing is launched but RESULT_SHARE_STARTED is still returned.
        if (shareIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
        return RESULT_SHARE_STARTED;
    }

    /*
     * 分享图片文件
     */
    public static int shareImage(Context context, String path, String title) throws Exception {
        // Shares an image under the .jpg entry of MIME_TYPES, image/jpeg, whatever the file's real
        // extension.
        File localFile = new File(path);

        if (!localFile.exists()) {
            return RESULT_FILE_NOT_FOUND;
        }

        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // Unlike the audio and video methods, this sets FLAG_ACTIVITY_NEW_TASK on the share intent
        // itself; setFlags replaces any earlier flags, which is why the read-grant flag below is
        // added with addFlags.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //通过FileProvider创建一个content类型的Uri
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".tools.fileProvider", localFile);
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(localFile));
        }

        shareIntent.setType(MIME_TYPES.get(".jpg"));
        Intent intent = Intent.createChooser(shareIntent, title);
        if (shareIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
        return RESULT_SHARE_STARTED;
    }


    /*
     * 分享视频文件
     */
    public static int shareVideo(Context context, String path, String title) throws Exception {
        // 统计转发次数
        TtdApplication.getApplication().updateShareNum(1);

        // Shares a video as video/mp4, the .mp4 entry of MIME_TYPES, whatever the file's real
        // extension; the share count is again increased before the existence check.
        File localFile = new File(path);

        if (!localFile.exists()) {
            return RESULT_FILE_NOT_FOUND;
        }

        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // Same Uri choice as in shareAudio: content Uri with a read grant on API 24 and later,
        // file Uri before.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //通过FileProvider创建一个content类型的Uri
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".tools.fileProvider", localFile);
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(localFile));
        }

        shareIntent.setType(MIME_TYPES.get(".mp4"));
        Intent intent = Intent.createChooser(shareIntent, title);
        if (shareIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
        return RESULT_SHARE_STARTED;
    }

    /*
     * 分享多张图片
     */
    public void shareImages(Context context, ArrayList<Uri> imageList, String title) throws Exception {
        // Sends all Uris in one ACTION_SEND_MULTIPLE intent typed image/jpeg. The Uris are passed
        // as given, so callers must supply ones the receiving app can open, and the chooser is
        // started without a resolveActivity check.
        Intent msg = new Intent(Intent.ACTION_SEND_MULTIPLE);
        msg.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageList);
        msg.setType("image/jpeg");
        context.startActivity(Intent.createChooser(msg, "多图文件分享"));
    }

    /*
     * 分享文本
     */
    public void shareText(Context context, String text, String title) throws Exception {
        Intent msg = new Intent(Intent.ACTION_SEND);
        // Shares plain text through EXTRA_TEXT; with no file involved, no Uri or permission grant
        // is needed.
        msg.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        msg.setType("text/plain");
        msg.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(msg, title));
    }
}
