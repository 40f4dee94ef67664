/*
 * Applies the minutes chosen in the auto-off dialog to the player manager, if one exists, and
 * shows them on the controller view.
 */
package com.mi.earing.audioplay.wedgit

import com.mi.earing.ui.dialog.AutoOffDialog

class AutoOffListener internal constructor(private val playerView: PlayerView) : AutoOffDialog.OnItemClickListener {
    override fun onItemClick(itemTimeMinute: Int) {
        val playerManager = PlayerView.getPlayerManager(playerView)
        playerManager?.setAutoOffTime(itemTimeMinute)
        PlayerView.getControllerView(playerView).setCurrentAutoOffTime(itemTimeMinute)
    }
}
