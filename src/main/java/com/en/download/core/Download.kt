/*
 * Downloads a url into a directory as a temporary file, then renames it to its final name once
 * every byte is written. download picks one of three paths: report success at once when the final
 * file exists, resume with a Range request when the temporary file exists, or create the temporary
 * file and fetch from the start. Both fetch paths run asynchronously through OkHttp and stream the
 * body in 2048-byte chunks. They report through the BaseDownload notify methods, which also clear
 * the url's map entry.
 */
package com.en.download.core

import android.text.TextUtils
import com.en.download.DownloadListener2
import com.en.download.interceptor.ProgressInterceptor
import com.en.download.util.DownloadLogger
import com.en.download.util.DownloadPaths
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile

/**
 * 类名：Download
 */
class Download() : BaseDownload() {

    companion object {
        /**
         * There is one shared instance, and the per-url state lives in the BaseDownload companion
         * map rather than here.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            Download()
        }
    }


    /**
     * Resumes after the bytes already in the temporary file; for example, a 1000-byte file sends
     * Range bytes=1000-.
     */
    private fun resumeDownload(file: File, newFile: File, downloadUrl: String) {//(断点续传需要)
        val randomAccessFile = RandomAccessFile(file, "rw")
        val startByteSize: Long = randomAccessFile.length()
        val request: Request = Request.Builder().url(downloadUrl).header("RANGE", "bytes=$startByteSize-").build()
        val call = this.buildClient(ProgressInterceptor(startByteSize, downloadUrl)).newCall(request)
        // Callbacks run on an OkHttp background thread, so the notify methods are called off the
        // caller's thread.
        FirebasePerfOkHttpClient.enqueue(call, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                notifyFailure(downloadUrl, e.message)
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                if (!response.isSuccessful) {
                    response.close()
                    notifyFailure(downloadUrl, "HTTP ${response.code()}")
                    return
                }
                // A server that ignores Range answers 200 with the whole file, so writing restarts at zero.
                val offset: Long = if (response.code() == 206) startByteSize else 0L
                // For a 206 this counts only the bytes still to come, so 1000 stored and 4000 sent
                // reports start 1000 and total 4000. An unknown length is -1 and still downloads.
                val length = response.body()!!.contentLength()
                // An empty body is reported as success without writing to or renaming the
                // temporary file.
                if (length == 0L){
                    notifySuccess(downloadUrl, null, newFile.absolutePath)
                    return
                }
                notifyStart(downloadUrl, offset, length)

                var bis: BufferedInputStream? = null
                var `in`: InputStream? = null
                try {
                    `in` = response.body()!!.byteStream()
                    bis = BufferedInputStream(`in`)
                    // A full 200 response replaces the partial data, so the file is truncated
                    // before writing from zero.
                    if (offset == 0L) randomAccessFile.setLength(0)
                    randomAccessFile.seek(offset)
                    val bffArray = ByteArray(2048)
                    var len2: Int
                    while (bis.read(bffArray).also { len2 = it } != -1) {
                        randomAccessFile.write(bffArray, 0, len2)
                    }
                    // The rename comes after the last chunk, so the final name appears only for a
                    // fully written file, which download then treats as finished.
                    renameFile(file, newFile)
                    notifySuccess(downloadUrl, null, newFile.absolutePath)
                } catch (e: Exception) {
                    e.printStackTrace()
                    notifyFailure(downloadUrl, e.message)
                } finally {
                    try {
                        `in`?.close()
                        bis?.close()
                    } catch (e: Exception) {
                        notifyFailure(downloadUrl, e.message)
                    }
                }
            }
        })
    }


    private fun startDownload(file: File, newFile: File, urlPath: String) {
        val request = Request.Builder().url(urlPath).build()
        // This is a fresh download, so progress starts from offset 0.
        val call = buildClient(ProgressInterceptor(0, urlPath)).newCall(request)
        FirebasePerfOkHttpClient.enqueue(call, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                notifyFailure(urlPath, e.message)
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                if (!response.isSuccessful) {
                    response.close()
                    notifyFailure(urlPath, "HTTP ${response.code()}")
                    return
                }
                val length = response.body()!!.contentLength()
                if (length == 0L){
                    notifySuccess(urlPath, null, newFile.absolutePath)
                    return
                }
                notifyStart(urlPath, 0, length)

                var `in`: InputStream? = null
                var out: FileOutputStream? = null
                var bis: BufferedInputStream? = null
                try {
                    `in` = response.body()!!.byteStream()
                    bis = BufferedInputStream(`in`)
                    // FileOutputStream truncates the temporary file created by download and writes
                    // from its start.
                    out = FileOutputStream(file)
                    val b = ByteArray(2048)
                    var len: Int
                    while (bis.read(b).also { len = it } != -1) {
                        out.write(b, 0, len)
                    }
                    out.flush()
                    renameFile(file, newFile)
                    notifySuccess(urlPath, null, newFile.absolutePath)
                } catch (e: Exception) {
                    e.printStackTrace()
                    notifyFailure(urlPath, e.message)
                } finally {
                    try {
                        `in`?.close()
                        bis?.close()
                        out?.close()
                    } catch (e: Exception) {
                        notifyFailure(urlPath, e.message)
                    }
                }
            }
        })
    }


    /*** Download   */
    fun download(url: String, absolutePath: String, listener: DownloadListener2? = null) {
        if (TextUtils.isEmpty(url)) return
        // The map doubles as an in-progress set: a url already present only has its listener
        // replaced, so the same url is never fetched twice at once.
        val downloadMap: MutableMap<String, DownloadListener2?> = mDownloadMap
        if (downloadMap.containsKey(url)) {
            if (listener != null) downloadMap[url] = listener
            // 3.该下载正在被进行
            return
        }
        // The entry is registered before any file check, so the success or failure reported below
        // finds and removes it.
        downloadMap[url] = listener
        val dirFile = File(absolutePath)
        if (!dirFile.exists()) {
            dirFile.mkdirs()
        }
        // The name built with false is the finished file; the one built with true holds the
        // partial bytes.
        val newFile = File(dirFile, DownloadPaths.getFileName(url, false))

        if (newFile.exists()) {
            notifySuccess(url, null, newFile.absolutePath)
            // 1. 文件存在 并且已经下载完毕了
            return
        }

        val file = File(dirFile, DownloadPaths.getFileName(url, true))
        if (file.exists()) {
            resumeDownload(file, newFile, url)
            // 2. 文件不存在, 但是存在临时文件  说明有一部分被下载好了 那么 就需要进行断点续传操作
        } else {
            // 3.都不存在, 需要进行上网下载
            try {
                // A creation failure is reported and removes the map entry, so the url can be
                // tried again.
                file.createNewFile()
            } catch (e: Exception) {
                notifyFailure(url, e.message)
                return
            }
            startDownload(file, newFile, url)
        }
    }

    /*** DownloadAll   */
    fun downloadAll(urls: List<String>, absolutePath: String) {
        // No listener is passed, so these downloads report only through EventBus events unless a
        // later download call for the same url attaches one.
        if (urls.isEmpty() || absolutePath.isEmpty()) return
        for (urlPath in urls) {
            download(urlPath, absolutePath)
        }
    }


    /**
     * 重命名文件
     * */
    private fun renameFile(file: File, newfile: File) {
        file.renameTo(newfile)
        DownloadLogger.log("BaseDownload", "renameFile  ${file.absoluteFile}  ${newfile.absoluteFile}")
    }

}
