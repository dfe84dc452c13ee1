/*
 * After the request proceeds, the body is swapped for one whose source counts bytes as the caller
 * reads them, so events are posted from whichever thread reads the body, one per read call. The
 * counting source is built on the first source() call and reused after that.
 */
package com.en.download.interceptor

import com.en.download.event.DownloadEvent
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Okio
import okio.Source
import org.greenrobot.eventbus.EventBus

/**
 * Reports the bytes of a response body as they are read, counted from startByteSize (the
 * resume offset), as status 1 DownloadEvents.
 */
class ProgressInterceptor(private val startByteSize: Long, private val url: String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // A response without a body goes back unchanged and posts nothing.
        val body = response.body() ?: return response
        return response.newBuilder().body(ProgressBody(body)).build()
    }

    private inner class ProgressBody(private val body: ResponseBody) : ResponseBody() {
        /**
         * lazy keeps a single counting source, so repeated source() calls don't restart the count.
         */
        private val source: BufferedSource by lazy { Okio.buffer(counting(body.source())) }

        override fun contentType(): MediaType? = body.contentType()
        override fun contentLength(): Long = body.contentLength()
        override fun source(): BufferedSource = source

        private fun counting(delegate: Source): Source = object : ForwardingSource(delegate) {
            var read = 0L
            override fun read(sink: Buffer, byteCount: Long): Long {
                val n = super.read(sink, byteCount)
                // End of stream returns -1 and posts nothing. Example: offset 1000, length 500 and
                // 200 bytes read so far give allByteSize 1500 and startByteSize 1200; an unknown
                // length of -1 would give allByteSize 999.
                if (n > 0) {
                    read += n
                    EventBus.getDefault().post(DownloadEvent(1, url = url,
                        allByteSize = startByteSize + body.contentLength(), startByteSize = startByteSize + read))
                }
                return n
            }
        }
    }
}
