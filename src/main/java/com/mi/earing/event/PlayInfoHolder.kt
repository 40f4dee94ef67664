package com.mi.earing.event

import com.mi.earing.player.PlayInfo

/** An item was added to the listen-later list. */
class PlayInfoHolder(val src: PlayInfo)
