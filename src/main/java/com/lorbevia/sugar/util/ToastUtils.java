/*
 * Shows toasts with the application context, from a string resource at long or short duration or
 * from given text at short duration, so no activity reference is needed.
 */
package com.lorbevia.sugar.util;

import android.widget.Toast;

import com.lorbevia.sugar.SugarApplication;

public class ToastUtils {

    public static void showLongToast(int resId) {
        String message = SugarApplication.getInstance().getString(resId);
        Toast.makeText(SugarApplication.getInstance(), message, Toast.LENGTH_LONG).show();
    }

    public static void showShortToast(int resId) {
        String message = SugarApplication.getInstance().getString(resId);
        Toast.makeText(SugarApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(CharSequence message) {
        Toast.makeText(SugarApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }
}
