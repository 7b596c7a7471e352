/*
 * Turns a throwable's stack trace into a String for logs and error messages such as
 * MediaDownloader's onError text. getErrorStackTrace and stackTraceToString print into an
 * in-memory byte stream and decode it, while getStackTraceText prints through a PrintWriter into a
 * StringWriter. On failure, including a null argument, they return the text "null", an empty
 * string and an empty string respectively.
 */
package com.pelnotor.downloader.tools;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;

public class StackTraceUtils {
    /**
     * Error信息转换为字符串
     */
    public static String getErrorStackTrace(Error error) {
        //所有异常信息
        String resurlt = "null";
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            PrintStream ps = new PrintStream(baos);
            //将出错的栈信息输出到printStream中
            error.printStackTrace(ps);
            // Decoded with the platform default charset, the same one PrintStream used to encode
            // it.
            resurlt = new String(baos.toByteArray());

            ps.close();
            baos.close();
        } catch (Throwable e) {
        }
        return resurlt;
    }

    /**
     * Throwable信息转换为字符串
     */
    public static String stackTraceToString(Throwable t) {
        String resurlt = "";
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            PrintStream ps = new PrintStream(baos);
            //将出错的栈信息输出到printStream中
            t.printStackTrace(ps);
            resurlt = new String(baos.toByteArray());

            ps.close();
            baos.close();
        } catch (Throwable e) {
        }
        return resurlt;
    }

    /**
     * 获取PrintStackTrace转字符串
     *
     * @param e 异常
     */
    public static String getStackTraceText(Throwable e) throws Throwable {
        StringWriter mStringWriter = new StringWriter();
        try {
            PrintWriter printWriter = new PrintWriter(mStringWriter, true);
            e.printStackTrace(printWriter);
            printWriter.flush();
            mStringWriter.flush();
        } catch (Exception ignored) {
        }
        return mStringWriter.toString();
    }
}
