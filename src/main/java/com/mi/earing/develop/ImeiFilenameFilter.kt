/*
 * Filename filter that accepts any name containing the given IMEI anywhere.
 */
package com.mi.earing.develop

import java.io.File
import java.io.FilenameFilter

internal class ImeiFilenameFilter(private val imei: String) : FilenameFilter {

    override fun accept(dir: File?, name: String?): Boolean {
        return name!!.contains(imei)
    }
}
