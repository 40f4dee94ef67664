package com.mi.earing.event

import com.mi.earing.player.PlayInfo

/** The audio now playing changed. */
class PlayAudioUpdateEvent(val playInfo: PlayInfo?)
