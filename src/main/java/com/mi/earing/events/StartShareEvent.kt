package com.mi.earing.events

import com.mi.earing.player.PlayInfo

/** Opens the share panel for the given audio. */
class StartShareEvent(val audioInfo: PlayInfo)
