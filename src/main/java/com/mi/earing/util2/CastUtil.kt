/*
 * Formats a millisecond timestamp as HH:mm:ss in the default time zone, then parses and re-formats
 * that text into the same string.
 */
package com.mi.earing.util2

import java.text.SimpleDateFormat

class CastUtil{

    companion object {
        fun formatTime(time: Long): String {
            var simpleDateFormat = SimpleDateFormat("HH:mm:ss")
            var spendingDate = simpleDateFormat.parse(simpleDateFormat.format(time))
            return simpleDateFormat.format(spendingDate)
        }
    }
}
