/*
 * Static logging gate. Each method drops calls whose tag or message is null or empty, and writes
 * only while debugEnabled is true. logError writes through Log.e.
 */
package com.lorbevia.sugar.util;

import android.text.TextUtils;
import android.util.Log;

/**
 * 日志输出工具
 */
public class Logger {
    /**
     * This static flag defaults to false.
     */
    private static boolean debugEnabled;

    public static void logInfo(String tag, String message) {
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(message)) {
            return;
        }
        if (debugEnabled) {
        }
    }

    public static void logError(String tag, String message) {
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(message)) {
            return;
        }
        if (debugEnabled) {
            Log.e(tag, message);
        }
    }

    public static void logDebug(String tag, String message) {
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(message)) {
            return;
        }
        if (debugEnabled) {
        }
    }
}
