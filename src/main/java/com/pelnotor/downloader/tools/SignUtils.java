package com.pelnotor.downloader.tools;

import com.alibaba.fastjson.JSON;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;

/**
 * Request signing: the parameters sorted by name, then the nonce and the timestamp, hashed with
 * HMAC-SHA256. The two keys are settings (system properties "sign.key.primary" and
 * "sign.key.secondary"); the defaults are plain local values.
 */
public class SignUtils {

    private static final String PRIMARY_KEY = System.getProperty("sign.key.primary", "local-sign-key");
    private static final String SECONDARY_KEY = System.getProperty("sign.key.secondary", "local-token-key");

    public static String generateNonce() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Query parameters of the URL; empty when it cannot be parsed.
     */
    public static Map<String, Object> urlToMap(String url) {
        Map<String, Object> map = new HashMap<>();
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl != null) {
            for (String name : httpUrl.queryParameterNames()) {
                map.put(name, httpUrl.queryParameter(name));
            }
        }
        return map;
    }

    /**
     * Top-level fields of a JSON object.
     */
    public static Map<String, Object> jsonToMap(String json) {
        return JSON.parseObject(json);
    }

    /**
     * "a=1&b=2&nonce=...&timestamp=..." with the parameters sorted by name.
     */
    public static String buildSignString(Map<String, Object> params, String nonce, long timestamp) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        sb.append("nonce=").append(nonce).append("&timestamp=").append(timestamp);
        return sb.toString();
    }

    public static String hmacSha256Primary(String data) throws Exception {
        return hmacSha256(PRIMARY_KEY, data);
    }

    public static String hmacSha256Secondary(String token) throws Exception {
        return hmacSha256(SECONDARY_KEY, token);
    }

    private static String hmacSha256(String key, String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] hash = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : hash) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
