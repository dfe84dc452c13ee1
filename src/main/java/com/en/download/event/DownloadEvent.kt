/*
 * Carries one download change with its URL, message, byte counts and resulting file location;
 * state only returns status, for readers that use that name.
 */
package com.en.download.event

import android.net.Uri

/**
 * Posted on EventBus for every download change. status: 2 success, 3 failure, 4 started
 * (see BaseDownload); readers call it status or state.
 */
data class DownloadEvent(
    val status: Int,
    val url: String? = null,
    val msg: String? = null,
    val allByteSize: Long = 0,
    val startByteSize: Long = 0,
    val uri: Uri? = null,
    val path: String? = null
) {
    val state: Int get() = status
}
