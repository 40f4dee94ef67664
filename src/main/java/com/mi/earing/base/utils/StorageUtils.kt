/*
 * Reports free space on the first app-specific external files directory and formats byte counts as
 * short strings. getFormattedAvailableSize passes getAvailableBytes2 to formatSize, which takes
 * the first directory from listExternalDirs and asks StatFs for its available bytes.
 */
package com.mi.earing.base.utils

import android.content.Context
import android.os.StatFs
import android.support.v4.content.ContextCompat
import java.io.File
import java.util.ArrayList

object StorageUtils {
    private const val BYTES_PER_KB = 1024L
    private const val BYTES_PER_MB = BYTES_PER_KB * 1024L
    private const val BYTES_PER_GB = BYTES_PER_MB * 1024L

    fun formatSize(size: Long): String {
        return when {
            // Checks run from the largest unit down and are strict, so 1024 prints as 1024B and
            // 1048576 as 1024.0K, while 1536 gives 1.5K.
            size > BYTES_PER_GB -> {
                val format = String.format("%.1f", size / BYTES_PER_GB.toFloat())
                "${format}G"
            }

            size > BYTES_PER_MB -> {
                val format = String.format("%.1f", size / BYTES_PER_MB.toFloat())
                "${format}M"
            }

            size > BYTES_PER_KB -> {
                val format = String.format("%.1f", size / BYTES_PER_KB.toFloat())
                "${format}K"
            }
            else -> {
                "${size}B"
            }
        }
    }

    /**
     * 获取外部存储可用空间（以bytes为单位）
     * @return 返回可用空间大小
     */
    fun getAvailableBytes2(): Long {
        val context = Utils.getApp()
        // Needs at least one usable directory; if every entry is null the list is empty and index
        // 0 throws.
        val availPath = listExternalDirs(context)[0].path
        return StatFs(availPath).availableBytes
    }

    fun getFormattedAvailableSize(): String {
        return formatSize(getAvailableBytes2())
    }

    private fun listExternalDirs(context: Context): List<File> {
        val result: MutableList<File> = ArrayList()

        // 遍历所有存储目录（包括外部SD卡等）
        val externalDirs = ContextCompat.getExternalFilesDirs(context.applicationContext, null)

        // Null entries, for volumes that are not available, are dropped while order is kept, so
        // index 0 is the first usable directory.
        for (file: File? in externalDirs) {
            if (file != null) {
                result.add(file)
            }
        }
        return result
    }
}
