/*
 * Callbacks for PlayInfo loading, replacement with a new value, and clearing.
 */
package com.mi.earing.player.listener

import com.mi.earing.player.PlayInfo

interface PlayInfoListener {

    fun onPlayInfoCleared()

    fun onPlayInfoChanged(playInfo: PlayInfo)

    fun onPlayInfoLoading()

}
