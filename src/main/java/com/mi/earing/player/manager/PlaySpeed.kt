/*
 * Stores the playback speed as a float preference that defaults to 1.0, and lists the six
 * supported rates in ascending order.
 */
package com.mi.earing.player.manager

import android.content.Context
import com.mi.earing.SpManager

object PlaySpeed {

    const val PREF_PLAY_SPEED = "play_speed"

    const val SPEED_05 = 0.5f
    const val SPEED_10 = 1.0f
    const val SPEED_125 = 1.25f
    const val SPEED_15 = 1.5f
    const val SPEED_175 = 1.75f
    const val SPEED_20 = 2.0f

    fun resetSpeed(context: Context) {
        setSpeed(context, SPEED_10)
    }

    fun getSpeed(context: Context): Float {
        val app = context.getApplicationContext()
        return SpManager(app).getFloat(PREF_PLAY_SPEED, SPEED_10)
    }

    fun setSpeed(context: Context, speed: Float) {
        val app = context.getApplicationContext()
        SpManager(app).putFloat(PREF_PLAY_SPEED, speed)
    }

    private fun getSpeedList(): List<Float> {
        return listOf(SPEED_05, SPEED_10, SPEED_125, SPEED_15, SPEED_175, SPEED_20)
    }

    /**
     * Returns the next higher rate and wraps to 0.5 after 2.0; 1.25 gives 1.5, 2.0 gives 0.5, and
     * an unlisted 1.3 gives 1.5.
     */
    fun getNearestSpeed(context: Context): Float {
        return getSpeedList().filter {
            it > getSpeed(context)
        }.run {
            if (isEmpty())
                SPEED_05
            else
                first()
        }
    }
}
