/*
 * Persists the chosen auto-off setting as one int preference. Positive values are minutes;
 * TIMER_NONE and TIMER_END_OF_ALBUM are negative markers.
 */
package com.mi.earing.player.manager

import com.mi.earing.base.utils.PreferenceHelper

object SleepTimer {

    const val KEY_AUTO_OFF = "auto_off"

    const val TIMER_15_MIN = 15
    const val TIMER_30_MIN = 30
    const val TIMER_60_MIN = 60
    const val TIMER_NONE = -1
    const val TIMER_END_OF_ALBUM = -2

    /**
     * A new list is returned on each call, in display order with the two markers first.
     */
    fun getOptions(): List<Int> {
        return arrayListOf(TIMER_NONE, TIMER_END_OF_ALBUM, TIMER_15_MIN, TIMER_30_MIN, TIMER_60_MIN)
    }

    fun saveTimer(timer: Int) {
        PreferenceHelper.putInt(KEY_AUTO_OFF, timer)
    }

    /**
     * Falls back to TIMER_NONE when nothing has been saved.
     */
    fun getSavedTimer(): Int {
        return PreferenceHelper.getInt(KEY_AUTO_OFF, TIMER_NONE)
    }
}
