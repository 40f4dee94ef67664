package com.mi.earing.player

import android.content.ContentResolver
import android.net.Uri

/** Scheme checks on a data source's uri. */
object UriUtils {

    fun isFileUri(uri: Uri?): Boolean = uri != null && ContentResolver.SCHEME_FILE == uri.scheme

    fun isContentUri(uri: Uri?): Boolean = uri != null && ContentResolver.SCHEME_CONTENT == uri.scheme
}
