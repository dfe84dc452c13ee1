/*
 * Reports each download outcome two ways: as an EventBus event, and to the listener stored for
 * that url in a map that every instance shares. A url's presence in the map marks its download as
 * running. Success and failure remove the entry, while the start notice leaves it in place.
 * Subclasses build their HTTP clients here and call the notify methods from network callbacks.
 */
package com.en.download.core

import android.net.Uri
import com.en.download.DownloadListener2
import com.en.download.event.DownloadEvent
import com.en.download.util.DownloadLogger
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.greenrobot.eventbus.EventBus
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * 类名：BaseDownload
 */
open class BaseDownload {
    companion object {
        /**
         * Keyed by url, where a null value means the download runs with no listener, as after
         * removeListener. It is synchronized because entries change from both network callback
         * threads and the caller's thread.
         */
        internal val mDownloadMap by lazy {
            Collections.synchronizedMap(HashMap<String, DownloadListener2?>())
        }
    }


    protected fun notifyFailure(url: String, msg: String?) {
        val event = DownloadEvent(3, url = url, msg = msg)
        EventBus.getDefault().post(event)
        val downloadMap = mDownloadMap
        downloadMap[url]?.onFailure2(url, msg)
        // Removing the entry ends the download, so a later download call for this url starts over.
        downloadMap.remove(url)
        DownloadLogger.log("BaseDownload", "$url  onFailure  $msg")
    }

    protected fun notifyStart(url: String, startByteSize: Long, allByteSize: Long) {
        val event = DownloadEvent(4, url = url, allByteSize = allByteSize, startByteSize = startByteSize)
        EventBus.getDefault().post(event)
        val downloadMap = mDownloadMap
        // This only reports and leaves the entry in the map, so the download still counts as
        // running.
        downloadMap[url]?.onProgress(url, startByteSize, allByteSize)
        DownloadLogger.log("BaseDownload", "$url  onStart  all ->$allByteSize  start->$startByteSize")
    }

    protected fun notifySuccess(url: String, uri: Uri?, filePath: String?) {
        val event = DownloadEvent(2, url = url, uri = uri, path = filePath)
        EventBus.getDefault().post(event)
        val downloadMap = mDownloadMap
        downloadMap[url]?.onSuccess(url, uri, filePath)
        downloadMap.remove(url)
        DownloadLogger.log("BaseDownload", "$url  onSuccess  ${uri?.toString()} $filePath")
    }


    /**
     * A new client is built on every call, and the interceptor is added only when it is non-null.
     * The timeouts are the same either way.
     */
    protected fun buildClient(interceptor: Interceptor?): OkHttpClient {
        return if (interceptor == null) OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS) // 设置连接超时时间
            .readTimeout(120, TimeUnit.SECONDS) // 设置读取超时时间
            .writeTimeout(600, TimeUnit.SECONDS) // 设置写入超时时间
            .build() else OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS) // 设置连接超时时间
            .readTimeout(120, TimeUnit.SECONDS) // 设置读取超时时间
            .writeTimeout(600, TimeUnit.SECONDS) // 设置写入超时时间
            .addInterceptor(interceptor)
            .build()
    }


    /**
     * 将与该监听器绑定的下载回调置空
     */
    fun removeListener(listener: DownloadListener2) {
        val downloadMap = mDownloadMap
        // Iterating a synchronizedMap's entries is not itself locked, so the loop holds the map's
        // lock against a concurrent put or remove.
        synchronized(downloadMap) {
            for (entry in downloadMap.entries) {
                if (entry.value == listener) {
                    // Only the listener is cleared and the key stays, so the download keeps
                    // running and a repeat download call can attach a new listener.
                    entry.setValue(null)
                }
            }
        }
    }
}
