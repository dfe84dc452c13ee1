/*
 * Shortens counts for display. formatCount divides by 1000, 10^6 or 10^9 and adds K, M or B+ with
 * at most one decimal. formatCappedCount shows the plain number below one million and a fixed
 * capped text from one million up.
 */
package com.lorbevia.sugar.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * 数字格式化
 */
public class NumberFormatter {

    public static String formatCount(long count) {
        // The English locale keeps "." as the decimal separator on every device. "#.#" keeps at
        // most one fraction digit and drops a trailing zero. DecimalFormat rounds half-even, so
        // 1250 gives "1.2K" and 1500000 gives "1.5M".
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
        formatter.applyPattern("#.#");
        // Building the BigDecimal from the count's decimal string avoids binary fractions.
        // Dividing by a power of ten always terminates, so divide without a MathContext cannot
        // throw.
        BigDecimal original = new BigDecimal(Double.toString(count));
        BigDecimal divided;
        if (original.doubleValue() >= 1000 * 1000 * 1000) {
            //单位B
            divided = original.divide(new BigDecimal(Double.toString(1000 * 1000 * 1000)));
            double after = divided.doubleValue();
            return String.format("%sB+", formatter.format(after));
        } else if (original.doubleValue() >= 1000 * 1000) {
            //单位M
            divided = original.divide(new BigDecimal(Double.toString(1000 * 1000)));
            double after = divided.doubleValue();
            return String.format("%sM", formatter.format(after));
        } else if (original.doubleValue() >= 1000) {
            //单位K
            divided = original.divide(new BigDecimal(Double.toString(1000)));
            double after = divided.doubleValue();
            return String.format("%sK", formatter.format(after));
        } else {
            // Negative counts always fall into this branch, because they are below 1000, and they
            // are shown as 0.
            count = count < 0 ? 0 : count;
            return String.valueOf(count);
        }
    }

    public static String formatCappedCount(long count) {
        // The cap starts at one million itself, so 1000000 prints "999999+".
        if (count >= 1000000) {
            return "999999+";
        } else {
            return String.valueOf(count);
        }
    }
}
