/*
 * Debounces clicks by storing the last accepted click time in a tag on the view itself, so each
 * view keeps its own timer.
 */
package com.lorbevia.sugar.util;

import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.lorbevia.sugar.R;

public class ViewClickUtils {
    public static boolean isFastDoubleClick(@NonNull View view) {
        return isFastClick(view, 1000L);
    }

    public static boolean isFastClick(@NonNull View view, @IntRange(from = 0L) long periodTime) {
        long currentTime = System.currentTimeMillis();
        Object lastClickTag = view.getTag(R.id.click_tag);
        // The first call on a view never counts as fast.
        if (lastClickTag == null) {
            view.setTag(R.id.click_tag, currentTime);
            return false;
        } else {
            // The time is refreshed only on accepted clicks, so with 1000 ms, clicks at 0, 600 and
            // 1100 ms give false, true, false, as 1100 − 0 ≥ 1000.
            long valueTime = currentTime - (Long) lastClickTag;
            boolean isFast = valueTime < periodTime;
            if (!isFast) {
                view.setTag(R.id.click_tag, currentTime);
            }

            return isFast;
        }
    }
}
