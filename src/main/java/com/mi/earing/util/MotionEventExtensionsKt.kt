/*
 * Copies the timing, position and meta state of a touch event into a new single-pointer event with
 * a different action.
 */
package com.mi.earing.util

import android.view.MotionEvent

fun android.view.MotionEvent.obtainWithAction(action:Int): MotionEvent {
    // Only the primary pointer's x and y are kept. obtain takes the event from a pool, so the
    // caller should recycle it when done.
    val newEvent = android.view.MotionEvent.obtain(this.downTime, this.eventTime, action, this.x, this.y, this.metaState)
    return newEvent
}
