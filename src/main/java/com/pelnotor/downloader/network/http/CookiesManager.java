/*
 * Connects OkHttp's cookie handling to a PersistentCookieStore. Cookies from each response are
 * added to the store under the response URL, and the store's cookies for a URL are handed back
 * before each request. On both paths, every cookie's URL, name and domain is printed to standard
 * output.
 */
package com.pelnotor.downloader.network.http;

import android.content.Context;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CookiesManager implements CookieJar {

    private Context mContext;

    // The CookieStore
    private PersistentCookieStore cookieStore;

    /**
     * Builds the backing store from the Context. The store is the only state the two callbacks
     * share, so whatever saveFromResponse adds is what loadForRequest can return.
     */
    public CookiesManager(Context context) {
        this.mContext = context;
        if (cookieStore == null)
            cookieStore = new PersistentCookieStore(mContext);
    }


    /**
     * 重写Cookie管理：服务器发起的请求如果有cookie则保存到本地
     *
     * @param url
     * @param cookies
     */
    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // A null or empty list stores nothing and only prints a notice.
        if (cookies != null && cookies.size() > 0) {
            for (Cookie item : cookies) {
                cookieStore.add(url, item);
                System.out.println("Response cookie url:" + url.toString());
                System.out.println("Response cookie name:" + item.name());
                System.out.println("Response cookie domain:" + item.domain());
            }
        } else {
            System.out.println("saveFromResponse()方法没加载到cookie");
        }
    }

    /**
     * 重写Cookie管理: 每次进行请求时向服务器发送本地保存的Cookie
     *
     * @param url
     * @return
     */
    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        // Returns exactly what the store gives for this URL, whether that is an empty or a null
        // list, after printing it.
        List<Cookie> cookies = cookieStore.get(url);
        if (cookies != null && cookies.size() > 0) {
            for (Cookie item : cookies) {
                System.out.println("Request cookie url:" + url.toString());
                System.out.println("Request cookie name:" + item.name());
                System.out.println("Request cookie domain:" + item.domain());
            }
        } else {
            System.out.println("loadForRequest()方法没加载到cookie");
        }
        return cookies;
    }
}
