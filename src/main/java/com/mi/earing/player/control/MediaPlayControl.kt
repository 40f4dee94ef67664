package com.mi.earing.player.control

/** What the player page asks of the engine: its state, the speed, the sleep timer. */
interface MediaPlayControl {
    fun start(): Boolean
    fun pause()
    fun stop()
    fun reset()
    fun notifyPause()
    fun isInit(): Boolean
    fun isLoading(): Boolean
    fun isPlaying(): Boolean
    fun isPaused(): Boolean
    fun isStopped(): Boolean
    fun isError(): Boolean
    fun isNeedPay(): Boolean
    fun speedNext(): Float
    fun autoOff(time: Int)
}
