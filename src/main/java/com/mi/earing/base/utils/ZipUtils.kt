/*
 * Writes a file, or a folder tree, into one zip archive. Each entry is named by its path from the
 * source's parent; zipping folder a that holds b.txt gives the entry a/b.txt.
 */
package com.mi.earing.base.utils

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object ZipUtils {

    /** Zips a file, or a folder with everything under it, into zipFile; false when there is nothing to zip. */
    @JvmStatic
    @Throws(IOException::class)
    fun zip(srcFile: File, zipFile: File?): Boolean {
        if (zipFile == null || !srcFile.exists()) return false
        // use closes the stream even when add throws, and the IOException still reaches the
        // caller.
        ZipOutputStream(FileOutputStream(zipFile)).use { add(srcFile, "", it) }
        return true
    }

    private fun add(file: File, parent: String, out: ZipOutputStream) {
        val name = parent + file.name
        if (file.isDirectory) {
            // A folder that cannot be listed is skipped and gets no entry.
            val children = file.listFiles() ?: return
            // An empty folder gets an entry ending in '/', so it is kept in the archive.
            if (children.isEmpty()) {
                out.putNextEntry(ZipEntry("$name/"))
                out.closeEntry()
            }
            for (child in children) add(child, "$name/", out)
        } else {
            out.putNextEntry(ZipEntry(name))
            file.inputStream().use { it.copyTo(out) }
            out.closeEntry()
        }
    }
}
