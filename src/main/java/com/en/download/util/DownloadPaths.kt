/*
 * Names a download after its URL's hash and length plus its last path segment's extension, adding
 * a temporary suffix while writing.
 */
package com.en.download.util

import java.io.File

/**
 * Local names of downloaded files: one name per URL, with a temporary form used while the
 * body is still being written.
 */
object DownloadPaths {
    private const val TEMP_SUFFIX = ".tmp"

    fun getFileName(url: String, temp: Boolean): String {
        val path = url.substringBefore('?').substringBefore('#')
        val last = path.substringAfterLast('/')
        val ext = if (last.contains('.')) last.substringAfterLast('.') else ""
        // For dir/b.mp4?x=1 the extension is mp4 and the length 13; hash and length use the whole
        // URL, query included, and a last segment without a dot gives no extension.
        val name = Integer.toHexString(url.hashCode()) + "_" + url.length + if (ext.isEmpty()) "" else ".$ext"
        return if (temp) name + TEMP_SUFFIX else name
    }

    fun getFilePath(url: String, dir: String, temp: Boolean): String {
        return File(dir, getFileName(url, temp)).absolutePath
    }

    fun getPath(url: String, dir: String, temp: Boolean): String = getFilePath(url, dir, temp)
}
