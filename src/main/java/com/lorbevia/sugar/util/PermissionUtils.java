/*
 * Runtime-permission helpers for checking, requesting from an Activity or Fragment, and reading
 * request results. Below API 23 (M), every permission counts as granted and the request calls do
 * nothing.
 */
package com.lorbevia.sugar.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public class PermissionUtils {

    /**
     * 当前是否有权限
     */
    public static boolean hasPermission(Context context, @NonNull String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 检查是否全部授权
     */
    public static boolean hasAllPermissions(Context context, @NonNull String[] permissions) {
        // Counting grants means an empty array gives 0 == 0 and so returns true.
        int grantCount = 0;
        for (String permission : permissions) {
            if (hasPermission(context, permission)) {
                grantCount++;
            }
        }
        return permissions.length == grantCount;
    }

    public static void requestActivityPermissions(@NonNull Activity activity, @NonNull String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The result arrives in the Activity's onRequestPermissionsResult with this
            // requestCode, and allGranted can then evaluate it.
            activity.requestPermissions(permissions, requestCode);
        }
    }

    public static void requestFragmentPermissions(@NonNull Fragment fragment, @NonNull String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fragment.requestPermissions(permissions, requestCode);
        }
    }

    public static boolean allGranted(int[] grantResults) {
        // An empty result array, as delivered when a request is cancelled, counts as not granted.
        if (grantResults.length == 0) {
            return false;
        }

        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }
}
