/*
 * Rx tick callback that refreshes the lock-screen clock. On each emission it reads the current
 * date, weekday name and time from TimeUtil, logs them, and writes them into the tv_time, tv_date
 * and tv_week views of the given LockScreenTimeView. The emitted value is ignored, and ticks are
 * skipped while isCanUpdateUI is false.
 */
package com.mi.earing.ui.widget

import android.widget.TextView
import com.mi.earing.R
import com.mi.earing.base.log.Logger
import com.mi.earing.util2.TimeUtil
import rx.functions.Action1

internal class TimeTickSubscriber<T>(
    private val timeView: LockScreenTimeView) : Action1<Long?> {

    override fun call(aLong: Long?) {
        if (!timeView.isCanUpdateUI) {
            return
        }
        val date = TimeUtil.getCurrentDate()
        val dateOfWeek = TimeUtil.getWeekDayName()
        val time = TimeUtil.getCurrentTime()
        Logger.log("LockScreenTimeView", "subscribe() $date $dateOfWeek $time")
        timeView.findViewById<TextView>(R.id.tv_time).text = time
        timeView.findViewById<TextView>(R.id.tv_date).text = date
        timeView.findViewById<TextView>(R.id.tv_week).text = dateOfWeek
    }
}
