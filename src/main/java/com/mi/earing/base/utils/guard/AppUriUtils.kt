/*
 * Builds and reads app URIs with a fixed scheme and host. buildUri prefixes a path to form a full
 * URI, toBundle copies a URI's query parameters into a Bundle, and appendParams joins raw
 * parameter strings onto a URL. No state is shared between them.
 */
package com.mi.earing.base.utils.guard

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils

class AppUriUtils {

    companion object {
        private const val SCHEME = "erting"
        private const val HOST = "main"

        fun buildUri(path: String?): Uri? {
            var path = path
            path = SCHEME + "://" + HOST + if (TextUtils.isEmpty(path)) "/view/tabHost" else path
            return Uri.parse(path).buildUpon()
                .build()
        }

        fun toBundle(uri: Uri?): Bundle? {
            if (uri == null) {
                return null
            }
            val bundle = Bundle()
            // Repeated keys keep only their first decoded value.
            for (key in uri.queryParameterNames) {
                bundle.putString(key, uri.getQueryParameter(key))
            }
            return bundle
        }

        fun appendParams(targetUrl: String, vararg params: String): String {
            var targetUrl = targetUrl
            for (param in params) {
                // For example, "a" with "x=1" and "y=2" gives "a?x=1&y=2".
                targetUrl =
                    targetUrl + if ((targetUrl.contains("?"))) ("&" + param) else ("?" + param)
            }
            return targetUrl
        }
    }
}
