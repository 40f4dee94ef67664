/*
 * Converts between seconds, milliseconds and display strings. It parses colon-separated durations,
 * formats clock-style lengths, absolute dates and relative publish times, and reads the current
 * time, date and weekday name. No method keeps state, and date formatting uses the device's
 * default time zone and locale through Calendar and SimpleDateFormat. secondsSince produces the
 * elapsed seconds that formatRelativeTime turns into text, and formatMillisToTime delegates to
 * formatSecondsToTime.
 */
package com.mi.earing.util2

import android.text.TextUtils
import com.mi.earing.MainApp
import com.mi.earing.R
import com.mi.earing.base.log.Logger
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object TimeUtil {

    private const val TAG = "TimeUtil"

    /**
     * Parses "h:m:s", "m:s" or "s" into seconds. After reversing, index 0 is seconds, 1 is minutes
     * and 2 is hours; any further leading parts are skipped, and blank or non-digit parts add
     * nothing. For example, "1:02:03" reverses to [03, 02, 1], giving 3 + 120 + 3600 = 3723.
     * "1:2:3:4" drops the leading 1 and gives 4 + 180 + 7200 = 7384.
     */
    fun durationToSeconds(duration: String): Int {
        var totalSeconds = 0
        // 倒序后依次为秒、分、时
        duration.split(":").reversed().let {
            var loop = it.size - 1
            for (i in loop downTo 0) {
                when(i) {
                    0 -> {
                        it[i].run {
                            if(isNotBlank() && TextUtils.isDigitsOnly(this)){
                                totalSeconds += toInt()
                            }
                        }
                    }
                    1 -> {
                        it[i].run {
                            if(isNotBlank() && TextUtils.isDigitsOnly(this)){
                                totalSeconds += 60 * toInt()
                            }
                        }
                    }
                    2 -> {
                        it[i].run {
                            if(isNotBlank() && TextUtils.isDigitsOnly(this)){
                                totalSeconds += 3600 * toInt()
                            }
                        }
                    }
                }
            }
        }
        Logger.log(TAG, "timeStringToSecond() : duration =" + duration + " second = " + totalSeconds)
        return totalSeconds
    }

    //从long类型转为yyyy-MM-dd格式
    fun formatDate(timeMillis: Long): String {
        try {
            val date = Date(timeMillis)
            // Formats in the default time zone; any exception yields an empty string.
            return SimpleDateFormat("yyyy-MM-dd").format(date)
        } catch (e: Exception) {
        }
        return ""
    }

    // 发布时间规则
    fun formatRelativeTime(passedSeconds: Long): String {
        // Buckets the age: under 15 minutes is "刚刚", under an hour counts minutes (so 15–59),
        // under a day counts hours, and under 10 days counts days. Under 365 days it shows the
        // month and day, and anything older shows the full date. For example, 7200 gives "2小时前".
        // Division truncates toward zero, so any negative age also gives "刚刚".
        val sb = StringBuffer()
        if (passedSeconds / (15 * 60) < 1) {
            return sb.append("刚刚").toString()
        }
        if (passedSeconds / (60 * 60) < 1) {
            return sb.append((passedSeconds / 60)).append("分钟前").toString()
        }
        if (passedSeconds / (24 * 60 * 60) < 1) {
            return sb.append((passedSeconds / (60 * 60))).append("小时前").toString()
        }
        if (passedSeconds / (10 * 24 * 60 * 60) < 1) {
            return sb.append((passedSeconds / (24 * 60 * 60))).append("天前").toString()
        }
        if (passedSeconds / (365 * 24 * 60 * 60) < 1) {
            val calendar = Calendar.getInstance()
            // Rebuilds the moment as now minus the age, truncated to whole seconds; MONTH is
            // zero-based, hence the +1.
            calendar.setTimeInMillis((calendar.getTimeInMillis() / 1000 - passedSeconds) * 1000)
            return sb.append((calendar.get(Calendar.MONTH) + 1)).append("月").append(calendar.get(Calendar.DATE)).append("日").toString()
        }
        val calendar = Calendar.getInstance()
        calendar.setTimeInMillis((calendar.getTimeInMillis() / 1000 - passedSeconds) * 1000)
        return sb.append(calendar.get(Calendar.YEAR)).append("年").append((calendar.get(Calendar.MONTH) + 1)).append("月").append(calendar.get(Calendar.DATE)).append("日").toString()
    }

    //从毫秒转为yyyy-MM-dd格式
    fun formatDateByCalendar(timeMilltis: Long): String {
        // Same output as formatDate, but exceptions are not caught.
        val formatter = SimpleDateFormat("yyyy-MM-dd")
        val calendar: Calendar = Calendar.getInstance()
        calendar.setTimeInMillis(timeMilltis)
        return formatter.format(calendar.getTime())
    }

    /**
     * 将秒数转为时间字符串(hh:mm:ss，不足一小时为mm:ss)
     */
    fun formatSecondsToTime(seconds: Int): String {
        // 秒
        val second: Int = seconds % 60
        // 分钟
        val minute: Int = seconds / 60 % 60
        // 小时
        val hour = seconds / 60 / 60
        // Hours are zero-padded to two digits and left out entirely when zero. So 65 gives
        // "01:05", 3725 gives "01:02:05" and 360000 gives "100:00:00".
        val timeStr = StringBuffer("")
        if (hour >= 10) {
            timeStr.append(hour)
            timeStr.append(":")
        } else if (hour in 1..9) {
            timeStr.append("0")
            timeStr.append(hour)
            timeStr.append(":")
        }

        if (minute >= 10) {
            timeStr.append(minute)
            timeStr.append(":")
        } else {
            timeStr.append("0")
            timeStr.append(minute)
            timeStr.append(":")
        }

        if (second >= 10) {
            timeStr.append(second);
        } else {
            timeStr.append("0")
            timeStr.append(second)
        }

        return timeStr.toString()
    }

    fun formatMillisToTime(millis: Int): String {
        // Integer division drops the sub-second part, so 1999 ms gives "00:01".
        return formatSecondsToTime(millis / 1000)
    }

    /**
     * Takes a timestamp in seconds; a future timestamp gives a negative result.
     */
    fun secondsSince(timestamp: Long): Long {
        return (Date().getTime() / 1000) - timestamp
    }

    fun getWeekDayName(): String {
        val res = MainApp.instance?.resources
        val weekDays = res?.getStringArray(R.array.week)
        val calendar = Calendar.getInstance()
        if (weekDays != null) {
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the week array must hold
            // seven names starting with Sunday. An empty string is returned when the app instance
            // or its resources are unavailable.
            return weekDays[calendar.get(Calendar.DAY_OF_WEEK) - 1]
        }
        return ""
    }

    /** 获取当前时间字符串(hh:mm) */
    fun getCurrentTime(): String {
        // HH is the 24-hour clock, zero-padded, as in "09:05".
        val formatter = SimpleDateFormat("HH:mm")
        val calendar = Calendar.getInstance()
        calendar.setTimeInMillis(System.currentTimeMillis())
        return formatter.format(calendar.getTime())
    }

    /**
     * 获取当前日期（MM月dd日）
     */
    fun getCurrentDate(): String {
        val formatter: SimpleDateFormat = SimpleDateFormat("MM月dd日")
        val calendar = Calendar.getInstance()
        calendar.setTimeInMillis(System.currentTimeMillis())
        return formatter.format(calendar.getTime())
    }

}
