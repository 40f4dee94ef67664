/*
 * Classifies URIs as remote by scheme, or by an app_smb substring anywhere in the URI text.
 */
package com.mi.earing.player

import android.net.Uri

fun isRemoteUri(uri: Uri): Boolean {
    // Scheme matching is case-sensitive and a null scheme falls to the substring check, so a file
    // URI under an app_smb path still counts as remote.
    return when (uri.scheme) {
        "http", "https", "rtsp" -> true
        else -> uri.toString().contains("app_smb")
    }
}

fun isSmbUri(uri: Uri): Boolean {
    return uri.toString().contains("app_smb")
}
