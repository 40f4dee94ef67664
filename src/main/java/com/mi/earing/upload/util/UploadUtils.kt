package com.mi.earing.upload.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContentResolver
import android.net.Uri
import android.provider.MediaStore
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

    /**
     * The path of a picked audio: a file uri's path, a media uri's DATA column, else the picked
     * bytes copied into the cache; null when none can be had.
     */
    fun getPathFromUri(context: Context?, uri: Uri): String? {
        if (context == null) return null
        if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) {
            return uri.path
        }
        try {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
                val column = it.getColumnIndex(MediaStore.MediaColumns.DATA)
                if (column >= 0 && it.moveToFirst() && !it.isNull(column)) {
                    return it.getString(column)
                }
            }
        } catch (e: Exception) {
        }
        return getFileFromUri(uri, context)?.path
    }

    /** Opens the QQ app to reach the editors; false when it is not installed. */
    fun tryStartActivity(activity: Activity): Boolean {
        val intent = activity.packageManager.getLaunchIntentForPackage(QQ_PACKAGE) ?: return false
        return try {
            activity.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }

    private const val QQ_PACKAGE = "com.tencent.mobileqq"
}
