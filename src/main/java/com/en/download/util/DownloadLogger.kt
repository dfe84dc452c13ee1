/*
 * Writes download messages to the Android debug log under the caller's tag.
 */
package com.en.download.util

import android.util.Log

/**
 * 类名：DownloadLogger
 */
object DownloadLogger {
    @JvmStatic
    fun log(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
