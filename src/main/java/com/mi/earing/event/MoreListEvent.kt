package com.mi.earing.event

import com.mi.earing.player.PlayInfo

/** More items were appended to the play list. */
class MoreListEvent(val list: List<PlayInfo>)
