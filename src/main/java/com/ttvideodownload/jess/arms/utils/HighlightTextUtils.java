package com.ttvideodownload.jess.arms.utils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Joins text pieces and colours the highlighted ones. Colours are "#RRGGBB" strings.
 */
public final class HighlightTextUtils {

    private HighlightTextUtils() {
    }

    /**
     * before + highlighted + after, with only highlighted in colour.
     */
    public static Spanned highlight(String before, String color, String highlighted, String after) {
        SpannableStringBuilder builder = new SpannableStringBuilder(before);
        appendColored(builder, highlighted, color);
        return builder.append(after);
    }

    /**
     * before1 + highlighted1 + after1 + before2 + highlighted2 + after2, with both highlighted
     * pieces in their colours.
     */
    public static Spanned highlightTwice(String before1, String color1, String highlighted1, String after1,
                                         String before2, String color2, String highlighted2, String after2) {
        SpannableStringBuilder builder = new SpannableStringBuilder(before1);
        appendColored(builder, highlighted1, color1);
        builder.append(after1).append(before2);
        appendColored(builder, highlighted2, color2);
        return builder.append(after2);
    }

    private static void appendColored(SpannableStringBuilder builder, String text, String color) {
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
