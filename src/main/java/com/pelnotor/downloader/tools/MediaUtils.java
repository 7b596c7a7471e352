package com.pelnotor.downloader.tools;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Adds a downloaded video or audio file to MediaStore so gallery and music apps see it.
 */
public class MediaUtils {

    /**
     * From Android 10 the file is copied into a pending MediaStore entry under Movies (or Music
     * for audio) /tt_download_wm; before that the entry points at the file itself. Width and
     * height are stored only when above 0. durationSeconds is the media length in seconds.
     */
    public static void saveVideoToGallery(Context context, String localPath, long timeMs, int width, int height,
                                          long durationSeconds) throws Exception {
        File file = new File(localPath);
        String mimeType = MimeUtils.getMimeType(localPath);
        boolean isAudio = mimeType.startsWith("audio/");
        Uri collection = isAudio ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.MediaColumns.DATE_ADDED, timeMs / 1000);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, timeMs / 1000);
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        if (width > 0 && height > 0) {
            values.put(MediaStore.MediaColumns.WIDTH, width);
            values.put(MediaStore.MediaColumns.HEIGHT, height);
        }
        if (durationSeconds > 0) {
            values.put(MediaStore.Video.VideoColumns.DURATION, durationSeconds * 1000);
        }

        ContentResolver resolver = context.getContentResolver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String folder = isAudio ? Environment.DIRECTORY_MUSIC : Environment.DIRECTORY_MOVIES;
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, folder + FileUtils.WATERMARK_DIR_PATH);
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);
            Uri uri = resolver.insert(collection, values);
            try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(uri)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            values.clear();
            values.put(MediaStore.MediaColumns.IS_PENDING, 0);
            resolver.update(uri, values, null, null);
        } else {
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            resolver.insert(collection, values);
        }
    }
}
