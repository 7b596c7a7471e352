package com.pelnotor.downloader.tools;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where downloads are saved.
 */
public class StorageDirUtils {

    /**
     * From Android 11 files go to the app's own external movies folder, which needs no storage
     * permission; MediaUtils then adds them to the gallery.
     */
    public static class ScopedStorage {

        /**
         * The folder path with no trailing separator; the folder is created if missing.
         */
        public static String getSaveDirPath(Context context) {
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
            if (dir == null) {
                dir = new File(context.getFilesDir(), Environment.DIRECTORY_MOVIES);
            }
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return dir.getAbsolutePath();
        }
    }
}
