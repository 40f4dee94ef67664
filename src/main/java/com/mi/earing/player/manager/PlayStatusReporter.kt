/*
 * Tick action that saves the current item's id, duration and position to history, but only while
 * playing, with a playable item and no audio tip.
 */
package com.mi.earing.player.manager

import rx.functions.Action1

internal class PlayStatusReporter(
    private val player: PlayerManager
) : Action1<Long> {
    override fun call(aLong: Long) {
        if (player.isPlaying() && DataContainer.hasPlayable()
            && !player.getController().isAudioTip()
        ) {
            // The !! holds because hasPlayable above has just checked currentPlayInfo.
            val playInfo = DataContainer.getCurrentPlayInfo()!!
            AllHistoryRecordManager.getInstance().recordCurrentToSp(
                playInfo.id,
                player.getController().getDuration(),
                player.getController().getCurrentPosition()
            )
        }
    }
}
