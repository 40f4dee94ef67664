package com.mi.earing.event

/** The timer reached the given position. */
class TimeReachEvent(private val position: Int) {
    fun getPositionCopy(): Int = position
}
