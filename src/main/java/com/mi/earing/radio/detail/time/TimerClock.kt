/*
 * Schedules one exact wake-up alarm at a time, for the next moment in a sorted list of server
 * timestamps. When a TimeReachEvent arrives on RxBus, it takes the position carried by the event,
 * notifies the listener and schedules that position. Once the position passes the end of the list,
 * onTimeFinished fires instead. Callers use setData, then startCountTime, then destroy, which
 * cancels the alarm and unregisters from the bus.
 */
package com.mi.earing.radio.detail.time

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.support.v4.app.AlarmManagerCompat
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.mi.earing.event.TimeReachEvent
import timber.log.Timber

class TimerClock(val context: Context) {

    private var list: ArrayList<Long> = ArrayList()
    private var currentPosition: Int = -1
    private var listener: TimeReachListener? = null
    private val alarmManager: AlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    init {
        RxBus.get().register(this)
    }

    companion object {
        /**
         * 到点后的广播变量
         */
        const val ACTION_TIME_REACH = "com.mi.earing.time.reach"
        const val EXTRA_CURRENT_POSITION = "extra_current_position"
    }

    /**
     * Returns the index of the first timestamp after now. Before all timestamps it returns 0,
     * after all it returns size, and it returns -1 when now equals one exactly. The list must not
     * be empty. Example: [10, 20, 30] at now 25 gives 2.
     */
    private fun findCurrentPosition(): Int {
        val currentTime = getCurrentTime()
        if (currentTime < list[0]) return 0
        if (currentTime > list[list.size - 1]) return list.size
        for (i in 1 until list.size) {
            if (getCurrentTime() > list[i - 1] && getCurrentTime() < list[i]) return i
        }
        return -1
    }

    private fun getCurrentTime(): Long {
        return ServerTimeTransformManager.getServerTime()
    }

    private fun innerStartTimer() {
        Timber.d("innerStartTimer----currentPosition--->$currentPosition")
        // A position of -1 schedules nothing.
        if (currentPosition < 0) {
            return
        }
        var finished: Boolean = currentPosition >= list.size
        if (finished) {
            listener?.onTimeFinished()
            return
        }
        // The time left is measured against server time and then added to the device clock,
        // because AlarmManager fires on device time.
        val timeLeft = list[currentPosition] - getCurrentTime()
        Timber.d("timeLeft--->${formatTime(timeLeft)}")
        val intent = Intent(ACTION_TIME_REACH)
        intent.putExtra(EXTRA_CURRENT_POSITION, currentPosition)
        // Request code 0 and one action mean every call shares one PendingIntent, so
        // FLAG_UPDATE_CURRENT replaces the extras and only one alarm is pending.
        val pendingIntent = PendingIntent.getBroadcast(context.applicationContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        AlarmManagerCompat.setExact(alarmManager, AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + timeLeft, pendingIntent)
    }

    private fun stopTimer() {
        Timber.d("stopTimer---->")

        val intent = Intent(ACTION_TIME_REACH)
        // Extras are ignored when the intent is matched, so this finds whichever alarm
        // innerStartTimer set.
        val pendingIntent = PendingIntent.getBroadcast(context.applicationContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        alarmManager.cancel(pendingIntent)
    }

    fun setData(list: ArrayList<Long>) {
        this.list = list
        // Sorts the caller's own list in place; this object keeps that same list.
        list.sort()
    }

    fun startCountTime(listener: TimeReachListener) {
        Timber.d("startCountTime---->size--->${list.size}")
        currentPosition = findCurrentPosition()

        this.listener = listener
        innerStartTimer()
    }

    private fun formatTime(time: Long): String {
        // Truncates to whole minutes, for logging only.
        val minTime = time / 1000 / 60
        return "$minTime"
    }

    @Subscribe
    fun onTimeReachEvent(event: TimeReachEvent) {
        Timber.d("onTimeReachEvent----position--->${event.getPositionCopy()}")
        currentPosition = event.getPositionCopy()
        listener?.onTimeReached()
        innerStartTimer()
    }

    fun destroy() {
        stopTimer()
        RxBus.get().unregister(this)
        listener = null
    }

    interface TimeReachListener {
        fun onTimeReached()
        fun onTimeFinished()
    }
}
