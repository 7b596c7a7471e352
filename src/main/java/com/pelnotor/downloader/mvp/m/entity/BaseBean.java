/*
 * Base class that makes beans Serializable and usable as a LiveEvent, and supplies null-safe
 * helpers. The opt* methods turn a possibly null boxed value into a primitive or a default, and
 * optString treats null and "null" as missing.
 */
package com.pelnotor.downloader.mvp.m.entity;

import com.jeremyliao.liveeventbus.core.LiveEvent;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;

public class BaseBean implements Serializable, LiveEvent {
    public BaseBean() {
    }

    /**
     * Treats null, and any string that trims to "null", as empty; blank text does not count as
     * empty, so optString("  ", "x") returns "  ".
     */
    public boolean isStrEmpty(String str) {
        return str == null || "null".equals(str.trim());
    }

    /**
     * 判断是否为null
     *
     * @param target
     * @return
     */
    public boolean isNull(Object target) {
        return null == target;
    }

    /**
     * Static, unlike the other helpers, so it can be called without an instance.
     */
    public static boolean isListEmpty(List<?> list) {
        return null == list || list.size() == 0;
    }

    public boolean isJSONArrayEmpty(JSONArray array) {
        return null == array || array.length() == 0;
    }

    //region opt
    public int optInteger(Integer value) {
        return optInteger(value, 0);
    }

    /**
     * Unboxing happens only after the null check, so this never throws; for example,
     * optInteger(null, 2) is 2.
     */
    public int optInteger(Integer value, int defaultValue) {
        if (null != value) return value;
        return defaultValue;
    }

    /**
     * The default is NaN, not 0, so a missing value fails every comparison and must be detected
     * with Double.isNaN.
     */
    public double optDouble(Double value) {
        return optDouble(value, Double.NaN);
    }

    public double optDouble(Double value, double defaultValue) {
        if (null != value) return value;
        return defaultValue;
    }

    public long optLong(Long value) {
        return optLong(value, 0L);
    }

    public long optLong(Long value, long defaultValue) {
        if (null != value) return value;
        return defaultValue;
    }

    public boolean optBoolean(Boolean value) {
        return optBoolean(value, false);
    }

    public boolean optBoolean(Boolean value, boolean defaultValue) {
        if (null != value) return value;
        return defaultValue;
    }

    public String optString(String value) {
        return optString(value, "");
    }

    public String optString(String value, String defaultValue) {
        return isStrEmpty(value) ? defaultValue : value;
    }
    //endregion
}
