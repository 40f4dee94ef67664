/*
 * Builds app-scheme URIs, reads their query parameters into a map or Bundle, and appends query
 * parameters to URL strings. Every method sits in the companion object and keeps no state.
 */
package com.mi.earing.util2

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils

class UriUtil {
    companion object {
        fun buildUri(url: String?): Uri? {
            return Uri.parse("erting://main" + (if(TextUtils.isEmpty(url)) "/view/tabHost" else url)).buildUpon().build()
        }

        fun parseQueryParams(uri: Uri?): HashMap<String, String> {
            val params: HashMap<String, String> = HashMap()
            if (uri == null) {
                return params
            }

            // For a repeated name, getQueryParameter returns the first value, so later ones are
            // lost; a null uri gives an empty map.
            val names: Set<String> = uri.queryParameterNames
            for (name in names) {
                val value = uri.getQueryParameter(name)
                if (value != null) {
                    params.put(name, value)
                }
            }

            return params
        }

        /**
         * A null uri gives null rather than an empty Bundle.
         */
        fun toBundle(uri: Uri?): Bundle? {
            if (uri == null) {
                return null
            }

            val arguments = Bundle()
            for (key in uri.queryParameterNames) {
                arguments.putString(key, uri.getQueryParameter(key))
            }
            return arguments
        }

        /**
         * Parameters are appended unencoded, the first one with "?" unless the URL already has
         * one: "a" with "x=1" and "y=2" gives "a?x=1&y=2".
         */
        fun appendParams(targetUrl: String, vararg params: String): String {
            var finalUrl = targetUrl
            for (param in params) {
                if (finalUrl.contains("?")) {
                    finalUrl += "&$param"
                } else {
                    finalUrl += "?$param"
                }
            }
            return finalUrl
        }
    }
}
