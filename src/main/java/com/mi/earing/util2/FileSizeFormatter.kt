/*
 * Formats a byte count as one-decimal text with a 1024-based G, M or K suffix.
 */
package com.mi.earing.util2

object FileSizeFormatter {

    private val BYTES_PER_GB = 1024 * 1024 * 1024L
    private val BYTES_PER_MB = 1024 * 1024L
    private val BYTES_PER_KB = 1024L

    fun formatSize(fileSize: Long): String {
        return when {
            // Comparisons are strict, so exactly 1048576 bytes reaches the K branch and prints
            // 1024.0K.
            fileSize > BYTES_PER_GB -> String.format("%.1f", fileSize.toFloat() / BYTES_PER_GB) + "G"
            fileSize > BYTES_PER_MB -> String.format("%.1f", fileSize.toFloat() / BYTES_PER_MB) + "M"
            fileSize > BYTES_PER_KB -> String.format("%.1f", fileSize.toFloat() / BYTES_PER_KB) + "K"
            else -> "$fileSize" + "B"
        }
    }
}
