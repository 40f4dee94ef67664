/*
 * Shortens counts of at least 10000 to one decimal with a 万 or 亿 suffix, for example 15000 gives
 * 1.5万.
 */
package com.mi.earing.util2

object NumberFormatter {
    fun formatCount(count: Int): String {
        return when {
            count >= 100000000 -> String.format("%.1f", count.toFloat() / 100000000) + "亿"
            count >= 10000 -> String.format("%.1f", count.toFloat() / 10000) + "万"
            else -> "$count"
        }
    }
}
