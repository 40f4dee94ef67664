/*
 * Callbacks with no arguments, one on start and one on stop.
 */
package com.mi.earing.player.listener

interface StateListener {

    fun onStarted()

    fun onStopped()

}
