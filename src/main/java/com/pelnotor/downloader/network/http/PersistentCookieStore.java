/*
 * Keeps OkHttp cookies per request host. The constructor loads every stored host list once into a
 * nested map; add updates that map and writes the change to SharedPreferences; get reads only the
 * map. Requests see what is in memory, and preferences matter only to the next construction.
 */
package com.pelnotor.downloader.network.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies by host, kept in memory and in SharedPreferences ("cookies_prefs"). Each host entry
 * lists its cookie keys joined by ','; each cookie is stored under "cookie_" + key as a Base64
 * SerializableOkHttpCookies. Expired cookies are dropped when read.
 */
public class PersistentCookieStore {

    private static final String PREFS_NAME = "cookies_prefs";
    private static final String COOKIE_PREFIX = "cookie_";

    private final SharedPreferences prefs;
    private final Map<String, Map<String, Cookie>> cookies = new ConcurrentHashMap<>();

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Entries with the cookie prefix are cookie bodies, reached through the host lists; every
        // other entry is taken to be a host list.
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getKey().startsWith(COOKIE_PREFIX)) {
                continue;
            }
            Map<String, Cookie> hostCookies = new ConcurrentHashMap<>();
            for (String key : String.valueOf(entry.getValue()).split(",")) {
                // A cookie whose body is missing or fails to decode is left out, but the host is
                // still added, possibly with an empty map.
                Cookie cookie = decodeCookie(prefs.getString(COOKIE_PREFIX + key, null));
                if (cookie != null) {
                    hostCookies.put(key, cookie);
                }
            }
            cookies.put(entry.getKey(), hostCookies);
        }
    }

    public void add(HttpUrl url, Cookie cookie) {
        String host = url.host();
        // The key is name@domain, so a cookie with the same name and domain replaces the earlier
        // one, while the same name on two domains is kept twice.
        String key = cookie.name() + "@" + cookie.domain();
        Map<String, Cookie> hostCookies = cookies.get(host);
        if (hostCookies == null) {
            hostCookies = new ConcurrentHashMap<>();
            cookies.put(host, hostCookies);
        }
        hostCookies.put(key, cookie);
        // Rewrites the host's full key list together with the cookie body in one asynchronous
        // apply. If encoding failed, the body is null, which SharedPreferences treats as removing
        // that key.
        prefs.edit()
                .putString(host, String.join(",", hostCookies.keySet()))
                .putString(COOKIE_PREFIX + key, encodeCookie(cookie))
                .apply();
    }

    public List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        Map<String, Cookie> hostCookies = cookies.get(url.host());
        if (hostCookies != null) {
            Iterator<Cookie> iterator = hostCookies.values().iterator();
            while (iterator.hasNext()) {
                Cookie cookie = iterator.next();
                // Expired cookies are removed from the in-memory map only; their stored copies
                // stay and are dropped again after the next load. ConcurrentHashMap's values view
                // supports removal through its iterator.
                if (cookie.expiresAt() < System.currentTimeMillis()) {
                    iterator.remove();
                } else if (cookie.matches(url)) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }

    private String encodeCookie(Cookie cookie) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(new SerializableOkHttpCookies(cookie));
            out.close();
            // NO_WRAP keeps the Base64 text on one line and matches the flag used when decoding.
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            return null;
        }
    }

    private Cookie decodeCookie(String text) {
        if (text == null) {
            return null;
        }
        try {
            // Bad Base64 throws IllegalArgumentException and bad object data throws IOException;
            // both give null.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            return ((SerializableOkHttpCookies) in.readObject()).getCookies();
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            return null;
        }
    }
}
