/*
 * Wraps a RequestBody so that writing it reports progress. writeTo sends the body through a
 * ForwardingSink that counts bytes and passes the running total to the callback after each chunk.
 */
package com.mi.earing.upload.data

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Okio

/**
 * Sends body unchanged and reports to callback how many of its bytes have been written.
 */
class FileRequestBody<T>(private val body: RequestBody, private val callback: RetrofitCallback<T>) : RequestBody() {

    override fun contentType(): MediaType? = body.contentType()

    override fun contentLength(): Long = body.contentLength()

    override fun writeTo(sink: BufferedSink) {
        // total comes from the wrapped body and is -1 when that body does not know its length.
        val total = contentLength()
        val counting = object : ForwardingSink(sink) {
            var written = 0L

            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                written += byteCount
                callback.onProgress(total, written)
            }
        }
        val buffered = Okio.buffer(counting)
        body.writeTo(buffered)
        // Flushing pushes the bytes still buffered into the counting sink, so the last progress
        // call reaches the full count.
        buffered.flush()
    }
}
