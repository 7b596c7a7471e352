package com.pelnotor.downloader.tools;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads a whole stream as UTF-8 text.
 */
public class StreamUtils {
    /**
     * 将输入流转换成字符串
     *
     * @param is 输入流
     * @return 如果是文本数据，返回结果字符串
     */
    public static String readStreamToString(InputStream is) {
        StringBuffer resultSb = new StringBuffer();
        BufferedReader reader = null;
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(is,"utf-8");
            reader = new BufferedReader(inputStreamReader);
            String len;
            // readLine drops line terminators, so "a\nb" becomes "ab". On failure the text read so
            // far is returned, and the streams are closed in either case.
            while ((len = reader.readLine()) != null) {
                resultSb.append(len);
            }
            reader.close();
            inputStreamReader.close();
            is.close();
        } catch (Throwable e1) {
            e1.printStackTrace();
            try {
                if (reader != null) {
                    reader.close();
                } else if (is != null) {
                    is.close();
                }
            } catch (Throwable e2) {
                e2.printStackTrace();
            }
        }
        return resultSb.toString();
    }
}
