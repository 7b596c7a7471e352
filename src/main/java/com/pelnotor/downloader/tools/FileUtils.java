/*
 * Static file helpers for the downloader: they resolve the app's root, download, cache and
 * image-temp directories by API level, measure and clear them, read files, and hand files to other
 * apps or to the shared gallery. getRootDir is the base that getDownloadDir, getImageTempDir and
 * the size and clearing methods build on, together with getCacheDir2; API 30 is where app-private
 * storage replaces external storage. Most methods catch Throwable and fall back to 0, null, false
 * or a silent return instead of reporting failure. The save and record helpers each start a new
 * thread and return at once.
 */
package com.pelnotor.downloader.tools;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateUtils;

import androidx.core.content.FileProvider;

import com.pelnotor.downloader.app.TtdApplication;
import com.ttvideodownload.jess.arms.integration.AppComponentHolder;
import com.ttvideodownload.jess.arms.utils.ObjectUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtils {
    /**
     * Has a slash at each end; saveImageToGallery appends it to the Pictures folder as a relative
     * path, and getDownloadFileDirPath builds on it.
     */
    public static final String WATERMARK_DIR_PATH = "/tt_download_wm/";

    public static void clearAllCaches() {
        // Empties the cache directory first, then the root download directory; only files go, the
        // directory tree stays as deleteRecursively leaves it.
        File cacheDir = getCacheDir2();

        deleteRecursively(cacheDir);
        clearDownloadDir();
    }

    public static void clearDownloadDir() {
        // On API 30 and up the download directory is the app's files directory, so this clears
        // every file stored there.
        File downloadDir = new File(getDownloadDir());
        deleteRecursively(downloadDir);
    }

    public static void deleteFile(String path) {
        // Missing paths and failures are ignored, and delete's boolean result is discarded, so
        // callers can't tell whether the file went.
        try {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        } catch (Throwable ignore) {
        }
    }

    //递归删除目录下的所有文件（目录本身保留）
    public static void deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return;
        }

        // Only regular files are deleted: subdirectories are walked but never removed themselves,
        // so the whole directory skeleton remains. A plain file passed in directly is left
        // untouched.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null on an I/O error or when the directory can't be read; the
            // directory is then skipped.
            if (files == null) {
                return;
            } else {
                //递归删除目录中的子目录
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        deleteRecursively(files[i]);
                    } else {
                        files[i].delete();
                    }
                }
            }
        }
    }

    public static boolean isFileExisting(String filePath) {
        try {
            // A null or empty path, a missing file, or any exception from the check all give
            // false.
            if (ObjectUtils.isNotEmpty(filePath)) {
                File file = new File(filePath);
                if (file.exists()) {
                    return true;
                }
            }
        } catch (Throwable e1) {
        }
        return false;
    }

    public static File getCacheDir2() {
        File cacheDir;
        // Greater than 29 means API 30 and up: the application's internal cache. Below that the
        // external cache is used while storage is mounted, otherwise the internal one.
        // getExternalCacheDir can return null; deleteRecursively and getDirSize both tolerate a
        // null directory.
        if (Build.VERSION.SDK_INT > 29) {
            cacheDir = TtdApplication.getApplication().getCacheDir();
        } else {
            if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
                cacheDir = AppComponentHolder.getInstance().getContext().getExternalCacheDir();
            } else {
                cacheDir = AppComponentHolder.getInstance().getContext().getCacheDir();
            }
        }
        return cacheDir;
    }

    public static String getCacheSizeText() {
        File cacheDir = getCacheDir2();
        // Sums cache and download bytes and shows megabytes with two decimals: 1,048,576 + 524,288
        // bytes is 1.5, rendered as "1.50M".
        long cacheSize = getDirSize(cacheDir);
        long downloadSize = getDirSize(new File(getDownloadDir()));
        DecimalFormat df = new DecimalFormat("#0.00");
        double cacheSizeM = (double) (cacheSize + downloadSize) / (1024.0 * 1024.0);
        return df.format(cacheSizeM) + "M";
    }

    public static String getDownloadDir() {
        // mkdir creates only the last path segment, so it succeeds only when the parent exists;
        // the getRootDir path is returned whether or not creation worked.
        File filed = new File(getRootDir());
        if (!filed.exists()) {
            filed.mkdir();
        }
        File fileLog = new File(getRootDir());
        if (!fileLog.exists()) {
            fileLog.mkdir();
        }
        return getRootDir();
    }

    public static String getRootDir() {

        String fName = "";
        // The branches differ in trailing slash: the API 30+ path has none, the other two end with
        // "/". Joining with new File(parent, child) works for both; string concatenation needs
        // care.
        if (Build.VERSION.SDK_INT > 29) {
            fName = TtdApplication.getApplication().getFilesDir().getAbsolutePath();
        } else if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            fName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tt_download_wm/";
        } else {
            fName = "/mnt/sdcard/tt_download_wm/";
        }


        return fName;
    }

    public static String getImageTempDir() {
        // Called for its side effect of creating the root directory, so the single-level mkdir
        // below has a parent.
        getDownloadDir();
        // Always ends in "/", e.g. a root of ".../files" gives ".../files/imagetemp/".
        String tempdir = new File(getRootDir(), "imagetemp").getAbsolutePath() + "/";

        File filed = new File(tempdir);
        if (!filed.exists()) {
            filed.mkdir();
        }
        File fileLog = new File(tempdir);
        if (!fileLog.exists()) {
            fileLog.mkdir();
        }
        return tempdir;
    }

    public static String getDownloadFileDirPath() {
        // Returns the fixed fragment "/tt_download_wm/file/", not an absolute path; nothing here
        // joins it to getRootDir.
        return WATERMARK_DIR_PATH + "file" + "/";
    }


    public static byte[] readFileBytes(String file) throws Throwable {
        File file1 = new File(file);
        FileInputStream fis;
        ByteArrayOutputStream bos;
        // Copies the whole file into memory in 1000-byte chunks. Despite the throws clause, every
        // failure is caught and printed, and the caller gets null.
        try {
            fis = new FileInputStream(file1);
            bos = new ByteArrayOutputStream(1000);
            byte[] b = new byte[1000];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            fis.close();
            byte[] data = bos.toByteArray();
            bos.close();
            return data;
        } catch (Throwable e11) {
            e11.printStackTrace();
        }
        return null;
    }

    /**
     * 取得文件夹大小
     *
     * @param f 文件
     */
    public static long getDirSize(File f) {
        long size = 0;
        try {
            // listFiles gives null for a plain file or a missing path, and a null f fails on the
            // call itself; the NullPointerException lands in the catch and the size is 0. Nested
            // directories are summed recursively.
            File flist[] = f.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getDirSize(flist[i]);
                } else {
                    size = size + getFileSize(flist[i]);
                }
            }
        } catch (Throwable e) {
        }
        return size;
    }

    public static String getSaveDir(Context mContext) {
        String saveDir = "";
        // The >= 30 test matches getRootDir's > 29 split. From API 30 the path comes from
        // StorageDirUtils.ScopedStorage with a separator appended, so both branches end in a
        // separator.
        if (Build.VERSION.SDK_INT >= 30) {
            saveDir = StorageDirUtils.ScopedStorage.getSaveDirPath(mContext) + File.separator;
        } else {
            saveDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tt_download_wm/";
        }
        return saveDir;
    }

    public static long getFileSize(File f) throws Throwable {
        long size = 0;
        // Only existing regular files are measured; directories and missing paths give 0.
        if (f.isFile()) {
            if (f.exists()) {
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(f);
                    // The size is available() on a freshly opened stream, an int count of bytes
                    // readable without blocking; any failure keeps 0.
                    size = fis.available();
                    fis.close();
                } catch (Throwable e) {
                }
            }
        }
        return size;
    }

    public static int getVideoDurationSeconds(String path) {
        MediaMetadataRetriever media = null;
        try {
            media = new MediaMetadataRetriever();
            // A missing or unreadable path, or a null or non-numeric duration, ends in the catch
            // and the method returns 0.
            media.setDataSource(path);

            String duration = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Integer division truncates: 61,999 ms gives 61 seconds.
            return Integer.parseInt(duration) / 1000;// 时长这是毫秒

        } catch (Throwable e1) {

        } finally {
            // Released in finally so the retriever is freed on both the success and the failure
            // path.
            if (media != null) {
                try {
                    media.release();
                } catch (Throwable ignore) {
                }
            }
        }
        return 0;
    }

    public static void openVideo(Context context, String filePath) throws Throwable {
        int versionCode = Build.VERSION.SDK_INT;
        Uri videoUri;
        File file = new File(filePath);

        // A missing file makes this a silent no-op.
        if (!file.exists()) {
            return;
        }
        if (versionCode >= 24) {
            videoUri = FileProvider.getUriForFile(
                    context,
                    context.getPackageName() + ".tools.fileProvider",
                    file);

        } else {
            videoUri = Uri.fromFile(file);
        }

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange", 0);
        intent.setDataAndType(videoUri, "video/*");
        context.grantUriPermission(context.getPackageName(), videoUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            // A missing handler (ActivityNotFoundException) or any other start failure is
            // swallowed.
            context.startActivity(intent);
        } catch (Throwable e1) {
        }
    }

    public static void openAudio(Context context, String filePath) throws Throwable {
        int versionCode = Build.VERSION.SDK_INT;
        Uri videoUri;
        File file = new File(filePath);

        if (!file.exists()) {
            return;
        }
        if (versionCode >= 24) {
            videoUri = FileProvider.getUriForFile(
                    context,
                    context.getPackageName() + ".tools.fileProvider",
                    file);

        } else {
            videoUri = Uri.fromFile(file);
        }

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange", 0);
        intent.setDataAndType(videoUri, "audio/*");
        context.grantUriPermission(context.getPackageName(), videoUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            context.startActivity(intent);
        } catch (Throwable ignore) {
        }
    }

    /**
     * @param context  很重要！
     */
    public static void openFile(String filePath, Context context) throws Throwable {
        /**
         * Uri uri = Uri.fromFile(file);这样虽说可以返回一个File的Uri,
         * 但在7.0版本后，手机不允许这种透漏了访问权限的Uri的出现
         * 如果出现该Uri时，会引发非法异常（Uri Exposed）
         * 这个和android的安全机制有关
         * 解决方案的一种是 将Uri从 FileUri转为ContentUri
         * FileUri 和 ContentUri 区别
         * FileUri指一个物理磁盘上的文件，它将一个文件本身，封装成为一个Uri
         * ContentUri: 提供给外部应用，需要访问ContentProvider中的共享数据时，我们可以使用ContentUris类将Uri的ID取出
         * 使用 FileProvider 将 FileUri转换为ContentUri
         */
        try {
            // Unlike openVideo and openAudio there is no existence check. A path outside the
            // FileProvider's configured roots makes getUriForFile throw, and the outer catch
            // absorbs that like every other failure.
            File file = new File(filePath);

            Uri contentUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                contentUri = FileProvider.getUriForFile(context
                        , context.getPackageName() + ".tools.fileProvider"
                        , file);
            } else {
                contentUri = Uri.fromFile(file);
            }
            context.grantUriPermission(context.getPackageName(), contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //TODO 对各种格式的支持 声明不同的type
            String type = MimeUtils.getMimeType(filePath);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // This flag lets the receiving viewer read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, type);
            context.startActivity(intent);
        } catch (Throwable ignore) {
        }
    }

    // 单位换算
    public static String formatFileSize(long fileSize) {//传入的fileSize为字节
        // Zero and negative sizes both show as "0" with no unit.
        if (fileSize <= 0) {
            return "0";
        }
        final String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
        // digitGroups is log base 1024 of the size, truncated: 1536 bytes gives 1.06, so 1, and
        // 1536 / 1024 = 1.5 shows as "1.5 kB"; sizes below 1024 use "B".
        int digitGroups = (int) (Math.log10(fileSize) / Math.log10(1024));//计算单位的，原理是利用lg,对数运算和换底公式
        return new DecimalFormat("#,##0.##").format(fileSize / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    public static void saveImageFromPathAsync(Context context, String localMediaPath) throws Throwable {
        try {
            // Decoding and saving run on a new thread per call; this method returns before the
            // image is saved and reports no outcome.
            class ImageSaveThread extends Thread {
                @Override
                public void run() {
                    Bitmap bitmap = null;
                    try {
                        if (new File(localMediaPath).exists()) {
                            // decodeFile returns null for a file it can't decode, and the null
                            // check below then skips the save.
                            bitmap = BitmapFactory.decodeFile(localMediaPath);
                        }
                        if (ObjectUtils.isNotNull(bitmap)) {
                            saveImageToGallery(context, bitmap);
                        }
                    } catch (Throwable e1) {
                    }
                }
            }
            new ImageSaveThread().start();

        } catch (Throwable e) {
        }
    }

    public static void saveImageToGallery(Context context, Bitmap bitmap) throws Throwable {
        // One timestamp feeds the file name (local date and time to the second) and the MediaStore
        // date columns, which take seconds, hence the division by 1000.
        Long timestamp = System.currentTimeMillis();

        String relativeLocation = Environment.DIRECTORY_PICTURES + File.separator + WATERMARK_DIR_PATH;
        String fileName = String.format("/tt_download_wm/_%s.png",
                new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date(timestamp)));
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation);
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        contentValues.put(MediaStore.MediaColumns.DATE_ADDED, timestamp / 1000);
        contentValues.put(MediaStore.MediaColumns.DATE_MODIFIED, timestamp / 1000);
        contentValues.put(MediaStore.MediaColumns.DATE_EXPIRES, (timestamp + DateUtils.DAY_IN_MILLIS) / 1000);
        // IS_PENDING 1 hides the entry from other apps while it is written, and DATE_EXPIRES one
        // day ahead lets the system remove it if the update below never runs. These columns and
        // RELATIVE_PATH need API 29.
        contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);

        ContentResolver resolver = context.getContentResolver();
        // insert returns the new row's URI, which openOutputStream then writes the PNG into.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        try {
            try (OutputStream stream = resolver.openOutputStream(uri)) {
                // A false result from compress is turned into an IOException so the cleanup path
                // runs.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)) {
                    throw new IOException("Failed to compress");
                }
            }
            contentValues.clear();
            // Clearing IS_PENDING and nulling DATE_EXPIRES publishes the image and keeps it from
            // expiring.
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
            contentValues.putNull(MediaStore.MediaColumns.DATE_EXPIRES);
            resolver.update(uri, contentValues, null, null);
        } catch (IOException e) {
            // Don't leave an orphan entry in the MediaStore
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // The two-argument delete exists from API 30 (R). Only an IOException leads here;
                // other exceptions propagate to the caller.
                resolver.delete(uri, null);
            }
        }
    }

    public static void recordDownloadAsync(Context context, String localVideoPath, long videoByteSize) throws Throwable {
        // Hands the finished video to MediaUtils.saveVideoToGallery on a new thread, with the
        // current time as finish time; errors are printed, not returned.
        class DownloadRecordThread extends Thread {
            @Override
            public void run() {
                try {
                    Date finishTime = new Date();
                    MediaUtils.saveVideoToGallery(context, localVideoPath, finishTime.getTime(), 0, 0, videoByteSize);

                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        new DownloadRecordThread().start();
    }
}
