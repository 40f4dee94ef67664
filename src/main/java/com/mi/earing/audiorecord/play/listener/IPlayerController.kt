package com.mi.earing.audiorecord.play.listener

/** A view that plays a recording or a background sound through RecordPlayerController. */
interface IPlayerController {
    fun getCanOtherPlay(): Boolean

    fun setCanOtherPlay(canPlay: Boolean)

    fun preparePlay(fileName: String)

    fun startPlay()

    fun pausePlay()

    fun stopPlay()
}
