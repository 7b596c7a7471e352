/*
 * Checks responses with status 301 through 307. When the Location header yields a video item id,
 * it replaces the redirect with a fresh synchronous call to a link built from that id. The id
 * pattern is read from the application config on every intercept and kept in a field, so a missing
 * or failing config reuses the last pattern. urlSplit is a separate helper that turns a URL's
 * query string into a key-value map, with TruncateUrlPage extracting that query string.
 */
package com.pelnotor.downloader.network.http;

import com.pelnotor.downloader.app.TtdApplication;
import com.pelnotor.downloader.mvp.m.entity.AppConfigInfo;
import com.pelnotor.downloader.network.api.InsHttpApi;
import com.pelnotor.downloader.tools.Logger;
import com.ttvideodownload.jess.arms.utils.ObjectUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 自定义拦截器,拦截重定位,就拿到最终链接
 **/
public class RedirectInterceptor implements Interceptor {

    private static final String TAG = "RedirectInterceptor";

    private static String TruncateUrlPage(String strURL) {
        String strAllParam = null;
        String[] arrSplit = null;

        strURL = strURL.trim().toLowerCase();

        arrSplit = strURL.split("[?]");
        if (strURL.length() > 1) {
            if (arrSplit.length > 1) {
                for (int i = 1; i < arrSplit.length; i++) {
                    strAllParam = arrSplit[i];
                }
            }
        }

        return strAllParam;
    }

    /**
     * Splits the query on '&' and each pair on '=', so "a=1&b" maps a to 1 and b to an empty
     * value. In "a=1=2" only 1 is kept, a repeated key keeps its last value, and empty pairs from
     * "&&" are skipped. A URL with no query gives an empty map.
     */
    public static Map<String, String> urlSplit(String URL) {
        Map<String, String> mapRequest = new HashMap<String, String>();

        String[] arrSplit = null;

        String strUrlParam = TruncateUrlPage(URL);
        if (strUrlParam == null) {
            return mapRequest;
        }
        //每个键值为一组
        arrSplit = strUrlParam.split("[&]");
        for (String strSplit : arrSplit) {
            String[] arrSplitEqual = null;
            arrSplitEqual = strSplit.split("[=]");

            //解析出键值
            if (arrSplitEqual.length > 1) {
                //正确解析
                mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);

            } else {
                if (!"".equals(arrSplitEqual[0])) {
                    //只有参数没有值，值记为空
                    mapRequest.put(arrSplitEqual[0], "");
                }
            }
        }
        return mapRequest;
    }

    private String eg_ex_for_item_id = ""; //视频itemID 匹配正则

    @Override
    public Response intercept(Chain chain) throws IOException {

        /* 读取视频itemID匹配正则 */
        try {
            // Config errors are swallowed, so the request still proceeds with the previous or
            // empty pattern.
            final AppConfigInfo config = TtdApplication.getApplication().getParseAuthority();
            if (ObjectUtils.isNotNull(config)) {
                String tmp_eg_ex_for_item_id = config.getTikItemIdRegExp();
                if (ObjectUtils.isNotEmpty(tmp_eg_ex_for_item_id)) {
                    eg_ex_for_item_id = tmp_eg_ex_for_item_id;
                }
            }
        } catch (Throwable throwable) {
        }

        Request request = chain.request();
        Response response = null;

        response = chain.proceed(request);

        int code = response.code();
        // Only these codes are inspected; every other response is returned unchanged.
        if (code == 307 || code == 306 || code == 305 || code == 304 || code == 303 || code == 302 || code == 301) {
            String location = response.headers().get("Location");

            if (ObjectUtils.isNotEmpty(location)) {
                String tik_video_ex = TtdApplication.getApplication().getTtVideoItemId(location, eg_ex_for_item_id);
                String my_aweme_id = "";
                try {
                    if (ObjectUtils.isNotEmpty(tik_video_ex)) {
                        // Takes the text after the last '/', so "video/123" gives "123". With no
                        // '/', the index is 0 and the whole match is used.
                        int begin_search = tik_video_ex.lastIndexOf("/") + 1;
                        my_aweme_id = tik_video_ex.substring(begin_search, tik_video_ex.length());
                    }
                } catch (Throwable throwable) {
                }

                if(ObjectUtils.isNotEmpty(my_aweme_id)){
                    Logger.logTagged(TAG, "重定向地址：" + "my_aweme_id = " + my_aweme_id);
                    String my_location = InsHttpApi.getCheckTtVideoLink(my_aweme_id,TtdApplication.getApplication());
                    Request my_request = request.newBuilder().url(my_location).build();
                    // The first response is closed before the replacement call so that its
                    // connection is released. The replacement response is what the chain then
                    // receives.
                    response.close();
                    response = CommonOkHttp.getOkHttp().getOkHttpClient().newCall(my_request).execute();
                }
            }

            Logger.logTagged(TAG, "重定向地址：" + "location = " + location);
        }

        return response;
    }
}
