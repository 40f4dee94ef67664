package com.mi.earing.upload.util

import android.content.Context
import android.content.ContentResolver
import android.net.Uri
import java.io.File

object UploadUtils {

    /**
     * The file a picked uri stands for: a file uri's own file, a content uri's bytes copied into
     * the cache; null when it cannot be read.
     */
    fun getFileFromUri(uri: Uri, context: Context): File? {
        if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) {
            return uri.path?.let { File(it) }
        }
        val input = try {
            context.contentResolver.openInputStream(uri)
        } catch (e: Exception) {
            null
        } ?: return null
        val file = File(context.cacheDir, "upload_" + (uri.lastPathSegment ?: "file").substringAfterLast('/'))
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        return file
    }
}
