/*
 * Static helpers that change the activity window's status bar colour and icon shade through window
 * flags and system UI visibility flags. They also shift a view down by the status bar height,
 * recording the shift in a view tag so add and remove stay paired.
 */
package com.lorbevia.sugar.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;

/**
 * Window-level work behind StatusBarUtils: status bar colour, light icons, and padding a view by
 * the status bar height for layouts drawn under a transparent bar.
 */
public class StatusBarHelper {

    /**
     * Set on a padded view so a second call does not add the height twice.
     */
    private static final int TAG_PADDED = 0x7f5a0001;

    public static void addPadding(View view) {
        // The tag makes repeated calls a no-op until removePadding clears it.
        if (view == null || Boolean.TRUE.equals(view.getTag(TAG_PADDED))) {
            return;
        }
        int height = getStatusBarHeight(view);
        // Example: with top padding 8 px and a 72 px status bar, the new top padding is 80 px.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height,
                view.getPaddingRight(), view.getPaddingBottom());
        // Only fixed heights grow, so the content keeps its room. match_parent and wrap_content
        // are negative constants and are left alone.
        if (view.getLayoutParams() != null && view.getLayoutParams().height > 0) {
            view.getLayoutParams().height += height;
        }
        view.setTag(TAG_PADDED, true);
    }

    public static void removePadding(View view) {
        if (view == null || !Boolean.TRUE.equals(view.getTag(TAG_PADDED))) {
            return;
        }
        // Removal subtracts the same height read again from resources, undoing exactly what
        // addPadding added.
        int height = getStatusBarHeight(view);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() - height,
                view.getPaddingRight(), view.getPaddingBottom());
        if (view.getLayoutParams() != null && view.getLayoutParams().height > 0) {
            view.getLayoutParams().height -= height;
        }
        view.setTag(TAG_PADDED, false);
    }

    /**
     * A transparent colour also lets the content draw under the bar.
     */
    public static void setColor(Activity activity, @ColorInt int color) {
        Window window = activity.getWindow();
        // A translucent status flag would override the colour, and setStatusBarColor takes effect
        // only when the window draws the system bar backgrounds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (color == android.graphics.Color.TRANSPARENT) {
            // These flags are only ever added here, so a later opaque colour leaves the layout
            // under the bar.
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        decor.setSystemUiVisibility(flags);
        window.setStatusBarColor(color);
    }

    /**
     * Light mode draws dark status bar icons (Android 6 and up).
     */
    public static void setLightMode(Activity activity, boolean light) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so earlier versions change nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Clears only the light-bar bit and leaves the other visibility flags as they were.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    private static int getStatusBarHeight(View view) {
        int resId = view.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A missing platform dimen gives 0, so padding and height stay unchanged.
        return resId > 0 ? view.getResources().getDimensionPixelSize(resId) : 0;
    }
}
