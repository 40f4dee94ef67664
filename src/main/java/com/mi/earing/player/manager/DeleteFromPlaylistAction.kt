/*
 * Removes one song, matched by id, from the shared DataContainer playlist, asks the content loader
 * for more items and keeps the play position consistent with the list. It runs as an Rx map step
 * whose input is ignored.
 */
package com.mi.earing.player.manager

import com.mi.earing.base.log.Logger
import rx.functions.Func1

internal class DeleteFromPlaylistAction(private val songId: String) : Func1<Unit?, Unit> {

    override fun call(unit: Unit?) {
        // Compared by id, so a different PlayInfo object with the same id still counts as current.
        val isCurrent = DataContainer.getCurrentPlayInfo()?.id == songId
        val isPlaying = PlayerManager.obtain().isPlaying()
        val find = DataContainer.getPlayList()?.find { song ->
            song.id == songId
        }
        Logger.d2("MediaManager", "deleteFromPlayerList() : id =$songId  isCurrent=$isCurrent playing=$isPlaying find=${find?.id}")
        // An id that is not in the list changes nothing and is only logged.
        if (find != null) {
            if (isCurrent) {
                // The two branches differ only in the skip call: skipToNextAndPlay while playing,
                // skipToNext otherwise.
                if (isPlaying) {
                    DataContainer.getPlayList().remove(find)
                    PlayerManager.obtain().contentManager?.contentLoader?.loadMore(false)?.subscribe()
                    // The position drops by one before the skip; with the current item at index 3
                    // removed, the position becomes 2 while the following song now sits at index
                    // 3.
                    DataContainer.setPlayPosition(DataContainer.getPlayPosition() - 1)
                    PlayerManager.obtain().skipToNextAndPlay()
                } else {
                    DataContainer.getPlayList().remove(find)
                    PlayerManager.obtain().contentManager?.contentLoader?.loadMore(false)?.subscribe()
                    DataContainer.setPlayPosition(DataContainer.getPlayPosition() - 1)
                    PlayerManager.obtain().skipToNext()
                }
            } else {
                DataContainer.getPlayList().remove(find)
                PlayerManager.obtain().contentManager?.contentLoader?.loadMore(false)?.subscribe()
                // The current item stays, so only its index has to follow the removal.
                DataContainer.setPlayPosition(DataContainer.getPlayList().indexOf(DataContainer.getCurrentPlayInfo()))
            }
        }
        Logger.d2("MediaManager", "deleteFromPlayerList() id =" + songId + " " + DataContainer.getPlayList().size)
    }
}
