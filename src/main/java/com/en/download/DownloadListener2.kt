/*
 * Callbacks a download reports to: progress at start, success with a file path, or failure with a
 * message.
 */
package com.en.download

import android.net.Uri

interface DownloadListener2 {
    fun onProgress(url: String, startByteSize: Long, allByteSize: Long)
    fun onSuccess(url: String, uri: Uri?, filePath: String?)
    fun onFailure2(url: String, msg: String?)
}
