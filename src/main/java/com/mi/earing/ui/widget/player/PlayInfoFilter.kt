/*
 * A predicate deciding whether a given PlayInfo should be handled.
 */
package com.mi.earing.ui.widget.player

import com.mi.earing.player.PlayInfo

interface PlayInfoFilter{
    fun shouldHandle(playInfo: PlayInfo) : Boolean
}
