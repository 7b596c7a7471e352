package com.ttvideodownload.jess.arms.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Null and emptiness checks. None of them throws.
 */
public final class ObjectUtils {

    private ObjectUtils() {
    }

    public static boolean isNull(Object object) {
        return object == null;
    }

    public static boolean isNotNull(Object object) {
        return object != null;
    }

    /**
     * True for null and for an empty text, collection, map or array; any other object is not
     * empty.
     */
    public static boolean isEmpty(Object object) {
        if (object == null) {
            return true;
        }
        if (object instanceof CharSequence) {
            return ((CharSequence) object).length() == 0;
        }
        if (object instanceof Collection) {
            return ((Collection<?>) object).isEmpty();
        }
        if (object instanceof Map) {
            return ((Map<?, ?>) object).isEmpty();
        }
        return object.getClass().isArray() && Array.getLength(object) == 0;
    }

    public static boolean isNotEmpty(Object object) {
        return !isEmpty(object);
    }

    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmptyList(List<?> list) {
        return !isEmptyList(list);
    }

    /**
     * Not null, not blank and not the text "null".
     */
    public static boolean isValidString(String string) {
        return string != null && !string.trim().isEmpty() && !"null".equals(string);
    }
}
