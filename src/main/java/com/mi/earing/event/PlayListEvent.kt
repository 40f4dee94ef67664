package com.mi.earing.event

import com.mi.earing.player.PlayInfo

/** The play list was replaced. */
class PlayListEvent(val list: List<PlayInfo>)
