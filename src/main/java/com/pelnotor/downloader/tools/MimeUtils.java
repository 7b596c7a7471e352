package com.pelnotor.downloader.tools;

import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * MIME type from a file's extension; the wildcard type when the extension is unknown.
 */
public class MimeUtils {

    public static String getMimeType(String filePath) {
        String type = null;
        int dot = filePath.lastIndexOf('.');
        if (dot >= 0) {
            String extension = filePath.substring(dot + 1).toLowerCase(Locale.ROOT);
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type == null ? "*/*" : type;
    }
}
