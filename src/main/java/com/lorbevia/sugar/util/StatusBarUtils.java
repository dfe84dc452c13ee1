/*
 * Static façade passing status bar padding, color and light-mode changes through to
 * StatusBarHelper.
 */
package com.lorbevia.sugar.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.ColorInt;

public class StatusBarUtils {

    public static void addStatusBarPadding(Context context, View target) {
        StatusBarHelper.addPadding(target);
    }

    public static void removeStatusBarPadding(Context context, View target) {
        StatusBarHelper.removePadding(target);
    }

    public static void setStatusBarColor(Activity activity, @ColorInt int color) {
        StatusBarHelper.setColor(activity, color);
    }

    public static void setTransparentStatusBar(Activity activity) {
        // Transparency is just the color setter with Color.TRANSPARENT, which has zero alpha.
        StatusBarHelper.setColor(activity, Color.TRANSPARENT);
    }

    public static void setLightStatusBar(Activity activity, boolean light) {
        StatusBarHelper.setLightMode(activity, light);
    }

}
