package com.mi.earing.event

import com.mi.earing.player.PlayInfo

/** An item was removed from the listen-later list. */
class PlayInfoEvent(val item: PlayInfo) {
    /** The same item, under the name the list views read. */
    val src: PlayInfo
        get() = item
}
