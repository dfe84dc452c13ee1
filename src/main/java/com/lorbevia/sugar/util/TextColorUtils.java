/*
 * Builds a SpannableStringBuilder in which one substring of the text is drawn in a given color.
 */
package com.lorbevia.sugar.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class TextColorUtils {

    public static SpannableStringBuilder buildColoredText(String text, String coloredText, int color) {
        // INCLUSIVE_INCLUSIVE makes text inserted at either edge of the span take the color too.
        return buildColoredSpan(text, coloredText, color, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }

    public static SpannableStringBuilder buildColoredSpan(String text, String coloredText, int color, int spanFlag) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Only the first match is colored, e.g. "Hi Bob" with "Bob" colors indices 3 to 6; if
        // coloredText is absent the text comes back uncolored.
        int start = text.indexOf(coloredText);
        if (start != -1) {
            int end = start + coloredText.length();
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            builder.setSpan(colorSpan, start, end, spanFlag);
        }
        return builder;
    }
}
